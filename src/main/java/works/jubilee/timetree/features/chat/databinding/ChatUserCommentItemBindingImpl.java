/*
 * Binds a user comment row in the chat to two colors, each of which feeds two views. The date
 * color sets the mainDate text color and is passed to the imageTintColor helper for sendingIcon.
 * The read color does the same for readCount and readIcon. The constructor resolves eight views
 * and marks the binding fully dirty. The setters record a value, set one dirty bit under the lock
 * and request a rebind, and executeBindings clears the bits and updates the view pair each
 * matching bit selects.
 */
package works.jubilee.timetree.features.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ChatUserCommentItemBindingImpl extends ChatUserCommentItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * mainText, attachment and retry are located by id into slots 5 to 7. Slots 1 to 4 hold the
     * tagged views: mainDate, readIcon, readCount and sendingIcon.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(works.jubilee.timetree.features.chat.ChatViewIds.main_text, 5);
        sViewsWithIds.put(works.jubilee.timetree.features.chat.ChatViewIds.attachment, 6);
        sViewsWithIds.put(works.jubilee.timetree.features.chat.ChatViewIds.retry, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ChatUserCommentItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array needs eight slots because the highest index used below is 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ChatUserCommentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (works.jubilee.timetree.chat.ui.component.AttachmentView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            );
        // The tags on the root and the four views placed by index were only needed for that
        // placement and are cleared. mainText, attachment and retry were found by id and are not
        // changed.
        this.mainDate.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.readCount.setTag(null);
        this.readIcon.setTag(null);
        this.sendingIcon.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Sets the invalidate bit and schedules the first pass, so both color pairs are applied
        // once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough to refresh everything, because both masks in executeBindings
                // include it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit awaits the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
        if (works.jubilee.timetree.features.chat.DataBindingIds.dateColor == variableId) {
            // The cast unboxes the Object, so null throws NullPointerException and a non-Integer
            // throws ClassCastException.
            setDateColor((int) variable);
            variableSet = true;
        }
        else if (works.jubilee.timetree.features.chat.DataBindingIds.readColor == variableId) {
            setReadColor((int) variable);
            variableSet = true;
        }
        else {
            // Returns false for an id that is neither dateColor nor readColor.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDateColor(int DateColor) {
        this.mDateColor = DateColor;
        synchronized(this) {
            // Marks only the date pair (mainDate and sendingIcon) for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(works.jubilee.timetree.features.chat.DataBindingIds.dateColor);
        super.requestRebind();
    }
    @Override
    public void setReadColor(int ReadColor) {
        this.mReadColor = ReadColor;
        synchronized(this) {
            // Marks only the read pair (readCount and readIcon) for the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(works.jubilee.timetree.features.chat.DataBindingIds.readColor);
        // Views change only when the scheduled executeBindings runs, so several setter calls
        // before then cause one update.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false: with a local field count of 0, nothing observable is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Read and cleared together under the lock, so a setter that runs during the pass
            // keeps its bit for the next one.
            mDirtyFlags = 0;
        }
        int dateColor = mDateColor;
        int readColor = mReadColor;

        // 0x5 means dateColor or invalidate. Example: after the constructor the flags are 0x4, so
        // both this branch and the read branch run, since 0x4 & 0x5 and 0x4 & 0x6 are both 4.
        if ((dirtyFlags & 0x5L) != 0) {
                this.mainDate.setTextColor(dateColor);
                // The tint uses the same snapshot value as the text above, so the date text and
                // the sending icon always share one color.
                works.jubilee.timetree.core.ui.util.ViewBindingsKtKt.imageTintColor(this.sendingIcon, dateColor);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                this.readCount.setTextColor(readColor);
                // readIcon follows readCount, so changing the read color updates both in the same
                // pass.
                works.jubilee.timetree.core.ui.util.ViewBindingsKtKt.imageTintColor(this.readIcon, readColor);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dateColor
        flag 1 (0x2L): readColor
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
