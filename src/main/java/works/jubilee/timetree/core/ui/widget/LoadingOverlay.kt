/*
 * Places a LoadingLayout over a window's decor view the first time isBusy is set, then shows or
 * hides it and toggles touch blocking from that flag. The layout is built lazily with a black dim
 * color, and when the decor view is already attached, it is removed again on detach.
 */
package works.jubilee.timetree.core.ui.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.Window

class LoadingOverlay {
    private val context: Context
    private val window: Window?

    constructor(activity: Activity) {
        context = activity
        window = activity.window
    }

    constructor(context: Context, window: Window?) {
        this.context = context
        this.window = window
    }

    /**
     * Built on the first isBusy assignment; if the window is null or its decor view is not a
     * ViewGroup, the layout is created but never added.
     */
    private val loadingLayout: LoadingLayout by lazy {
        val layout = LoadingLayout(context).apply {
            dimColor = Color.BLACK
        }
        val decorView = window?.decorView as? ViewGroup
        decorView?.addView(layout)
        if (decorView != null && decorView.isAttachedToWindow) {
            decorView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}
                override fun onViewDetachedFromWindow(v: View) {
                    decorView.removeOnAttachStateChangeListener(this)
                    decorView.removeView(layout)
                }
            })
        } else {
            decorView?.removeView(decorView)
        }
        layout
    }

    var isBusy: Boolean = false
        set(busy) {
            field = busy
            loadingLayout.blockTouchesWhileLoading = busy
            if (busy) {
                loadingLayout.show()
            } else {
                loadingLayout.hide()
            }
        }
}
