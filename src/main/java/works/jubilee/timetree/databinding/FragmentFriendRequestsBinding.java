/*
 * Binds the friend requests screen's list, empty-state container and empty icon by walking the
 * view tree once with a static id-to-slot table. This concrete class declares the view fields
 * itself and offers a bind method that uses no binding component. Its binding hooks are no-ops, so
 * it never schedules or runs a pass.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.R;

/**
 * Binding of fragment_friend_requests, the friend requests list: the list and the empty state with its icon; it binds no variables.
 */
public class FragmentFriendRequestsBinding extends ViewDataBinding {
    /**
     * Slot numbers must line up with the casts in the private constructor: 1 is the list, 2 the
     * empty container and 3 the icon. Slot 0 is the root, so mapBindings gets 4.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.list, 1);
        sViewsWithIds.put(R.id.empty_container, 2);
        sViewsWithIds.put(R.id.empty_icon, 3);
    }

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    @NonNull
    public final android.widget.LinearLayout emptyContainer;
    @NonNull
    public final works.jubilee.timetree.ui.common.IconTextView emptyIcon;

    public FragmentFriendRequestsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentFriendRequestsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because nothing is observed.
        super(bindingComponent, root, 0);
        this.list = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.emptyContainer = (android.widget.LinearLayout) bindings[2];
        this.emptyIcon = (works.jubilee.timetree.ui.common.IconTextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        // Attaches this binding to the root after the layout's tag has been cleared from it.
        setRootTag(root);
    }

    @NonNull
    public static FragmentFriendRequestsBinding bind(@NonNull View view) {
        // Passes a null component, so no DataBindingComponent reaches binding adapters. The view
        // should be this layout's inflated root, since slots are filled only for ids found under
        // it.
        return new FragmentFriendRequestsBinding(null, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No rebind is requested because there are no expressions, so hasPendingBindings stays false.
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
