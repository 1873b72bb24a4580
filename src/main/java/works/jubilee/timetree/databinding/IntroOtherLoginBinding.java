/*
 * Holds typed references to the two MaterialButtons and the LinearLayout divider of the
 * login_with_other layout. Static factories bind an existing view or inflate that layout. The
 * short forms fill in DataBindingUtil's default component and delegate to the deprecated forms,
 * which pass login_with_other to ViewDataBinding and cast the result. A concrete subclass supplies
 * the views through the protected constructor.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import works.jubilee.timetree.LayoutIds;

public abstract class IntroOtherLoginBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton appleLoginButton;
    @NonNull
    public final LinearLayout divider;
    @NonNull
    public final MaterialButton fbLoginButton;

    /**
     * The buttons and divider are stored once in final fields. The local field count goes to
     * ViewDataBinding unchanged.
     */
    protected IntroOtherLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton appleLoginButton, LinearLayout divider, MaterialButton fbLoginButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appleLoginButton = appleLoginButton;
        this.divider = divider;
        this.fbLoginButton = fbLoginButton;
    }

    public static IntroOtherLoginBinding bind(@NonNull View view) {
        // Uses the default component, so a component set through DataBindingUtil applies here as
        // well.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IntroOtherLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, boolean attachToParent) {
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IntroOtherLoginBinding bind(@NonNull View view, Object bindingComponent) {
        // The view is bound as login_with_other, so it has to come from that layout for the cast
        // to this type to hold.
        return (IntroOtherLoginBinding) ViewDataBinding.bind(bindingComponent, view, LayoutIds.login_with_other);
    }

    @Deprecated
    @NonNull
    public static IntroOtherLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, boolean attachToParent, Object bindingComponent) {
        // With attachToParent false the container only supplies layout parameters, and the caller
        // adds the root itself.
        return (IntroOtherLoginBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.login_with_other, container, attachToParent, bindingComponent);
    }

    @NonNull
    public static IntroOtherLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IntroOtherLoginBinding inflate(@NonNull LayoutInflater inflater, Object bindingComponent)  {
        // A null container with attachToParent false returns a root with no parent, which the
        // caller must place.
        return (IntroOtherLoginBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.login_with_other, null, false, bindingComponent);
    }
}
