/*
 * Concrete binding for the chat main layout. The constructor walks the inflated tree once into a
 * five-slot array, fills the parent's fields from it and clears the tags that were used to find
 * views. A single dirty flag, 0x2, marks that the one fixed setting, removing the message list's
 * item animator, is still to be applied; invalidateAll sets it and executeBindings consumes it.
 * The view model is only stored and drives no view.
 */
package works.jubilee.timetree.features.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.features.chat.ChatViewIds;
import works.jubilee.timetree.features.chat.DataBindingIds;

public class ChatMainFragmentBindingImpl extends ChatMainFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to array slots. Slot 0 is the root and slot 1 is the message list, which
        // is found by its binding tag rather than by an id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ChatViewIds.input, 2);
        sViewsWithIds.put(ChatViewIds.chat_container, 3);
        sViewsWithIds.put(ChatViewIds.up_fab, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ChatMainFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ChatMainFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The input slot holds the root of an included layout, so it gets its own binding, or null
        // when that slot is empty.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , bindings[2] != null ? works.jubilee.timetree.features.chat.databinding.ChatInputBinding.bind((View) bindings[2]) : null
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            );
        this.chatList.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the flags rather than ORing them, so the all-ones start value
                // becomes just 0x2 once the constructor runs.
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
        if (DataBindingIds.viewModel == variableId) {
            // The cast throws ClassCastException for any other type. Only this id returns true.
            setViewModel((works.jubilee.timetree.chat.ui.ChatMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(works.jubilee.timetree.chat.ui.ChatMainViewModel ViewModel) {
        this.mViewModel = ViewModel;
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
            // Flags are copied and cleared under the lock so that a change made during the pass is
            // kept for the next one. Example: after invalidateAll the copy is 0x2, the test passes
            // and the animator is removed; a later pass with no new invalidation sees 0 and does
            // nothing.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.chatList.setItemAnimator(null);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
