/*
 * Declares the binding type for an image list-item layout. It has one public delete view, three
 * variables (an edit-fragment Adapter, a list of strings and a position) with abstract setters and
 * plain getters, and static inflate and bind factories. Every factory ends in DataBindingUtil with
 * view_public_event_overview_image_list_item and falls back to the default component when none is
 * passed.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;

public abstract class ViewPublicEventOverviewImageListItemBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Public so code outside the binding can reach the delete view directly.
     */
    public final android.widget.ImageView delete;
    // variables
    protected works.jubilee.timetree.ui.publiceventoverviewedit.PublicEventOverviewEditFragment.Adapter mAdapter;
    /**
     * Subclass setters store into these protected fields, and the getters return them unchanged.
     */
    protected java.util.List<java.lang.String> mList;
    protected int mPosition;

    /**
     * localFieldCount is the number of observable listener slots the subclass will use.
     */
    protected ViewPublicEventOverviewImageListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.ImageView delete
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.delete = delete;
    }
    public abstract void setList(java.util.List<java.lang.String> List);
    public java.util.List<java.lang.String> getList() {
        return mList;
    }
    /**
     * Takes a primitive int, so the stored position can never be null.
     */
    public abstract void setPosition(int Position);
    public int getPosition() {
        return mPosition;
    }
    public abstract void setAdapter(works.jubilee.timetree.ui.publiceventoverviewedit.PublicEventOverviewEditFragment.Adapter Adapter);
    public works.jubilee.timetree.ui.publiceventoverviewedit.PublicEventOverviewEditFragment.Adapter getAdapter() {
        return mAdapter;
    }

    /**
     * The inflate overloads differ only in parent, attach flag and component. The forms without a
     * parent inflate detached and never attach.
     */
    public static ViewPublicEventOverviewImageListItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewPublicEventOverviewImageListItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent bindingComponent) {
        return (ViewPublicEventOverviewImageListItemBinding)androidx.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_public_event_overview_image_list_item, root, attachToRoot, bindingComponent);
    }
    public static ViewPublicEventOverviewImageListItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewPublicEventOverviewImageListItemBinding inflate(android.view.LayoutInflater inflater, androidx.databinding.DataBindingComponent bindingComponent) {
        return (ViewPublicEventOverviewImageListItemBinding)androidx.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_public_event_overview_image_list_item, null, false, bindingComponent);
    }
    /**
     * bind attaches a binding to an already inflated view of this layout instead of inflating a
     * new one.
     */
    public static ViewPublicEventOverviewImageListItemBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewPublicEventOverviewImageListItemBinding bind(android.view.View view, androidx.databinding.DataBindingComponent bindingComponent) {
        return (ViewPublicEventOverviewImageListItemBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_public_event_overview_image_list_item);
    }
}
