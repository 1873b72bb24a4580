/*
 * Tracks whether an attached view has been seen on screen, using two detectors. The pixel detector
 * has no delay and acts as soon as any part of the view overlaps the display. The full detector
 * waits until the whole view has stayed on screen for impressionTime milliseconds. Each pre-draw
 * re-measures visibility and starts or stops both detectors; an open start drawer, lost focus,
 * detachment or leaving the screen stops them. Once both detectors are finished, or
 * forceImpression is called, every listener is removed.
 */
package works.jubilee.timetree.ui.mainstreet

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import works.jubilee.timetree.ViewIds
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import works.jubilee.timetree.core.ui.display.ScreenMetrics
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.safeDispose

/**
 * General helper class for impression detection and tracking
 */
class ImpressionTracker(
    impressionTime: Long = 0.toLong(),
    onCheckFullImpression: (() -> Boolean)? = null,
    onCheckPixelImpression: (() -> Boolean)? = null
) {
    /**
     * class function to help track impressions for a view being tracked.
     */
    private class ImpressionDetector(
        private val impressionTime: Long,
        private val onCheckImpression: (() -> Boolean)? = null
    ) {
        /**
         * Non-null while a countdown is pending, so repeated starts from successive pre-draws keep
         * the running timer instead of restarting it.
         */
        private var detectionDisposable: Disposable? = null

        /**
         * Set only when the callback accepts an impression and never reset, so each detector
         * records at most one impression.
         */
        private val impressionDetected = AtomicBoolean()

        /**
         * Forces impression without waiting for the timer function to trigger
         */
        fun impression() {
            if (!finished) {
                // Only a callback not returning false records the impression and cancels the
                // timer; false leaves the detector unfinished and records nothing.
                if (onCheckImpression?.invoke() != false) {
                    impressionDetected.set(true)
                    stopImpressionDetection()
                }
            }
        }

        fun startImpressionDetection() {
            // A finished detector only makes sure no timer is left running.
            if (finished) {
                stopImpressionDetection()
                return
            }
            // The pixel detector is always built with zero delay, so it fires on the first
            // pre-draw that finds the view overlapping the screen.
            if (impressionTime == 0L) {
                impression()
                return
            }

            // Impression detection start will not reset until stopImpressionDetection has been called
            // That means that the start of impression detection will start only if this is the first time
            // calling this function since stop OR if stop has been called and the detection disposable has
            // been thrown out
            detectionDisposable = detectionDisposable ?: Completable.timer(impressionTime, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.applyCompletableSchedulers())
                .subscribe { triggerImpression() }
        }

        /**
         * Nulling the disposable makes the next start begin a fresh full-length countdown. With
         * impressionTime 1000, for example, the view must stay fully visible for 1000 ms after its
         * last interruption.
         */
        fun stopImpressionDetection() {
            detectionDisposable.safeDispose()
            detectionDisposable = null
        }

        private fun triggerImpression() {
            impression()
        }

        /**
         * A null callback counts as finished from the start, so that kind of impression is never
         * tracked.
         */
        val finished: Boolean
            get() = (onCheckImpression == null || impressionDetected.get())
    }

    private var view: View? = null
    private val fullImpression: ImpressionDetector = ImpressionDetector(impressionTime, onCheckFullImpression)
    private val pixelImpression: ImpressionDetector = ImpressionDetector(0, onCheckPixelImpression)

    /**
     * Reused on every pre-draw; getGlobalVisibleRect overwrites it each time.
     */
    private val viewableRect = Rect()

    /**
     * Returning true from onPreDraw lets the frame draw normally; the tracker only observes.
     */
    private val preDrawListener: ViewTreeObserver.OnPreDrawListener = ViewTreeObserver.OnPreDrawListener { onPreDraw() }
    private val windowFocusChangeListener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus -> onWindowFocusChanged(hasFocus) }

    private val attachStateChangeListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {
            view.viewTreeObserver.addOnPreDrawListener(preDrawListener)
            // Removing before adding avoids a second registration, since attach has already added
            // this listener.
            view.viewTreeObserver.removeOnWindowFocusChangeListener(windowFocusChangeListener)
            view.viewTreeObserver.addOnWindowFocusChangeListener(windowFocusChangeListener)
        }

        override fun onViewDetachedFromWindow(view: View) {
            view.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
            view.viewTreeObserver.removeOnWindowFocusChangeListener(windowFocusChangeListener)
            // Cancelling both timers here means a detached view cannot complete a pending
            // impression.
            fullImpression.stopImpressionDetection()
            pixelImpression.stopImpressionDetection()
        }
    }

    private fun onPreDraw(): Boolean {
        updateVisibility()
        return true
    }

    private fun updateVisibility() {
        view?.let {
            // With both detectors finished, all listeners are dropped so no more work runs per
            // frame.
            if (fullImpression.finished && pixelImpression.finished) {
                it.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
                it.viewTreeObserver.removeOnWindowFocusChangeListener(windowFocusChangeListener)
                it.removeOnAttachStateChangeListener(attachStateChangeListener)
            } else {
                // The drawer is searched from the root view; when there is none, findViewById
                // returns null and the drawer check is skipped.
                val drawer = it.rootView.findViewById<DrawerLayout>(ViewIds.drawer_layout)
                if (drawer?.isDrawerVisible(GravityCompat.START) == true) {
                    // hidden by drawer
                    fullImpression.stopImpressionDetection()
                    pixelImpression.stopImpressionDetection()
                } else {
                    if (!it.hasWindowFocus() || !it.isAttachedToWindow || !it.isShown) {
                        fullImpression.stopImpressionDetection()
                        pixelImpression.stopImpressionDetection()
                    } else {
                        // The global rect is clipped against the full display size, so only the
                        // part actually on the display is counted.
                        it.getGlobalVisibleRect(viewableRect)
                        val display = ScreenMetrics.displaySizeInPx(it.context)
                        val screenRect = Rect(0, 0, display.width, display.height)
                        // intersect clips viewableRect to the screen. When there is no overlap,
                        // running timers are stopped.
                        if (viewableRect.intersect(screenRect)) {
                            val visibleViewHeight = viewableRect.height().toFloat()
                            val visibleViewWidth = viewableRect.width().toFloat()

                            // Example: a view 200 px tall with 150 px on screen gives 0.75, so the
                            // pixel detector starts and the full detector stops.
                            val visibleHeightRatio = visibleViewHeight / it.height
                            val visibleWidthRatio = visibleViewWidth / it.width
                            if (visibleHeightRatio > 0 && visibleWidthRatio > 0) {
                                pixelImpression.startImpressionDetection()
                            } else {
                                pixelImpression.stopImpressionDetection()
                            }
                            // Both ratios reaching 1 means the whole view is on screen, which is
                            // the only case that lets the full countdown run.
                            if (visibleHeightRatio >= 1 && visibleWidthRatio >= 1) {
                                fullImpression.startImpressionDetection()
                            } else {
                                fullImpression.stopImpressionDetection()
                            }
                        } else {
                            // View is not within the screen
                            fullImpression.stopImpressionDetection()
                            pixelImpression.stopImpressionDetection()
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Only regaining focus triggers a recheck; losing focus is caught by the hasWindowFocus test
     * in updateVisibility.
     */
    private fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            updateVisibility()
        }
    }

    /**
     * Pre-draw checks begin only in onViewAttachedToWindow; until then, visibility is rechecked
     * only when the window gains focus. Returns this for chaining.
     */
    fun attach(view: View): ImpressionTracker {
        this.view = view
        view.viewTreeObserver.addOnWindowFocusChangeListener(windowFocusChangeListener)
        view.addOnAttachStateChangeListener(attachStateChangeListener)
        return this
    }

    /**
     * Forces impression without waiting for view to be visible
     */
    fun forceImpression() {
        // impression() still consults each callback, so a callback returning false leaves that
        // detector unfinished, but the listeners are removed anyway and tracking ends.
        fullImpression.impression()
        pixelImpression.impression()
        fullImpression.stopImpressionDetection()
        pixelImpression.stopImpressionDetection()

        view?.viewTreeObserver?.removeOnPreDrawListener(preDrawListener)
        view?.viewTreeObserver?.removeOnWindowFocusChangeListener(windowFocusChangeListener)
        view?.removeOnAttachStateChangeListener(attachStateChangeListener)
    }
}
