/*
 * Retrofit request converter that turns any outgoing value into UTF-8 JSON bytes with fastjson and
 * wraps them in an application/json request body. The serialize config and feature list given at
 * construction choose which of four fastjson calls is made.
 */
package com.raltedex.live.converter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

final class FastJsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE
        = MediaType.parse("application/json; charset=UTF-8");
    private SerializeConfig serializeConfig;
    private SerializerFeature[] serializerFeatures;

    FastJsonRequestBodyConverter(SerializeConfig serializeConfig, SerializerFeature... serializerFeatures) {
        this.serializeConfig = serializeConfig;
        this.serializerFeatures = serializerFeatures;
    }

    @Override
	public RequestBody convert(T value) throws IOException
    {
    	byte[] body;
    	// Either the config or the feature array may be null. The four branches call the
    	// toJSONBytes overload that takes only the non-null ones, so neither is ever passed as
    	// null.
    	if(serializeConfig != null)
    	{
    		if(serializerFeatures != null)
    		{
    			body = JSON.toJSONBytes(value, serializeConfig, serializerFeatures);
    		}else 
        	{
        		body = JSON.toJSONBytes(value, serializeConfig);
    		}
    	}else {
    		if(serializerFeatures != null)
    		{
    			body = JSON.toJSONBytes(value, serializerFeatures);
    		}else 
        	{
        		body = JSON.toJSONBytes(value);
    		}
		}
    	
        return RequestBody.create(MEDIA_TYPE, body);
    }
}
