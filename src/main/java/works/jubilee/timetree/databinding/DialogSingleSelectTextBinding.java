/*
 * Binds the dialog_single_select_text layout, rooted at a LinearLayout. It exposes a description
 * TextView, a RecyclerView named list, and a nested binding for an included bottom-sheet
 * call-to-action view. bind locates the included view first, wraps it with
 * ViewBottomSheetCtaBinding.bind, then finds the other two children. Any absent id stops the
 * process with an exception naming it.
 */
package works.jubilee.timetree.databinding;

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

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

public final class DialogSingleSelectTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A binding object rather than a view, so the included layout's views are reached through its
   * fields.
   */
  @NonNull
  public final ViewBottomSheetCtaBinding bottomSheetCta;

  @NonNull
  public final TextView description;

  @NonNull
  public final RecyclerView list;

  private DialogSingleSelectTextBinding(@NonNull LinearLayout rootView,
      @NonNull ViewBottomSheetCtaBinding bottomSheetCta, @NonNull TextView description,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.bottomSheetCta = bottomSheetCta;
    this.description = description;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSingleSelectTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingleSelectTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.dialog_single_select_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleSelectTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = app.resources.ViewIds.bottom_sheet_cta;
      // Typed as a plain View; the child views inside it are resolved by
      // ViewBottomSheetCtaBinding.bind on the next lines.
      View bottomSheetCta = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetCta == null) {
        break missingId;
      }
      // Runs before description and list are looked up, so anything thrown from the included
      // layout surfaces ahead of a missing description or list.
      ViewBottomSheetCtaBinding binding_bottomSheetCta = ViewBottomSheetCtaBinding.bind(bottomSheetCta);

      id = ViewIds.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast; the nested binding is passed in place of
      // the raw included view.
      return new DialogSingleSelectTextBinding((LinearLayout) rootView, binding_bottomSheetCta,
          description, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
