/*
 * Declares the binding for the image multi-select screen. It holds six views from the layout, plus
 * the fragment and view model that drive them, and offers static factories that either inflate
 * that layout or attach to an existing view. A subclass fills the view fields through the
 * protected constructor and implements the two setters. The getters only return the protected
 * fields those setters write. Click handlers and bound values depend on setFragment and
 * setViewModel having been called on the returned binding.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentImageMultipleSelectBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.RelativeLayout actionRootContainer;
    public final android.widget.TextView add;
    public final works.jubilee.timetree.ui.event.CompatibleIconTextButtonView camera;
    public final works.jubilee.timetree.ui.common.IconTextView close;
    public final androidx.recyclerview.widget.RecyclerView imageList;
    public final android.widget.TextView title;
    /**
     * Written only by the subclass's setFragment; until then it is null, and getFragment returns
     * null.
     */
    protected works.jubilee.timetree.ui.imageselect.ImageMultipleSelectFragment mFragment;
    protected works.jubilee.timetree.ui.imageselect.ImageMultipleSelectViewModel mViewModel;
    /**
     * localFieldCount is the number of observable slots the subclass will register. The view
     * arguments are stored by position, so the subclass must pass each view in the matching
     * parameter slot.
     */
    protected FragmentImageMultipleSelectBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.RelativeLayout actionRootContainer
        , android.widget.TextView add
        , works.jubilee.timetree.ui.event.CompatibleIconTextButtonView camera
        , works.jubilee.timetree.ui.common.IconTextView close
        , androidx.recyclerview.widget.RecyclerView imageList
        , android.widget.TextView title
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.actionRootContainer = actionRootContainer;
        this.add = add;
        this.camera = camera;
        this.close = close;
        this.imageList = imageList;
        this.title = title;
    }
    public abstract void setFragment(works.jubilee.timetree.ui.imageselect.ImageMultipleSelectFragment Fragment);
    public works.jubilee.timetree.ui.imageselect.ImageMultipleSelectFragment getFragment() {
        return mFragment;
    }
    public abstract void setViewModel(works.jubilee.timetree.ui.imageselect.ImageMultipleSelectViewModel ViewModel);
    public works.jubilee.timetree.ui.imageselect.ImageMultipleSelectViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Uses the default binding component. With attachToRoot false, root only supplies layout
     * parameters, and the new hierarchy is not added to it.
     */
    public static FragmentImageMultipleSelectBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentImageMultipleSelectBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent bindingComponent) {
        // The generic type argument lets DataBindingUtil return the concrete binding type without
        // a cast.
        return androidx.databinding.DataBindingUtil.<FragmentImageMultipleSelectBinding>inflate(inflater, works.jubilee.timetree.R.layout.fragment_image_multiple_select, root, attachToRoot, bindingComponent);
    }
    public static FragmentImageMultipleSelectBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so the root view gets no layout parameters from a container. The
     * cast is needed because the call is typed to the general binding class.
     */
    public static FragmentImageMultipleSelectBinding inflate(android.view.LayoutInflater inflater, androidx.databinding.DataBindingComponent bindingComponent) {
        return (FragmentImageMultipleSelectBinding)androidx.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.fragment_image_multiple_select, null, false, bindingComponent);
    }
    /**
     * Wraps an already inflated view instead of creating a new hierarchy, using the default
     * component.
     */
    public static FragmentImageMultipleSelectBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentImageMultipleSelectBinding bind(android.view.View view, androidx.databinding.DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from fragment_image_multiple_select; bind is
        // checked against that layout id.
        return (FragmentImageMultipleSelectBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.fragment_image_multiple_select);
    }
}
