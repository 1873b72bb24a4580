/*
 * Builds and positions the Android views of a fullscreen ad inside a FrameLayout and routes their
 * touches and layout events to the ad player. LayoutSettings takes its configs from either a
 * FullscreenAdConfig or a FullscreenSpec. layoutViews uses createView to build the main view, the
 * close button and the sound overlay. addView then sizes each view from the screen width and
 * orientation and anchors it by a position code. addedViews records what was attached, so the next
 * layoutViews call can detach the previous set. Every event callback casts host to AdCore and its
 * player to AdPlayer, and the pause and close paths act only while the core is unfinished and the
 * player has an active core.
 */
package com.five_corp.ad.internal.layouter;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.five_corp.ad.AdActivity;
import com.five_corp.ad.AdRunnable;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.core.error.ErrorReporter;
import com.five_corp.ad.AdCore;
import com.five_corp.ad.AdPlayer;
import com.five_corp.ad.internal.ViewTypes;
import com.five_corp.ad.internal.AdContainer;
import com.five_corp.ad.internal.PlaybackTracker;
import com.five_corp.ad.internal.AdEvent;
import com.five_corp.ad.internal.ad.custom_layout.CustomLayoutConfig;
import com.five_corp.ad.internal.ad.fullscreen.FullscreenAdConfig;
import com.five_corp.ad.internal.ad.fullscreen.FullscreenAdSpec;
import com.five_corp.ad.internal.ad.fullscreen.ButtonConfig;
import com.five_corp.ad.internal.ad.fullscreen.ProgressConfig;
import com.five_corp.ad.internal.ad.fullscreen.SizeConfig;
import com.five_corp.ad.internal.ad.fullscreen.TextConfig;
import com.five_corp.ad.internal.ad.fullscreen.ViewConfig;
import com.five_corp.ad.internal.ad.fullscreen.FullscreenSpec;
import com.five_corp.ad.internal.ad.Resource;
import com.five_corp.ad.internal.cache.ViewCache;
import com.five_corp.ad.internal.context.AdContext;
import com.five_corp.ad.internal.view.ViewFactory;
import com.five_corp.ad.internal.view.AdViewer;
import com.five_corp.ad.internal.view.AdLayoutView;
import com.five_corp.ad.internal.view.ViewUtil;
import com.five_corp.ad.internal.soundstate.SoundStateManager;
import com.five_corp.ad.internal.viewability.ViewabilityChecker;

import java.util.HashSet;

// 広告表示用の View レイアウトに責任を持つ。
public final class AdLayouter implements LayoutConfig.EventListener {
    private static final String TAG = AdLayouter.class.toString();

    // 広告を表示するための FrameLayout
    @NonNull
    public final FrameLayout container;
    // container に add された view を追跡するためのリスト。
    public final HashSet<View> addedViews = new HashSet<>();
    @NonNull
    public final Activity activity;
    @NonNull
    public final LayoutSettings layoutSettings;
    @NonNull
    public final ViewFactory viewFactory;
    @NonNull
    public final Logger logger;
    @NonNull
    public final AdContainer adContainer;
    @NonNull
    public final AdHost host;
    @NonNull
    public final SoundStateManager soundStateManager;
    public final AdLayoutView layoutView;
    public final ViewCache viewCache;

    /**
     * Created in the constructor, so it is non-null from the start.
     */
    public ImageView imageView;
    /**
     * Rebuilt on every layoutViews call that has a progressConfig, and may be null when createView
     * cannot build the spec.
     */
    public View soundOnView;
    public View soundOffView;
    /**
     * Stays null until layoutViews runs with a progressConfig, and layoutOverlay does nothing
     * while it is null.
     */
    public FrameLayout overlay = null;
    /**
     * One instance is shared by both sound views, so each fills the whole overlay.
     */
    public final FrameLayout.LayoutParams fillParams =
            new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public AdLayouter(
            @NonNull FrameLayout container,
            @NonNull AdActivity activity,
            @NonNull AdContainer adContainer,
            @NonNull Logger logger,
            @NonNull AdViewer viewer,
            @NonNull AdContext adContext,
            @NonNull LayoutSettings layoutSettings,
            @NonNull ViewFactory viewFactory,
            @NonNull AdHost host,
            @NonNull SoundStateManager soundStateManager,
            @NonNull ViewabilityChecker viewabilityChecker) {
        this.container = container;
        this.activity = activity;
        this.layoutSettings = layoutSettings;
        this.adContainer = adContainer;
        this.viewFactory = viewFactory;
        this.host = host;
        this.soundStateManager = soundStateManager;
        // This layouter is passed in as the layout view's listener, so its events come back
        // through the EventListener methods below.
        this.layoutView =
                new AdLayoutView(
                        activity,
                        logger,
                        viewer,
                        this,
                        adContext,
                        viewabilityChecker,
                        layoutSettings.customLayoutConfig);
        this.imageView = new ImageView(this.activity);
        this.viewCache = adContext.viewCache;
        this.logger = logger;
    }

