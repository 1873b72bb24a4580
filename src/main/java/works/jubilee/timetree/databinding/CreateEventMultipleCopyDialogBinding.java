/*
 * Binds the multiple-copy dialog layout, a LinearLayout root with a bottom-sheet action bar, text
 * views, a month container, a ViewPager and two IconTextView controls. inflate builds the tree and
 * hands it to bind. bind looks up each child in a fixed order, wraps the bottom-sheet child in its
 * own binding, and returns an instance only if every lookup succeeds. Otherwise it throws with the
 * name of the first missing id.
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
import androidx.viewpager.widget.ViewPager;

import works.jubilee.timetree.ui.common.IconTextView;

public final class CreateEventMultipleCopyDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding rather than a raw view, so callers reach the included layout's children
   * through that object.
   */
  @NonNull
  public final ViewBottomSheetCtaBinding bottomSheetCta;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView month;

  @NonNull
  public final LinearLayout monthContainer;

  @NonNull
  public final ViewPager monthlyPager;

  @NonNull
  public final IconTextView next;

  @NonNull
  public final IconTextView prev;

  @NonNull
  public final TextView title;

  private CreateEventMultipleCopyDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ViewBottomSheetCtaBinding bottomSheetCta, @NonNull TextView description,
      @NonNull TextView month, @NonNull LinearLayout monthContainer,
      @NonNull ViewPager monthlyPager, @NonNull IconTextView next, @NonNull IconTextView prev,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomSheetCta = bottomSheetCta;
    this.description = description;
    this.month = month;
    this.monthContainer = monthContainer;
    this.monthlyPager = monthlyPager;
    this.next = next;
    this.prev = prev;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateEventMultipleCopyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root gets no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateEventMultipleCopyDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, but parent still supplies layout parameters. When
    // attachToParent is true the view is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.dialog_create_event_multiple_copy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateEventMultipleCopyDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = works.jubilee.timetree.R.id.bottom_sheet_cta;
      View bottomSheetCta = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetCta == null) {
        break missingId;
      }
      // Runs only once the child view exists. Anything the nested bind throws is not handled by
      // the labelled block and passes straight out of this method.
      ViewBottomSheetCtaBinding binding_bottomSheetCta = ViewBottomSheetCtaBinding.bind(bottomSheetCta);

      id = ViewIds.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.month;
      TextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = ViewIds.month_container;
      LinearLayout monthContainer = ViewBindings.findChildViewById(rootView, id);
      if (monthContainer == null) {
        break missingId;
      }

      id = ViewIds.monthly_pager;
      ViewPager monthlyPager = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPager == null) {
        break missingId;
      }

      id = ViewIds.next;
      IconTextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = ViewIds.prev;
      IconTextView prev = ViewBindings.findChildViewById(rootView, id);
      if (prev == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout, even after
      // every child was found.
      return new CreateEventMultipleCopyDialogBinding((LinearLayout) rootView, binding_bottomSheetCta,
          description, month, monthContainer, monthlyPager, next, prev, title);
    }
    // Lookups stop at the first null, so a dialog missing both month and title reports only month,
    // because month is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
