/*
 * Binds the all-day container, the monthly pager, the date text and the lunar container of the
 * event monthly calendar layout. Unlike a root-owning layout, its views are inflated directly into
 * a caller's parent, and the binding's root is that parent. bind searches under the given view in
 * a fixed order and throws on the first id it cannot find.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

public final class ViewEventMonthlyCalendarBinding implements ViewBinding {
  /**
   * Typed as plain View: it is whatever view bind received, and after inflate that is the parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout alldayContainer;

  @NonNull
  public final ViewPager calMonthlyPager;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout lunarContainer;

  private ViewEventMonthlyCalendarBinding(@NonNull View rootView,
      @NonNull LinearLayout alldayContainer, @NonNull ViewPager calMonthlyPager,
      @NonNull TextView date, @NonNull LinearLayout lunarContainer) {
    this.rootView = rootView;
    this.alldayContainer = alldayContainer;
    this.calMonthlyPager = calMonthlyPager;
    this.date = date;
    this.lunarContainer = lunarContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEventMonthlyCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to a non-null parent, so its result is
    // ignored and parent holds the new children.
    inflater.inflate(LayoutIds.view_event_monthly_calendar, parent);
    // Binding parent means the lookups search all of parent's children, including any it already
    // held, and getRoot returns parent.
    return bind(parent);
  }

  @NonNull
  public static ViewEventMonthlyCalendarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run allday_container, cal_monthly_pager, date, lunar_container; the first absent
      // one is named.
      id = ViewIds.allday_container;
      LinearLayout alldayContainer = ViewBindings.findChildViewById(rootView, id);
      if (alldayContainer == null) {
        break missingId;
      }

      id = ViewIds.cal_monthly_pager;
      ViewPager calMonthlyPager = ViewBindings.findChildViewById(rootView, id);
      if (calMonthlyPager == null) {
        break missingId;
      }

      id = ViewIds.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = ViewIds.lunar_container;
      LinearLayout lunarContainer = ViewBindings.findChildViewById(rootView, id);
      if (lunarContainer == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View type is accepted as the root.
      return new ViewEventMonthlyCalendarBinding(rootView, alldayContainer, calMonthlyPager, date,
          lunarContainer);
    }
    // Converts the missing id into its package:type/entry name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
