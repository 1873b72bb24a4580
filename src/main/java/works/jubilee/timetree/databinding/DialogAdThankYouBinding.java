/*
 * Abstract binding for the dialog_ad_thank_you layout, which exposes no views and no variables, so
 * it serves only to inflate or bind that layout. The inflate overloads without a component pass
 * the default DataBindingComponent on. Each call ends in DataBindingUtil.inflate or
 * ViewDataBinding's bind with this layout id, and the result is cast to this type.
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

public abstract class DialogAdThankYouBinding extends ViewDataBinding {

    /**
     * Passes the root view and the count of observed fields straight to ViewDataBinding, since
     * there are no view fields to set.
     */
    protected DialogAdThankYouBinding(DataBindingComponent bindingComponent, View root_view, int localFieldCount
     ) {
        super(bindingComponent, root_view, localFieldCount);
    }


    public static DialogAdThankYouBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogAdThankYouBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogAdThankYouBinding)DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.dialog_ad_thank_you, root, attachToRoot, bindingComponent);
    }
    public static DialogAdThankYouBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and attachToRoot false, leaving the caller to attach the root.
     */
    public static DialogAdThankYouBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (DialogAdThankYouBinding)DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.dialog_ad_thank_you, null, false, bindingComponent);
    }
    public static DialogAdThankYouBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogAdThankYouBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (DialogAdThankYouBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.dialog_ad_thank_you);
    }
}
