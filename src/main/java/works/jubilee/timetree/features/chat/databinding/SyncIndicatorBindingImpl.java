/*
 * Concrete binding for the image sync indicator layout, built on
 * ChatUserImageItemSyncIndicatorBinding. Three view IDs map to slots 1 to 3, and mapBindings fills
 * a four-slot array with the root ConstraintLayout at slot 0. The constructor passes an ImageView,
 * a CircularProgressIndicator and a TextView to the superclass. It holds no variables, so its
 * rebind cycle only sets and clears one dirty flag. UserChatImageItemBindingImpl holds a
 * syncContainer of this base type and drives it through invalidateAll, hasPendingBindings and
 * executeBindingsOn.
 */
package works.jubilee.timetree.features.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.features.chat.ChatViewIds;

public class SyncIndicatorBindingImpl extends ChatUserImageItemSyncIndicatorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ChatViewIds.sync_icon, 1);
        sViewsWithIds.put(ChatViewIds.sync_indicator, 2);
        sViewsWithIds.put(ChatViewIds.sync_message, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SyncIndicatorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SyncIndicatorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The constructor ends by invalidating, so a freshly built binding reports pending
        // bindings until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        synchronized(this) {
            // Clearing the flag is the whole pass, so when a parent runs this binding, the call
            // returns with nothing applied.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
