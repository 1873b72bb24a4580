// Stand-in for the Google Mobile Ads SDK (play-services-ads; its served versions do not fit the build): the members
// the code calls. This host reaches no ad server: every ad request answers "no fill" and no ad is shown.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.widget.FrameLayout;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.VideoController;

public final class AdManagerAdView extends FrameLayout {
    private final VideoController videoController = new VideoController();

    public AdManagerAdView(Context context) {
        super(context);
    }

    public VideoController getVideoController() {
        return videoController;
    }

    /** Null until an ad is loaded, and none loads here. */
    public ResponseInfo getResponseInfo() {
        return null;
    }

    public void destroy() {
        removeAllViews();
    }
}
