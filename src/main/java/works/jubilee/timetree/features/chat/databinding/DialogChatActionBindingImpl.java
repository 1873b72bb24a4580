/*
 * Concrete binding for the chat action dialog. A static table maps eight view IDs to slots 1 to 8,
 * and mapBindings fills a nine-slot array from the inflated tree, with the root ConstraintLayout
 * in slot 0. The constructor then hands the slots to the superclass fields. With no variables or
 * observed fields, its rebind cycle only moves the dirty flag: invalidateAll sets it,
 * executeBindings clears it, and hasPendingBindings reports whether it is non-zero.
 */
package works.jubilee.timetree.features.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.features.chat.ChatViewIds;

public class DialogChatActionBindingImpl extends DialogChatActionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ChatViewIds.title, 1);
        sViewsWithIds.put(ChatViewIds.reaction_list, 2);
        sViewsWithIds.put(ChatViewIds.message_menus, 3);
        sViewsWithIds.put(ChatViewIds.divider, 4);
        sViewsWithIds.put(ChatViewIds.menu_copy, 5);
        sViewsWithIds.put(ChatViewIds.menu_share_to_calendar, 6);
        sViewsWithIds.put(ChatViewIds.menu_share_to_app, 7);
        sViewsWithIds.put(ChatViewIds.menu_save_to_memo, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogChatActionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogChatActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0, and the casts follow the superclass parameter order rather than
        // slot order; for example, menuSaveToMemo takes slot 8 and menuShareToCalendar takes slot
        // 6.
        super(bindingComponent, root, 0
            , (com.google.android.material.divider.MaterialDivider) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value, which the field initializer sets before
                // this constructor body runs, with 0x1, so a new binding reports pending bindings
                // until its first pass.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings(){
        // Only clears the dirty flags, since there are no view properties for it to apply; after
        // this, hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
