/*
 * Immutable holder for an ad unit, an extras Bundle and a response JSON string; getRequestId
 * parses that JSON again on each call.
 */
package app.ads2;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdRequestInfo {
    private final String adUnit;
    private final Bundle extras;
    private final String responseJson;

    public AdRequestInfo(String adUnit, Bundle extras, String responseJson) {
        this.adUnit = adUnit;
        this.extras = extras;
        this.responseJson = responseJson;
    }

    public final Bundle getExtras() {
        return this.extras;
    }

    public final String getAdUnit() {
        return this.adUnit;
    }

    public final String getRequestId() {
        String str = this.responseJson;
        // Null or empty text, malformed JSON and an object without request_id all give the empty
        // string, so this method never returns null.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            return new JSONObject(str).optString("request_id", "");
        } catch (JSONException unused) {
            return "";
        }
    }
}
