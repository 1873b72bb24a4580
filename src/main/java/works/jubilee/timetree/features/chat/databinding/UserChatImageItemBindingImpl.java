/*
 * Concrete binding for a user's single-image chat item, which wires an included sync indicator
 * binding and two color variables to the date text, the read-count text and the read icon.
 * mapBindings fills eight slots, using sIncludes for the include at slot 5 and sViewsWithIds for
 * slots 6 and 7. Setters and child changes set bits in mDirtyFlags. executeBindings takes and
 * clears those bits under the object lock, applies only the colors whose bits are set, and always
 * finishes by running the child's bindings.
 */
package works.jubilee.timetree.features.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.features.chat.BR;
import works.jubilee.timetree.features.chat.ChatLayouts;
import works.jubilee.timetree.features.chat.ChatViewIds;

public class UserChatImageItemBindingImpl extends UserChatImageItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are eight slots in all. The include registered under slot 2, the image card, is
        // built from the sync indicator layout and stored at slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(2, 
            new String[] {"view_chat_main_user_chat_image_item_sync_indicator"},
            new int[] {5},
            new int[] {ChatLayouts.view_chat_main_user_chat_image_item_sync_indicator});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ChatViewIds.image, 6);
        sViewsWithIds.put(ChatViewIds.retry, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public UserChatImageItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private UserChatImageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: field 0 is syncContainer, whose changes reach onFieldChange. The
        // arguments follow the superclass parameter order, not slot order.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[6]
            , (com.google.android.material.card.MaterialCardView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (works.jubilee.timetree.features.chat.databinding.ChatUserImageItemSyncIndicatorBinding) bindings[5]
            );
        this.imageContainer.setTag(null);
        this.mainDate.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.readCount.setTag(null);
        this.readIcon.setTag(null);
        // Makes this binding the container of syncContainer, so the child's rebind is handled
        // within this binding's cycle.
        setContainedBinding(this.syncContainer);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x8, the catch-all bit, instead of adding to them. 0x8
                // matches both masks in executeBindings (0x8 & 0xa and 0x8 & 0xc are non-zero), so
                // the next pass reapplies both colors.
                mDirtyFlags = 0x8L;
        }
        syncContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (syncContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The cast unboxes variable, so null throws NullPointerException and a non-Integer throws
        // ClassCastException. Unknown IDs change nothing and return false.
        if (BR.dateColor == variableId) {
            setDateColor((int) variable);
        }
        else if (BR.readColor == variableId) {
            setReadColor((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value before setting bit 0x2. Several calls before a rebind leave one bit set,
     * and the last value wins.
     */
    @Override
    public void setDateColor(@Nullable int DateColor) {
        this.mDateColor = DateColor;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.dateColor);
        super.requestRebind();
    }
    @Override
    public void setReadColor(@Nullable int ReadColor) {
        this.mReadColor = ReadColor;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.readColor);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        syncContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSyncContainer((works.jubilee.timetree.features.chat.databinding.ChatUserImageItemSyncIndicatorBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSyncContainer(works.jubilee.timetree.features.chat.databinding.ChatUserImageItemSyncIndicatorBinding SyncContainer, int fieldId) {
        // Only a whole-object change sets bit 0x1, and that bit is in neither color mask (0x1 &
        // 0xa and 0x1 & 0xc are zero), so such a pass changes no colors and only reruns the child.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings(){
        // Copying and zeroing the flags in one locked step means a setter that runs during this
        // pass sets its bit afresh and gets the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int dateColorJavaLangObjectNull = 0;
        int readColorJavaLangObjectNull = 0;

        int dateColor = mDateColor;
        int readColor = mReadColor;

        // Mask 0xa is dateColor's 0x2 plus the catch-all 0x8, and 0xc is readColor's 0x4 plus 0x8.
        // After only setReadColor the flags are 0x4, so the date branch is skipped and the read
        // branch runs.
        if ((dirtyFlags & 0xaL) != 0) {
                dateColorJavaLangObjectNull = dateColor;
        }
        if ((dirtyFlags & 0xcL) != 0) {
                readColorJavaLangObjectNull = readColor;
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.mainDate.setTextColor(dateColorJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.readCount.setTextColor(readColorJavaLangObjectNull);
            works.jubilee.timetree.core.ui.util.ViewBindingsKtKt.imageTintColor(this.readIcon, readColor);
        }
        // Runs on every pass, whatever the flags, after this binding's own views.
        executeBindingsOn(syncContainer);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): syncContainer
        flag 1 (0x2L): dateColor
        flag 2 (0x4L): readColor
        flag 3 (0x8L): null
    flag mapping end*/
}
