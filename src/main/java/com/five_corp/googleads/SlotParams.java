/*
 * Wraps a server parameter that may be a JSON object, a bare number or a quoted string, and reads
 * a slot ID or keyed values from it. parse places the raw text under a key "p" inside a wrapper
 * object so that any JSON value parses, then keeps whatever that key holds. The keyed getters work
 * only when the held value is a JSON object, and getSlotId falls back to the bare value when it is
 * an Integer or String.
 */
package com.five_corp.googleads;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * メディエーションアダプタの Parameters(JSON) の値として
 * 数値や文字列が渡されてもうまくいくように一旦 JSON 文字列に変換最後に取り出す
 */
public class SlotParams {
    private final Object v;

    public SlotParams(@NonNull Object _v) { v = _v; }

    private JSONObject getJsonObject() {
        if (v instanceof JSONObject) {
            return (JSONObject)v;
        } else {
            return null;
        }
    }

    public static String getSlotIdKey() {
        return "FIVE_SLOT_ID";
    }

    public static SlotParams parse(String serverParameters) {
        try {
            if (serverParameters == null) return null;
            // For input 12345 this parses {"p":12345} and holds an Integer, while an object input
            // is held as a JSONObject; malformed text throws JSONException, so the method returns
            // null.
            JSONObject temp = new JSONObject("{\"p\":" + serverParameters + "}");
            return new SlotParams(temp.get("p"));
        } catch (JSONException e) {
            return null;
        }
    }

    // int を取り出す。
    // キーが存在しないか JSON でないかその key が int でないときに valueIfKeyAbsent を返す
    public int getNumberForKey(@NonNull String key, int valueIfKeyAbsent) {
        JSONObject jo = getJsonObject();
        if (jo == null) {
            return valueIfKeyAbsent;
        }
        try {
            return jo.getInt(key);
        } catch (JSONException e1) {
            return valueIfKeyAbsent;
        }
    }

    // key に対応する文字列を取り出す。
    // キーが存在しないか JSON でないときに null を返す
    public String getStringForKey(@NonNull String key) {
        JSONObject jo = getJsonObject();
        if (jo == null) {
            return null;
        }
        try {
            return jo.getString(key);
        } catch (JSONException e1) {
            return null;
        }
    }

    // JSON からスロットIDを取り出す
    public String getSlotId() {
        // A FIVE_SLOT_ID entry in a JSON object wins; the bare held value is used only when that
        // lookup returns null.
        String six = getStringForKey(getSlotIdKey());
        if (six != null) {
            return six;
        }

        if (v instanceof Integer) {
            return v.toString();
        }
        if (v instanceof String) {
            return v.toString();
        }
        return null;
    }
}
