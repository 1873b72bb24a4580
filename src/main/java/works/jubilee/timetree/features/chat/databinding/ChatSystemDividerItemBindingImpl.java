/*
 * Binds a system divider row, a single message text view inside a frame, to two colors. The
 * background color becomes the message's background tint and the text color its text color. The
 * setters store a value, set a dirty bit under the lock and schedule a rebind. executeBindings
 * reads and clears the bits and updates only the properties whose bit, or the invalidate bit, is
 * set.
 */
package works.jubilee.timetree.features.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ChatSystemDividerItemBindingImpl extends ChatSystemDividerItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because the only child view is found through its tag, so no id lookups are needed.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public ChatSystemDividerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the root frame and index 1 is the message view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ChatSystemDividerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Both views' tags only let mapBindings place them by index, so both are cleared
        // afterwards.
        this.rootLayout.setTag(null);
        this.message.setTag(null);
        setRootTag(root);
        // Starts with only the invalidate bit set, so the first pass applies both the background
        // tint and the text color.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean a setter or invalidateAll has run since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
        if (works.jubilee.timetree.features.chat.DataBindingIds.backgroundColor == variableId) {
            // Throws on a null or non-Integer variable because of the unboxing cast.
            setBackgroundColor((int) variable);
            variableSet = true;
        }
        else if (works.jubilee.timetree.features.chat.DataBindingIds.textColor == variableId) {
            setTextColor((int) variable);
            variableSet = true;
        }
        else {
            // Returns false for an id this layout does not declare.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBackgroundColor(int BackgroundColor) {
        this.mBackgroundColor = BackgroundColor;
        synchronized(this) {
            // The lock pairs with the read-and-clear in executeBindings, so this bit is never
            // lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(works.jubilee.timetree.features.chat.DataBindingIds.backgroundColor);
        // Only schedules the update; the tint is applied in executeBindings.
        super.requestRebind();
    }
    @Override
    public void setTextColor(int TextColor) {
        this.mTextColor = TextColor;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(works.jubilee.timetree.features.chat.DataBindingIds.textColor);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields to react to, since the local field count is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshots and resets under the lock so that changes made later are kept for the next
            // pass.
            mDirtyFlags = 0;
        }
        int backgroundColor = mBackgroundColor;
        int textColor = mTextColor;

        // background tint lists need API 21
        if ((dirtyFlags & 0x5L) != 0 && getBuildSdkInt() >= 21) {
                // Converters.convertColorToColorStateList wraps the single color int in a
                // ColorStateList, the type setBackgroundTintList takes. Below API 21 the branch is
                // skipped even when the bit is set, and the bit is still cleared.
                this.message.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(backgroundColor));
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // Example: after only setTextColor the flags are 0x2, so 0x2 & 0x5 = 0 skips the
                // tint and 0x2 & 0x6 = 2 applies the text color.
                this.message.setTextColor(textColor);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): backgroundColor
        flag 1 (0x2L): textColor
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
