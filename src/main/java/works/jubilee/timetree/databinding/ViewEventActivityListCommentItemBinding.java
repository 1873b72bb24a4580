/*
 * Holds the views and variables of one comment row in an event activity list. It resolves five
 * view references once at construction and keeps five bound values: base color, activity,
 * continuity flag, fill flag and sync-failure flag. Subclasses store those values through the
 * abstract setters and later push them onto the views. Callers get an instance from an inflate
 * overload, which builds the layout, or from bind, which wraps an already inflated view; each
 * overload without a component forwards to its sibling with DataBindingUtil's default component.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import works.jubilee.timetree.db.OvenEventActivity;
import works.jubilee.timetree.ui.eventdetail.CommentBubbleTextView;
import works.jubilee.timetree.ui.feed.OgpAttachmentView;

public abstract class ViewEventActivityListCommentItemBinding extends ViewDataBinding {
  /**
   * Only subclass setters write the fields below. The getters here return the last value set,
   * which is 0, null or false before any setter runs.
   */
  protected int mBaseColor;

  protected OvenEventActivity mEventActivity;

  protected boolean mHasMyPrevContinuousComment;

  protected boolean mIsBubbleFill;

  protected boolean mIsSyncFailed;

  public final LinearLayout activityContainer;

  public final CommentBubbleTextView comment;

  public final FrameLayout commentActivityContainer;

  public final OgpAttachmentView ogp;

  public final ImageView retry;

  /**
   * _localFieldCount is the number of observable fields the base class tracks. The view arguments
   * arrive already located in the inflated tree and are stored final, so they stay the same for
   * this binding's lifetime.
   */
  protected ViewEventActivityListCommentItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout activityContainer, CommentBubbleTextView comment,
      FrameLayout commentActivityContainer, OgpAttachmentView ogp, ImageView retry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityContainer = activityContainer;
    this.comment = comment;
    this.commentActivityContainer = commentActivityContainer;
    this.ogp = ogp;
    this.retry = retry;
  }

  /**
   * These setters are left to the subclass, which records each value and marks it for the next
   * rebind.
   */
  public abstract void setBaseColor(int baseColor);

  public abstract void setEventActivity(OvenEventActivity eventActivity);

  public abstract void setHasMyPrevContinuousComment(boolean hasMyPrevContinuousComment);

  public abstract void setIsBubbleFill(boolean isBubbleFill);

  public abstract void setIsSyncFailed(boolean isSyncFailed);

  public OvenEventActivity getEventActivity() {
    return mEventActivity;
  }

  public boolean getIsBubbleFill() {
    return mIsBubbleFill;
  }

  public int getBaseColor() {
    return mBaseColor;
  }

  public boolean getHasMyPrevContinuousComment() {
    return mHasMyPrevContinuousComment;
  }

  public boolean getIsSyncFailed() {
    return mIsSyncFailed;
  }

  public static ViewEventActivityListCommentItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ViewEventActivityListCommentItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // Inflates the comment item layout against root; with attachToRoot false, root only supplies
    // layout parameters and the caller must add the view itself.
    return DataBindingUtil.<ViewEventActivityListCommentItemBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_event_activity_list_comment_item, root, attachToRoot, bindingComponent);
  }

  public static ViewEventActivityListCommentItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ViewEventActivityListCommentItemBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    // With no parent the new view gets no parent layout parameters and stays detached.
    return DataBindingUtil.<ViewEventActivityListCommentItemBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_event_activity_list_comment_item, null, false, bindingComponent);
  }

  public static ViewEventActivityListCommentItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewEventActivityListCommentItemBinding bind(View view,
      DataBindingComponent bindingComponent) {
    // The cast assumes view was inflated from the comment item layout, whose id is passed so bind
    // can resolve the matching binding.
    return (ViewEventActivityListCommentItemBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_event_activity_list_comment_item);
  }
}
