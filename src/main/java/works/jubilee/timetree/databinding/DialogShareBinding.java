/*
 * Declares the binding type for the share dialog layout: a RecyclerView named list and a
 * ShareDialogViewModel variable whose setter a subclass supplies. Each inflate and bind overload
 * ends in DataBindingUtil or ViewDataBinding.bind with the same layout id. The overloads without a
 * component use DataBindingUtil's default component.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import works.jubilee.timetree.ui.common.ShareDialogViewModel;

public abstract class DialogShareBinding extends ViewDataBinding {
    public final RecyclerView list;
    // variables
    protected ShareDialogViewModel mViewModel;

    protected DialogShareBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerView list
        ) {
        super(bindingComponent, root, localFieldCount);
        this.list = list;
    }
    public abstract void setViewModel(ShareDialogViewModel ViewModel);
    public ShareDialogViewModel getViewModel() {
        return mViewModel;
    }

    public static DialogShareBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogShareBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogShareBinding>inflate(inflater, 2131427532, root, attachToRoot, bindingComponent);
    }
    public static DialogShareBinding inflate(LayoutInflater inflater) {
        // Passes the default component, then inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogShareBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogShareBinding>inflate(inflater, 2131427532, null, false, bindingComponent);
    }
    public static DialogShareBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogShareBinding bind(View view, DataBindingComponent bindingComponent) {
        // ViewDataBinding.bind picks the binding class registered for this layout id, and the
        // result is cast to this type.
        return (DialogShareBinding) bind(bindingComponent, view, 2131427532);
    }
}
