/*
 * Maps the connected-services layout's views into three final fields by walking the view tree once
 * at construction, using a static table from view id to array slot. The public constructor builds
 * the array and hands it to the private one, which casts each slot and tags the root. Every
 * binding hook is a no-op, since there are no variables or observed fields.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import works.jubilee.timetree.R;

/**
 * Binding of activity_connected_services: the toolbar, the tabs and the pager; it binds no variables.
 */
public class ConnectedServicesBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is left for the root, so the
     * array length passed to mapBindings is 4.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tab, 2);
        sViewsWithIds.put(R.id.pager, 3);
    }

    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TabLayout tab;
    @NonNull
    public final ViewPager2 pager;

    public ConnectedServicesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array from mapBindings is built before the private constructor runs, because super
        // must be the first call and the fields are filled from the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ConnectedServicesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.toolbar = (Toolbar) bindings[1];
        this.tab = (TabLayout) bindings[2];
        this.pager = (ViewPager2) bindings[3];
        ((View) bindings[0]).setTag(null);
        // The tag on bindings[0] was just cleared; setRootTag then attaches this binding to the
        // root so it can be found from the view later.
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
