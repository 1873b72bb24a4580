/*
 * Wraps an inflated update-notice layout in typed references to its toolbar, text and button, each
 * found once by id. bind() looks the required children up in a fixed order and fails with the
 * resource name of the first one that is missing. The toolbar child gets its own ToolbarBinding.
 * The instance keeps the root so that getRoot can return it.
 */
package works.jubilee.timetree.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import toolbarlayout.ToolbarBinding;
import works.jubilee.timetree.R;

/**
 * The binding of layout activity_update_notice: the toolbar, the notice text and the review
 * button that UpdateNoticeActivity uses.
 */
public final class UpdateNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button review;

  private UpdateNoticeBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding toolbar,
      @NonNull TextView description, @NonNull Button review) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.description = description;
    this.review = review;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateNoticeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out while id still holds the id that failed,
    // so the code after the block can name that view.
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      id = R.id.review;
      Button review = ViewBindings.findChildViewById(rootView, id);
      if (review == null) {
        break missingId;
      }
      // The root is cast to LinearLayout without a check, so a root of any other type throws
      // ClassCastException here, after all three children were found.
      return new UpdateNoticeBinding((LinearLayout) rootView, ToolbarBinding.bind(toolbar),
          description, review);
    }
    // Reached only through a break. For example, if the description lookup fails, id is
    // R.id.description and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
