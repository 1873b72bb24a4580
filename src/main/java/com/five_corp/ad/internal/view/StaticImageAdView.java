/*
 * Shows an ad made of one static image. The first prepare call asks the ad context's view cache to
 * load the ad's resource. When the bitmap arrives, an ImageView is added to the content layout and
 * the controller is marked prepared. A load failure goes to the controller as a viewer error. An
 * image has no timeline, so the playback queries return fixed values: it never plays or completes,
 * has no audio, and reports position and metadata duration as zero. Viewability updates, release,
 * replay, suspension and audio changes do nothing.
 */
package com.five_corp.ad.internal.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.five_corp.ad.AdController;
import works.jubilee.timetree.core.error.ErrorReporter;
import com.five_corp.ad.internal.AdEvent;
import androidx.annotation.LayoutRes;
import com.five_corp.ad.internal.PlaybackTracker;
import com.five_corp.ad.internal.cache.ViewCache;
import com.five_corp.ad.internal.context.AdContext;
import com.five_corp.ad.internal.viewability.ViewableArea;

public final class StaticImageAdView extends AdViewer {

    /**
     * Created once by prepare. Because it is then non-null, later prepare calls skip the load,
     * even when the first load failed.
     */
    @Nullable public ViewCache.ImageLoadCallback loadCallback;
    @Nullable public ImageView imageView;
    @NonNull public final ViewCache imageCache;

    public StaticImageAdView(
            @NonNull Context context,
            @NonNull AdContext adContext,
            @LayoutRes int layout,
            @NonNull AdController core,
            @NonNull ErrorReporter errorReporter) {
        super(context, adContext, layout, core, errorReporter);
        this.imageCache = adContext.viewCache;
    }

    @Override
    public final void onViewableAreaUpdated(@NonNull ViewableArea viewableArea) {
        // nothing to do
    }

    @Override
    public final boolean isPlaybackCompleted() {
        return false;
    }

    @Override
    public final boolean isPlaying() {
        return false;
    }

    @Override
    public final boolean isAudioEnabled() {
        return false;
    }

    @Override
    public final void prepare() {
        if (loadCallback == null) {
            loadCallback =
                    new ViewCache.ImageLoadCallback() {
                        @Override
                        public void onImageLoaded(@NonNull Bitmap bitmap) {
                            imageView = new ImageView(StaticImageAdView.this.context);
                            imageView.setImageBitmap(bitmap);
                            // The image uses the content layout's shared child layout params, like
                            // any other content child.
                            contentLayout.addView(imageView, contentLayout.childLayoutParams);
                            // The listener must be an AdController; any other listener type makes
                            // this cast throw ClassCastException.
                            AdController core = (AdController) listener;
                            core.prepared = true;
                            // Duration is set to Long.MAX_VALUE, the same value VideoAdView sets
                            // when its player prepares, instead of a real length.
                            core.durationMs = Long.MAX_VALUE;
                            PlaybackTracker tracker = core.playbackTracker;
                            // The prepareReported flag limits the prepare event to one per
                            // tracker. The flag is set even when the config disables the event, so
                            // enabling it later sends nothing for this tracker.
                            if (tracker != null && !tracker.prepareReported) {
                                tracker.prepareReported = true;
                                if (tracker.trackerContext.config.prepareEventEnabled) {
                                    tracker.sendEvent(16, 0, 0.0d);
                                }
                            }
                        }

                        @Override
                        public void onImageLoadFailed(@NonNull AdEvent error) {
                            AdController core = (AdController) listener;
                            // Position 0 is reported because a static image has no playback
                            // position.
                            core.onAdViewerError(0, error);
                        }
                    };
            imageCache.loadImage(adContext.ad.resource, loadCallback);
        }
    }

    @Override
    public final void release() {}

    @Override
    public final void replay() {}

    @Override
    public final void toggleSuspended() {}

    @Override
    public final int getCurrentPositionMs() {
        return 0;
    }

    @Override
    public final void setAudioEnabled(boolean audioEnabled) {}

    @Override
    public final int getDurationMsFromMetaData() {
        return 0;
    }
}
