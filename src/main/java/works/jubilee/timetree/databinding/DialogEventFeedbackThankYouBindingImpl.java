/*
 * Binds the thank-you dialog layout, which has no variables or observed fields, so the binding
 * only locates the views once and keeps a dirty mask with nothing to update. The constructor maps
 * the root and two id-mapped views, hands the image and message views to the base class and marks
 * the mask dirty; executeBindings just clears it.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.R;

public class DialogEventFeedbackThankYouBindingImpl extends DialogEventFeedbackThankYouBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    private final ConstraintLayout mboundView0;

    static {
        // Slots 1 and 2; slot 0, the root, has no id entry and is found by its binding tag.
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.message, 2);
    }

    public DialogEventFeedbackThankYouBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DialogEventFeedbackThankYouBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, which matches onFieldChange never reporting a change.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit stands for full invalidation, the only dirty state this binding has.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the mask is the whole effect, since no view here depends on binding state.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every id as accepted while storing nothing.
        return true;
    }
}
