/*
 * Binds the fragment_event_priority_pin_edit layout to typed fields: an expand button, a
 * WrapContentViewPager, a divider, a ViewPager2 and a save button under a ConstraintLayout root.
 * inflate creates the views from the layout and delegates to bind. bind resolves the five children
 * by id in a fixed order and builds the binding only when all of them are found. The first missing
 * child ends the lookup with a NullPointerException that carries that child's resource name.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;

import works.jubilee.timetree.ui.common.WrapContentViewPager;

public final class FragmentEventPriorityPinEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonExpand;

  @NonNull
  public final WrapContentViewPager calendarPager;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final ViewPager2 listPager;

  @NonNull
  public final MaterialButton save;

  private FragmentEventPriorityPinEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonExpand, @NonNull WrapContentViewPager calendarPager,
      @NonNull MaterialDivider divider, @NonNull ViewPager2 listPager,
      @NonNull MaterialButton save) {
    this.rootView = rootView;
    this.buttonExpand = buttonExpand;
    this.calendarPager = calendarPager;
    this.divider = divider;
    this.listPager = listPager;
    this.save = save;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventPriorityPinEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventPriorityPinEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params to the new root, but attachToRoot stays false so the
    // returned view is the layout root that bind expects.
    View root = inflater.inflate(LayoutIds.fragment_event_priority_pin_edit, parent, false);
    // Attaching happens only on request, and then parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventPriorityPinEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The lookups go button_expand, calendar_pager, divider, list_pager, save. That order decides
    // which id is reported when more than one is missing.
    missingId: {
      id = ViewIds.button_expand;
      MaterialButton buttonExpand = ViewBindings.findChildViewById(rootView, id);
      if (buttonExpand == null) {
        break missingId;
      }

      id = ViewIds.calendar_pager;
      // The view found under calendar_pager must be a WrapContentViewPager, while list_pager below
      // is a ViewPager2, so the two pagers are typed differently.
      WrapContentViewPager calendarPager = ViewBindings.findChildViewById(rootView, id);
      if (calendarPager == null) {
        break missingId;
      }

      id = ViewIds.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.list_pager;
      ViewPager2 listPager = ViewBindings.findChildViewById(rootView, id);
      if (listPager == null) {
        break missingId;
      }

      id = ViewIds.save;
      MaterialButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; the layout's top view must be of that type for the
      // cast to succeed.
      return new FragmentEventPriorityPinEditBinding((ConstraintLayout) rootView, buttonExpand,
          calendarPager, divider, listPager, save);
    }
    // id still holds the last value assigned before the break. If divider is absent, the two ids
    // before it were found, and the message names ViewIds.divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
