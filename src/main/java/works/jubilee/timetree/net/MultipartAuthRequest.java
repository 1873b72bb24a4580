/*
 * Authenticated POST that sends a multipart form instead of a JSON body. The constructor gives the
 * parent no JSON body, then fills a MultipartEntityBuilder once with UTF-8 text parts and binary
 * parts. getBodyContentType and getEntity build an entity from that same builder on each call.
 * Responses are parsed as JSON using the charset named in the response headers, and this parse
 * neither special-cases 204 nor dismisses the loading dialog as the parent's does.
 */
package works.jubilee.timetree.net;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

public class MultipartAuthRequest extends CommonAuthRequest {
    private static final String TAG = "MultipartAuthRequest";

    private Map<String, String> mStringParams;
    private Map<String, Map<String, ?>> mBinaryParams;
    /**
     * Created by the field initializer, which runs before the constructor body calls
     * buildMultipartBody.
     */
    private MultipartEntityBuilder mMultipartEntityBuilder = MultipartEntityBuilder.create();

    public MultipartAuthRequest(String url, Map<String, String> stringParams, Map<String, Map<String, ?>> binaryParams, CommonResponseListener listener) {
        this(url, stringParams, binaryParams, listener, false);
    }

    public MultipartAuthRequest(String url, Map<String, String> stringParams, Map<String, Map<String, ?>> binaryParams, CommonResponseListener listener, boolean parseResponse) {
        // The content goes in the multipart entity, so no JSON body is passed; parseResponse picks
        // listener or future mode as in CommonRequest.
        super(Method.POST, url, null, listener, parseResponse);
        mStringParams = stringParams;
        mBinaryParams = binaryParams;
        buildMultipartBody();
    }

    private void buildMultipartBody() {
        mMultipartEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        // The boundary comes from the construction time in milliseconds and is fixed once here, so
        // every entity built later shares it and the Content-Type header matches the body.
        mMultipartEntityBuilder.setBoundary("___________________" + Long.toString(System.currentTimeMillis()));
        mMultipartEntityBuilder.setCharset(Consts.UTF_8);

        // Both maps must be non-null; pass empty maps to send no parts of that kind.
        for (Map.Entry<String, String> entry : mStringParams.entrySet()) {
            mMultipartEntityBuilder.addTextBody(
                    entry.getKey(), entry.getValue(),
                    ContentType.create("text/plain", Consts.UTF_8));
        }

        for (Map.Entry<String, Map<String, ?>> entry : mBinaryParams.entrySet()) {
            // Every binary part is labeled image/jpeg, whatever its actual content.
            ContentType contentType = ContentType.create("image/jpeg");

            // The outer key is the form field name and each inner key becomes the part's filename,
            // so one field can carry several files, e.g. {"photo": {"a.jpg": bytes}} sends field
            // photo with filename a.jpg.
            for (Map.Entry<String, ?> binary : entry.getValue().entrySet()) {
                // A value that is not a byte[], File or InputStream adds no part.
                if (binary.getValue() instanceof byte[]) {
                    Log.d(TAG, "entry.getType() => byte[]");
                    mMultipartEntityBuilder.addBinaryBody(
                            entry.getKey(), (byte[]) binary.getValue(), contentType, binary.getKey());

                } else if (binary.getValue() instanceof File) {
                    Log.d(TAG, "entry.getType() => File");
                    mMultipartEntityBuilder.addBinaryBody(
                            entry.getKey(), (File) binary.getValue(), contentType, binary.getKey());

                } else if (binary.getValue() instanceof InputStream) {
                    Log.d(TAG, "entry.getType() => InputStream");
                    Log.d(TAG, "key: " + binary.getKey());
                    mMultipartEntityBuilder.addBinaryBody(
                            entry.getKey(), (InputStream) binary.getValue(), contentType, binary.getKey());
                }
            }
        }
    }

    @Override
    public String getBodyContentType() {
        // Builds an entity just to read its Content-Type, which includes the fixed boundary.
        return mMultipartEntityBuilder.build().getContentType().getValue();
    }

    public HttpEntity getEntity() {
        // Each call builds a new entity over the same parts and boundary.
        return mMultipartEntityBuilder.build();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        byte[] data = response.data;

        try {
            // Volley's parseCharset falls back to ISO-8859-1 when the headers name no charset; an
            // empty body, as with a 204, fails JSON parsing and becomes a ParseError.
            String jsonString = new String(data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(
                    new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            e.printStackTrace();
            // Logs the raw body, decoded with the platform default charset, to show what failed to
            // parse.
            Log.d(TAG, new String(data));
            return Response.error(new ParseError(e));
        }
    }
}
