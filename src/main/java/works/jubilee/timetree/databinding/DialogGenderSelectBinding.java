/*
 * Binds the gender-select dialog layout, whose root is a ConstraintLayout, and exposes a handle
 * view, a list, a title and a nested binding for the bottom-sheet call-to-action. The inflate
 * overloads build the layout from LayoutIds.dialog_gender_select and delegate to bind. bind
 * resolves the children in order, and throws naming the first missing id or returns the filled
 * instance.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogGenderSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewBottomSheetCtaBinding bottomSheetCta;

  @NonNull
  public final View handle;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  private DialogGenderSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewBottomSheetCtaBinding bottomSheetCta, @NonNull View handle,
      @NonNull RecyclerView list, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomSheetCta = bottomSheetCta;
    this.handle = handle;
    this.list = list;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenderSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // This id is taken from app.resources.ViewIds, while the later lookups use the imported
      // ViewIds class.
      id = app.resources.ViewIds.bottom_sheet_cta;
      View bottomSheetCta = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetCta == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates from here before handle, list or title are
      // looked up.
      ViewBottomSheetCtaBinding binding_bottomSheetCta = ViewBottomSheetCtaBinding.bind(bottomSheetCta);

      id = ViewIds.handle;
      View handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = ViewIds.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at this point, so a root of another type throws
      // ClassCastException after all the lookups have succeeded.
      return new DialogGenderSelectBinding((ConstraintLayout) rootView, binding_bottomSheetCta,
          handle, list, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogGenderSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenderSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent but not attached, so parent only shapes the layout params; addView
    // below does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(LayoutIds.dialog_gender_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
