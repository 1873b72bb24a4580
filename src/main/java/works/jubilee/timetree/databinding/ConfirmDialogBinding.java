/*
 * Inflates or wraps the confirm_dialog layout and collects its seven child views into final
 * fields. The LinearLayout root is kept privately and returned by getRoot. Both inflate overloads
 * end in bind, which looks up each view in a fixed order and stops at the first one that is
 * absent, so a binding exists only when every view was found. The constructor is private, so
 * callers must use the static factories.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.IconTextView;

/**
 * Container for the views of the layout confirm_dialog.
 */
public final class ConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView subMessage;

  @NonNull
  public final View buttonBorder;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  private ConfirmDialogBinding(@NonNull LinearLayout rootView, @NonNull IconTextView icon, @NonNull TextView title, @NonNull TextView message, @NonNull TextView subMessage, @NonNull View buttonBorder, @NonNull Button negativeButton, @NonNull Button positiveButton) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.message = message;
    this.subMessage = subMessage;
    this.buttonBorder = buttonBorder;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the inflated tree stands alone until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation always passes false for attach and attaches by hand afterwards, so the inflater
    // returns the layout's own root rather than the parent. parent must be non-null whenever
    // attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmDialogBinding bind(@NonNull View rootView) {
    // id holds the id currently being looked up, so after a break the error path below knows which
    // view was missing.
    int id;
    // The labeled block is a single exit for every missing view: any null lookup breaks out to the
    // error path instead of repeating the throw seven times.
    missingId: {
      id = R.id.icon;
      // findChildViewById searches only the children of rootView, not rootView itself, and the
      // assignment casts its generic result to the declared view type.
      IconTextView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.sub_message;
      TextView subMessage = ViewBindings.findChildViewById(rootView, id);
      if (subMessage == null) {
        break missingId;
      }

      id = R.id.button_border;
      View buttonBorder = ViewBindings.findChildViewById(rootView, id);
      if (buttonBorder == null) {
        break missingId;
      }

      id = R.id.negative_button;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      // The cast assumes confirm_dialog's root is a LinearLayout. Binding any other view throws
      // ClassCastException here, even after all seven lookups succeed.
      return new ConfirmDialogBinding((LinearLayout) rootView, icon, title, message, subMessage, buttonBorder, negativeButton, positiveButton);
    }
    // getResourceName turns the numeric id into its full resource name, so the error names the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, because the views after it are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
