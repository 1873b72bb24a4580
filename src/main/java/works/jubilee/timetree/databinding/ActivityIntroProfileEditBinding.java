/*
 * Declares the view fields and the static factories for the intro profile edit layout, leaving the
 * binding logic to a subclass that implements setActivity. Every inflate overload ends in
 * DataBindingUtil.inflate with R.layout.activity_intro_profile_edit. The bind overloads attach to
 * a view already inflated from that layout. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package works.jubilee.timetree.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityIntroProfileEditBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Protected so that the subclass's setActivity can store the value. getActivity returns it,
     * and it is null until set.
     */
    @Nullable
    protected works.jubilee.timetree.ui.introprofileedit.IntroProfileEditActivity mActivity;
    // views
    @NonNull
    public final works.jubilee.timetree.ui.common.IconTextView actionComplete;
    @NonNull
    public final android.widget.RelativeLayout actionRootContainer;
    @NonNull
    public final android.widget.TextView actionTitle;
    @NonNull
    public final android.widget.LinearLayout rootContainer;
    /**
     * localFieldCount is passed straight to ViewDataBinding. The four views are stored as final
     * fields and never replaced.
     */
    protected ActivityIntroProfileEditBinding(androidx.databinding.DataBindingComponent bindingComponent,
            android.view.View root,
            int localFieldCount,
            works.jubilee.timetree.ui.common.IconTextView actionComplete,
            android.widget.RelativeLayout actionRootContainer,
            android.widget.TextView actionTitle,
            android.widget.LinearLayout rootContainer) {
        super(bindingComponent, root, localFieldCount);
        this.actionComplete = actionComplete;
        this.actionRootContainer = actionRootContainer;
        this.actionTitle = actionTitle;
        this.rootContainer = rootContainer;
    }
    public abstract void setActivity(@Nullable works.jubilee.timetree.ui.introprofileedit.IntroProfileEditActivity Activity);

    public @Nullable works.jubilee.timetree.ui.introprofileedit.IntroProfileEditActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static ActivityIntroProfileEditBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so both overloads share one inflation path.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityIntroProfileEditBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return (ActivityIntroProfileEditBinding)androidx.databinding.DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.activity_intro_profile_edit, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityIntroProfileEditBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityIntroProfileEditBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Passes a null parent and attachToRoot false, so the returned binding's root is detached
        // and the caller must add it to a view hierarchy.
        return (ActivityIntroProfileEditBinding)androidx.databinding.DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.activity_intro_profile_edit, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityIntroProfileEditBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityIntroProfileEditBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from activity_intro_profile_edit, so its binding
        // is of this type.
        return (ActivityIntroProfileEditBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.activity_intro_profile_edit);
    }
}
