/*
 * Binds the font-size setting dialog for monthly events: a LinearLayout root holding a
 * RecyclerView and a TextView title. inflate turns the layout resource into a tree and passes it
 * to bind; bind can also wrap an existing tree. The RecyclerView is looked up before the title,
 * and the first one not found is named in the exception.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Container for assets of the layout dialog_monthly_event_font_size_setting
 */
public final class DialogMonthlyEventFontSizeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private DialogMonthlyEventFontSizeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMonthlyEventFontSizeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation, with no container to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMonthlyEventFontSizeSettingBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the root is added afterwards only when attachToParent
    // is true, and parent must then be non-null.
    View root = inflater.inflate(LayoutIds.dialog_monthly_event_font_size_setting, parent,
      false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMonthlyEventFontSizeSettingBinding bind(@NonNull View rootView) {
    // Holds the ID being tried, so the message names the first absent view; with both absent it is
    // the recycler_view ID.
    int id;
    missingId: {
      id = ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root and throws ClassCastException for any other type.
      return new DialogMonthlyEventFontSizeSettingBinding((LinearLayout) rootView, recyclerView,
          title);
    }
    // The ID is resolved to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
