/*
 * Declares the binding for the view_monthly layout, exposing a single view, mainContainer, and no
 * data variables. Every static inflate and bind overload routes to DataBindingUtil with
 * R.layout.view_monthly, and those without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The concrete subclass supplies mainContainer through the
 * protected constructor.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewMonthlyBinding extends ViewDataBinding {
    public final View mainContainer;

    protected ViewMonthlyBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , View mainContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        // The field is final and set once here, so it keeps pointing at the view supplied by the
        // subclass for the binding's lifetime.
        this.mainContainer = mainContainer;
    }

    public static ViewMonthlyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewMonthlyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent component) {
        return androidx.databinding.DataBindingUtil.<ViewMonthlyBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_monthly, root, attachToRoot, component);
    }
    public static ViewMonthlyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewMonthlyBinding inflate(LayoutInflater inflater, androidx.databinding.DataBindingComponent component) {
        // Passes a null parent and attachToRoot false, so the inflated view is returned
        // unattached.
        return androidx.databinding.DataBindingUtil.<ViewMonthlyBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_monthly, null, false, component);
    }
    public static ViewMonthlyBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewMonthlyBinding bind(android.view.View view, androidx.databinding.DataBindingComponent component) {
        // Looks up the binding for this layout id through ViewDataBinding; the cast assumes the
        // view was inflated from view_monthly.
        return (ViewMonthlyBinding)bind(component, view, works.jubilee.timetree.R.layout.view_monthly);
    }
}
