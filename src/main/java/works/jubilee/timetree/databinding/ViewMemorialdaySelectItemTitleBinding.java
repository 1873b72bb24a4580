/*
 * Declares the binding for view_memorialday_select_item_title, exposing a
 * SingleSelectionViewSwitchTab and a MemorialdaySelectItemTitleViewModel variable. getViewModel
 * returns mViewModel, which subclasses set through setViewModel. The inflate overloads that take a
 * root inflate the layout directly and construct ViewMemorialdaySelectItemTitleBindingImpl. The
 * root-less inflate and the bind overloads go through DataBindingUtil and ViewDataBinding.bind,
 * and overloads lacking a DataBindingComponent take DataBindingUtil's default.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

public abstract class ViewMemorialdaySelectItemTitleBinding extends androidx.databinding.ViewDataBinding {
    // views
    public final works.jubilee.timetree.ui.common.SingleSelectionViewSwitchTab tab;
    // variables
    protected works.jubilee.timetree.ui.globalsetting.MemorialdaySelectItemTitleViewModel mViewModel;

    protected ViewMemorialdaySelectItemTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , works.jubilee.timetree.ui.common.SingleSelectionViewSwitchTab tab
        ) {
        super(bindingComponent, root, localFieldCount);
        this.tab = tab;
    }
    public abstract void setViewModel(works.jubilee.timetree.ui.globalsetting.MemorialdaySelectItemTitleViewModel viewModel);
    public works.jubilee.timetree.ui.globalsetting.MemorialdaySelectItemTitleViewModel getViewModel() {
        return mViewModel;
    }
    // Methods
    public static works.jubilee.timetree.databinding.ViewMemorialdaySelectItemTitleBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static works.jubilee.timetree.databinding.ViewMemorialdaySelectItemTitleBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent bindingComponent) {
        // Uses view_memorialday_select_item_title. attachToRoot decides whether the view is added
        // to root.
        // The data-binding mapper that DataBindingUtil looks layouts up in is not built: this layout's
        // own binding class binds it.
        View view = inflater.inflate(works.jubilee.timetree.R.layout.view_memorialday_select_item_title, root, false);
        // A null root with attachToRoot true returns the view unattached instead of failing.
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        // The view reaches the binding constructor either unattached or already added to root, as
        // decided by the check above.
        return new ViewMemorialdaySelectItemTitleBindingImpl(bindingComponent, view);
    }
    public static works.jubilee.timetree.databinding.ViewMemorialdaySelectItemTitleBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static works.jubilee.timetree.databinding.ViewMemorialdaySelectItemTitleBinding inflate(android.view.LayoutInflater inflater, androidx.databinding.DataBindingComponent bindingComponent) {
        // Passes a null parent, so no container supplies layout params.
        return androidx.databinding.DataBindingUtil.<works.jubilee.timetree.databinding.ViewMemorialdaySelectItemTitleBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_memorialday_select_item_title, null, false, bindingComponent);
    }
    public static works.jubilee.timetree.databinding.ViewMemorialdaySelectItemTitleBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static works.jubilee.timetree.databinding.ViewMemorialdaySelectItemTitleBinding bind(android.view.View view, androidx.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on the binding found for this layout being a
        // ViewMemorialdaySelectItemTitleBinding.
        return (works.jubilee.timetree.databinding.ViewMemorialdaySelectItemTitleBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_memorialday_select_item_title);
    }
}
