/*
 * Declares the binding type for view_public_calendar_list_item_create, a row whose binding only
 * forwards a click to the fragment view model. Besides the view model variable, it exposes the
 * create_button_icon view as a public field, which is filled in once at construction.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.globalmenu.GlobalMenuNorroTiaFragmentViewModel;

public abstract class ViewNorroTiaListItemCreateBinding extends ViewDataBinding {

    // fields
    public final works.jubilee.timetree.ui.common.IconTextView createButtonIcon;
    // variables
    protected GlobalMenuNorroTiaFragmentViewModel mViewModel;
    // methods
    public abstract void setViewModel(GlobalMenuNorroTiaFragmentViewModel ViewModel);
    /**
     * Returns null until a view model has been set.
     */
    public GlobalMenuNorroTiaFragmentViewModel getViewModel() {
        return mViewModel;
    }
    // inflate
    public static ViewNorroTiaListItemCreateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Overloads without a DataBindingComponent use the application's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewNorroTiaListItemCreateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout id decides which concrete binding DataBindingUtil builds, which is what makes
        // the cast hold.
        return (ViewNorroTiaListItemCreateBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.view_public_calendar_list_item_create, root, attachToRoot, bindingComponent);
    }
    public static ViewNorroTiaListItemCreateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewNorroTiaListItemCreateBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment; the caller adds the row to a container.
        return (ViewNorroTiaListItemCreateBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.view_public_calendar_list_item_create, null, false, bindingComponent);
    }
    public static ViewNorroTiaListItemCreateBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewNorroTiaListItemCreateBinding bind(View view, DataBindingComponent bindingComponent) {
        // view must be the root of a view_public_calendar_list_item_create row.
        return (ViewNorroTiaListItemCreateBinding)bind(bindingComponent, view, R.layout.view_public_calendar_list_item_create);
    }

    protected ViewNorroTiaListItemCreateBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , works.jubilee.timetree.ui.common.IconTextView createButtonIcon) {
        super(bindingComponent, root, localFieldCount
        );
        // Set once from the binding's view array, so callers can reach the icon without looking it
        // up.
        this.createButtonIcon = createButtonIcon;
    }
}
