/*
 * Binds a ConstraintLayout-rooted screen from activity_plugin_event_detail to a back IconTextView
 * and a FrameLayout named contents. The root is exposed twice, through getRoot and through the
 * container field. bind checks action_back, then contents, and throws a NullPointerException with
 * the resource name of the first missing id.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.ui.common.IconTextView;

public final class PluginEventDetailBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconTextView actionBack;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout contents;

  private PluginEventDetailBinding2(@NonNull ConstraintLayout rootView,
      @NonNull IconTextView actionBack, @NonNull ConstraintLayout container,
      @NonNull FrameLayout contents) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.container = container;
    this.contents = contents;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PluginEventDetailBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PluginEventDetailBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the caller choose; a non-null parent still supplies layout
    // params.
    View root = inflater.inflate(LayoutIds.activity_plugin_event_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PluginEventDetailBinding2 bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = ViewIds.action_back;
      // action_back is checked first, so a layout missing both children reports action_back.
      IconTextView actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }

      // The cast runs before contents is looked up, so a root of the wrong type throws
      // ClassCastException even if contents is also missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.contents;
      FrameLayout contents = ViewBindings.findChildViewById(rootView, id);
      if (contents == null) {
        break missingId;
      }

      return new PluginEventDetailBinding2((ConstraintLayout) rootView, actionBack, container,
        contents);
    }
    // getResourceName gives the full resource name, such as one ending in id/contents, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
