/*
 * Holds typed references to the views of the day count kind dialog: a nested binding for the
 * bottom_sheet_cta block, a chip group and a title. The inflate overloads produce the root view
 * and hand it to bind. bind resolves each child in a fixed order and throws on the first one it
 * cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

public final class DialogDayCountKindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This holds a nested binding, not a plain view: bind wraps the found view with
   * ViewBottomSheetCtaBinding.bind, and that block's children are reached through it.
   */
  @NonNull
  public final ViewBottomSheetCtaBinding bottomSheetCta;

  @NonNull
  public final ChipGroup dayCountKind;

  @NonNull
  public final TextView title;

  private DialogDayCountKindBinding(@NonNull LinearLayout rootView,
      @NonNull ViewBottomSheetCtaBinding bottomSheetCta, @NonNull ChipGroup dayCountKind,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomSheetCta = bottomSheetCta;
    this.dayCountKind = dayCountKind;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDayCountKindBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller must add the root to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDayCountKindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the root comes back; attaching is done separately below.
    View root = inflater.inflate(LayoutIds.dialog_day_count_kind, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDayCountKindBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This id comes from app.resources.ViewIds, while the other two lookups use the imported
      // works.jubilee.timetree.ViewIds.
      id = app.resources.ViewIds.bottom_sheet_cta;
      View bottomSheetCta = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetCta == null) {
        break missingId;
      }
      // The nested binding is built as soon as the view is found, before the chip group and title
      // are checked; if this call throws, the later lookups never run.
      ViewBottomSheetCtaBinding binding_bottomSheetCta = ViewBottomSheetCtaBinding.bind(bottomSheetCta);

      id = ViewIds.day_count_kind;
      ChipGroup dayCountKind = ViewBindings.findChildViewById(rootView, id);
      if (dayCountKind == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogDayCountKindBinding((LinearLayout) rootView, binding_bottomSheetCta,
          dayCountKind, title);
    }
    // The id left by the failed step becomes a package:type/entry name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
