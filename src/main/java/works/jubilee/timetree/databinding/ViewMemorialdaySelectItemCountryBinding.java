/*
 * Declares the binding for view_memorialday_select_item_country: a ColorfulCheckBox, a name
 * TextView and a MemorialdaySelectItemCountryViewModel variable. The subclass's setViewModel
 * writes mViewModel, and getViewModel reads it back. The inflate overloads that take a root
 * inflate the layout themselves and construct ViewMemorialdaySelectItemCountryBindingImpl
 * directly. The root-less inflate and both bind overloads go through DataBindingUtil and
 * ViewDataBinding.bind. Overloads without a DataBindingComponent use DataBindingUtil's default.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

public abstract class ViewMemorialdaySelectItemCountryBinding extends androidx.databinding.ViewDataBinding {
    // views
    public final works.jubilee.timetree.ui.common.ColorfulCheckBox check;
    public final android.widget.TextView name;
    // variables
    protected works.jubilee.timetree.ui.globalsetting.MemorialdaySelectItemCountryViewModel mViewModel;

    protected ViewMemorialdaySelectItemCountryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , works.jubilee.timetree.ui.common.ColorfulCheckBox check
        , android.widget.TextView name
        ) {
        super(bindingComponent, root, localFieldCount);
        this.check = check;
        this.name = name;
    }
    public abstract void setViewModel(works.jubilee.timetree.ui.globalsetting.MemorialdaySelectItemCountryViewModel viewModel);
    public works.jubilee.timetree.ui.globalsetting.MemorialdaySelectItemCountryViewModel getViewModel() {
        return mViewModel;
    }
    // Methods
    public static works.jubilee.timetree.databinding.ViewMemorialdaySelectItemCountryBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static works.jubilee.timetree.databinding.ViewMemorialdaySelectItemCountryBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent bindingComponent) {
        // Uses view_memorialday_select_item_country. attachToRoot decides whether the view is
        // added to root.
        // The data-binding mapper that DataBindingUtil looks layouts up in is not built: this layout's
        // own binding class binds it.
        View view = inflater.inflate(works.jubilee.timetree.R.layout.view_memorialday_select_item_country, root, false);
        // Passing root to inflate lets LayoutInflater build layout params from it even though it
        // does not attach. The null check means a null root with attachToRoot true returns the
        // view detached instead of failing.
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        // The new binding maps its views from this view and schedules its first pass in its
        // constructor.
        return new ViewMemorialdaySelectItemCountryBindingImpl(bindingComponent, view);
    }
    public static works.jubilee.timetree.databinding.ViewMemorialdaySelectItemCountryBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static works.jubilee.timetree.databinding.ViewMemorialdaySelectItemCountryBinding inflate(android.view.LayoutInflater inflater, androidx.databinding.DataBindingComponent bindingComponent) {
        // Returns the row without a parent, so no container supplies its layout params.
        return androidx.databinding.DataBindingUtil.<works.jubilee.timetree.databinding.ViewMemorialdaySelectItemCountryBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_memorialday_select_item_country, null, false, bindingComponent);
    }
    public static works.jubilee.timetree.databinding.ViewMemorialdaySelectItemCountryBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static works.jubilee.timetree.databinding.ViewMemorialdaySelectItemCountryBinding bind(android.view.View view, androidx.databinding.DataBindingComponent bindingComponent) {
        return (works.jubilee.timetree.databinding.ViewMemorialdaySelectItemCountryBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_memorialday_select_item_country);
    }
}
