/*
 * Manages the views stacked over a video's TextureView. These are an optional thumbnail, the
 * texture itself, a hidden screenshot ImageView and a hidden loading view, added to the overlay
 * container in that order. Every view change is posted to a Handler on the main looper, so callers
 * on other threads still touch views only on the UI thread. When playback pauses, it clears
 * keep-screen-on and captures the current texture frame into the screenshot view. When playback
 * starts, it sets keep-screen-on and hides the screenshot and loading views. A failed capture is
 * handed to the error listener, which must be a VideoAdView.
 */
package com.five_corp.ad.internal.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.five_corp.ad.internal.AdEvent;
import com.five_corp.ad.internal.ErrorCode;
import com.five_corp.ad.internal.ad.Resource;
import com.five_corp.ad.internal.cache.ViewCache;
import com.five_corp.ad.internal.util.Result;

public final class VideoScreenshotView {

    /**
     * The interface declares no methods. takeScreenshot reaches onError by casting the listener to
     * VideoAdView, so any other implementation would throw ClassCastException there.
     */
    public interface ErrorListener {}

    @NonNull
    public final TextureView textureView;
    @NonNull
    public final ImageView screenshotView;
    @NonNull
    public final ChatModule loadingView;
    @NonNull
    public final ViewGroup keepScreenOnView;
    @NonNull
    public final ViewGroup overlayContainer;
    @NonNull
    public final ErrorListener errorListener;
    /**
     * Runnables posted to this handler run on the main thread in posting order. That keeps the
     * overlay additions stacked in constructor order.
     */
    @NonNull
    public final Handler mainHandler;

    public VideoScreenshotView(
            @NonNull Context context,
            @NonNull ErrorListener errorListener,
            @NonNull ViewGroup keepScreenOnView,
            @NonNull ViewGroup overlayContainer,
            @NonNull ViewCache imageCache,
            @Nullable Resource thumbnailResource,
            @NonNull TextureView textureView) {
        this.errorListener = errorListener;
        this.keepScreenOnView = keepScreenOnView;
        this.overlayContainer = overlayContainer;
        this.textureView = textureView;

        this.mainHandler = new Handler(Looper.getMainLooper());

        this.screenshotView = new ImageView(context);
        // The screenshot and loading views start hidden and become visible only through the pause
        // and loading paths.
        this.screenshotView.setVisibility(View.GONE);

        this.loadingView = new ChatModule(context);
        this.loadingView.setVisibility(View.GONE);

        // The thumbnail is added only when a resource is given. It goes first, so it has the
        // lowest child index beneath the texture.
        if (thumbnailResource != null) {
            this.addOverlayView(imageCache.createView(context, thumbnailResource));
        }

        this.addOverlayView(textureView);
        this.addOverlayView(this.screenshotView);
        this.addOverlayView(this.loadingView);
    }

    /**
     * Once shown, the loading view is hidden again only by onPlaybackStarted.
     */
    public final void showLoadingView() {
        this.mainHandler.post(
                new Runnable() {
                    @Override
                    public final void run() {
                        VideoScreenshotView.this.loadingView.setVisibility(View.VISIBLE);
                    }
                });
    }

    public final void onPlaybackPaused() {
        // make sure we access TextureView.getBitmap() in UI thread
        this.mainHandler.post(
                new Runnable() {
                    @Override
                    public final void run() {
                        VideoScreenshotView.this.keepScreenOnView.setKeepScreenOn(false);
                        // The capture runs inside the posted runnable, so getBitmap is reached
                        // only on the main thread.
                        VideoScreenshotView.takeScreenshot(VideoScreenshotView.this);
                    }
                });
    }

    public final void onPlaybackStarted() {
        this.mainHandler.post(
                new Runnable() {
                    @Override
                    public final void run() {
                        VideoScreenshotView.this.keepScreenOnView.setKeepScreenOn(true);
                        VideoScreenshotView.this.loadingView.setVisibility(View.GONE);
                        VideoScreenshotView.this.screenshotView.setVisibility(View.GONE);
                    }
                });
    }

    public final void addOverlayView(@NonNull final View view) {
        this.mainHandler.post(
                new Runnable() {
                    @Override
                    public final void run() {
                        VideoScreenshotView.this.overlayContainer.addView(view);
                    }
                });
    }

    // must be called from UI thread
    public static void takeScreenshot(VideoScreenshotView view) {
        // Stays null unless a failure is caught, which tells the code below whether capture threw.
        Result<Bitmap> screenshotBitmap = null;
        Bitmap newScreenshot = null;
        try {
            // The bitmap uses the texture's current size. A width or height of zero makes
            // createBitmap throw IllegalArgumentException, which lands in the Exception branch as
            // the other-exception error.
            Bitmap screenshotCanvas =
                    Bitmap.createBitmap(
                            view.textureView.getWidth(),
                            view.textureView.getHeight(),
                            Bitmap.Config.RGB_565);
            newScreenshot = view.textureView.getBitmap(screenshotCanvas);
        } catch (OutOfMemoryError outOfMemoryError) {
            screenshotBitmap =
                    Result.failure(
                            new AdEvent(
                                    ErrorCode
                                            .RESIZABLE_AD_VIDEO_VIEW_TAKE_SCREENSHOT_FAILED_OUT_OF_MEMORY,
                                    null,
                                    outOfMemoryError,
                                    null));
        } catch (Exception exception) {
            screenshotBitmap =
                    Result.failure(
                            new AdEvent(
                                    ErrorCode
                                            .RESIZABLE_AD_VIDEO_VIEW_TAKE_SCREENSHOT_FAILED_OTHER_EXCEPTION,
                                    null,
                                    exception,
                                    null));
        }

        // no failure was caught while capturing the bitmap
        if (screenshotBitmap == null) {
            // Capture that neither threw nor returned a bitmap counts as an unavailable surface.
            if (newScreenshot == null) {
                screenshotBitmap =
                        Result.failure(
                                new AdEvent(
                                        ErrorCode
                                                .RESIZABLE_AD_VIDEO_VIEW_TAKE_SCREENSHOT_FAILED_SURFACE_UNAVAILABLE));
            } else {
                screenshotBitmap = Result.success(newScreenshot);
            }
        }

        // On failure the screenshot view keeps its previous image and visibility. The VideoAdView
        // sets its state to ERROR and notifies the controller.
        if (!screenshotBitmap.isSuccess) {
            ((VideoAdView) view.errorListener).onError(screenshotBitmap.error);
            return;
        }
        // The screenshot was added after the texture, so when made visible it covers the paused
        // frame.
        view.screenshotView.setImageBitmap(screenshotBitmap.value);
        view.screenshotView.setVisibility(View.VISIBLE);
    }
}
