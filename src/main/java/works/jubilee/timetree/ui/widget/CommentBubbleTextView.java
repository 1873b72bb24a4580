/*
 * Chat comment bubble that picks a sent or received balloon background from a fill flag and a top
 * flag, tints it with a base colour, and keeps a long press from also acting as a click. A gesture
 * detector sees every touch event. On long press it raises a flag, and the next ACTION_UP is
 * consumed so the normal click path never runs. When the text has links, the long press is also
 * passed to the parent view group. setBaseColor, setIsTop and setBubbleFill all re-run the styling
 * from the stored fields, so they can be called in any order.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.LinkTransformationMethod;

public class CommentBubbleTextView extends AppCompatTextView {

  private boolean mFill;
  private boolean mIsTop;
  private boolean mIsTextCommentLongClick;
  private boolean mHasLinks;
  private GestureDetector mGestureDetector;

  public int mBaseColor;


  public CommentBubbleTextView(Context context) {
    super(context);
    initialize();
  }

  public CommentBubbleTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }

  public CommentBubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initialize();
  }

  private void initialize() {
    // mIsTop is still false here, so this first pass sets the non-top drawable until
    // setIsTop(true) replaces it; mBaseColor is 0 until setBaseColor is called.
    setBubbleFill(false);
    setIsTop(true);

    // Cleared after the superclass constructor has run, since that constructor may already have
    // gone through the overridden setText.
    mHasLinks = false;

    mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
      @Override
      public void onLongPress(MotionEvent e) {
        mIsTextCommentLongClick = true;

        // Only text with links forwards the press, and the parent is cast to ViewGroup for that.
        if (mHasLinks) {
          ((ViewGroup)getParent()).performLongClick();
        }
      }
    });
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The detector is fed before the ACTION_DOWN reset; its long press fires later from a timer,
    // so the reset here cannot wipe a flag set in the same gesture.
    mGestureDetector.onTouchEvent(event);

    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      mIsTextCommentLongClick = false;
    }

    // After a long press the UP is swallowed and true is returned, so super never sees it and no
    // click or link tap runs; the flag is cleared for the next gesture.
    if (event.getAction() == MotionEvent.ACTION_UP && mIsTextCommentLongClick) {
      mIsTextCommentLongClick = false;
      return true;
    } else {
      return super.onTouchEvent(event);
    }
  }

  public void setBaseColor(int baseColor) {
    mBaseColor = baseColor;
    setBubbleFill(mFill);
  }

  public void setBubbleFill(boolean fill) {
    mFill = fill;

    // Filled: white text and links on the sent balloon, with SRC_ATOP painting the base colour
    // over the drawable's opaque pixels. Unfilled: primary text colour, links in the base colour,
    // and MULTIPLY tinting the received balloon.
    if (fill) {
      setBackgroundResource(mIsTop ? R.drawable.bubble_balloon_sent_top : R.drawable.bubble_balloon_sent);
      setTextColor(Color.WHITE);
      setLinkTextColor(Color.WHITE);
      // The filter is set after setBackgroundResource so that it acts on the drawable just
      // installed.
      getBackground().setColorFilter(mBaseColor, PorterDuff.Mode.SRC_ATOP);
    } else {
      setBackgroundResource(mIsTop ? R.drawable.bubble_balloon_received_top : R.drawable.bubble_balloon_received);
      setTextColor(AndroidCompatUtils.getColor(getContext(), R.color.timetree_primary_text));
      setLinkTextColor(mBaseColor);
      getBackground().setColorFilter(mBaseColor, PorterDuff.Mode.MULTIPLY);
    }
  }

  public void setIsTop(boolean flag) {
    mIsTop = flag;
    setBubbleFill(mFill);
  }

  @Override
  public void setText(CharSequence text, TextView.BufferType type) {
    super.setText(text, type);
    // The cast requires the transformation method to be a LinkTransformationMethod or null; when
    // it is null, mHasLinks keeps its previous value.
    LinkTransformationMethod linkTransformationMethod = (LinkTransformationMethod)getTransformationMethod();
    if (linkTransformationMethod != null) {
      mHasLinks = linkTransformationMethod.hasLinks();
    }
  }
}