    /**
     * Returns null when the spec lacks the data its type needs, or when the type index is neither
     * 0 nor 1; callers must skip a null result.
     */
    public static View createView(
            Activity activity, ViewCache viewCache, FullscreenAdSpec viewSpec) {
        switch (ViewTypes.toIndex(viewSpec.type)) {
            case 1:
                // キャッシュされたリソースから View を作成する
                Resource resource = viewSpec.resource;
                if (resource == null) {
                    return null;
                }
                return viewCache.get(activity, resource);
            case 0:
                TextConfig textConfig = viewSpec.textConfig;
                if (textConfig == null) {
                    return null;
                }
                // Text spec: a centred label with a rounded background whose 1-pixel border uses
                // the same colour as the text.
                TextView textView = new TextView(activity);
                textView.setText(textConfig.text);
                textView.setTextColor(ViewUtil.toColor(textConfig.textColor));
                GradientDrawable d = new GradientDrawable();
                d.setColor(ViewUtil.toColor(textConfig.backgroundColor));
                // The radius is in pixels, not dp, so the rounding looks smaller on dense screens.
                d.setCornerRadius(5f);
                d.setStroke(1, ViewUtil.toColor(textConfig.textColor));
                ViewUtil.setBackground(textView, d);
                textView.setGravity(Gravity.CENTER);
                return textView;
            default:
                return null;
        }
    }

    /**
     * Keeps exactly the sound view that matches the current sound state attached to overlay, and
     * detaches the other one.
     */
    public final void layoutOverlay() {
        if (overlay == null || layoutSettings.progressConfig == null) {
            return;
        }
        if (soundStateManager.getSoundState().isEnabled()) {
            ViewUtil.detach(soundOffView);
            // Android throws if a view that already has a parent is added again, so an attached or
            // missing view is left as it is.
            if (soundOnView == null || soundOnView.getParent() != null) {
                return;
            }
            overlay.addView(soundOnView, fillParams);
        } else {
            ViewUtil.detach(soundOnView);
            if (soundOffView == null || soundOffView.getParent() != null) {
                return;
            }
            overlay.addView(soundOffView, fillParams);
        }
    }

    /**
     * Must run again after a size or orientation change, because every size depends on screenWidth
     * and on the orientation read in addView.
     */
    public final void layoutViews(int screenWidth, int screenHeight) {
        // Detaches last round's views first, so repeated calls never stack duplicates in the
        // container.
        for (View prevView : addedViews) {
            ViewUtil.detach(prevView);
        }
        addedViews.clear();
        // The main ad view is added first; in a FrameLayout later children draw on top, so the
        // close button and the overlay sit above it.
        if (layoutSettings.viewConfig != null) {
            View view = createView(activity, viewCache, layoutSettings.viewConfig.spec);
            if (view != null) {
                view.setOnClickListener(this::onAdClicked);
                addView(
                        view,
                        layoutSettings.viewConfig.size,
                        layoutSettings.viewConfig.position,
                        screenWidth);
            }
        }
        if (layoutSettings.buttonConfig != null) {
            View view = createView(activity, viewCache, layoutSettings.buttonConfig.spec);
            if (view != null) {
                view.setOnClickListener(this::onCloseClicked);
                addView(
                        view,
                        layoutSettings.buttonConfig.size,
                        layoutSettings.buttonConfig.position,
                        screenWidth);
            }
        }
        if (layoutSettings.progressConfig != null) {
            soundOnView = createView(activity, viewCache, layoutSettings.progressConfig.soundOnSpec);
            soundOffView = createView(activity, viewCache, layoutSettings.progressConfig.soundOffSpec);
            // The overlay is filled with its sound view before it is attached, and a tap anywhere
            // on it skips the ad.
            overlay = new FrameLayout(activity);
            layoutOverlay();
            overlay.setOnClickListener(this::onSkip);
            addView(
                    overlay,
                    layoutSettings.progressConfig.size,
                    layoutSettings.progressConfig.position,
                    screenWidth);
        }
    }

