/*
 * Holds typed references to the close action and the container in the connect-apps layout. inflate
 * builds the layout and passes its root to bind. bind looks up each child by id in turn and
 * returns a binding only when both are found. Otherwise it fails on the first view it cannot find
 * and names that view's resource id.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.ui.common.IconTextView;

public final class ConnectAppsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconTextView actionClose;

  @NonNull
  public final FrameLayout container;

  private ConnectAppsBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconTextView actionClose, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectAppsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, and attaching happens separately below. So parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_connect_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectAppsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    missingId: {
      id = ViewIds.action_close;
      IconTextView actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = ViewIds.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the view passed in must be the layout's root
      // itself.
      return new ConnectAppsBinding((ConstraintLayout) rootView, actionClose, container);
    }
    // id still holds the lookup that failed. For example, if the close action was found but the
    // container was not, it is ViewIds.container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
