/*
 * Binds one MapIntentOption to a list row: when an item is set, or on a full rebind, the icon and
 * label text come from the item's icon and label resource ids. Bit 0x1 marks a new item and 0x2 a
 * full rebind, and executeBindings acts when either is set.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.AttrIds;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.MapIntentChooserDialog.MapIntentOption;

public class ItemLabelBinding extends MapIntentChooserListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * -1 keeps everything pending until invalidateAll in the constructor replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemLabelBinding(
            DataBindingComponent bindingComponent, @NonNull View root) {
        // With sViewsWithIds null, the three slots are filled as container 0, icon 1 and label 2,
        // matching the casts below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemLabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots: item values are read once per pass and changes inside an item are
        // not observed, so a changed item must be set again to refresh the row.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (IconTextView) bindings[1]
                , (TextView) bindings[2]
        );
        this.container.setTag(null);
        this.icon.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only AttrIds.item is accepted; any other id returns false.
        if (AttrIds.item == variableId) {
            setItem((MapIntentOption) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable MapIntentOption Item) {
        this.mItem = Item;
        synchronized (this) {
            // ORing keeps a pending full-rebind bit from an earlier invalidateAll instead of
            // overwriting it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(AttrIds.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MapIntentOption item = mItem;
        int iconResJavaLangIntItemGetIconResId = 0;
        int labelResJavaLangIntItemLabelVisiblityItemEndInt1 = 0;

        // 0x3 fires for a new item (0x1) or a full rebind (0x2); with a null item both resource
        // ids stay 0.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.labelResId
                    labelResJavaLangIntItemLabelVisiblityItemEndInt1 = item.getLabelResId();
                    // read item.iconResId
                    iconResJavaLangIntItemGetIconResId = item.getIconResId();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both values are resource ids passed to int setText overloads; for the label,
            // TextView's int overload treats the value as a string resource id and shows that
            // string.
            this.icon.setText(iconResJavaLangIntItemGetIconResId);
            this.label.setText(labelResJavaLangIntItemLabelVisiblityItemEndInt1);
        }
    }
}
