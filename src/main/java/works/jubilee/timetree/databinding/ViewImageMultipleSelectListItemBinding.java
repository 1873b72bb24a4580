/*
 * Declares the bound views and variables of the multiple-select image cell layout: an image, a
 * number text, a square root container and a selected overlay, plus a view model and an adapter.
 * Subclasses implement the two abstract setters. The static inflate and bind overloads create or
 * attach the binding for view_image_multiple_select_list_item.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import android.view.View;

public abstract class ViewImageMultipleSelectListItemBinding extends androidx.databinding.ViewDataBinding {
    // views
    public final works.jubilee.timetree.ui.common.OvenGlideImageView image;
    public final android.widget.TextView number;
    public final works.jubilee.timetree.ui.publicevent.SquareFrameLayout rootContainer;
    public final android.view.View selected;
    // variables
    protected works.jubilee.timetree.ui.imageselect.ImageMultipleSelectItemViewModel mViewModel;
    protected works.jubilee.timetree.ui.imageselect.ImageMultipleSelectFragment.Adapter mAdapter;

    /**
     * localFieldCount tells the base class how many observable fields the subclass will track. The
     * view references are fixed here and never reassigned.
     */
    protected ViewImageMultipleSelectListItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , works.jubilee.timetree.ui.common.OvenGlideImageView image
        , android.widget.TextView number
        , works.jubilee.timetree.ui.publicevent.SquareFrameLayout rootContainer
        , android.view.View selected
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.image = image;
        this.number = number;
        this.rootContainer = rootContainer;
        this.selected = selected;
    }

    public works.jubilee.timetree.ui.imageselect.ImageMultipleSelectItemViewModel getViewModel() {
        return mViewModel;
    }

    public works.jubilee.timetree.ui.imageselect.ImageMultipleSelectFragment.Adapter getAdapter() {
        return mAdapter;
    }

    /**
     * Implementations are expected to store the value in mViewModel or mAdapter so that the
     * getters above return it.
     */
    public abstract void setViewModel(works.jubilee.timetree.ui.imageselect.ImageMultipleSelectItemViewModel ViewModel);
    public abstract void setAdapter(works.jubilee.timetree.ui.imageselect.ImageMultipleSelectFragment.Adapter Adapter);

    /**
     * Overloads without a DataBindingComponent use DataBindingUtil.getDefaultComponent().
     */
    public static ViewImageMultipleSelectListItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewImageMultipleSelectListItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewImageMultipleSelectListItemBinding)DataBindingUtil.<ViewImageMultipleSelectListItemBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_image_multiple_select_list_item, root, attachToRoot, bindingComponent);
    }
    public static ViewImageMultipleSelectListItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewImageMultipleSelectListItemBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // This overload passes a null parent and attachToRoot false, so the caller must add the
        // returned root view to a parent itself.
        return (ViewImageMultipleSelectListItemBinding)DataBindingUtil.<ViewImageMultipleSelectListItemBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_image_multiple_select_list_item, null, false, bindingComponent);
    }
    public static ViewImageMultipleSelectListItemBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewImageMultipleSelectListItemBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from view_image_multiple_select_list_item.
        return (ViewImageMultipleSelectListItemBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_image_multiple_select_list_item);
    }
}
