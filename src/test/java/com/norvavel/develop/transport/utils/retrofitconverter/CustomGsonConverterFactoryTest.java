/*
 * Checks the app's Retrofit converter factory directly, with no network involved. Responses in the
 * {code, msg, data} envelope must either unwrap data into the requested type or throw ApiException
 * carrying msg. A RequestBase must be written as JSON with requestType, page, pageSize and data.
 */
package com.norvavel.develop.transport.utils.retrofitconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.norvavel.develop.transport.data.pojo.AppVersion;
import com.norvavel.develop.transport.data.pojo.http.ApiException;
import com.norvavel.develop.transport.data.pojo.http.RequestBase;
import com.norvavel.develop.transport.data.pojo.http.RequestParams;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Converter;

@RunWith(RobolectricTestRunner.class)
public class CustomGsonConverterFactoryTest {
    private final CustomGsonConverterFactory mFactory = new CustomGsonConverterFactory(new Gson());

    /**
     * Builds the response converter with no annotations and a null Retrofit, so the factory must
     * not need the Retrofit instance for these types.
     */
    private Object read(Type type, String body) throws Exception {
        Converter<ResponseBody, ?> converter = mFactory.responseBodyConverter(type, new Annotation[0], null);
        return converter.convert(ResponseBody.create(MediaType.parse("application/json"), body));
    }

    @Test
    public void envelopeErrorsBecomeApiExceptionsWithTheServersMessage() throws Exception {
        // Both a non-200 code and a missing code must fail. The second body has data but no code,
        // so success depends on the code and not on whether data is present.
        String[] bodies = {"{\"code\":401,\"msg\":\"用户名或密码错误\"}", "{\"msg\":\"用户名或密码错误\",\"data\":{}}"};
        for (String body : bodies) {
            try {
                read(AppVersion.class, body);
                // fail throws AssertionError, which the ApiException catch does not catch, so a
                // missing exception fails the test.
                fail("no ApiException for " + body);
            } catch (ApiException e) {
                assertEquals("用户名或密码错误", e.getMessage());
            }
        }
    }

    @Test
    public void payloadIsConvertedToTheDeclaredType() throws Exception {
        AppVersion version = (AppVersion) read(AppVersion.class,
                "{\"code\":200,\"msg\":\"ok\",\"data\":{\"sVersion\":15,\"filePath\":\"http://h/a.apk\"}}");
        assertEquals(15, version.getSVersion());
        // For JSONObject, the data object is expected back as org.json rather than through Gson. A
        // reply with no data gives an empty object, not null.
        JSONObject object = (JSONObject) read(JSONObject.class, "{\"code\":200,\"data\":{\"taskId\":\"t9\"}}");
        assertEquals("t9", object.getString("taskId"));
        assertEquals(0, ((JSONObject) read(JSONObject.class, "{\"code\":200}")).length());
    }

    @Test
    public void requestBodyCarriesTypePageAndData() throws Exception {
        // Only page is set explicitly. pageSize is merely checked to be present, so the builder
        // must fill in a value on its own.
        RequestBase base = new RequestParams.Builder("getTaskSeatPage").addDataParam("seatCode", "a1")
                .setPage(2).build().getParams();
        @SuppressWarnings("unchecked")
        Converter<RequestBase, RequestBody> converter = (Converter<RequestBase, RequestBody>)
                mFactory.requestBodyConverter(RequestBase.class, new Annotation[0], new Annotation[0], null);
        // Writing the RequestBody into an okio Buffer reads back the exact JSON that would go on
        // the wire.
        Buffer buffer = new Buffer();
        converter.convert(base).writeTo(buffer);
        JSONObject json = new JSONObject(buffer.readUtf8());
        assertEquals("getTaskSeatPage", json.getString("requestType"));
        assertEquals(2, json.getInt("page"));
        assertEquals("a1", json.getJSONObject("data").getString("seatCode"));
        assertTrue(json.has("pageSize"));
    }
}
