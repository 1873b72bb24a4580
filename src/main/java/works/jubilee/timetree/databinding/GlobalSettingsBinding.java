/*
 * Binds activity_global_settings: a LinearLayout root with a ViewPager2, a TabLayout and an
 * included toolbar layout. inflate hands the root to bind, which finds the pager and tabs by id
 * and reuses the root itself as rootContainer. bind also wraps the toolbar view in its own
 * ToolbarBinding. A missing id ends in a NullPointerException naming it.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import com.google.android.material.tabs.TabLayout;

import toolbarlayout.ToolbarBinding;

public final class GlobalSettingsBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 globalSettingPager;

  @NonNull
  public final TabLayout globalSettingTabs;

  @NonNull
  public final LinearLayout rootContainer;

  /**
   * A nested binding rather than a view. Its views are reached through its own fields and getRoot.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private GlobalSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 globalSettingPager, @NonNull TabLayout globalSettingTabs,
      @NonNull LinearLayout rootContainer, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.globalSettingPager = globalSettingPager;
    this.globalSettingTabs = globalSettingTabs;
    this.rootContainer = rootContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GlobalSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GlobalSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. Attaching is done below, so bind gets the layout root;
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_global_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlobalSettingsBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id so the error names it.
    int id;
    missingId: {
      id = ViewIds.global_setting_pager;
      ViewPager2 globalSettingPager = (ViewPager2) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (globalSettingPager == null) {
        break missingId;
      }

      id = ViewIds.global_setting_tabs;
      TabLayout globalSettingTabs = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (globalSettingTabs == null) {
        break missingId;
      }

      // The root is cast instead of searched, since the child lookup does not match the root
      // itself. This step sets no id and never breaks out.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = ViewIds.toolbar;
      View toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The found view becomes the root of a separate ToolbarBinding. Anything ToolbarBinding.bind
      // throws propagates out of this call, because nothing here catches it.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new GlobalSettingsBinding((LinearLayout) rootView, globalSettingPager,
          globalSettingTabs, rootContainer, binding_toolbar);
    }
    // id names the failed lookup. For example, a missing global_setting_tabs gives a message
    // ending in its package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
