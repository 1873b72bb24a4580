/*
 * Holds the views and variables of an image item in the event activity list. It resolves five
 * views at construction and keeps three bound values, the activity, a failed flag and an unsync
 * flag, which subclasses store through the abstract setters. The getters return whatever was last
 * set, with null and false as defaults. Instances come from an inflate overload, which builds the
 * image item layout, or from bind on an existing view; overloads without a component use
 * DataBindingUtil's default one.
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
import android.widget.ProgressBar;

import works.jubilee.timetree.db.OvenEventActivity;
import works.jubilee.timetree.ui.eventdetail.CommentImageView;

public abstract class ViewEventActivityListImageItemBinding extends ViewDataBinding {
  /**
   * These are written only through the subclass setters; the plain getters below read them without
   * any locking.
   */
  protected OvenEventActivity mEventActivity;

  protected boolean mIsSyncFailed;

  protected boolean mIsSyncUnsync;

  public final LinearLayout activityContainer;

  public final CommentImageView image;

  public final FrameLayout imageActivityContainer;

  public final ProgressBar progress;

  public final ImageView retry;

  /**
   * The views are found in the inflated tree before this runs and are stored final, so each
   * binding keeps the same views.
   */
  protected ViewEventActivityListImageItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout activityContainer, CommentImageView image,
      FrameLayout imageActivityContainer, ProgressBar progress, ImageView retry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityContainer = activityContainer;
    this.image = image;
    this.imageActivityContainer = imageActivityContainer;
    this.progress = progress;
    this.retry = retry;
  }

  /**
   * Nothing in this class updates a view; applying each value is left to the subclass.
   */
  public abstract void setEventActivity(OvenEventActivity eventActivity);

  public abstract void setIsSyncFailed(boolean isSyncFailed);

  public abstract void setIsSyncUnsync(boolean isSyncUnsync);

  public OvenEventActivity getEventActivity() {
    return mEventActivity;
  }

  public boolean getIsSyncUnsync() {
    return mIsSyncUnsync;
  }

  public boolean getIsSyncFailed() {
    return mIsSyncFailed;
  }

  public static ViewEventActivityListImageItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ViewEventActivityListImageItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // With attachToRoot false, root supplies layout parameters without the view being added to it.
    return DataBindingUtil.<ViewEventActivityListImageItemBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_event_activity_list_image_item, root, attachToRoot, bindingComponent);
  }

  public static ViewEventActivityListImageItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ViewEventActivityListImageItemBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ViewEventActivityListImageItemBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_event_activity_list_image_item, null, false, bindingComponent);
  }

  public static ViewEventActivityListImageItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewEventActivityListImageItemBinding bind(View view,
      DataBindingComponent bindingComponent) {
    // The cast is valid only for a view inflated from the image item layout.
    return (ViewEventActivityListImageItemBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_event_activity_list_image_item);
  }
}
