/*
 * Binds a chat member row layout to two color values: the date color recolors the mainDate text
 * and the user name color recolors the userName text. The constructor resolves the six views once
 * and marks the binding fully dirty. Each setter stores its value, sets one bit in mDirtyFlags
 * under the lock and schedules a rebind. executeBindings later reads and clears those bits to pick
 * which views to update, and the invalidate bit makes the first pass apply both colors.
 */
package works.jubilee.timetree.features.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ChatMemberItemBindingImpl extends ViewChatMainMemberChatImageSingleItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 5 are filled by looking up these ids. Slots 0 to 2 come from the root and the
     * tagged views, so the two sets of indices must not overlap.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(works.jubilee.timetree.features.chat.ChatViewIds.user_profile_icon, 3);
        sViewsWithIds.put(works.jubilee.timetree.features.chat.ChatViewIds.image_container, 4);
        sViewsWithIds.put(works.jubilee.timetree.features.chat.ChatViewIds.image, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ChatMemberItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six is the size of the bindings array and must cover the highest index used below, which
        // is 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ChatMemberItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (works.jubilee.timetree.components.profileicon.ui.ProfileIcon) bindings[3]
            );
        // The tags on the root, mainDate and userName only let mapBindings place them by index, so
        // they are cleared once the views are resolved.
        this.mainDate.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.userName.setTag(null);
        // Stores this binding on the root view so a later bind call on the same view can find it.
        setRootTag(root);
        // Replaces the all-ones start value with the single invalidate bit and schedules the first
        // pass, which then applies both colors.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 matches both masks in executeBindings, so both colors are reapplied even
                // if no setter was called.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set, whether from a setter or from invalidateAll, has not yet been
            // consumed by executeBindings.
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
            // Unboxing the Object throws NullPointerException for null and ClassCastException for
            // a value that is not an Integer.
            setDateColor((int) variable);
            variableSet = true;
        }
        else if (works.jubilee.timetree.features.chat.DataBindingIds.userNameColor == variableId) {
            setUserNameColor((int) variable);
            variableSet = true;
        }
        else {
            // Returns false for an unknown id so the caller can tell that the variable does not
            // belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDateColor(int DateColor) {
        this.mDateColor = DateColor;
        synchronized(this) {
            // The lock pairs with the read-and-clear in executeBindings, so a bit set during a
            // pass carries over into the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(works.jubilee.timetree.features.chat.DataBindingIds.dateColor);
        // The view is not touched here; the new color reaches mainDate only when the scheduled
        // executeBindings runs.
        super.requestRebind();
    }
    @Override
    public void setUserNameColor(int UserNameColor) {
        this.mUserNameColor = UserNameColor;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(works.jubilee.timetree.features.chat.DataBindingIds.userNameColor);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so no field change ever
        // requires a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and resets the flags under the lock, so a setter that runs after
            // this point starts a fresh set of bits.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int dateColor = mDateColor;
        int userNameColor = mUserNameColor;

        // 0x5 is the dateColor bit or the invalidate bit. Example: after only setDateColor the
        // flags are 0x1, so this branch runs and the next is skipped, because 0x1 & 0x6 = 0.
        if ((dirtyFlags & 0x5L) != 0) {
                this.mainDate.setTextColor(dateColor);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                this.userName.setTextColor(userNameColor);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dateColor
        flag 1 (0x2L): userNameColor
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
