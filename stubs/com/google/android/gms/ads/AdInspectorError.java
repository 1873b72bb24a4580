// Stand-in for the Google Mobile Ads SDK (play-services-ads; its served versions do not fit the build): the members
// the code calls. This host reaches no ad server: every ad request answers "no fill" and no ad is shown.
package com.google.android.gms.ads;

public final class AdInspectorError {
    private final int code;
    private final String message;

    public AdInspectorError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
