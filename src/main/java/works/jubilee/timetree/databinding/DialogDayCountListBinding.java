/*
 * Exposes the divider, the list and the title of the day count list dialog as typed fields. The
 * inflate overloads create the root and pass it to bind. bind finds each child below the root in
 * order and fails on the first one that is absent, naming its resource.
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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogDayCountListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View dayCountDivider;

  @NonNull
  public final RecyclerView dayCountList;

  @NonNull
  public final TextView dayCountTitle;

  private DialogDayCountListBinding(@NonNull LinearLayout rootView, @NonNull View dayCountDivider,
      @NonNull RecyclerView dayCountList, @NonNull TextView dayCountTitle) {
    this.rootView = rootView;
    this.dayCountDivider = dayCountDivider;
    this.dayCountList = dayCountList;
    this.dayCountTitle = dayCountTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDayCountListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach; the caller must add the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDayCountListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflated root is returned; a non-null parent only
    // provides layout params.
    View root = inflater.inflate(LayoutIds.dialog_day_count_list, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDayCountListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // These ids use camelCase names that match the fields; lookups run divider, then list, then
      // title, and the first absent one is reported.
      id = ViewIds.dayCountDivider;
      View dayCountDivider = ViewBindings.findChildViewById(rootView, id);
      if (dayCountDivider == null) {
        break missingId;
      }

      id = ViewIds.dayCountList;
      RecyclerView dayCountList = ViewBindings.findChildViewById(rootView, id);
      if (dayCountList == null) {
        break missingId;
      }

      id = ViewIds.dayCountTitle;
      TextView dayCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (dayCountTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all three
      // lookups succeed.
      return new DialogDayCountListBinding((LinearLayout) rootView, dayCountDivider, dayCountList,
          dayCountTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
