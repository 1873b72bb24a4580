/*
 * Inflates dialog_confirm without attaching it to any parent and finds its ten views by id in the
 * private constructor, keeping the LinearLayout root for getRoot. Lookups are plain findViewById
 * calls with no check, so a view absent from the layout leaves its field null instead of stopping
 * creation.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.widget.ProgressButton;

/**
 * Handles to the views of {@code dialog_confirm} that {@link works.jubilee.timetree.ui.dialog.ConfirmDialog} sets.
 */
public final class DialogConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView topImage;
  @NonNull
  public final IconTextView icon;
  @NonNull
  public final TextView title;
  @NonNull
  public final TextView message;
  @NonNull
  public final TextView subMessage;
  @NonNull
  public final ImageView bottomImage;
  @NonNull
  public final View buttonBorder;
  @NonNull
  public final ProgressButton cancelButton;
  @NonNull
  public final ProgressButton negativeButton;
  @NonNull
  public final ProgressButton positiveButton;

  /**
   * Lookups run against the inflated tree itself. findViewById also matches the root view if the
   * root carries one of these ids.
   */
  private DialogConfirmBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.topImage = rootView.findViewById(R.id.top_image);
    this.icon = rootView.findViewById(R.id.icon);
    this.title = rootView.findViewById(R.id.title);
    this.message = rootView.findViewById(R.id.message);
    this.subMessage = rootView.findViewById(R.id.sub_message);
    this.bottomImage = rootView.findViewById(R.id.bottom_image);
    this.buttonBorder = rootView.findViewById(R.id.button_border);
    this.cancelButton = rootView.findViewById(R.id.cancel_button);
    this.negativeButton = rootView.findViewById(R.id.negative_button);
    this.positiveButton = rootView.findViewById(R.id.positive_button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // The cast requires dialog_confirm's root element to be a LinearLayout, or it throws
    // ClassCastException. The null parent means nothing is attached, and the caller must place the
    // returned root itself.
    return new DialogConfirmBinding((LinearLayout) inflater.inflate(R.layout.dialog_confirm, null, false));
  }
}
