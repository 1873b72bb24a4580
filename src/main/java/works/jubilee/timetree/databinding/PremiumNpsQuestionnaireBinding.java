/*
 * Binds the fragment_premium_nps_questionnaire layout to typed fields. Its ConstraintLayout root
 * holds two labels, two MaterialButtons named question1 and question2, a reason EditText, a
 * ScrollView and a submit button. Both inflate overloads finish in bind, which looks each view up
 * by id below the root. bind returns a binding only when all seven are found; otherwise it throws
 * a NullPointerException with the resource name of the first missing id.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class PremiumNpsQuestionnaireBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView label2;

  @NonNull
  public final MaterialButton question1;

  @NonNull
  public final MaterialButton question2;

  @NonNull
  public final EditText reason;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final MaterialButton submit;

  /**
   * Reached only from bind, after every view has been found.
   */
  private PremiumNpsQuestionnaireBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView label, @NonNull TextView label2, @NonNull MaterialButton question1,
      @NonNull MaterialButton question2, @NonNull EditText reason, @NonNull ScrollView scrollview,
      @NonNull MaterialButton submit) {
    this.rootView = rootView;
    this.label = label;
    this.label2 = label2;
    this.question1 = question1;
    this.question2 = question2;
    this.reason = reason;
    this.scrollview = scrollview;
    this.submit = submit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumNpsQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumNpsQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Adding is done separately so that bind receives the
    // layout root rather than the parent, and a true flag requires a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_premium_nps_questionnaire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumNpsQuestionnaireBinding bind(@NonNull View rootView) {
    int id;

    // Lookups run label, label2, question1, question2, reason, scrollview, submit. id always holds
    // the one being tried, so a break reports exactly that view.
    MissingId: {
      id = ViewIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break MissingId;
      }

      id = ViewIds.label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break MissingId;
      }

      id = ViewIds.question1;
      MaterialButton question1 = ViewBindings.findChildViewById(rootView, id);
      if (question1 == null) {
        break MissingId;
      }

      id = ViewIds.question2;
      MaterialButton question2 = ViewBindings.findChildViewById(rootView, id);
      if (question2 == null) {
        break MissingId;
      }

      id = ViewIds.reason;
      EditText reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break MissingId;
      }

      id = ViewIds.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break MissingId;
      }

      id = ViewIds.submit;
      MaterialButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break MissingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups. A root of another type
      // throws ClassCastException instead of the missing-view error.
      return new PremiumNpsQuestionnaireBinding((ConstraintLayout) rootView, label, label2,
          question1, question2, reason, scrollview, submit);
    }
    // Runs only when a break has left the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
