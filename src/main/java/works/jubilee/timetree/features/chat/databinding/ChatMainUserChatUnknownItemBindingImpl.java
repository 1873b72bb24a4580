/*
 * Concrete binding for the chat item layout that turns the two color fields into view colors. Each
 * setter stores its value, ORs in its own dirty bit and schedules a rebind. executeBindings then
 * takes and clears the bits under the lock and updates only the views whose bits are set. Bit 0x1
 * is the date color, 0x2 is the read color, and 0x4 is a full refresh that covers both.
 */
package works.jubilee.timetree.features.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.core.ui.util.ViewBindingsKtKt;
import works.jubilee.timetree.features.chat.ChatViewIds;
import works.jubilee.timetree.features.chat.DataBindingIds;

public class ChatMainUserChatUnknownItemBindingImpl extends ChatMainUserChatUnknownItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 6 are found by view id. Slots 1 to 3 (the date, the read icon and the read
        // count) are found by binding tag, and slot 0 is the root.
        sViewsWithIds.put(ChatViewIds.unknown_container, 4);
        sViewsWithIds.put(ChatViewIds.unknown_button, 5);
        sViewsWithIds.put(ChatViewIds.barrier, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ChatMainUserChatUnknownItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ChatMainUserChatUnknownItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[4]
            );
        this.mainDate.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.readCount.setTag(null);
        this.readIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This sets only the full-refresh bit, which both tests in executeBindings match,
                // so every view is recolored. Before any setter runs, both colors are 0, which is
                // a fully transparent ARGB value.
                mDirtyFlags = 0x4L;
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
        if (DataBindingIds.dateColor == variableId) {
            // The unboxing cast throws NullPointerException for null and ClassCastException for
            // anything that is not an Integer.
            setDateColor((int) variable);
        }
        else if (DataBindingIds.readColor == variableId) {
            setReadColor((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDateColor(int DateColor) {
        this.mDateColor = DateColor;
        synchronized(this) {
            // ORing keeps bits set by other calls, so several setter calls before the next frame
            // are applied in one pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(DataBindingIds.dateColor);
        super.requestRebind();
    }
    @Override
    public void setReadColor(int ReadColor) {
        this.mReadColor = ReadColor;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(DataBindingIds.readColor);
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
        int dateColor = mDateColor;
        int readColor = mReadColor;

        // 0x5 matches the date bit or a full refresh, and 0x6 matches the read bit or a full
        // refresh. Example: after only setReadColor the bits are 0x2. Since 0x2 & 0x5 is 0, the
        // date is skipped, while 0x2 & 0x6 is 2, so the read views update.
        if ((dirtyFlags & 0x5L) != 0) {
            this.mainDate.setTextColor(dateColor);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.readCount.setTextColor(readColor);
            ViewBindingsKtKt.imageTintColor(this.readIcon, readColor);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dateColor
        flag 1 (0x2L): readColor
        flag 2 (0x4L): null
    flag mapping end*/
}
