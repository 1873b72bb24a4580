/*
 * Binds a tutorial dialog layout that includes view_dummy_chat_bubble twice, as the top and bottom
 * bubbles, alongside a bar, a title, two preview images, a submit button and two guideline Spaces.
 * Three dirty bits are used. 0x1 and 0x2 record a whole-object change in the bottom and top
 * bubble, and 0x4 requests a full refresh. When 0x4 is set, executeBindings gives each bubble a
 * fixed anchor side, color, icon and message from resources, then runs each bubble's own pending
 * bindings. invalidateAll, hasPendingBindings and setLifecycleOwner are forwarded to both nested
 * bubbles, so the dialog and its bubbles refresh and report together.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.res.ColorResources;
import app.resources3.DrawableIds;
import app.resources4.StringResources;

public class DialogLabelTutorialBinding2 extends DialogLabelTutorialBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The array has 10 slots. The include entry for slot 0 (the root) places the two bubble
        // layouts at indices 1 and 2.
        sIncludes = new IncludedLayouts(10);
        sIncludes.setIncludes(0,
            new String[] {"view_dummy_chat_bubble", "view_dummy_chat_bubble"},
            new int[] {1, 2},
            new int[] {works.jubilee.timetree.LayoutIds.view_dummy_chat_bubble, works.jubilee.timetree.LayoutIds.view_dummy_chat_bubble});
        sViewsWithIds = new SparseIntArray();
        // The plain views take indices 3 to 9, after the root and the two included bubbles.
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.bar, 3);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.title, 4);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.preview_background_base, 5);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.preview_calendar, 6);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.submit_button, 7);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.top_guideline, 8);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.bottom_guideline, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogLabelTutorialBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings uses both tables to fill the 10-slot array, and included layouts come back
        // as their own bindings instead of raw views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 goes to the bottom bubble handler and 1 to the top one. Any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onBottomBubbleChanged((works.jubilee.timetree.databinding.ViewDummyChatBubbleBinding) object, fieldId);
            case 1 :
                return onTopBubbleChanged((works.jubilee.timetree.databinding.ViewDummyChatBubbleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onBottomBubbleChanged(works.jubilee.timetree.databinding.ViewDummyChatBubbleBinding ViewDummyChatBubble, int fieldId) {
        // Only a change reported as BR._all sets 0x1L and returns true. A change to any other
        // single field returns false and leaves the flags as they are.
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTopBubbleChanged(works.jubilee.timetree.databinding.ViewDummyChatBubbleBinding ViewDummyChatBubble, int fieldId) {
        // The same rule as the bottom bubble, using bit 0x2L.
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private DialogLabelTutorialBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 covers the two bubbles. Index 2 is passed as the bottom
        // bubble and index 1 as the top bubble, matching the order in the include table.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[3]
            , (works.jubilee.timetree.databinding.ViewDummyChatBubbleBinding) bindings[2]
            , (Space) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (TextView) bindings[4]
            , (works.jubilee.timetree.databinding.ViewDummyChatBubbleBinding) bindings[1]
            , (Space) bindings[8]
            );
        // Links the bottom bubble to this binding as its container. The top bubble is linked the
        // same way after the root is read.
        setContainedBinding(this.bottomBubble);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.topBubble);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the flags to exactly 0x4L drops any pending bubble bits 0x1 and 0x2,
                // because both bubbles are invalidated directly on the next two lines.
                mDirtyFlags = 0x4L;
        }
        topBubble.invalidateAll();
        bottomBubble.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either nested bubble also counts, so the dialog is not reported as
        // settled until both bubbles have run.
        if (topBubble.hasPendingBindings()) {
            return true;
        }
        if (bottomBubble.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the same owner to both bubbles so their lifecycle-aware bindings follow the
        // dialog.
        super.setLifecycleOwner(lifecycleOwner);
        topBubble.setLifecycleOwner(lifecycleOwner);
        bottomBubble.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        // The flags are read and cleared under the lock, so a bit set while this pass runs stays
        // for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-refresh bit applies the bubble setup. Bits 0x1 or 0x2 alone skip it and
        // only reach the nested passes below. For example, right after invalidateAll the flags are
        // 0x4, so both bubbles are configured.
        if ((dirtyFlags & 0x4L) != 0) {
            // The bottom bubble is anchored at the start with the brand color, the man icon and
            // its tooltip. The top bubble is its mirror, with anchor start off, orange, the woman
            // icon and its tooltip.
            this.bottomBubble.setAnchorStart(true);
            this.bottomBubble.setColor(getColorFromResource(getRoot(), ColorResources.brand_color));
            this.bottomBubble.setIconRes(i.a_2.getDrawable(getRoot().getContext(), DrawableIds.ic_man_head));
            this.bottomBubble.setMessage(getRoot().getResources().getString(StringResources.label_learning_man_tooltip));
            this.topBubble.setAnchorStart(false);
            this.topBubble.setColor(getColorFromResource(getRoot(), ColorResources.orange));
            this.topBubble.setIconRes(i.a_2.getDrawable(getRoot().getContext(), DrawableIds.ic_woman_head));
            this.topBubble.setMessage(getRoot().getResources().getString(StringResources.label_learning_woman_tooltip));
        }
        // Runs each bubble's pending bindings after its setters above, so the values set in this
        // pass reach the bubble's views in the same pass.
        executeBindingsOn(topBubble);
        executeBindingsOn(bottomBubble);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
