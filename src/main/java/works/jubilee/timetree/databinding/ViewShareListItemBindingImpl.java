/*
 * Fills a share-list row from a ShareDialogItem: the item's icon and title strings go into two
 * text views, and a click on the row calls the item's onItemClicked. Bit 0x1 of mDirtyFlags marks
 * a new item and bit 0x2 marks a full rebind. setItem and invalidateAll set these bits, and
 * executeBindings clears them and redraws. The click listener is a single callback object built
 * once in the constructor. It reads mItem at click time, so replacing the item needs no new
 * listener.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ViewShareListItemBindingImpl extends ViewShareListItemBinding implements works.jubilee.timetree.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No lookup by id is needed, because all three slots (root, icon, title) are reached
        // through binding tags.
        sViewsWithIds = null;
    }
    // views
    private final works.jubilee.timetree.ui.common.IconTextView mIconView;
    private final android.widget.TextView mTitleView;

    public ViewShareListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewShareListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            );
        this.mIconView = (works.jubilee.timetree.ui.common.IconTextView) bindings[1];
        this.mIconView.setTag(null);
        this.mTitleView = (android.widget.TextView) bindings[2];
        this.mTitleView.setTag(null);
        this.rootContainer.setTag(null);
        setRootTag(root);
        // Source id 1 is passed back to _internalCallbackOnClick; this row has only one callback,
        // so that method does not look at it.
        mRootContainerClickCallback = new works.jubilee.timetree.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 29 selects the item; other ids return false and leave the binding untouched.
        if (29 == variableId) {
            setItem((works.jubilee.timetree.ui.common.ShareDialogViewModel.ShareDialogItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(works.jubilee.timetree.ui.common.ShareDialogViewModel.ShareDialogItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // item
        works.jubilee.timetree.ui.common.ShareDialogViewModel.ShareDialogItem item = mItem;
        // item.title
        java.lang.String itemTitle = null;
        // item.icon
        java.lang.String itemIcon = null;
        // item != null
        boolean viewJavaLangObjectNull = false;

        viewJavaLangObjectNull = (item) != (null);
        // Title and icon stay null when the item is null, so a cleared item blanks both views
        // rather than keeping old text.
        if ((dirtyFlags & 0x3L) != 0 && viewJavaLangObjectNull) {


            itemTitle = item.getTitle();
            itemIcon = item.getIcon();
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs on either bit. Example: setItem after the first pass leaves 0x1, so the texts
            // are refreshed here but the next block, which needs 0x2, is skipped.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mIconView, itemIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTitleView, itemTitle);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The listener never changes, so it is attached only on a full rebind, whose bit 0x2
            // the constructor's invalidateAll sets.
            this.rootContainer.setOnClickListener(mRootContainerClickCallback);
        }
    }
    private final android.view.View.OnClickListener mRootContainerClickCallback;
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // item
        works.jubilee.timetree.ui.common.ShareDialogViewModel.ShareDialogItem item = mItem;


        // item != null
        boolean itemJavaLangObjectNull = false;



        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {




            item.onItemClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
