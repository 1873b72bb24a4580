/*
 * Binds a global-menu button whose layout has several root views, so the constructor takes a View
 * array instead of one view. It maps four slots from those roots, passes the image, icon-text and
 * text views to the parent binding, clears binding tags, and queues a first pass. No variables are
 * kept. A pass only clears the dirty mask that invalidateAll sets and hasPendingBindings reads.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.ui.common.IconTextView;

public class GlobalMenuBinding extends GlobalMenuButtonBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    /**
     * mapBindings searches every root in the array. views[0] becomes the binding's root.
     */
    public GlobalMenuBinding(DataBindingComponent bindingComponent, @NonNull View[] views) {
        this(bindingComponent,
             views,
             ViewDataBinding.mapBindings( bindingComponent, views, 4, sIncludes, sViewsWithIds)
        );
    }

    private GlobalMenuBinding(DataBindingComponent bindingComponent,
            View[] views,
            Object[] bindings) {
        // Slot 1 has no entry in the id table, so mapBindings finds it through its binding tag.
        // Slots 2 and 3 come from the static id table.
        super(bindingComponent,
              views[0],
              0
            ,(ImageView) bindings[2]
            ,(IconTextView) bindings[1]
            ,(MaterialTextView) bindings[3]);
        this.globalMenuButtonNew.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        // Tags every root in the array with this binding, so the binding can be looked up from any
        // of them.
        setRootTag(views);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId,
                              Object object,
                              int fieldId) {
        return false;
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Only one dirty bit exists, because there are no variables to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is reported as set, and the value is not kept.
        boolean variableSet = true;
            return variableSet;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root layout and slot 1 is found by tag, so only slots 2 and 3 need id
        // entries.
        sViewsWithIds.put(ViewIds.global_menu_button_icon, 2);
        sViewsWithIds.put(ViewIds.global_menu_button_text, 3);
    }
}
