/*
 * Binds the cancel-reason survey popup layout, a LinearLayout root with one answer TextView. The
 * inflate overloads build LayoutIds.view_subscription_cancel_reason_survey_popup and pass the root
 * to bind. bind checks for the answer child, throws naming ViewIds.answer if it is absent, and
 * exposes the root a second time as rootContainer.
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

public final class ViewSubscriptionCancelReasonSurveyPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView answer;

  /**
   * The same object as rootView, assigned from the cast root in bind.
   */
  @NonNull
  public final LinearLayout rootContainer;

  private ViewSubscriptionCancelReasonSurveyPopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView answer, @NonNull LinearLayout rootContainer) {
    this.rootView = rootView;
    this.answer = answer;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubscriptionCancelReasonSurveyPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.answer;
      TextView answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      // No id lookup is needed for the root, so this step cannot reach the break; a root of
      // another type throws ClassCastException instead.
      LinearLayout rootContainer = (LinearLayout) rootView;

      return new ViewSubscriptionCancelReasonSurveyPopupBinding((LinearLayout) rootView, answer,
          rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewSubscriptionCancelReasonSurveyPopupBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubscriptionCancelReasonSurveyPopupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; the view is attached by addView below
    // when asked, and that requires a non-null parent.
    View root = inflater.inflate(LayoutIds.view_subscription_cancel_reason_survey_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
