/*
 * Declares the binding for the view_notice_list_item layout, keeping a NoticeListItemViewModel in
 * mViewModel and exposing no public view fields. setViewModel is left to the subclass, which flags
 * the model dirty and rebinds the views; getViewModel just returns the stored reference. The
 * static inflate and bind overloads route to DataBindingUtil with R.layout.view_notice_list_item
 * and use the default component when none is passed.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewNoticeListItemBinding extends ViewDataBinding {
    // variables
    protected works.jubilee.timetree.ui.globalsetting.NoticeListItemViewModel mViewModel;

    protected ViewNoticeListItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
    /**
     * The implementation must store the model, mark it dirty and request a rebind for the views to
     * follow it.
     */
    public abstract void setViewModel(works.jubilee.timetree.ui.globalsetting.NoticeListItemViewModel ViewModel);
    public works.jubilee.timetree.ui.globalsetting.NoticeListItemViewModel getViewModel() {
        return mViewModel;
    }

    public static ViewNoticeListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewNoticeListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent component) {
        return androidx.databinding.DataBindingUtil.<ViewNoticeListItemBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_notice_list_item, root, attachToRoot, component);
    }
    public static ViewNoticeListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewNoticeListItemBinding inflate(LayoutInflater inflater, androidx.databinding.DataBindingComponent component) {
        // A null parent with attachToRoot false returns an unattached view.
        return androidx.databinding.DataBindingUtil.<ViewNoticeListItemBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_notice_list_item, null, false, component);
    }
    public static ViewNoticeListItemBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewNoticeListItemBinding bind(android.view.View view, androidx.databinding.DataBindingComponent component) {
        // The cast assumes the view was inflated from view_notice_list_item.
        return (ViewNoticeListItemBinding)bind(component, view, works.jubilee.timetree.R.layout.view_notice_list_item);
    }
}
