/*
 * Retrofit asks this factory for a converter for each endpoint's types. Responses go to
 * FastJsonResponseBodyConverter with fastjson's global parser config and default features, and
 * request bodies go to FastJsonRequestBodyConverter with the global serialize config.
 */
package com.raltedex.live.converter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeConfig;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit 的 fastjson 转换器：响应先去掉 {code, message, data} 外壳再解析 data，请求体编码为 JSON。
 */
public class FastJsonConverterFactory extends Converter.Factory {

    public static FastJsonConverterFactory create() {
        return new FastJsonConverterFactory();
    }

    /**
     * Private, so create() is the only way to get an instance.
     */
    private FastJsonConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The annotations are ignored and a converter is returned for every type. Retrofit uses
        // the first factory that answers, so any factory that should take priority must be
        // registered before this one.
        return new FastJsonResponseBodyConverter<>(type, ParserConfig.getGlobalInstance(), JSON.DEFAULT_PARSER_FEATURE);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Because the global configs are used, type registrations made on them elsewhere also
        // apply here.
        return new FastJsonRequestBodyConverter<>(SerializeConfig.getGlobalInstance());
    }
}
