/*
 * Retrofit response converter that unwraps the server's JSON envelope and parses its data field
 * with fastjson into the target type. convert reads the whole body and hands it to
 * resolveResponse, which throws ResponseException with the server's code and message when code is
 * not 200. The body is closed in finally, whether parsing succeeds or throws.
 */
package com.raltedex.live.converter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class FastJsonResponseBodyConverter<T> implements Converter<ResponseBody, T>
{

    private static final Feature[] EMPTY_SERIALIZER_FEATURES = new Feature[0];

    private Type mType;
    private ParserConfig config;
    private int featureValues;
    private Feature[] features;

    FastJsonResponseBodyConverter(Type type, ParserConfig config, int featureValues, Feature... features)
    {
        this.mType = type;
        this.config = config;
        this.featureValues = featureValues;
        this.features = features;
    }

    @Override
	public T convert(ResponseBody value) throws IOException
    {
        try
        {
            String response = resolveResponse(value.string());
            // A null feature array is replaced with an empty one, so parseObject always receives
            // an array.
            return JSON.parseObject(response, mType, config, featureValues,
                    features != null ? features : EMPTY_SERIALIZER_FEATURES);
        } finally
        {
            value.close();
        }
    }

    private String resolveResponse(String response) throws IOException
    {
        // For an HTML reply, the first run of 32 hex digits is returned as a JSON string literal.
        // If there is no match, the converter throws with code 500.
        if (response.startsWith("<html>"))
        {
            Pattern pattern = Pattern.compile("[a-fA-F0-9]{32}");
            Matcher matcher = pattern.matcher(response);
            if (matcher.find())
            {
                return JSON.toJSONString(matcher.group(0));
            } else
            {
                throw new ResponseException(500, "上传失败，请重试");
            }
        }
        JSONObject jsonObject = JSON.parseObject(response);
        if (jsonObject.getIntValue("code") != 200) throw new ResponseException(jsonObject.getIntValue("code"), jsonObject.getString("message"));
        // A missing data field becomes an empty JSON string rather than null, so the parse step
        // always gets valid JSON.
        if (jsonObject.getString("data") == null)
        {
            return JSON.toJSONString("");
        }
        return jsonObject.getString("data");
    }
}
