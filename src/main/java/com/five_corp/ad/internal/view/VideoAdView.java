/*
 * Plays a video ad and drives everything tied to its playback time. The constructor picks a
 * MoviePlayer implementation from the ad context's movie player type and wires it to a
 * VideoScreenshotView built around a new TextureView in the content layout. The player reports
 * back through onMoviePlayerPrepare, onPlaybackComplete and onError. PlayerState moves from
 * PREPARING to PAUSED on prepare. onViewableAreaUpdated moves it between PAUSED and PLAYING
 * according to viewability and the suspended flag. It becomes PLAYBACK_COMPLETED at the end and
 * ERROR on failure, and replay sends it back to PREPARING. While playing, each viewable-area
 * update fires beacons and pushes the clamped position to the time-aware layout elements of the
 * inline and full-screen views.
 */
package com.five_corp.ad.internal.view;

import android.content.Context;
import android.os.Looper;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.media3.common.MediaItem;

import com.five_corp.ad.AdController;
import com.five_corp.ad.AdFullScreenController;
import com.facebook.internal.instrument.crashreport.CrashHandler;
import works.jubilee.timetree.core.error.ErrorReporter;
import com.five_corp.ad.FullScreenAdView;
import com.five_corp.ad.internal.AdEvent;
import com.five_corp.ad.internal.ErrorCode;
import androidx.annotation.LayoutRes;
import com.five_corp.ad.internal.MovieTimeUpdatable;
import com.five_corp.ad.internal.PlaybackTracker;
import com.five_corp.ad.internal.ResourceCache;
import com.five_corp.ad.internal.ViewTypes;
import com.five_corp.ad.internal.ad.FormatConfigs;
import com.five_corp.ad.internal.ad.beacon.BeaconCondition;
import com.five_corp.ad.internal.ad.format_config.FormatConfig;
import com.five_corp.ad.internal.ad.format_config.MovieEndConfig;
import com.five_corp.ad.internal.beacon.Beacon;
import com.five_corp.ad.internal.beacon.BeaconTracker;
import com.five_corp.ad.internal.cache.MovieDataSource;
import com.five_corp.ad.internal.context.AdContext;
import works.jubilee.timetree.repository.ad.AdException;
import com.five_corp.ad.internal.handler.BackgroundLooper;
import com.five_corp.ad.internal.http.movcache.MovCacheHttpClient;
import com.five_corp.ad.internal.layouter.LayoutConfig;
import com.five_corp.ad.internal.movie.CachedMoviePlayer;
import com.five_corp.ad.internal.movie.MoviePlayer;
import com.five_corp.ad.internal.movie.PartialCacheMoviePlayer;
import com.five_corp.ad.internal.movie.exoplayer.ExoMoviePlayer;
import com.five_corp.ad.internal.movie.exoplayer.ExoPlayerCacheProvider;
import com.five_corp.ad.internal.movie.exoplayer.ExoPlayerCreator;
import com.five_corp.ad.internal.viewability.ViewableArea;

import java.util.Map;

/**
 * Implements ErrorListener so the screenshot view can hand capture failures to onError through a
 * cast to this class.
 */
