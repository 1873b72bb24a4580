/*
 * Concrete binding for the member comment item: it wires five child views from a six-slot array
 * and pushes the two color variables onto mainDate and userName. Each setter stores its value,
 * sets its own dirty bit under the lock, notifies property listeners and schedules a rebind.
 * executeBindings takes and clears the flags in one locked step, then sets only the text colors
 * whose bits, or the invalidate-all bit, are on. setVariable routes the variable ids to those
 * setters.
 */
package works.jubilee.timetree.features.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ViewChatMainMemberChatCommentItemBindingImpl extends ViewChatMainMemberChatCommentItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only three children are mapped by id, to slots 3 to 5. mainDate and userName fill slots
        // 1 and 2, but mapBindings does not find them through this map.
        sViewsWithIds.put(works.jubilee.timetree.features.chat.ChatViewIds.user_profile_icon, 3);
        sViewsWithIds.put(works.jubilee.timetree.features.chat.ChatViewIds.main_text, 4);
        sViewsWithIds.put(works.jubilee.timetree.features.chat.ChatViewIds.attachment, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewChatMainMemberChatCommentItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 covers the root in slot 0, userName in 1, mainDate in 2 and the three mapped
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewChatMainMemberChatCommentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (works.jubilee.timetree.chat.ui.component.AttachmentView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (works.jubilee.timetree.components.profileicon.ui.ProfileIcon) bindings[3]
            );
        // Tags on the two color-bound views and on the root are cleared once the views are wired.
        this.mainDate.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.userName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 (0x4) is the invalidate-all bit. Both masks in executeBindings include it,
                // so the first pass sets both colors even if no setter ran, using the default 0.
                mDirtyFlags = 0x4l;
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
        // Known ids go to the matching setter; any other id returns false. The (int) cast unboxes
        // an Integer, so a null value throws NullPointerException and a non-Integer throws
        // ClassCastException.
        if (works.jubilee.timetree.features.chat.DataBindingIds.dateColor == variableId) {
            setDateColor((int) variable);
        }
        else if (works.jubilee.timetree.features.chat.DataBindingIds.userNameColor == variableId) {
            setUserNameColor((int) variable);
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
            // Bit 0 marks dateColor as changed; OR-ing keeps any bits already pending from other
            // setters.
            mDirtyFlags |= 0x1l;
        }
        // Listeners hear about the change before the rebind is only scheduled, so they see the new
        // field value while the views still show the old color.
        notifyPropertyChanged(works.jubilee.timetree.features.chat.DataBindingIds.dateColor);
        super.requestRebind();
    }
    @Override
    public void setUserNameColor(int UserNameColor) {
        this.mUserNameColor = UserNameColor;
        synchronized(this) {
            mDirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(works.jubilee.timetree.features.chat.DataBindingIds.userNameColor);
        // Bit 1 was set above, so the next pass updates userName even if no other flag is pending.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared together under the lock, so a setter that runs during
        // this pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int dateColor = mDateColor;
        int userNameColor = mUserNameColor;
        // 0x6 combines the userNameColor bit (0x2) with the invalidate-all bit (0x4).
        long dirtyFlagsOrForDateColorForUserNameColor = dirtyFlags & 0x6l;
        // 0x5 combines the dateColor bit with invalidate-all. After only setDateColor, the flags
        // are 0x1: 0x1 & 0x5 is non-zero, so mainDate is recolored, while 0x1 & 0x6 is 0, so
        // userName is left alone.
        if ((dirtyFlags & 0x5l) != 0) {
            this.mainDate.setTextColor(dateColor);
        }
        if (dirtyFlagsOrForDateColorForUserNameColor != 0) {
            this.userName.setTextColor(userNameColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffl;
    /* flag mapping
        flag 0 (0x1l): dateColor
        flag 1 (0x2l): userNameColor
        flag 2 (0x4l): null
    flag mapping end*/
}