    /**
     * Width is screenWidth times the width ratio for the current orientation, and height is width
     * times the aspect ratio, both truncated. Example: screenWidth 1080, ratio 0.5 and aspect 0.25
     * give 540 by 135.
     */
    public final void addView(View view, SizeConfig sizeConfig, int positionConfig, int screenWidth) {
        int width, height;
        int orientation = adContainer.context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            width = (int) (screenWidth * sizeConfig.portraitWidthRatio);
            height = (int) (width * sizeConfig.portraitAspectRatio);
        } else {
            width = (int) (screenWidth * sizeConfig.landscapeWidthRatio);
            height = (int) (width * sizeConfig.landscapeAspectRatio);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        // positionConfig は 1 始まりの値
        switch (positionConfig - 1) {
            case 1:
                params.gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case 2:
                params.gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            case 3:
                params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case 4:
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
            case 5:
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            case 6:
                params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                break;
            case 7:
                params.gravity = Gravity.CENTER;
                break;
            case 8:
                params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                break;
            case 9:
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
        }
        // Recorded before attaching, so the next layoutViews call can remove it.
        addedViews.add(view);
        view.setLayoutParams(params);
        container.addView(view);
    }

    /**
     * Fits the custom layout's aspect ratio inside maxWidth by maxHeight and centres it; with no
     * config it returns a zero-size box.
     */
    @NonNull
    public final FrameLayout.LayoutParams getLayoutParams(int maxWidth, int maxHeight) {
        CustomLayoutConfig layoutConfig = layoutView.getCustomLayoutConfig();
        if (layoutConfig == null) {
            return new FrameLayout.LayoutParams(0, 0);
        }
        // Cross-multiplying compares the two aspect ratios without floating point. Example: 16 by
        // 9 in 1080 by 1920 gives 9720 < 30720, so it is 1080 wide and 607 high after integer
        // division; in 1920 by 1080 the sides are equal and the else branch gives 1920 by 1080.
        if (layoutConfig.height * maxWidth < layoutConfig.width * maxHeight) {
            return new FrameLayout.LayoutParams(
                    maxWidth, layoutConfig.height * maxWidth / layoutConfig.width, Gravity.CENTER);
        } else {
            return new FrameLayout.LayoutParams(
                    layoutConfig.width * maxHeight / layoutConfig.height, maxHeight, Gravity.CENTER);
        }
    }

    /**
     * Callbacks like this one need host to be an AdCore whose player is an AdPlayer, or the cast
     * fails.
     */
    @Override
    public final void onPause() {
        AdCore core = (AdCore) host;
        if (core.finished.get()) {
            return;
        }
        AdPlayer player = (AdPlayer) core.player;
        AdCore activeCore = player.activeCore;
        if (activeCore != null) {
            activeCore.pause();
            // The position is read after the core is paused, so the tracker gets the point where
            // playback stopped.
            int position = player.getPosition();
            AdViewer viewer = player.viewer;
            if (viewer != null) {
                viewer.pause();
            }
            PlaybackTracker tracker = player.tracker;
            if (tracker != null) {
                tracker.trackPause(true, position, player.playbackInfo);
            }
        }
    }

    @Override
    public final void onViewerPause() {
        // Hides the viewer, not pauses it; nothing happens when the player has no viewer.
        AdViewer viewer = ((AdPlayer) ((AdCore) host).player).viewer;
        if (viewer != null) {
            viewer.hide();
        }
    }

    @Override
    public final void onAdClicked() {
        ((AdPlayer) ((AdCore) host).player).surfaceClick();
    }

