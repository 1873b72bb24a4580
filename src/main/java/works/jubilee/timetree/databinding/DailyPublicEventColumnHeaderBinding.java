/*
 * Binds the column-header layout of the daily public event view: a LinearLayout root holding a
 * display-settings MaterialButton and a plain View used as a tooltip anchor. inflate creates the
 * tree from the layout resource and hands it to bind, and bind can also be called on an existing
 * tree. bind checks the button first, then the anchor, and throws with the first ID it cannot
 * find.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

/**
 * Container for assets of the layout view_daily_public_event_column_header
 */
public final class DailyPublicEventColumnHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton displaySettings;

  /**
   * Typed as plain View, so a view of any class under the tooltip_anchor ID satisfies the lookup.
   */
  @NonNull
  public final View tooltipAnchor;

  private DailyPublicEventColumnHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton displaySettings, @NonNull View tooltipAnchor) {
    this.rootView = rootView;
    this.displaySettings = displaySettings;
    this.tooltipAnchor = tooltipAnchor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyPublicEventColumnHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false give a detached root with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyPublicEventColumnHeaderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below, so the same root is returned either way;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.view_daily_public_event_column_header, parent,
      false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyPublicEventColumnHeaderBinding bind(@NonNull View rootView) {
    // Last ID attempted; after a break it tells which required child was absent.
    int id;
    missingId: {
      id = ViewIds.display_settings;
      MaterialButton displaySettings = ViewBindings.findChildViewById(rootView, id);
      if (displaySettings == null) {
        break missingId;
      }

      id = ViewIds.tooltip_anchor;
      View tooltipAnchor = ViewBindings.findChildViewById(rootView, id);
      if (tooltipAnchor == null) {
        break missingId;
      }

      // ClassCastException results if the tree's root is not a LinearLayout.
      return new DailyPublicEventColumnHeaderBinding((LinearLayout) rootView, displaySettings,
          tooltipAnchor);
    }
    // getResourceName resolves the ID to its full resource name; for an ID the resources do not
    // know it throws Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
