/*
 * Builds the create-event confirmation layout's binding by walking the view tree once with a
 * static id-to-slot table. The 23 views it finds go to the superclass constructor in slot order.
 * mDirtyFlags records whether a binding pass is owed: construction marks it dirty and requests a
 * rebind, and executeBindings only clears it, since the layout has no variables or observed fields
 * to apply. Every read and write of the flag takes the lock on this.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.components.profileicon.ui.ProfileIcon;
import works.jubilee.timetree.ui.eventcreate.CreateEventConfirmAdView;

/**
 * An implementation of DialogCreateEventConfirmBinding: the layout binds no variables, so this only
 * finds its views by id (slot 0 is the root).
 */
public class DialogCreateEventConfirmBindingImpl extends DialogCreateEventConfirmBinding {

    /**
     * Slot numbers follow the superclass constructor's argument order: slot n here must match the
     * n-th view argument below. Slot 0 is the root, hence 24 slots for 23 ids.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.action_container, 1);
        sViewsWithIds.put(ViewIds.ad_view, 2);
        sViewsWithIds.put(ViewIds.attendee1, 3);
        sViewsWithIds.put(ViewIds.attendee2, 4);
        sViewsWithIds.put(ViewIds.attendee3, 5);
        sViewsWithIds.put(ViewIds.attendee_container, 6);
        sViewsWithIds.put(ViewIds.attendee_count, 7);
        sViewsWithIds.put(ViewIds.barrier, 8);
        sViewsWithIds.put(ViewIds.chat_button, 9);
        sViewsWithIds.put(ViewIds.content_container, 10);
        sViewsWithIds.put(ViewIds.copy_button, 11);
        sViewsWithIds.put(ViewIds.create_button, 12);
        sViewsWithIds.put(ViewIds.date, 13);
        sViewsWithIds.put(ViewIds.edit_button, 14);
        sViewsWithIds.put(ViewIds.handle, 15);
        sViewsWithIds.put(ViewIds.icon_separator, 16);
        sViewsWithIds.put(ViewIds.marker, 17);
        sViewsWithIds.put(ViewIds.multi_create_button, 18);
        sViewsWithIds.put(ViewIds.recurrence_icon, 19);
        sViewsWithIds.put(ViewIds.reminder_icon, 20);
        sViewsWithIds.put(ViewIds.scroll_container, 21);
        sViewsWithIds.put(ViewIds.title, 22);
        sViewsWithIds.put(ViewIds.title_container, 23);
    }

    /**
     * Nonzero means a binding pass is pending. -1 sets every bit; invalidateAll later narrows it
     * to 0x1, the only bit this class uses.
     */
    private long mDirtyFlags = -1L;

    public DialogCreateEventConfirmBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 24-element array, with index 0 for the root and 1 to 23 for the ids
        // in sViewsWithIds. The null argument means there are no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, null, sViewsWithIds));
    }

    private DialogCreateEventConfirmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because nothing is observed. Each cast must match the view type the
        // layout declares for that id, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (ChipGroup) bindings[1]
            , (CreateEventConfirmAdView) bindings[2]
            , (ProfileIcon) bindings[3]
            , (ProfileIcon) bindings[4]
            , (ProfileIcon) bindings[5]
            , (ConstraintLayout) bindings[6]
            , (TextView) bindings[7]
            , (Barrier) bindings[8]
            , (Chip) bindings[9]
            , (LinearLayout) bindings[10]
            , (Chip) bindings[11]
            , (Chip) bindings[12]
            , (TextView) bindings[13]
            , (Chip) bindings[14]
            , (View) bindings[15]
            , (Space) bindings[16]
            , (View) bindings[17]
            , (Chip) bindings[18]
            , (ImageView) bindings[19]
            , (ImageView) bindings[20]
            , (NestedScrollView) bindings[21]
            , (TextView) bindings[22]
            , (LinearLayout) bindings[23]
            );
        // Tags the root with this binding so it can be retrieved from the view. invalidateAll then
        // schedules the first, empty, binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single flag bit. With no variables, there is no other bit to keep.
            mDirtyFlags = 0x1L;
        }
        // Called outside the lock. requestRebind schedules a pass of executeBindings rather than
        // running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so no variable is ever accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass: there are no expressions to evaluate, so
            // hasPendingBindings turns false after the first run.
            mDirtyFlags = 0;
        }
    }
}
