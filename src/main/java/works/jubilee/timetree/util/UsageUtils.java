/*
 * Turns a pending "usage" URI held by the application into a calendar-creation screen, passing the
 * purpose and article index read from its query parameters, and logs the jump.
 */
package works.jubilee.timetree.util;

import android.content.Intent;
import android.net.Uri;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.constant.PurposeType;
import works.jubilee.timetree.ui.common.BaseActivity;

/**
 * handle usage uri
 */
public class UsageUtils {

    public static boolean handleUsageUri(BaseActivity activity) {
        Logger.d("handle extra uri: %s", OvenApplication.getInstance().getExtraUri());
        UsageUri usageUri = new UsageUri(OvenApplication.getInstance().getExtraUri());
        if (!usageUri.isUsageUri()) {
            return false;
        }
        // Cleared before starting the activity so the same URI is not handled again on a later
        // call.
        OvenApplication.getInstance().setExtraUri(null);
        Intent intent = IntentUtils.getCalendarCreateIntent(activity, usageUri.getPurpose());
        // Article index from "idx", or -1 when it is absent or invalid; the same value is logged
        // as the referer.
        intent.putExtra("referer_article", usageUri.getArticleIndex());
        activity.startActivity(intent);
        new TrackingBuilder(TrackingPage.USAGE_CREATE)
            .addParam("referer", usageUri.getArticleIndex())
            .log();
        return true;
    }

    /**
     * Returns the "idx" parameter as an int; missing, empty or non-numeric values such as "abc"
     * log the error and return -1.
     */
    public static int getArticleIndex(Uri uri) {
        String value = uri.getQueryParameter("idx");
        if (StringUtils.isNotEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                Logger.e(e);
            }
        }
        return -1;
    }

    public static PurposeType getPurposeType(Uri uri) {
        String param = uri.getQueryParameter("purpose");
        return PurposeType.get(param);
    }

    private static class UsageUri {
        Uri mUri;

        UsageUri(Uri uri) {
            mUri = uri;
        }

        public boolean isUsageUri() {
            // Only the host is checked, so any scheme or path with host "usage" qualifies.
            return (mUri != null && "usage".equals(mUri.getHost()));
        }

        public PurposeType getPurpose() {
            return UsageUtils.getPurposeType(mUri);
        }

        public int getArticleIndex() {
            return UsageUtils.getArticleIndex(mUri);
        }
    }
}
