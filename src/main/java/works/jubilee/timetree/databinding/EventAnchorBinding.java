/*
 * Concrete binding for a chat bubble style layout with an icon, a message and start and end
 * anchors. Each of its four variables has a setter that stores the value, sets one dirty bit and
 * requests a rebind. executeBindings then reads and clears the bits under the lock and applies
 * only the parts whose bits are set. invalidateAll sets a separate bit that every mask in
 * executeBindings includes, so a full pass reapplies everything.
 */
package works.jubilee.timetree.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import works.jubilee.timetree.BR;
import works.jubilee.timetree.core.ui.util.ViewBindingsKt;

public class EventAnchorBinding extends ViewDummyChatBubbleBinding  {

    /**
     * No included layouts and no id lookup table, so mapBindings collects views only through their
     * binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView messageView;
    /**
     * Bits are 1 icon, 2 anchorStart, 4 message, 8 color and 16 a full rebind; the constructor's
     * invalidateAll replaces this initial value with 16.
     */
    private long mDirtyFlags = -1L;

    public EventAnchorBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 is the size of the bindings array that the private constructor indexes from
        // 0 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count passed up is 0, so
        // there is nothing to react to.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit still set, including the full rebind bit, means a pass is pending.
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, but 16 falls inside every mask below, so all parts are
            // applied on the next pass anyway.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a setter that runs during this pass adds its
        // bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Drawable iconRes = this.mIconRes;
        Boolean anchorStart = this.mAnchorStart;
        String message = this.mMessage;
        Integer color = this.mColor;
        boolean invAnchorStart = false;
        // Mask 18 is anchorStart (2) plus the full rebind (16); safeUnbox turns a null anchorStart
        // into false, which makes invAnchorStart true.
        if ((dirtyFlags & 18L) != 0) {
            // read !anchorStart
            invAnchorStart = !safeUnbox(anchorStart);
        }

        // Example: after setColor alone the flags are 8, so 8 & 17 is 0 and the icon is skipped
        // while 8 & 24 is 8 and the tint is applied.
        if ((dirtyFlags & 17L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.icon, iconRes);
        }
        if ((dirtyFlags & 20L) != 0) {
            TextViewBindingAdapter.setText(this.messageView, message);
        }
        // setBackgroundTintList exists only from API 21, so on older builds a color change sets no
        // tint on these views.
        if ((dirtyFlags & 24L) != 0 && getBuildSdkInt() >= 21) {
            // api target 21
            this.content.setBackgroundTintList(Converters.convertColorToColorStateList(color));

            this.endAnchor.setBackgroundTintList(Converters.convertColorToColorStateList(color));

            this.startAnchor.setBackgroundTintList(Converters.convertColorToColorStateList(color));
        }
        // The end anchor receives the negation of the start flag, so the two anchors always get
        // opposite values.
        if ((dirtyFlags & 18L) != 0) {
            ViewBindingsKt.visibleOrGone(this.endAnchor, invAnchorStart);
            ViewBindingsKt.visibleOrGone(this.startAnchor, anchorStart);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for an id this layout does not declare, so the caller can tell it was not
        // applied; a value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.iconRes == variableId) {
            setIconRes((Drawable) variable);
        }
        else if (BR.anchorStart == variableId) {
            setAnchorStart((Boolean) variable);
        }
        else if (BR.message == variableId) {
            setMessage((String) variable);
        }
        else if (BR.color == variableId) {
            setColor((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAnchorStart(Boolean anchorStart) {
        this.mAnchorStart = anchorStart;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        // Observers are notified before the rebind is requested, and the rebind applies the new
        // value later in executeBindings, not inside this setter.
        notifyPropertyChanged(BR.anchorStart);
        super.requestRebind();
    }

    @Override
    public void setColor(Integer color) {
        this.mColor = color;
        synchronized(this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(BR.color);
        super.requestRebind();
    }

    @Override
    public void setIconRes(Drawable iconRes) {
        this.mIconRes = iconRes;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.iconRes);
        super.requestRebind();
    }

    @Override
    public void setMessage(String message) {
        this.mMessage = message;
        synchronized(this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }
    private EventAnchorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The bindings slots handed up must match the parent constructor's parameter order; the 0
        // is the local field count.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[1], (ImageView) bindings[5]
            , (ImageView) bindings[2], (ImageView) bindings[4]
            );
        // Clearing the tags that mapBindings used to locate these views.
        this.content.setTag(null);
        this.endAnchor.setTag(null);
        this.icon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageView = (TextView) bindings[3];
        this.messageView.setTag(null);
        this.startAnchor.setTag(null);
        setRootTag(root);
        // Runs last, so the first pass sees every view in place and applies all four variables.
        invalidateAll();
    }
}