public final class VideoAdView extends AdViewer
implements VideoScreenshotView.ErrorListener, MoviePlayer.Listener {

    public enum PlayerState {
        ERROR,
        PREPARING,
        PLAYING,
        PAUSED,
        PLAYBACK_COMPLETED
    }

    @NonNull public PlayerState state;
    @NonNull public final ResourceCache resourceCache;
    @NonNull public final MoviePlayer moviePlayer;

    // while true, playback stays paused even if the view is viewable enough.
    public boolean suspended;

    /**
     * Only toggleSuspended takes this lock. The reads of suspended in onViewableAreaUpdated and
     * the write in replay do not.
     */
    @NonNull public final Object lock = new Object();
    /**
     * Starts true. onMoviePlayerPrepare reapplies it to each freshly prepared player, so the value
     * survives a release and a new prepare.
     */
    public boolean audioEnabled = true;


    public VideoAdView(
            @NonNull  Context context,
            @NonNull  AdContext ctx,
            @LayoutRes int layout,
            @NonNull  AdController core,
            @NonNull ErrorReporter errorReporter,
            @NonNull ResourceCache resourceCache,
            @NonNull BackgroundLooper handler,
            @NonNull MovCacheHttpClient movCacheHttpClient,
            @NonNull ExoPlayerCacheProvider.SharedCache sharedCache
    ) throws AdException {
        super(context, ctx, layout, core, errorReporter);

        this.resourceCache = resourceCache;
        this.suspended = false;
        // The player is built after super returns because it needs contentLayout. Any AdException
        // from createMoviePlayer aborts construction of the view.
        this.moviePlayer =
                createMoviePlayer(context, ctx, this.contentLayout, errorReporter, handler, movCacheHttpClient, sharedCache);
        this.state = PlayerState.PREPARING;
    }

    @NonNull
    public final MoviePlayer createMoviePlayer(
            @NonNull Context context,
            @NonNull AdContext ctx,
            @NonNull AdContentLayout contentLayout,
            @NonNull ErrorReporter errorReporter,
            @NonNull BackgroundLooper handler,
            @NonNull MovCacheHttpClient movCacheHttpClient,
            @NonNull ExoPlayerCacheProvider.SharedCache sharedCache
    ) throws AdException {

        // The data source is fetched before the switch. Only the cached and partial-cache players
        // use it.
        MovieDataSource movieDataSource =
                ctx.movieCache.getDataSource(ctx.ad.resource);

        // create and add the main surface view to the content view
        TextureView videoTextureView = new TextureView(context);
        // This view acts as both the error listener and the view whose keep-screen-on flag the
        // screenshot view toggles. The content layout receives the thumbnail, texture, screenshot
        // and loading overlays.
        VideoScreenshotView videoSurfaceRef =
                new VideoScreenshotView(
                        context,
                        /* errorListener */ this,
                        /* keepScreenOnView */ this,
                        /* overlayContainer */ contentLayout,
                        ctx.viewCache,
                        ctx.ad.thumbnail,
                        videoTextureView);

        // the movie player type is selected by its ordinal
        switch (ctx.moviePlayerType.ordinal()) {
            case 3:
                return new ExoMoviePlayer(
                        ExoPlayerCreator.create(
                                context,
                                sharedCache,
                                videoTextureView,
                                videoSurfaceRef,
                                MediaItem.fromUri(ctx.ad.resource.url),
                                ctx.ad.playerSettings),
                        this);
            case 2: {
                Looper looper = handler.getLooper();
                // The partial-cache player needs a looper. If the background looper has none,
                // construction fails with an AdException instead of building a player.
                if (looper == null) {
                    throw new AdException(
                            ErrorCode
                                    .PARTIAL_CACHE_MOVIE_PLAYER_ERROR_CREATE_FAILED_LOOPER_UNAVAILABLE,
                            "");
                }
                return new PartialCacheMoviePlayer(
                        this,
                        movieDataSource,
                        ctx,
                        movCacheHttpClient,
                        videoSurfaceRef,
                        videoTextureView,
                        looper,
                        errorReporter);
            }
            case 1: {
                return new CachedMoviePlayer(
                        this,
                        movieDataSource,
                        videoSurfaceRef,
                        videoTextureView,
                        errorReporter);
            }
            case 4:
                throw new AdException(ErrorCode.MOVIE_PLAYER_TYPE_DOWNLOAD_UNSUPPORTED, "");
            case 5:
                throw new AdException(ErrorCode.MOVIE_PLAYER_TYPE_UNCACHED_UNSUPPORTED, "");
            default:
                throw new RuntimeException("Unreachable only for compiler.");
        }
    }

    @Override
    public final void resetToPreparing() {
        // ERROR and PLAYBACK_COMPLETED are kept. Only replay leaves PLAYBACK_COMPLETED.
        if (this.state == PlayerState.ERROR || this.state == PlayerState.PLAYBACK_COMPLETED) {
            return;
        }
        this.state = PlayerState.PREPARING;
    }

    @Override
    public final boolean isPlaybackCompleted() {
        return this.state == PlayerState.PLAYBACK_COMPLETED;
    }

    @Override
    public final boolean isPlaying() {
        return this.state == PlayerState.PLAYING;
    }

    @Override
    public final boolean isAudioEnabled() {
        return this.audioEnabled;
    }

    @Override
    public final void prepare() {
        this.moviePlayer.prepare();
        return;
    }

    @Override
    public final void release() {
        this.moviePlayer.release();
        return;
    }

    @Override
    public final void replay() {
        // Replay is ignored after an error and while already preparing. From PLAYING, PAUSED or
        // PLAYBACK_COMPLETED it clears suspension and restarts the player. The state then becomes
        // PAUSED when the player reports prepare, and PLAYING on the next sufficiently viewable
        // update.
        if (this.state == PlayerState.ERROR || this.state == PlayerState.PREPARING) {
            return;
        }
        this.state = PlayerState.PREPARING;
        this.suspended = false;
        this.moviePlayer.restart();
    }
    @Override
    public final void toggleSuspended() {
        // Each call flips the flag, so two calls cancel out. Playback reacts only at the next
        // viewable-area update.
        synchronized(this.lock) {
            this.suspended = !this.suspended;
        }
    }

    @Override
    public final int getCurrentPositionMs() {
        return this.moviePlayer.getCurrentPositionMs();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (!hasWindowFocus) {
            // if the window loses focus, release the movie player.
            this.moviePlayer.release();
        } else {
            // Regaining focus prepares the player again, but the state is not touched here. The
            // resulting prepare callback moves the state to PAUSED only if it is still PREPARING.
            this.moviePlayer.prepare();
        }
    }

    public final void onError(AdEvent errorEvent) {
        try {
            // Errors whose code asks for eviction drop the ad's resource from the resource cache
            // before the controller is told.
            if (errorEvent.errorCode.shouldEvictResource) {
                this.resourceCache.invalidate(this.adContext.ad.resource);
            }
            // The state is set to ERROR before the controller is notified, so later replay and
            // resetToPreparing calls are ignored.
            this.state = PlayerState.ERROR;
            ((AdController) this.listener).onAdViewerError(this.moviePlayer.getCurrentPositionMs(), errorEvent);
        } catch (Throwable throwable) {
            // Any throwable from invalidation or notification goes to CrashHandler and does not
            // propagate back into the player.
            CrashHandler.handle(throwable);
        }
    }

    @Override
    public final void setAudioEnabled(boolean audioEnabled) {
        // Setting the current value again makes no player call.
        if (this.audioEnabled == audioEnabled) {
            return;
        }
        this.audioEnabled = audioEnabled;
        this.moviePlayer.setAudioEnabled(audioEnabled);
    }

    public final void onPlaybackComplete(int timeMs) {
        PlayerState currentState = this.state;
        // Completion counts only from PLAYING; in any other state the callback has no effect.
        if (currentState != PlayerState.PLAYING) {
            String.format("onMoviePlayerComplete unexpected state: %s", currentState);
            return;
        }
        this.state = PlayerState.PLAYBACK_COMPLETED;
        AdController core = (AdController) this.listener;
        // If the controller no longer holds the loaded ad, the completion time is reported as an
        // error. No beacons, trackers or layout updates run in that case.
        if (core.adContextRef.get() == null) {
            core.onAdViewerError(
                    timeMs,
                    new AdEvent(ErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_VIEW_THROUGH));
            return;
        }
        BeaconTracker beaconTracker = core.beaconTracker;
        long positionMs = timeMs;
        // At completion, every unfired beacon with trigger 1 and measure type 3 fires with the
        // completion time, even if its threshold was never reached. For example, thresholdMs 15000
        // with completion at 12000 first reports the mismatch to ErrorReporter, then fires at
        // 12000.
        for (Beacon beacon : beaconTracker.beacons) {
            if (beacon.fired) {
                continue;
            }
            BeaconCondition condition = beacon.condition;
            if (condition.trigger != 1 || condition.measureType != 3) {
                continue;
            }
            if (positionMs < condition.thresholdMs) {
                String message =
                        String.format(
                                "eventThresholdMs is larger than movie duration. ccid = %s, thresholdMs = %d, (estimated) movie duration = %d",
                                beacon.creativeInfo.getCcid(),
                                beacon.condition.thresholdMs,
                                positionMs);
                ErrorReporter.report(message);
            }
            beacon.fired = true;
            beacon.sender.send(positionMs, beacon.condition);
        }
        PlaybackTracker tracker = core.playbackTracker;
        if (tracker != null) {
            tracker.onViewThrough(positionMs, core.trackingState);
        }
        AdFullScreenController fullScreenController = core.fullScreenController;
        if (fullScreenController != null) {
            fullScreenController.onMoviePlaybackCompleted();
        }
        // The ad context is read again. If it is now missing, the format config is null and the
        // default action applies.
        AdContext loadedContext = core.adContextRef.get();
        FormatConfig formatConfig;
        if (loadedContext == null) {
            formatConfig = null;
        } else {
            formatConfig = FormatConfigs.find(loadedContext.ad, core.adSlot.format);
        }
        MovieEndConfig movieEndConfig;
        int action;
        if (formatConfig != null && (movieEndConfig = formatConfig.movieEndConfig) != null) {
            action = movieEndConfig.action;
        } else {
            // Without a movie end config, the action defaults to 1.
            action = 1;
        }
        // Indices 1 and 2 both replay the controller's current viewer and report the movie end.
        // They differ only in the boolean passed to onMovieEnd (true for 1, false for 2). Any
        // other index skips both steps.
        int actionIndex = ViewTypes.ordinal(action);
        if (actionIndex == 1) {
            AdViewer adViewer = core.adViewer;
            if (adViewer != null) {
                adViewer.replay();
            }
            PlaybackTracker endTracker = core.playbackTracker;
            if (endTracker != null) {
                endTracker.onMovieEnd(true, positionMs, core.trackingState);
            }
        } else if (actionIndex == 2) {
            AdViewer adViewer = core.adViewer;
            if (adViewer != null) {
                adViewer.replay();
            }
            PlaybackTracker endTracker = core.playbackTracker;
            if (endTracker != null) {
                endTracker.onMovieEnd(false, positionMs, core.trackingState);
            }
        }
        // The inline layout is then refreshed using the metadata duration as the time and the root
        // view's current size.
        AdLayoutView layoutView = core.adLayoutView;
        if (layoutView != null) {
            LayoutConfig layouter = layoutView.layouter;
            layouter.update(
                    layouter.adViewer.getDurationMsFromMetaData(),
                    layouter.rootView.getWidth(),
                    layouter.rootView.getHeight());
        }
    }

    @Override
    public final void onMoviePlayerPrepare() {
        PlayerState currentState = this.state;
        // Only a prepare that arrives while PREPARING counts. It leaves the video paused and marks
        // the controller prepared with the same duration and one-time event steps as the static
        // image view.
        if (currentState == PlayerState.PREPARING) {
            this.state = PlayerState.PAUSED;
            AdController core = (AdController) this.listener;
            core.prepared = true;
            core.durationMs = Long.MAX_VALUE;
            PlaybackTracker tracker = core.playbackTracker;
            if (tracker != null && !tracker.prepareReported) {
                tracker.prepareReported = true;
                if (tracker.trackerContext.config.prepareEventEnabled) {
                    tracker.sendEvent(16, 0L, 0.0);
                }
            }
            // The current audio setting is pushed to the newly prepared player.
            this.moviePlayer.setAudioEnabled(this.audioEnabled);
            return;
        }
        String.format("onMoviePlayerPrepare unexpected state: %s", currentState);
    }

    @Override
    public final void onViewableAreaUpdated(@NonNull ViewableArea viewableArea) {
        // Playback pauses when the area is below the ad's viewability threshold or when suspended.
        // Only PLAYING to PAUSED and PAUSED to PLAYING transitions happen here; PREPARING, ERROR
        // and PLAYBACK_COMPLETED are left alone.
        boolean pause =
                !viewableArea.isViewable(this.adContext.ad.viewabilityThreshold) || this.suspended;
        if (pause && this.state == PlayerState.PLAYING) {
            this.moviePlayer.pause();
            this.state = PlayerState.PAUSED;
        } else if (!pause && this.state == PlayerState.PAUSED) {
            this.moviePlayer.start();
            this.state = PlayerState.PLAYING;
        }

        // This check runs after the transition, so the update that starts playback already
        // processes beacons and layout times.
        if (this.state == PlayerState.PLAYING) {
            int positionMs = this.moviePlayer.getCurrentPositionMs();
            AdController core = (AdController) this.listener;
            AdContext loadedContext = core.adContextRef.get();
            if (loadedContext == null) {
                core.onAdViewerError(
                        positionMs,
                        new AdEvent(ErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_MOVIE_TIME_UPDATE));
                return;
            }
            BeaconTracker beaconTracker = core.beaconTracker;
            long currentMs = positionMs;
            for (Beacon beacon : beaconTracker.beacons) {
                if (beacon.fired) {
                    continue;
                }
                BeaconCondition condition = beacon.condition;
                // Only beacons with trigger 1 are driven by playback time here.
                if (condition.trigger != 1) {
                    continue;
                }
                if (condition.measureType == 3) {
                    // threshold on the current position
                    if (currentMs >= condition.thresholdMs) {
                        beacon.fired = true;
                        beacon.sender.send(currentMs, condition);
                    }
                    continue;
                }
                // threshold on the accumulated played time
                if (beacon.hasLastPosition && currentMs >= beacon.lastPositionMs) {
                    beacon.playedMs += currentMs - beacon.lastPositionMs;
                }
                beacon.hasLastPosition = true;
                long playedMs = beacon.playedMs;
                if (playedMs >= condition.thresholdMs) {
                    beacon.fired = true;
                    beacon.sender.send(playedMs, condition);
                }
                beacon.lastPositionMs = currentMs;
            }
            // Position is capped at the ad duration for the layout elements. For example, 30500
            // with a duration of 30000 gives 30000. Beacons above use the uncapped value.
            int clampedPositionMs = Math.min(positionMs, loadedContext.ad.durationMs.intValue());
            AdLayoutView layoutView = core.adLayoutView;
            if (layoutView != null) {
                int durationMs = loadedContext.ad.durationMs;
                LayoutConfig layouter = layoutView.layouter;
                // The inline layout and the full-screen primary and secondary layouts get the same
                // treatment. Each MovieTimeUpdatable element receives the capped position and the
                // duration, then the layouter is updated at the root view's current size.
                for (Map.Entry<?, ?> entry : layouter.elements.entrySet()) {
                    if (entry.getValue() instanceof MovieTimeUpdatable) {
                        ((MovieTimeUpdatable) entry.getValue()).updateTime(clampedPositionMs, durationMs);
                    }
                }
                layouter.update(clampedPositionMs, layouter.rootView.getWidth(), layouter.rootView.getHeight());
            }
            AdFullScreenController fullScreenController = core.fullScreenController;
            if (fullScreenController != null) {
                int durationMs = loadedContext.ad.durationMs;
                FullScreenAdView primaryView = fullScreenController.primaryView;
                if (primaryView != null) {
                    LayoutConfig layouter = primaryView.content.layoutView.layouter;
                    for (Map.Entry<?, ?> entry : layouter.elements.entrySet()) {
                        if (entry.getValue() instanceof MovieTimeUpdatable) {
                            ((MovieTimeUpdatable) entry.getValue()).updateTime(clampedPositionMs, durationMs);
                        }
                    }
                    layouter.update(clampedPositionMs, layouter.rootView.getWidth(), layouter.rootView.getHeight());
                }
                FullScreenAdView secondaryView = fullScreenController.secondaryView;
                if (secondaryView != null) {
                    LayoutConfig layouter = secondaryView.content.layoutView.layouter;
                    for (Map.Entry<?, ?> entry : layouter.elements.entrySet()) {
                        if (entry.getValue() instanceof MovieTimeUpdatable) {
                            ((MovieTimeUpdatable) entry.getValue()).updateTime(clampedPositionMs, durationMs);
                        }
                    }
                    layouter.update(clampedPositionMs, layouter.rootView.getWidth(), layouter.rootView.getHeight());
                }
            }
        }
        return;
    }

    @Override
    public final int getDurationMsFromMetaData() {
        // The duration comes from the ad data, not from the player.
        return this.adContext.ad.durationMs;
    }
}
