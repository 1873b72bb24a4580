/*
 * JSONObject subclass used as a chainable builder for request bodies. setParam writes a value and
 * turns null, empty collections and empty arrays into JSON null, while setParamIfNotNull skips
 * null values altogether.
 */
package works.jubilee.timetree.net;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.util.Logger;

/**
 * リクエストパラメータを構築するためのクラス
 */
public class RequestParams extends JSONObject {

    /**
     * パラメータを追加します。
     *
     * @param name  パラメータの名前
     * @param param パラメータの値
     * @return RequestParams
     */
    public RequestParams setParam(String name, Object param) {
        try {
            if (param == null) {
                // Null is stored as JSONObject.NULL, so the key is still present in the output.
                put(name, JSONObject.NULL);
            } else if (param instanceof Collection) {
                Collection col = (Collection) param;
                // Converted and passed back through setParam so the empty-array rule below
                // applies. Example: an empty list ends up as JSON null.
                setParam(name, new JSONArray(col));
            } else if (param instanceof JSONArray) {
                JSONArray arr = (JSONArray) param;
                if (arr.length() == 0) {
                    put(name, JSONObject.NULL);
                } else {
                    put(name, arr);
                }
            } else {
                put(name, param);
            }
        } catch (JSONException e) {
            // A failed put is logged, and the builder is still returned without that key.
            Logger.e(e);
        }
        return this;
    }

    /**
     * パラメータが null でない場合のみ、パラメータを追加します。
     *
     * @param name  パラメータの名前
     * @param param パラメータの値
     * @return RequestParams
     */
    public RequestParams setParamIfNotNull(String name, Object param) {
        if (param != null) {
            setParam(name, param);
        }
        return this;
    }
}
