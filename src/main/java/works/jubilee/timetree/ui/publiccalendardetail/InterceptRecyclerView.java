/*
 * Adds gesture callbacks to a RecyclerView without changing its own scrolling.
 * onInterceptTouchEvent opens a gesture on ACTION_DOWN. onTouchEvent reports each vertical
 * movement as a per-event delta and closes the gesture on up, pointer-up or cancel. The scrolling
 * and offset fields carry the gesture's state between the two methods.
 */
package works.jubilee.timetree.ui.publiccalendardetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class InterceptRecyclerView extends RecyclerView {
  private ScrollListener onInterceptTouchEvent;
  private boolean scrolling;
  /**
   * Holds the raw Y of the previous move event. Integer.MAX_VALUE means no move has been seen yet
   * in this gesture.
   */
  private int offset;

  public void setOnInterceptTouchEvent(ScrollListener listener) {
    onInterceptTouchEvent = listener;
  }

  public interface ScrollListener {
    void onTouchStart();

    void onTouchEnd();

    void onScroll(int yOffset);
  }

  public InterceptRecyclerView(Context context) {
    this(context, null);
  }

  public InterceptRecyclerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public InterceptRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent e) {
    switch (e.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // The down event is caught here because the intercept path sees it before any child
        // consumes it. onTouchEvent does no extra work for ACTION_DOWN.
        scrolling = true;
        offset = Integer.MAX_VALUE;
        if (onInterceptTouchEvent != null) {
          onInterceptTouchEvent.onTouchStart();
        }
        break;
    }
    return super.onInterceptTouchEvent(e);
  }

  @Override
  public boolean onTouchEvent(MotionEvent e) {
    switch (e.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        break;
      case MotionEvent.ACTION_MOVE:
        if (scrolling) {
          // On the first move, the offset takes the current position, so the first reported delta
          // is 0.
          if (offset == Integer.MAX_VALUE) {
            offset = (int) e.getRawY();
          }
          if (onInterceptTouchEvent != null) {
            // The delta is previous raw Y minus current raw Y, so it is positive when the finger
            // moves up. For example, from 500 to 480 it reports onScroll(20).
            onInterceptTouchEvent.onScroll(offset - (int) e.getRawY());
          }
          offset = (int) e.getRawY();
        }
        return super.onTouchEvent(e);
      case MotionEvent.ACTION_UP:
        performClick();
        // falls through to end the scroll
      case MotionEvent.ACTION_POINTER_UP:
      case MotionEvent.ACTION_CANCEL:
        // The flag makes sure onTouchEnd fires once per gesture, even if up and cancel both
        // arrive.
        if (scrolling) {
          scrolling = false;
          if (onInterceptTouchEvent != null) {
            onInterceptTouchEvent.onTouchEnd();
          }
        }
        break;
      default:
        break;
    }
    return super.onTouchEvent(e);
  }

  @Override
  public boolean performClick() {
    return super.performClick();
  }
}
