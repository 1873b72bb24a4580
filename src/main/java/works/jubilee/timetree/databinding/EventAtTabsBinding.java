/*
 * Binds the event date picker dialog's start and end tabs and pickers by one walk of the view
 * tree. Its static table assigns slots in alphabetical id order, so end views come before start
 * views. The private constructor passes slots 1 to 4 to the superclass in that same order and tags
 * the root. Every binding hook is a no-op.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.DateTimePicker;
import works.jubilee.timetree.ui.eventedit.EventAtTabView;

/**
 * Binding of dialog_event_at_picker (the mapper's class for it): the start and end tabs and pickers; it binds no
 * variables.
 */
public class EventAtTabsBinding extends DialogEventAtPickerBinding {
    /**
     * Slots run end picker, end tab, start picker, start tab. Swapping the end and start entries
     * would silently swap the views, while swapping a picker with a tab would fail the casts.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.end_at_picker, 1);
        sViewsWithIds.put(R.id.end_at_tab, 2);
        sViewsWithIds.put(R.id.start_at_picker, 3);
        sViewsWithIds.put(R.id.start_at_tab, 4);
    }

    public EventAtTabsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private EventAtTabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Pickers go in slots 1 and 3 and tabs in 2 and 4, matching the superclass parameter
        // order.
        super(bindingComponent, root, 0, (DateTimePicker) bindings[1], (EventAtTabView) bindings[2],
                (DateTimePicker) bindings[3], (EventAtTabView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Unlike the Impl classes in this package, this requests no rebind at all, since nothing is
     * ever bound.
     */
    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
