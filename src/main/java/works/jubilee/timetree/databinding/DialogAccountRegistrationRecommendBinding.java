/*
 * Abstract binding for the dialog_account_registration_recommend layout. It exposes the action
 * button text, the login button container and its text as public final fields, and holds the
 * AccountRegistrationRecommendedViewModel that drives the dialog's texts. Subclasses implement
 * setViewModel so that storing a model also schedules a rebind, while getViewModel just returns
 * the stored field. The static inflate and bind overloads fill in the default DataBindingComponent
 * and hand the layout id to DataBindingUtil or ViewDataBinding, which create the concrete binding.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class DialogAccountRegistrationRecommendBinding extends ViewDataBinding {

    // views
    public final android.widget.TextView actionButton;
    public final android.widget.LinearLayout fbLoginButton;
    public final android.widget.TextView fbLoginButtonText;
    // variables
    protected works.jubilee.timetree.ui.globalmenu.AccountRegistrationRecommendedViewModel mViewModel;

    protected DialogAccountRegistrationRecommendBinding(DataBindingComponent bindingComponent, View root_view, int localFieldCount
        , android.widget.TextView actionButton
        , android.widget.LinearLayout fbLoginButton
        , android.widget.TextView fbLoginButtonText
     ) {
        super(bindingComponent, root_view, localFieldCount);
        this.actionButton = actionButton;
        this.fbLoginButton = fbLoginButton;
        this.fbLoginButtonText = fbLoginButtonText;
    }

    public abstract void setViewModel(@Nullable works.jubilee.timetree.ui.globalmenu.AccountRegistrationRecommendedViewModel ViewModel);

    @Nullable
    public works.jubilee.timetree.ui.globalmenu.AccountRegistrationRecommendedViewModel getViewModel() {
        return mViewModel;
    }


    public static DialogAccountRegistrationRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * root may be null. attachToRoot true adds the inflated layout to root, while false uses root
     * only for layout parameters.
     */
    public static DialogAccountRegistrationRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogAccountRegistrationRecommendBinding)DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.dialog_account_registration_recommend, root, attachToRoot, bindingComponent);
    }
    public static DialogAccountRegistrationRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and attachToRoot false, so the caller attaches the returned root
     * view.
     */
    public static DialogAccountRegistrationRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (DialogAccountRegistrationRecommendBinding)DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.dialog_account_registration_recommend, null, false, bindingComponent);
    }
    public static DialogAccountRegistrationRecommendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes this layout id with the view to ViewDataBinding's bind and casts the result to this
     * type.
     */
    public static DialogAccountRegistrationRecommendBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (DialogAccountRegistrationRecommendBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.dialog_account_registration_recommend);
    }
}
