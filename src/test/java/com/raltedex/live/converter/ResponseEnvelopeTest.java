/*
 * Feeds hand-written JSON envelopes through the response converter that FastJsonConverterFactory
 * builds, and checks both outcomes. Code 200 unwraps data into the requested type. Any other code
 * throws ResponseException carrying the envelope's code and message.
 */
package com.raltedex.live.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.raltedex.live.http.data.TChatServer;

import org.junit.Test;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;

/** The reply envelope every call rests on: code 200 yields the data, any other code an error. */
public class ResponseEnvelopeTest {

    /**
     * Asks the factory for a converter to the given type with no annotations and a null Retrofit,
     * then converts a single JSON body.
     */
    private static Object convert(java.lang.reflect.Type type, String json) throws IOException {
        Converter<ResponseBody, ?> converter = FastJsonConverterFactory.create()
                .responseBodyConverter(type, new Annotation[0], null);
        return converter.convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    @Test
    public void code200YieldsTheData() throws IOException {
        TChatServer server = (TChatServer) convert(TChatServer.class,
                "{\"code\":200,\"message\":\"ok\",\"data\":{\"ip\":\"127.0.0.1\",\"port\":9090}}");
        assertEquals(9090, server.getPort());
        // A 200 envelope with no data still converts to an empty String, not null, when String is
        // requested.
        assertEquals("", convert(String.class, "{\"code\":200,\"message\":\"ok\"}"));
    }

    @Test
    public void otherCodesBecomeAnErrorWithCodeAndMessage() throws IOException {
        try {
            // Any code but 200 takes the error path; fail() is reached only if convert returns
            // normally.
            convert(String.class, "{\"code\":2050,\"message\":\"登录已失效\"}");
            fail();
        } catch (ResponseException e) {
            assertEquals(2050, e.getCode());
            assertEquals("登录已失效", e.getMessage());
        }
    }
}
