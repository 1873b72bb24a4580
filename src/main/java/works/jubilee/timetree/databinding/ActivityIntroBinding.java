/*
 * Binds the intro screen layout to typed fields. inflate builds the view tree from the layout
 * resource, then bind looks up each required child by id and passes the views to the private
 * constructor. Lookups run in a fixed order and stop at the first missing view, which is reported
 * by its resource name. The fields are final and set once, so an instance holds views from the one
 * tree it was built from, with getRoot returning the top ConstraintLayout.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

public final class ActivityIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout introContainer;

  @NonNull
  public final Group introContent;

  @NonNull
  public final MaterialButton signin;

  @NonNull
  public final MaterialButton signup;

  @NonNull
  public final TextView termOfService;

  private ActivityIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animation, @NonNull ImageView imageView,
      @NonNull ConstraintLayout introContainer, @NonNull Group introContent,
      @NonNull MaterialButton signin, @NonNull MaterialButton signup,
      @NonNull TextView termOfService) {
    this.rootView = rootView;
    this.animation = animation;
    this.imageView = imageView;
    this.introContainer = introContainer;
    this.introContent = introContent;
    this.signin = signin;
    this.signup = signup;
    this.termOfService = termOfService;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params that fit
    // parent, while still returning the inflated root rather than parent, which is what bind
    // needs.
    View root = inflater.inflate(LayoutIds.activity_intro, parent, false);
    // When attachToParent is true, parent has to be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id it is about to look up before searching, so when a lookup returns
    // null and breaks out of this block, id still holds the missing view's id for the message
    // below.
    missingId: {
      id = ViewIds.animation;
      // findChildViewById searches the root's children, not the root itself, and returns null when
      // nothing matches.
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = ViewIds.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The container is the root view itself, so it needs no lookup; the cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout introContainer = (ConstraintLayout) rootView;

      id = ViewIds.intro_content;
      Group introContent = ViewBindings.findChildViewById(rootView, id);
      if (introContent == null) {
        break missingId;
      }

      id = ViewIds.signin;
      MaterialButton signin = ViewBindings.findChildViewById(rootView, id);
      if (signin == null) {
        break missingId;
      }

      id = ViewIds.signup;
      MaterialButton signup = ViewBindings.findChildViewById(rootView, id);
      if (signup == null) {
        break missingId;
      }

      id = ViewIds.term_of_service;
      TextView termOfService = ViewBindings.findChildViewById(rootView, id);
      if (termOfService == null) {
        break missingId;
      }

      return new ActivityIntroBinding((ConstraintLayout) rootView, animation, imageView,
          introContainer, introContent, signin, signup, termOfService);
    }
    // Reached only through a break. The numeric id is turned into its resource name so the
    // exception says which view the layout lacks; for example, if the sign-up button is absent,
    // the first four lookups succeed and the message names the signup id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
