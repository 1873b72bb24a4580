/*
 * Wraps a settings screen layout and exposes its action bar, close button, title, tab strip and
 * pager as typed fields. Callers either inflate, which builds the view tree and then delegates to
 * bind, or call bind on a tree that already exists. bind looks up each required child by ID and
 * throws if any is absent, so a constructed instance has every field non-null.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

public final class AppwidgetMonthlySettingBinding implements ViewBinding {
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

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final TabLayout tab;

  private AppwidgetMonthlySettingBinding(@NonNull LinearLayout rootView,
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
  public static AppwidgetMonthlySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppwidgetMonthlySettingBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false and added separately, so the returned root is
    // the layout itself rather than the parent. parent must be non-null when attachToParent is
    // true, or addView throws.
    View root = inflater.inflate(LayoutIds.activity_appwidget_monthly_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppwidgetMonthlySettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break leaves id holding the first missing
    // view. For example, a tree that lacks the pager exits with id equal to ViewIds.pager, and the
    // exception names that resource.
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

      // The root itself is the container, so no lookup is done here. A root that is not a
      // LinearLayout fails this cast with ClassCastException.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = ViewIds.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      return new AppwidgetMonthlySettingBinding((LinearLayout) rootView, actionBar, actionBarClose,
          actionBarTitle, pager, rootContainer, tab);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
