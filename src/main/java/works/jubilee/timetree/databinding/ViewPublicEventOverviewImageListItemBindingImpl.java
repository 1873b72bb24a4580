/*
 * Binds one image of a list: the item's FrameLayout root holds an image view whose URL is the list
 * entry at position, next to a delete view found by id. setList and setPosition mark dirty bits
 * and request a rebind. executeBindings then takes the bits, looks up the entry and hands it to
 * OvenGlideImageView.setImageUrl. No observable fields are watched, so a new pass comes only from
 * those setters (direct or through setVariable) or from invalidateAll.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

public class ViewPublicEventOverviewImageListItemBindingImpl extends ViewPublicEventOverviewImageListItemBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * delete has no binding expression, so it is located by its id and placed at index 2 of the
     * three-view bindings array.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.R.id.delete, 2);
    }
    // views
    private final android.widget.FrameLayout mboundView0;
    private final works.jubilee.timetree.ui.common.OvenGlideImageView mboundView1;

    public ViewPublicEventOverviewImageListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewPublicEventOverviewImageListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero listener slots, since nothing here is observable; this is also why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (works.jubilee.timetree.ui.common.OvenGlideImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x8 lies inside mask 0xd, so it forces the image lookup on the next pass.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ids 33, 31 and 44 route to list, adapter and position, and any other id returns false. The
     * position arrives as an Integer and is unboxed into setPosition(int).
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (33 == variableId) {
            setList((java.util.List<java.lang.String>) variable);
        }
        else if (31 == variableId) {
            setAdapter((works.jubilee.timetree.ui.publiceventoverviewedit.PublicEventOverviewEditFragment.Adapter) variable);
        }
        else if (44 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setList(java.util.List<java.lang.String> List) {
        this.mList = List;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    /**
     * Only stores the adapter, with no dirty bit, notify or rebind, because executeBindings never
     * reads it.
     */
    public void setAdapter(works.jubilee.timetree.ui.publiceventoverviewedit.PublicEventOverviewEditFragment.Adapter Adapter) {
        this.mAdapter = Adapter;
    }
    public void setPosition(int Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<java.lang.String> list = mList;
        int position = mPosition;
        // Mask 0xd is list 0x1 plus position 0x4 plus invalidate 0x8. For example, with list [a,
        // b, c], setPosition(1) sets 0x4 and the next pass loads b.
        if ((dirtyFlags & 0xdL) != 0) {

            java.lang.String listGet0 = null;
            if (((dirtyFlags & 0xdL) != 0) && (list != null)) {
                // getFromList yields null instead of throwing when the position falls outside the
                // list.
                listGet0 = getFromList(list, position);
            }

            // Runs whenever the mask is hit, so a null list still hands a null URL to setImageUrl.
            works.jubilee.timetree.ui.common.OvenGlideImageView.setImageUrl(this.mboundView1, listGet0);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): list
        flag 2 (0x4L): position
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
