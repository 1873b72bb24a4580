/*
 * Binds the intro screen's layout, whose root is a ConstraintLayout, to typed fields for its child
 * views. Both inflate overloads build the layout detached and then call bind. bind finds each
 * child by id and throws on the first one that is absent, so a returned binding has every field
 * set. The root also fills introContainer, so that field and getRoot return the same object.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

public final class IntroActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView animation;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ConstraintLayout introContainer;

    /**
     * A constraint Group refers to other views by id rather than holding them as children, so it
     * can act on several views at once.
     */
    @NonNull
    public final Group introContent;

    @NonNull
    public final MaterialButton signin;

    @NonNull
    public final MaterialButton signup;

    @NonNull
    public final TextView termOfService;

    private IntroActivityBinding(@NonNull ConstraintLayout rootView,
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
    public static IntroActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the caller must place getRoot() into a
        // view hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IntroActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater size the root using parent's
        // layout params, while the addView below does the actual attaching. When attachToParent is
        // true, parent must be non-null.
        View root = inflater.inflate(LayoutIds.activity_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IntroActivityBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = ViewIds.animation;
            LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
            if (animation == null) {
                break missingId;
            }

            id = ViewIds.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // introContainer needs no lookup because it is the root itself. The cast throws
            // ClassCastException if bind is given a root that is not a ConstraintLayout; since the
            // cast comes after the first two lookups, a missing animation or imageView is reported
            // first.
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

            // The same cast is applied to rootView here, so rootView and introContainer refer to
            // one object.
            return new IntroActivityBinding((ConstraintLayout) rootView, animation, imageView,
                    introContainer, introContent, signin, signup, termOfService);
        }
        // Reached only through a break, with id holding the lookup that failed. For example, if
        // every view up to signin is found but signup is not, the message names the signup id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
