/*
 * Shows a dimmed loading overlay over a window's decor view. While the overlay is shown, this
 * callback is enabled so that its empty back-press handler swallows back presses. The overlay is
 * built lazily on the first isBusy write and is attached only when the decor view is a ViewGroup.
 * The Activity constructor registers the callback and removes it on destroy, but only for
 * AppCompatActivity; otherwise it starts disabled and unregistered.
 */
package works.jubilee.timetree.core.ui.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Uses LoadingLayout to overlay the window's decor view.
 */
class BusyOverlayCallback(private val context: Context, private val window: Window?) : OnBackPressedCallback(false) {
    var isBusy = false
        set(value) {
            field = value
            // Touch blocking tracks isBusy, and this first read of loadingLayout is what creates
            // and attaches the overlay.
            loadingLayout.blockTouchesWhileLoading = value
            // To intercept back press events.
            this@BusyOverlayCallback.isEnabled = field
            if (value) {
                loadingLayout.show()
            } else {
                loadingLayout.hide()
            }
        }
    private val loadingLayout by lazy {
        LoadingLayout(context).also {
            it.dimColor = Color.BLACK
            // With a null window or a decor view that is not a ViewGroup, the overlay is created
            // but never added to any view.
            window?.decorView?.let { view ->
                if (view is ViewGroup) {
                    view.addView(it)
                    if (!view.isAttachedToWindow) {
                        view.removeView(view)
                        return@let
                    }
                    // Ties the overlay's lifetime to the decor view, so it is taken out again when
                    // the decor view detaches.
                    val listener: View.OnAttachStateChangeListener = RemoveOnDetachListener(it, view)
                    view.addOnAttachStateChangeListener(listener)
                }
            }
        }
    }

    private class RemoveOnDetachListener(
        private val target: View,
        private val group: ViewGroup,
    ) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}

        override fun onViewDetachedFromWindow(v: View) {
            group.removeOnAttachStateChangeListener(this)
            group.removeView(target)
        }
    }

    constructor(activity: Activity) : this(activity, activity.window) {
        if (activity is AppCompatActivity) {
            val lifecycle = activity.lifecycle
            // Removes this callback once the activity is destroyed.
            lifecycle.addObserver(OnDestroyObserver(lifecycle, this))
            activity.onBackPressedDispatcher?.addCallback(this)
        }
    }

    /**
     * Left empty on purpose: while isBusy is true, the enabled callback consumes back presses and
     * does nothing with them.
     */
    override fun handleOnBackPressed() {}

    private class OnDestroyObserver(
        private val lifecycle: Lifecycle,
        private val callback: BusyOverlayCallback,
    ) : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            lifecycle.removeObserver(this)
            callback.remove()
        }
    }
}
