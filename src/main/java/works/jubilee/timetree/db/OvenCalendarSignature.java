/*
 * Stores a calendar's signed URL together with its signature and expiry, built field by field or
 * parsed from JSON. getDisplayUrl returns the stored URL unchanged except in the ALPHA deploy
 * phase. In ALPHA it rebuilds the URL on the API host and adds scheme and package query
 * parameters.
 */
package works.jubilee.timetree.db;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.constant.Config;
import app.buildconfig.DeployPhase;

public class OvenCalendarSignature {

    private Long id;
    private Long calendarId;
    private String url;
    private String signature;
    private Long expireAt;

    public OvenCalendarSignature() {
    }

    public OvenCalendarSignature(Long id) {
        this.id = id;
    }

    public OvenCalendarSignature(Long id, Long calendarId, String url, String signature, Long expireAt) {
        this.id = id;
        this.calendarId = calendarId;
        this.url = url;
        this.signature = signature;
        this.expireAt = expireAt;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(Long calendarId) {
        this.calendarId = calendarId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public Long getExpireAt() {
        return expireAt;
    }

    public void setExpireAt(Long expireAt) {
        this.expireAt = expireAt;
    }

    /**
     * The keys url, signature and expire_date are all required, and id stays null.
     */
    public OvenCalendarSignature(long calendarId, JSONObject json) throws JSONException {
        this.calendarId = calendarId;
        this.url = json.getString("url");
        this.signature = json.getString("signature");
        // The JSON key is "expire_date", stored in expireAt.
        this.expireAt = json.getLong("expire_date");
    }

    public String getDisplayUrl() {
        if (Config.DEPLOY_PHASE == DeployPhase.ALPHA) {
            Uri uri = Uri.parse(getUrl());
            Uri apiUri = Uri.parse(Config.API_SSL_URL);
            // The port is added only when the API URL names one, because getPort returns -1
            // otherwise. For example, an API URL with port 8443 gives host:8443, and one without a
            // port gives just the host.
            String authority = apiUri.getHost();
            if (apiUri.getPort() != -1) {
                authority += ":" + apiUri.getPort();
            }
            // The scheme and encoded query come from the stored URL, and the path becomes /s/p/
            // followed by its second segment. For example, /x/abc becomes /s/p/abc. A stored URL
            // with fewer than two path segments makes get(1) throw.
            Uri.Builder builder = new Uri.Builder()
                    .scheme(uri.getScheme())
                    .encodedAuthority(authority)
                    .appendPath("s")
                    .appendPath("p")
                    .appendPath(uri.getPathSegments().get(1))
                    .encodedQuery(uri.getEncodedQuery());
            final String scheme = AppServices.getApplicationContext().getString(R.string.url_scheme);
            final String pkg = AppServices.getApplicationContext().getPackageName();
            // Added after any query copied from the stored URL.
            builder.appendQueryParameter("scheme", scheme).appendQueryParameter("package", pkg);
            return builder.toString();
        } else {
            return getUrl();
        }
    }

}
