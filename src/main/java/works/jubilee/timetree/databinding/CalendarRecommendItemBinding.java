/*
 * Holds the views of the calendar recommendation list item (description, name and thumbnail image)
 * together with the CalendarRecommend bound to them. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the view_calendar_recommend_item layout. The shorter
 * overloads fill in the default binding component and, in the single-argument form, no parent and
 * no attachment. bind wraps a view already inflated from that layout, and a concrete subclass
 * supplies the setter that stores the item.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.repository.calendarrecommend.CalendarRecommend;

public abstract class CalendarRecommendItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final TextView name;

  @NonNull
  public final ShapeableImageView thumbnailImage;

  /**
   * Read back unchanged by getCalendarRecommend. Only the subclass setter places a value here, so
   * the getter reports whatever that setter last stored.
   */
  protected CalendarRecommend mCalendarRecommend;

  /**
   * _localFieldCount is passed straight to ViewDataBinding. The three views arrive already
   * resolved from the inflated layout.
   */
  protected CalendarRecommendItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, TextView name, ShapeableImageView thumbnailImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.name = name;
    this.thumbnailImage = thumbnailImage;
  }

  /**
   * Abstract here. The concrete binding decides how the value reaches mCalendarRecommend and the
   * views.
   */
  public abstract void setCalendarRecommend(CalendarRecommend calendarRecommend);

  public CalendarRecommend getCalendarRecommend() {
    return mCalendarRecommend;
  }

  @NonNull
  public static CalendarRecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CalendarRecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CalendarRecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<CalendarRecommendItemBinding>inflateInternal(inflater, LayoutIds.view_calendar_recommend_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CalendarRecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // Uses no parent and attachToRoot false, so the caller must add the returned root to a
    // hierarchy itself.
    return ViewDataBinding.<CalendarRecommendItemBinding>inflateInternal(inflater, LayoutIds.view_calendar_recommend_item, null, false, component);
  }

  public static CalendarRecommendItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CalendarRecommendItemBinding bind(@NonNull View view, Object component) {
    // The cast holds only when the view came from view_calendar_recommend_item, since the layout
    // id selects which binding is created.
    return (CalendarRecommendItemBinding)bind(component, view, LayoutIds.view_calendar_recommend_item);
  }
}
