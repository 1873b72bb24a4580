/*
 * Binds the version info screen, a LinearLayout root, to its current and latest version texts, the
 * latest version title and an included toolbar. bind finds each child by ID in order; for the
 * toolbar it finds the included layout's root view and wraps it with ToolbarBinding.bind, so the
 * field holds a nested binding rather than a view. A missing view raises a NullPointerException
 * naming its ID.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.LayoutIds;

import toolbarlayout.ToolbarBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class representing <code>res/layout/activity_version_info.xml</code>.
 */
public final class VersionInfoBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind fills it by casting its argument to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view which has an ID <code>current_version</code>.
   */
  @NonNull
  public final TextView currentVersion;

  /**
   * The view which has an ID <code>latest_version</code>.
   */
  @NonNull
  public final TextView latestVersion;

  /**
   * The view which has an ID <code>latest_version_title</code>.
   */
  @NonNull
  public final TextView latestVersionTitle;

  /**
   * A view which has an ID <code>toolbar</code>.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Callable only from bind, after every lookup has succeeded.
   */
  private VersionInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView currentVersion,
      @NonNull TextView latestVersion, @NonNull TextView latestVersionTitle,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.currentVersion = currentVersion;
    this.latestVersion = latestVersion;
    this.latestVersionTitle = latestVersionTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must place the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned; a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.activity_version_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.current_version;
      TextView currentVersion = ViewBindings.findChildViewById(rootView, id);
      if (currentVersion == null) {
        break missingId;
      }

      id = ViewIds.latest_version;
      TextView latestVersion = ViewBindings.findChildViewById(rootView, id);
      if (latestVersion == null) {
        break missingId;
      }

      id = ViewIds.latest_version_title;
      TextView latestVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (latestVersionTitle == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      // The toolbar is looked up as a plain View, since it is passed on to ToolbarBinding.bind
      // instead of being stored.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the null check, so ToolbarBinding.bind always gets a found view, and it
      // runs before this binding is built.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new VersionInfoBinding((LinearLayout) rootView, currentVersion, latestVersion,
          latestVersionTitle, binding_toolbar);
    }
    // The remembered id names the first absent view, e.g. toolbar if the three text views exist
    // but the toolbar does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
