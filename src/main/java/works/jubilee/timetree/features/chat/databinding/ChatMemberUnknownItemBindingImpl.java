/*
 * Binds the layout for a chat member row of unknown kind to two colors: dateColor goes to the
 * mainDate text and userNameColor to the userName text. The profile icon, the unknown container
 * and the unknown button are resolved but never written here. The setters record a value, raise
 * one dirty bit under the lock and schedule a rebind. executeBindings consumes the bits and
 * recolors only the views whose bit, or the invalidate bit, is set.
 */
package works.jubilee.timetree.features.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ChatMemberUnknownItemBindingImpl extends ChatMemberUnknownItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The profile icon, container and button have no binding tag, so they are located by id into
     * slots 3, 4 and 5.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(works.jubilee.timetree.features.chat.ChatViewIds.user_profile_icon, 3);
        sViewsWithIds.put(works.jubilee.timetree.features.chat.ChatViewIds.unknown_container, 4);
        sViewsWithIds.put(works.jubilee.timetree.features.chat.ChatViewIds.unknown_button, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ChatMemberUnknownItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 6 gives array slots 0 to 5. Slot 0 is the root, slots 1 and 2 are the
        // tagged text views and the rest come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ChatMemberUnknownItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (works.jubilee.timetree.components.profileicon.ui.ProfileIcon) bindings[3]
            );
        // Only the views that carried tags for index lookup (mainDate, the root and userName) have
        // them cleared; the id-mapped views keep theirs.
        this.mainDate.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.userName.setTag(null);
        // Attaches this binding to the root so it can be looked up again from that view.
        setRootTag(root);
        // Must come after all fields are assigned, because the scheduled pass reads mainDate and
        // userName.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning the invalidate bit alone also drops any leftover bits, which is
                // harmless because 0x4 already selects every view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true until executeBindings clears the flags. With no included layouts, this
            // binding's own flags are the only ones to check.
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
            // A null or non-Integer variable fails here on the int cast instead of being ignored.
            setDateColor((int) variable);
            variableSet = true;
        }
        else if (works.jubilee.timetree.features.chat.DataBindingIds.userNameColor == variableId) {
            setUserNameColor((int) variable);
            variableSet = true;
        }
        else {
            // Returns false for an unknown id so the caller can tell that this layout lacks the
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDateColor(int DateColor) {
        this.mDateColor = DateColor;
        synchronized(this) {
            // Only the dateColor bit is added, so a later pass leaves userName alone unless its
            // own bit or the invalidate bit is also set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(works.jubilee.timetree.features.chat.DataBindingIds.dateColor);
        // Defers the view update to the scheduled pass, so several setter calls before that pass
        // cause a single recolor.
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
        // Returns false because the local field count is 0, so there are no observed objects whose
        // changes could arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setter racing with this pass either lands in this
            // snapshot or sets a bit for the next one.
            mDirtyFlags = 0;
        }
        int dateColor = mDateColor;
        int userNameColor = mUserNameColor;

        if ((dirtyFlags & 0x5L) != 0) {
                this.mainDate.setTextColor(dateColor);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // Runs when the flags contain 0x2 or 0x4. Example: for flags 0x3 both branches
                // run, since 0x3 & 0x5 = 1 and 0x3 & 0x6 = 2.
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
