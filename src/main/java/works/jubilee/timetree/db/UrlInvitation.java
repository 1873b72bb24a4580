/*
 * An invitation link parsed from JSON whose url, token and expires_at keys are all required and
 * fixed once built. getDebugUrl rebuilds the link for builds that are not RELEASE, with the
 * caller's scheme and package added as query parameters.
 */
package works.jubilee.timetree.db;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.constant.Config;
import app.buildconfig.DeployPhase;

public class UrlInvitation {

    private final String mUrl;
    private final String mToken;
    private final long mExpiresAt;

    public UrlInvitation(JSONObject json) throws JSONException {
        mUrl = json.getString("url");
        mToken = json.getString("token");
        mExpiresAt = json.getLong("expires_at");
    }

    public String getUrl() {
        return mUrl;
    }

    @SuppressWarnings("unused")
    public String getToken() {
        return mToken;
    }

    @SuppressWarnings("unused")
    public long getExpiresAt() {
        return mExpiresAt;
    }

    public String getDebugUrl(String scheme, String pkg) {
        if (Config.DEPLOY_PHASE == DeployPhase.RELEASE) {
            // In the RELEASE phase this method always throws.
            throw new RuntimeException("debug method called on release build");
        }
        Uri uri = Uri.parse(getUrl());
        // Keeps the scheme, the query and the first two path segments and drops any later
        // segments. It needs at least two segments, or get(1) throws.
        Uri.Builder builder = new Uri.Builder()
                .scheme(uri.getScheme())
                .appendPath(uri.getPathSegments().get(0))
                .appendPath(uri.getPathSegments().get(1))
                .encodedQuery(uri.getEncodedQuery());
        // A localhost link gets the API host with the link's own port as its authority. Any other
        // host is kept as it is.
        if (uri.getHost().equals("localhost")) {
            builder.encodedAuthority(Uri.parse(Config.API_SSL_URL).getHost() + ":" + String.valueOf(uri.getPort()));
        } else {
            builder.authority(uri.getHost());
        }
        builder.appendQueryParameter("scheme", scheme).appendQueryParameter("package", pkg);
        return builder.toString();
    }
}
