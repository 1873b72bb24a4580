/*
 * Binds the calendar-sort fragment layout. A LinearLayout root holds a sortable calendar list, an
 * empty-state block with an icon and text, a ViewSwitcher and a nested toolbar binding. The
 * inflate overloads build LayoutIds.fragment_calendar_sort and pass the root to bind. bind
 * resolves six child ids in a fixed order, wraps the toolbar view in a ToolbarBinding, and throws
 * naming the first id that is missing.
 */
package works.jubilee.timetree.databinding;

import toolbarlayout.ToolbarBinding;
import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.calendarsort.SortableRecyclerView;

public final class FragmentCalendarSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SortableRecyclerView calendarList;

  @NonNull
  public final IconTextView icon;

  @NonNull
  public final LinearLayout noCalendar;

  /**
   * Unlike the root, this is a child view found through ViewIds.root_container; it is a separate
   * object from rootView.
   */
  @NonNull
  public final ViewSwitcher rootContainer;

  @NonNull
  public final TextView text;

  /**
   * A nested binding over the toolbar child, created in bind by ToolbarBinding.bind.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private FragmentCalendarSortBinding(@NonNull LinearLayout rootView,
      @NonNull SortableRecyclerView calendarList, @NonNull IconTextView icon,
      @NonNull LinearLayout noCalendar, @NonNull ViewSwitcher rootContainer,
      @NonNull TextView text, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.calendarList = calendarList;
    this.icon = icon;
    this.noCalendar = noCalendar;
    this.rootContainer = rootContainer;
    this.text = text;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarSortBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The six lookups run in field order, and id is overwritten before each one. For example, if
    // calendar_list, icon, no_calendar and root_container are found but text is not, id equals
    // ViewIds.text and the exception names it; toolbar is never looked up.
    missingId: {
      id = ViewIds.calendar_list;
      SortableRecyclerView calendarList = ViewBindings.findChildViewById(rootView, id);
      if (calendarList == null) {
        break missingId;
      }

      id = ViewIds.icon;
      IconTextView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.no_calendar;
      LinearLayout noCalendar = ViewBindings.findChildViewById(rootView, id);
      if (noCalendar == null) {
        break missingId;
      }

      id = ViewIds.root_container;
      ViewSwitcher rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = ViewIds.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wraps the raw toolbar view only after the null check, so ToolbarBinding.bind always
      // receives a found view; any exception it throws propagates unchanged.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root is cast to LinearLayout only here, after every child has been resolved.
      return new FragmentCalendarSortBinding((LinearLayout) rootView, calendarList, icon, noCalendar,
          rootContainer, text, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentCalendarSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without the view being attached; when attachToParent is true,
    // addView below attaches it and parent must be non-null.
    View root = inflater.inflate(LayoutIds.fragment_calendar_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
