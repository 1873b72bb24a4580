/*
 * Binds the recommended friends screen's single list view by walking the view tree once with a
 * one-entry id-to-slot table. The public constructor maps the views, the private one casts slot 1
 * and tags the root, and bind builds an instance with no binding component. All binding hooks are
 * no-ops, since nothing is observed or bound.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.R;

/**
 * Binding of fragment_recommend_friends, the recommended friends list: the list; it binds no variables.
 */
public class FragmentRecommendFriendsBinding extends ViewDataBinding {
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 1 is the list. Slot 0 is the root, so mapBindings allocates 2.
        sViewsWithIds.put(R.id.list, 1);
    }

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;

    public FragmentRecommendFriendsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentRecommendFriendsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Slot 1 must hold a RecyclerView, or the cast throws ClassCastException.
        this.list = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }

    @NonNull
    public static FragmentRecommendFriendsBinding bind(@NonNull View view) {
        // A null component means no DataBindingComponent reaches binding adapters. The view should
        // be this layout's inflated root.
        return new FragmentRecommendFriendsBinding(null, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Requests no rebind, because nothing is bound; hasPendingBindings stays false.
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
