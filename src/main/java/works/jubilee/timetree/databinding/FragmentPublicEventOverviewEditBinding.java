/*
 * Declares the binding type for the public-event overview edit layout. It holds final references
 * to eight views of that layout and two variables, a PublicEventOverViewEditViewModel and a
 * PublicEventOverviewEditFragment. The variable setters are abstract, so a subclass decides how a
 * new value marks views for rebinding. The static inflate and bind factories all resolve to the
 * same layout id through DataBindingUtil; the overloads without a DataBindingComponent use the
 * default component.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.publiceventoverviewedit.PublicEventOverViewEditViewModel;
import works.jubilee.timetree.ui.publiceventoverviewedit.PublicEventOverviewEditFragment;

@SuppressWarnings("unchecked")
public abstract class FragmentPublicEventOverviewEditBinding extends ViewDataBinding {

    /**
     * These eight view references are assigned once in the constructor from slots that the
     * implementing class picks out of its mapped bindings array.
     */
    public final RelativeLayout actionRootContainer;
    public final IconTextView back;
    public final IconTextView camera;
    public final TextView create;
    public final IconTextView gallery;
    public final RecyclerView imageList;
    public final TextView label;
    public final TextView title;
    // variables
    protected PublicEventOverViewEditViewModel mViewModel;
    protected PublicEventOverviewEditFragment mFragment;

    /**
     * localFieldCount is the number of observable fields the subclass registers; the implementing
     * class passes 4.
     */
    protected FragmentPublicEventOverviewEditBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RelativeLayout actionRootContainer
        , IconTextView back
        , IconTextView camera
        , TextView create
        , IconTextView gallery
        , RecyclerView imageList
        , TextView label
        , TextView title
        ) {
        super(bindingComponent, root, localFieldCount);
        this.actionRootContainer = actionRootContainer;
        this.back = back;
        this.camera = camera;
        this.create = create;
        this.gallery = gallery;
        this.imageList = imageList;
        this.label = label;
        this.title = title;
    }
    /**
     * Abstract so the implementation can set its dirty bit and request a rebind along with storing
     * the value.
     */
    public abstract void setViewModel(PublicEventOverViewEditViewModel ViewModel);
    public PublicEventOverViewEditViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setFragment(PublicEventOverviewEditFragment Fragment);
    public PublicEventOverviewEditFragment getFragment() {
        return mFragment;
    }

    public static FragmentPublicEventOverviewEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentPublicEventOverviewEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout params and the inflated view is not
        // added to it.
        return (FragmentPublicEventOverviewEditBinding) DataBindingUtil.inflate(inflater, 2131427593, root, attachToRoot, bindingComponent);
    }
    public static FragmentPublicEventOverviewEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentPublicEventOverviewEditBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, so the root view gets no parent-derived
        // layout params.
        return (FragmentPublicEventOverviewEditBinding) DataBindingUtil.inflate(inflater, 2131427593, null, false, bindingComponent);
    }
    public static FragmentPublicEventOverviewEditBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentPublicEventOverviewEditBinding bind(View view, DataBindingComponent bindingComponent) {
        // Binds a view that already exists; the cast assumes the view was inflated from this same
        // layout.
        return (FragmentPublicEventOverviewEditBinding) bind(bindingComponent, view, 2131427593);
    }
}
