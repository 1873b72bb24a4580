/*
 * Gives typed access to the views of the monthly widget settings layout, so callers do not have to
 * look each one up. Both inflate overloads inflate the layout and then pass its root to bind. A
 * root that is already inflated can go straight to bind. bind checks each required child in a
 * fixed order and builds the holder only when all of them are found; otherwise it throws an
 * exception naming the first id it could not find. All fields are final and are set only in the
 * private constructor.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class ActivityAppwidgetMonthlySettingBinding implements ViewBinding {
  /**
   * The root given to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final ImageButton actionBarClose;

  @NonNull
  public final TextView actionBarTitle;

  @NonNull
  public final ViewPager2 pager;

  /**
   * This is the same object as rootView, because bind casts the root itself instead of looking up
   * a child with this name.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final TabLayout tab;

  private ActivityAppwidgetMonthlySettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionBar, @NonNull ImageButton actionBarClose,
      @NonNull TextView actionBarTitle, @NonNull ViewPager2 pager,
      @NonNull LinearLayout rootContainer, @NonNull TabLayout tab) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarClose = actionBarClose;
    this.actionBarTitle = actionBarTitle;
    this.pager = pager;
    this.rootContainer = rootContainer;
    this.tab = tab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppwidgetMonthlySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller must add the returned root to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppwidgetMonthlySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so the new root is returned instead of the parent; a
    // non-null parent only supplies layout params here.
    View root = inflater.inflate(LayoutIds.activity_appwidget_monthly_setting, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppwidgetMonthlySettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before the search, so a break leaves id naming the view just found
    // missing; if action_bar is present but pager is absent, the message names pager.
    missingId: {
      id = ViewIds.action_bar;
      LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = ViewIds.action_bar_close;
      ImageButton actionBarClose = ViewBindings.findChildViewById(rootView, id);
      if (actionBarClose == null) {
        break missingId;
      }

      id = ViewIds.action_bar_title;
      TextView actionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitle == null) {
        break missingId;
      }

      id = ViewIds.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // No lookup happens here, so id is left unchanged; a root that is not a LinearLayout throws
      // ClassCastException, not the missing-view exception.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = ViewIds.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      return new ActivityAppwidgetMonthlySettingBinding((LinearLayout) rootView, actionBar,
          actionBarClose, actionBarTitle, pager, rootContainer, tab);
    }
    // getResourceName returns the full package:type/entry name, so a missing tab is reported as
    // that package's id/tab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
