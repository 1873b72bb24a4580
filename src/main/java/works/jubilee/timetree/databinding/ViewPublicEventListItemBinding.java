/*
 * Gives typed access to the public event list item layout through data binding, exposing its
 * rounded container and four tab rows as fixed view fields, along with the bound item view model.
 * Static factories inflate that layout through DataBindingUtil, or bind an already inflated view,
 * and return the result as this type. Subclasses implement setViewModel, and getViewModel returns
 * whatever mViewModel holds, which is null until something assigns it.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import works.jubilee.timetree.ui.common.RoundedCornerLayout;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventListItemViewModel;

public abstract class ViewPublicEventListItemBinding extends ViewDataBinding {
    /**
     * Each view reference is assigned once here and cannot change afterwards because the fields
     * are final; localFieldCount goes to ViewDataBinding unchanged.
     */
    protected ViewPublicEventListItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, RoundedCornerLayout container, LinearLayout tabAnalytics, LinearLayout tabLike, LinearLayout tabScheduled, LinearLayout tabShare) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.tabAnalytics = tabAnalytics;
        this.tabLike = tabLike;
        this.tabScheduled = tabScheduled;
        this.tabShare = tabShare;
    }
    public final RoundedCornerLayout container;
    public final LinearLayout tabAnalytics;
    public final LinearLayout tabLike;
    public final LinearLayout tabScheduled;
    public final LinearLayout tabShare;
    /**
     * Marked bindable so that observers of this binding can be notified when the view model
     * changes.
     */
    @Bindable
    protected PublicEventListItemViewModel mViewModel;

    public abstract void setViewModel(@Nullable PublicEventListItemViewModel viewModel);

    public PublicEventListItemViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ViewPublicEventListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the app-wide default binding component, which is null if none was ever
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewPublicEventListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is false, the inflated view is not added to root, and root only
        // supplies layout parameters.
        return (ViewPublicEventListItemBinding)DataBindingUtil.<ViewPublicEventListItemBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_public_event_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewPublicEventListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewPublicEventListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the new root view is neither attached nor given layout
        // parameters from a parent.
        return (ViewPublicEventListItemBinding)DataBindingUtil.<ViewPublicEventListItemBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_public_event_list_item, null, false, bindingComponent);
    }
    @NonNull
    public static ViewPublicEventListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewPublicEventListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The given view is expected to be the root of view_public_event_list_item, the layout id
        // passed along here.
        return (ViewPublicEventListItemBinding)a(bindingComponent, view, works.jubilee.timetree.R.layout.view_public_event_list_item);
    }
}
