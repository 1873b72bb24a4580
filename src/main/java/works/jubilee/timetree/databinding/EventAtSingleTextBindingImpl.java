/*
 * Binds a two-text layout by walking the view tree once with a static table that puts the main
 * text in slot 1 and the sub text in slot 2, then hands both to the superclass. It keeps no dirty
 * state: invalidateAll only requests a rebind, executeBindings does nothing, and
 * hasPendingBindings is always false.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of view_event_at_singel_text (the shared event form's date rows): its main and sub text;
 * it binds no variables.
 */
public class EventAtSingleTextBindingImpl extends EventAtSingleTextBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(works.jubilee.timetree.R.id.main, 1);
        sViewsWithIds.put(works.jubilee.timetree.R.id.sub, 2);
    }

    public EventAtSingleTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 for the root, and 1 and 2 for the ids above. mapBindings is the static
        // method inherited from ViewDataBinding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private EventAtSingleTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // Runs after the root's layout tag has been cleared from bindings[0], and attaches this
        // binding to the root instead.
        setRootTag(root);
        // With no flags, this only schedules an empty pass, which hasPendingBindings never
        // reports.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
