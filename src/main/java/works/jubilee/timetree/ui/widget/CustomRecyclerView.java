/*
 * RecyclerView whose scrollTo only logs a debug message. RecyclerView's own scrollTo throws
 * UnsupportedOperationException, so this turns absolute-scroll calls into no-ops while relative
 * scrolling stays unchanged.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

import works.jubilee.timetree.util.Logger;

public class CustomRecyclerView extends RecyclerView {

  public CustomRecyclerView(Context context) {
    super(context);
  }

  public CustomRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }


  @Override
  public void scrollTo(int x, int y) {
    Logger.d("CustomRecyclerView does not support scrolling to an absolute position.");
  }
}
