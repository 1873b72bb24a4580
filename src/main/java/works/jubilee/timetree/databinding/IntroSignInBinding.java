package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.core.ui.widget.FocusListenableTextInputEditText;

/**
 * Abstract binding for the intro sign-in layout. It has seven views and no variables, so it
 * exposes only views and factories.
 */
public abstract class IntroSignInBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton createAccountText;
    @NonNull
    public final FocusListenableTextInputEditText email;
    @NonNull
    public final MaterialButton forgotPassword;
    @NonNull
    public final FocusListenableTextInputEditText password;
    @NonNull
    public final MaterialButton submitButton;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final MaterialDivider userInfoDivider;

    /**
     * _localFieldCount is the observable field count the concrete subclass tracks. The views come
     * from the inflated layout.
     */
    protected IntroSignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton createAccountText, FocusListenableTextInputEditText email,
            MaterialButton forgotPassword, FocusListenableTextInputEditText password,
            MaterialButton submitButton, MaterialToolbar toolbar, MaterialDivider userInfoDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.createAccountText = createAccountText;
        this.email = email;
        this.forgotPassword = forgotPassword;
        this.password = password;
        this.submitButton = submitButton;
        this.toolbar = toolbar;
        this.userInfoDivider = userInfoDivider;
    }

    /**
     * Bind the layout.
     * <p>
     * This method will obtain the default binding component automatically. To provide
     * an explicit component (custom or user-facing), use {@link #bind(View, Object)}.
     *
     * @param view - The root view of the layout you want to bind.
     * @return {@code A bound ViewDataBinding}.
     */
    @Nullable
    public static IntroSignInBinding bind(@NonNull View view) {
        // Nullable result; check it before touching the text fields or buttons.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Bind the layout.
     *
     * @param view - The root view of the layout you want to bind.
     * @param bindingComponent - The binding component to use.
     * @return {@code A bound ViewDataBinding}.
     */
    @Nullable
    @Deprecated
    public static IntroSignInBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast holds only while this layout id maps to this binding type. Another layout would
        // return a different class and fail.
        return (IntroSignInBinding) ViewDataBinding.bind(bindingComponent, view, LayoutIds.fragment_intro_signin);
    }

    /**
     * Inflate the layout.
     * <p>
     * This method will obtain the default binding component automatically. To provide
     * an explicit component (custom or user-facing), use {@link #inflate(LayoutInflater, ViewGroup, boolean, Object)}.
     *
     * @param inflater - The LayoutInflater used to inflate the resource.
     * @param recyclerView - An optional view to become the parent of the generated hierarchy.
     * @param attachToParent - Whether the inflated hierarchy should be attached to
     * the parent parameter.
     * @return {@code A bound ViewDataBinding}.
     */
    @NonNull
    public static IntroSignInBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup recyclerView, boolean attachToParent) {
        // Uses the default component, like every non-deprecated overload here.
        return inflate(inflater, recyclerView, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflate the layout.
     *
     * @param inflater - The LayoutInflater used to inflate the resource.
     * @param recyclerView - An optional view to become the parent of the generated hierarchy.
     * @param attachToParent - Whether the inflated hierarchy should be attached to
     * the parent parameter.
     * @param bindingComponent - The binding component to use.
     * @return {@code A bound ViewDataBinding}.
     */
    @NonNull
    @Deprecated
    public static IntroSignInBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup recyclerView, boolean attachToParent,
            @Nullable Object bindingComponent) {
        // With attachToParent true the root is added to the parent. With false the parent only
        // supplies layout params.
        return (IntroSignInBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_intro_signin, recyclerView, attachToParent, bindingComponent);
    }

    /**
     * Inflate the layout.
     * <p>
     * This method will obtain the default binding component automatically. To provide
     * an explicit component (custom or user-facing), use {@link #inflate(LayoutInflater, Object)}.
     *
     * @param inflater - The LayoutInflater used to inflate the resource.
     * @return {@code A bound ViewDataBinding}.
     */
    @NonNull
    public static IntroSignInBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the detached overload, so the root comes back unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflate the layout.
     *
     * @param inflater - The LayoutInflater used to inflate the resource.
     * @param bindingComponent - The binding component to use.
     * @return {@code A bound ViewDataBinding}.
     */
    @NonNull
    @Deprecated
    public static IntroSignInBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // No parent and no attach, so the caller must add the root to a container before it is
        // shown.
        return (IntroSignInBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_intro_signin, null, false, bindingComponent);
    }
}
