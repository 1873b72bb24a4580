/*
 * Exposes the sign-in layout's one bound view, rootContainer, together with the inflate and bind
 * entry points for R.layout.activity_intro_signin. No binding variables are declared, so the class
 * only gives typed access to that view.
 */
package works.jubilee.timetree.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityIntroSigninBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final android.widget.LinearLayout rootContainer;
    /**
     * localFieldCount is passed to ViewDataBinding unchanged. rootContainer is set once and is
     * final.
     */
    protected ActivityIntroSigninBinding(androidx.databinding.DataBindingComponent bindingComponent,
            android.view.View root,
            int localFieldCount,
            android.widget.LinearLayout rootContainer) {
        super(bindingComponent, root, localFieldCount);
        this.rootContainer = rootContainer;
    }
    @NonNull
    public static ActivityIntroSigninBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityIntroSigninBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return (ActivityIntroSigninBinding)androidx.databinding.DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.activity_intro_signin, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityIntroSigninBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityIntroSigninBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller places the returned root
        // itself.
        return (ActivityIntroSigninBinding)androidx.databinding.DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.activity_intro_signin, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityIntroSigninBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityIntroSigninBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The cast assumes the view came from activity_intro_signin. Any other layout's binding
        // would not be of this type.
        return (ActivityIntroSigninBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.activity_intro_signin);
    }
}
