/*
 * Wraps the dialog_import_calendar_select layout in a typed holder of its views. Both inflate
 * overloads build the view tree from the layout resource and pass its root to bind. bind looks up
 * each required child by id and stores it in a final field next to the root. If a child is absent,
 * bind throws a NullPointerException naming the first id it could not find, so a caller gets a
 * fully populated binding or none. The bottom sheet CTA is held as its own nested binding rather
 * than as a bare view.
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

public final class DialogImportCalendarSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewBottomSheetCtaBinding bottomSheetCta;

  @NonNull
  public final RecyclerView calendarList;

  @NonNull
  public final TextView information;

  @NonNull
  public final TextView subInformation;

  private DialogImportCalendarSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ViewBottomSheetCtaBinding bottomSheetCta, @NonNull RecyclerView calendarList,
      @NonNull TextView information, @NonNull TextView subInformation) {
    this.rootView = rootView;
    this.bottomSheetCta = bottomSheetCta;
    this.calendarList = calendarList;
    this.information = information;
    this.subInformation = subInformation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImportCalendarSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImportCalendarSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root. Attaching is done
    // separately below, so bind receives the layout's own root rather than the parent, which is
    // what inflating with attachToRoot true would return.
    View root = inflater.inflate(LayoutIds.dialog_import_calendar_select, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly. The one-argument inflate passes null with false, so it never reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImportCalendarSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The checks run in the order written, so when several children are missing, the error names
    // the one looked up first.
    missingId: {
      id = app.resources.ViewIds.bottom_sheet_cta;
      View bottomSheetCta = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetCta == null) {
        break missingId;
      }
      // The found view goes to ViewBottomSheetCtaBinding.bind. The field keeps the nested binding
      // that call returns, so the CTA's own children are reached through it.
      ViewBottomSheetCtaBinding viewBottomSheetCtaBinding = ViewBottomSheetCtaBinding.bind(bottomSheetCta);

      id = ViewIds.calendar_list;
      RecyclerView calendarList = ViewBindings.findChildViewById(rootView, id);
      if (calendarList == null) {
        break missingId;
      }

      id = ViewIds.information;
      TextView information = ViewBindings.findChildViewById(rootView, id);
      if (information == null) {
        break missingId;
      }

      id = ViewIds.sub_information;
      TextView subInformation = ViewBindings.findChildViewById(rootView, id);
      if (subInformation == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException rather than the missing-view error.
      return new DialogImportCalendarSelectBinding((LinearLayout) rootView,
          viewBottomSheetCtaBinding, calendarList, information, subInformation);
    }
    // This is reached only by a break, while id still holds the id just looked up. For example, if
    // calendar_list is absent, id equals ViewIds.calendar_list and the message ends with that
    // resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
