/*
 * Retrofit asks this factory for converters. A parameter typed exactly RequestBase is sent as the
 * JSON of its toMap result, and every response body, whatever its declared type, passes through
 * the envelope check. A platform refusal and a JSONException both surface as ApiException, thrown
 * from inside the converter.
 */
package com.norvavel.develop.transport.utils.retrofitconverter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvavel.develop.transport.data.pojo.http.ApiException;
import com.norvavel.develop.transport.data.pojo.http.RequestBase;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Writes a RequestBase as JSON and reads the platform's envelope {code, msg, data}: a code other
 * than 200 becomes an ApiException with msg, otherwise data is converted to the declared type.
 */
public class CustomGsonConverterFactory extends Converter.Factory {
  private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
  private static final int CODE_SUCCESS = 200;
  private final Gson mGson;

  @Inject
  public CustomGsonConverterFactory(Gson gson) {
    mGson = gson;
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
      Annotation[] methodAnnotations, Retrofit retrofit) {
    // Returning null tells Retrofit to try the next factory; the check is by identity, so a
    // subclass of RequestBase is also left to later factories.
    if (type != RequestBase.class) {
      return null;
    }
    return (Converter<RequestBase, RequestBody>) value ->
        RequestBody.create(JSON, mGson.toJson(value.toMap()));
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
      Retrofit retrofit) {
    return value -> {
      try {
        JsonObject envelope = new JsonParser().parse(value.charStream()).getAsJsonObject();
        JsonElement code = envelope.get("code");
        // A missing code fails just like any code other than 200; a missing or JSON-null msg gives
        // an empty message.
        if (code == null || code.getAsInt() != CODE_SUCCESS) {
          JsonElement msg = envelope.get("msg");
          throw new ApiException(msg == null || msg.isJsonNull() ? "" : msg.getAsString());
        }
        JsonElement data = envelope.get("data");
        if (type == JSONObject.class) {
          // The JSONObject is built from data's JSON text, not by Gson; absent or non-object data
          // gives an empty JSONObject, never null.
          return data != null && data.isJsonObject() ? new JSONObject(data.toString()) : new JSONObject();
        }
        return mGson.fromJson(data, type);
      } catch (JSONException e) {
        throw new ApiException(e.getMessage());
      } finally {
        // The body is closed on every path, including a thrown ApiException.
        value.close();
      }
    };
  }
}
