/*
 * Maps the required-primary-calendar screen's close icon and restart button into typed fields with
 * one walk of the layout. It observes nothing and binds no variables, so the data binding hooks
 * are no-ops. Click handling is attached by the caller through the two fields.
 */
package works.jubilee.timetree.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.IconTextView;

/**
 * Binding of activity_required_primary_calendar_id: its close icon and restart button; it binds no
 * variables.
 */
public class RequiredPrimaryCalendarIdBinding extends ViewDataBinding {
    /**
     * Slot table: the root always takes slot 0, the close icon slot 1 and the restart button slot
     * 2.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.action_close, 1);
        sViewsWithIds.put(R.id.restart_button, 2);
    }

    @NonNull
    public final IconTextView actionClose;
    @NonNull
    public final TextView restartButton;

    public RequiredPrimaryCalendarIdBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root and the two ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private RequiredPrimaryCalendarIdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields, so no change listeners exist for this binding.
        super(bindingComponent, root, 0);
        this.actionClose = (IconTextView) bindings[1];
        this.restartButton = (TextView) bindings[2];
        ((View) bindings[0]).setTag(null);
        // Stores this binding on root so it can be found from the view later.
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change can request a rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // False for every id, because the layout declares no variables.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
