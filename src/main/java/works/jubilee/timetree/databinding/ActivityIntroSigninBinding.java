package works.jubilee.timetree.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for the sign-in layout. It has only the root container and no variables.
 */
public abstract class ActivityIntroSigninBinding extends android.databinding.ViewDataBinding {
    // views
    @NonNull
    public final android.widget.LinearLayout rootContainer;
    protected ActivityIntroSigninBinding(android.databinding.DataBindingComponent bindingComponent,
            android.view.View root,
            int localFieldCount,
            android.widget.LinearLayout rootContainer) {
        super(bindingComponent, root, localFieldCount);
        // The concrete class passes the layout root, slot 0, as this view.
        this.rootContainer = rootContainer;
    }
    @NonNull
    public static ActivityIntroSigninBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The overloads without a component use the default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityIntroSigninBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityIntroSigninBinding)android.databinding.DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.activity_intro_signin, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityIntroSigninBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityIntroSigninBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent and no attach, so the caller must add the returned root view itself.
        return (ActivityIntroSigninBinding)android.databinding.DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.activity_intro_signin, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityIntroSigninBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityIntroSigninBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout id passed here ties this bind call to activity_intro_signin.
        return (ActivityIntroSigninBinding)a(bindingComponent, view, works.jubilee.timetree.R.layout.activity_intro_signin);
    }
}
