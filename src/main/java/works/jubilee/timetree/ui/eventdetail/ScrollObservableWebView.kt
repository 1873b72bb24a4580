/*
 * A WebView that calls setDarkMode when constructed and passes each new vertical scroll offset to
 * a single listener, which can be assigned directly or built from a lambda.
 */
package works.jubilee.timetree.ui.eventdetail

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import works.jubilee.timetree.core.ui.display.setDarkMode

class ScrollObservableWebView(context: Context, attrs: AttributeSet) :
    WebView(context, attrs) {
    init {
        setDarkMode()
    }

    interface VerticalScrollListener {
        fun onVerticalScrollChanged(currentVerticalScroll: Int)
    }

    var onVerticalScrollChangedChangedListener: VerticalScrollListener? = null

    /**
     * Replaces any earlier listener. The default empty lambda installs a listener that does
     * nothing, while assigning null to the property removes the listener.
     */
    fun setOnVerticalScrollListener(onVerticalScrollChanged: (y: Int) -> Unit = {}) {
        onVerticalScrollChangedChangedListener =
            object : VerticalScrollListener {
                override fun onVerticalScrollChanged(currentVerticalScroll: Int) {
                    onVerticalScrollChanged.invoke(currentVerticalScroll)
                }
            }
    }

    override fun onScrollChanged(
        currentHorizontalScroll: Int,
        currentVerticalScroll: Int,
        oldHorizontalScroll: Int,
        oldVerticalScroll: Int
    ) {
        super.onScrollChanged(
            currentHorizontalScroll,
            currentVerticalScroll,
            oldHorizontalScroll,
            oldVerticalScroll
        )
        // Runs after super so the base handling happens first. Horizontal-only scrolls also reach
        // the listener, with the vertical offset unchanged.
        onVerticalScrollChangedChangedListener?.onVerticalScrollChanged(currentVerticalScroll)
    }
}
