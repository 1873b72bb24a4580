/*
 * A RecyclerView whose absolute scrollTo only logs an error and never moves the list, while
 * relative scrolling and every other behaviour stay inherited.
 */
package works.jubilee.timetree.ui.event

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * [RecyclerView] that prevents absolute scrolling.
 */
class CustomRecyclerView : RecyclerView {
  constructor(context: Context) : super(context)
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
  constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

  /**
   * super is not called, so the position stays unchanged and callers get no exception.
   */
  override fun scrollTo(x: Int, y: Int) {
    timber.log.Timber.e("CustomRecyclerView does not support scrolling to an absolute position.")
  }
}