    /**
     * Click adapter: any error thrown is reported here instead of escaping into Android's touch
     * dispatch.
     */
    private void onAdClicked(View unused) {
        try {
            onAdClicked();
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Logs that the feature is unsupported, then behaves exactly like onClose.
     */
    @Override
    public final void onPlayInFullscreen() {
        boolean postAfterClose = layoutSettings.postAfterClose;
        AdCore core = (AdCore) host;
        Logger.log("PLAY_IN_FULLSCREEN feature is currently not supported (ResizableFullScreen).");
        if (!core.finished.get()) {
            AdPlayer player = (AdPlayer) core.player;
            if (player.activeCore != null) {
                player.close();
                if (postAfterClose) {
                    // Only when postAfterClose is set, an AdRunnable for the player is queued on
                    // its handler, so it runs after close returns.
                    player.handler.post(new AdRunnable(player));
                }
            }
        }
    }

    @Override
    public final void onEvent(@NonNull AdEvent event) {
        AdPlayer player = (AdPlayer) ((AdCore) host).player;
        // Stamps each event with the player's current playback position before forwarding it.
        player.sendEvent(player.getPosition(), event);
    }

    @Override
    public final void onMessage(@NonNull String message) {
        ((AdPlayer) ((AdCore) host).player).sendMessage(message);
    }

    /**
     * A close on a finished core, or on a player with no active core, is ignored, so repeated taps
     * are harmless.
     */
    @Override
    public final void onClose() {
        boolean postAfterClose = layoutSettings.postAfterClose;
        AdCore core = (AdCore) host;
        if (!core.finished.get()) {
            AdPlayer player = (AdPlayer) core.player;
            if (player.activeCore != null) {
                player.close();
                if (postAfterClose) {
                    player.handler.post(new AdRunnable(player));
                }
            }
        }
    }

    /**
     * Close-button adapter; errors are reported rather than thrown to the view system.
     */
    private void onCloseClicked(View unused) {
        try {
            onClose();
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public final void onSkip() {
        ((AdPlayer) ((AdCore) host).player).skip();
    }

    /**
     * Overlay adapter; skip errors are reported rather than thrown to the view system.
     */
    private void onSkip(View unused) {
        try {
            onSkip();
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    public interface AdHost {}

    /**
     * Immutable choice of view configs for one ad, filled by one of two constructors.
     */
    public static final class LayoutSettings {
        @NonNull public final Boolean postAfterClose;
        public final Resource resource;
        public final ViewConfig viewConfig;
        public final ButtonConfig buttonConfig;
        public final ProgressConfig progressConfig;
        @NonNull public final CustomLayoutConfig defaultCustomLayoutConfig;
        /**
         * Never null as long as the source's default config is non-null, because a missing custom
         * config falls back to it.
         */
        @NonNull public final CustomLayoutConfig customLayoutConfig;
        public final Resource defaultResource;

        public LayoutSettings(FullscreenAdConfig fullscreenAdConfig) {
            this.postAfterClose = fullscreenAdConfig.postAfterClose;
            this.viewConfig = fullscreenAdConfig.viewConfig;
            this.buttonConfig = fullscreenAdConfig.buttonConfig;
            // This source carries no progress settings, so no overlay or sound views are ever
            // built for it.
            this.progressConfig = null;
            this.defaultCustomLayoutConfig = fullscreenAdConfig.defaultCustomLayoutConfig;
            this.customLayoutConfig =
                    fullscreenAdConfig.customLayoutConfig != null
                            ? fullscreenAdConfig.customLayoutConfig
                            : defaultCustomLayoutConfig;
            this.defaultResource = fullscreenAdConfig.defaultResource;
            // A missing resource falls back to defaultResource, which itself may be null.
            this.resource =
                    fullscreenAdConfig.resource != null ? fullscreenAdConfig.resource : defaultResource;
        }

        public LayoutSettings(FullscreenSpec fullscreenSpec) {
            this.postAfterClose = fullscreenSpec.postAfterClose;
            this.viewConfig = fullscreenSpec.viewConfig;
            this.buttonConfig = fullscreenSpec.buttonConfig;
            this.progressConfig = fullscreenSpec.progressConfig;
            this.defaultCustomLayoutConfig = fullscreenSpec.defaultCustomLayoutConfig;
            this.customLayoutConfig =
                    fullscreenSpec.customLayoutConfig != null
                            ? fullscreenSpec.customLayoutConfig
                            : fullscreenSpec.defaultCustomLayoutConfig;
            this.defaultResource = fullscreenSpec.defaultResource;
            // Same fallback as the other constructor, but here progressConfig comes from the spec,
            // so the sound overlay can appear.
            this.resource =
                    fullscreenSpec.resource != null
                            ? fullscreenSpec.resource
                            : fullscreenSpec.defaultResource;
        }
    }
}
