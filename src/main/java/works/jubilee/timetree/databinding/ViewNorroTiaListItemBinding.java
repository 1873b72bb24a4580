/*
 * Declares the binding type for view_public_calendar_list_item and the ways to get one: the
 * inflate overloads build the row from the layout, while the bind overloads attach to a row that
 * already exists. Callers pass the item and the view model through the abstract setters, and the
 * getters return whatever the subclass last stored.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.NorroTiaListItem;
import works.jubilee.timetree.ui.globalmenu.GlobalMenuNorroTiaFragmentViewModel;

/**
 * Base binding for view_public_calendar_list_item. It holds two variables: the fragment view
 * model, which receives clicks, and the NorroTiaListItem, which supplies the row contents.
 * The setters are abstract so the subclass can mark itself dirty and rebind.
 */
public abstract class ViewNorroTiaListItemBinding extends ViewDataBinding {

    // variables
    protected GlobalMenuNorroTiaFragmentViewModel mViewModel;
    protected NorroTiaListItem mItem;
    // methods
    public abstract void setViewModel(GlobalMenuNorroTiaFragmentViewModel ViewModel);
    /**
     * Returns null until a view model has been set.
     */
    public GlobalMenuNorroTiaFragmentViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setItem(NorroTiaListItem Item);
    public NorroTiaListItem getItem() {
        return mItem;
    }
    // inflate
    public static ViewNorroTiaListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Overloads without a DataBindingComponent use the application's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewNorroTiaListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the concrete binding from the layout id; the cast relies on that
        // id being this class's layout.
        return (ViewNorroTiaListItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.view_public_calendar_list_item, root, attachToRoot, bindingComponent);
    }
    public static ViewNorroTiaListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewNorroTiaListItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is passed, so the row comes back unattached and the caller must add it to a
        // container.
        return (ViewNorroTiaListItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.view_public_calendar_list_item, null, false, bindingComponent);
    }
    public static ViewNorroTiaListItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewNorroTiaListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // view must be the root of an inflated view_public_calendar_list_item.
        return (ViewNorroTiaListItemBinding)bind(bindingComponent, view, R.layout.view_public_calendar_list_item);
    }

    /**
     * localFieldCount is the number of observable listener slots the subclass will register.
     */
    protected ViewNorroTiaListItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount
        );
    }
}
