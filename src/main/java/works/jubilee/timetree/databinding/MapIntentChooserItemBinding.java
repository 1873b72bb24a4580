/*
 * Binds a list row whose LinearLayout root is also exposed as the container field, along with an
 * IconTextView icon and a TextView label. Both inflate overloads end in bind. bind checks icon,
 * then label, and throws a NullPointerException naming the first missing id.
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

import works.jubilee.timetree.ui.common.IconTextView;

public final class MapIntentChooserItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as the root view; bind takes it from a cast, not from an id lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final IconTextView icon;

  @NonNull
  public final TextView label;

  private MapIntentChooserItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull IconTextView icon, @NonNull TextView label) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapIntentChooserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapIntentChooserItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Any parent passed here only supplies layout params; attaching is done separately just below.
    View root = inflater.inflate(LayoutIds.view_map_intent_chooser_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapIntentChooserItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      // The container is the root itself, so it can never be reported missing; a root of another
      // type throws ClassCastException here.
      LinearLayout container = (LinearLayout) rootView;

      id = ViewIds.icon;
      IconTextView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // This lookup runs only once icon was found, so a layout missing both views reports icon.
      id = ViewIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new MapIntentChooserItemBinding((LinearLayout) rootView, container, icon, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
