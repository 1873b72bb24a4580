/*
 * Maps the shared event invitations screen into typed view fields in a single pass over the
 * layout, using a fixed id-to-slot table. It observes no data and binds no variables, so every
 * data binding hook below is a no-op that reports nothing pending. Callers fill the list and
 * toggle the empty state and note themselves through these fields.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.R;

/**
 * Binding of fragment_shared_event_requests, the shared event invitations list: the list, the empty state with its icon and the join-calendar note (title, arrow, description); it binds no variables.
 */
public class FragmentSharedEventRequestsBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is always the
     * root, and slots 1 to 7 follow this table.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.list, 1);
        sViewsWithIds.put(R.id.empty_container, 2);
        sViewsWithIds.put(R.id.empty_icon, 3);
        sViewsWithIds.put(R.id.join_calendar_info, 4);
        sViewsWithIds.put(R.id.join_calendar_info_title, 5);
        sViewsWithIds.put(R.id.join_calendar_info_arrow, 6);
        sViewsWithIds.put(R.id.join_calendar_info_description, 7);
    }

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    @NonNull
    public final android.widget.LinearLayout emptyContainer;
    @NonNull
    public final works.jubilee.timetree.ui.common.IconTextView emptyIcon;
    @NonNull
    public final android.widget.LinearLayout joinCalendarInfo;
    @NonNull
    public final android.widget.TextView joinCalendarInfoTitle;
    @NonNull
    public final works.jubilee.timetree.ui.common.IconTextView joinCalendarInfoArrow;
    @NonNull
    public final android.widget.TextView joinCalendarInfoDescription;

    public FragmentSharedEventRequestsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root in slot 0 plus the seven ids above; mapBindings walks the view
        // tree under root once and stores each match in its slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragmentSharedEventRequestsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The final 0 tells ViewDataBinding this binding observes no fields, so no listeners are
        // ever registered.
        super(bindingComponent, root, 0);
        // Each cast must match the view type in the layout for that id; a mismatch fails here with
        // a ClassCastException when the binding is built.
        this.list = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.emptyContainer = (android.widget.LinearLayout) bindings[2];
        this.emptyIcon = (works.jubilee.timetree.ui.common.IconTextView) bindings[3];
        this.joinCalendarInfo = (android.widget.LinearLayout) bindings[4];
        this.joinCalendarInfoTitle = (android.widget.TextView) bindings[5];
        this.joinCalendarInfoArrow = (works.jubilee.timetree.ui.common.IconTextView) bindings[6];
        this.joinCalendarInfoDescription = (android.widget.TextView) bindings[7];
        ((View) bindings[0]).setTag(null);
        // setRootTag stores this binding on root, so the binding can later be looked up from the
        // view.
        setRootTag(root);
    }

    @NonNull
    public static FragmentSharedEventRequestsBinding bind(@NonNull View view) {
        return new FragmentSharedEventRequestsBinding(null, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so no change ever calls for a rebind.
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
        // Returning false tells callers that no variable id belongs to this layout.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
