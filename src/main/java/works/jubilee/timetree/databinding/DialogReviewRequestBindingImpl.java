/*
 * Binds the review-request dialog's image, message and title by one walk of the view tree, keyed
 * on a static id-to-slot table, and passes slots 1 to 3 to the superclass. A dirty flag, guarded
 * by the object lock, is set on construction and cleared by executeBindings. executeBindings has
 * nothing else to do because the layout binds no variables.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import works.jubilee.timetree.ViewIds;

/**
 * An implementation of DialogReviewRequestBinding: the layout binds no variables, so this only
 * finds its views by id.
 */
public class DialogReviewRequestBindingImpl extends DialogReviewRequestBinding {

    /**
     * Slot numbers must match the order of the view arguments in the superclass call. Slot 0 is
     * the root, so mapBindings gets 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.image, 1);
        sViewsWithIds.put(ViewIds.message, 2);
        sViewsWithIds.put(ViewIds.title, 3);
    }

    /**
     * Nonzero means a binding pass is pending. The constructor's invalidateAll sets it to 0x1, and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public DialogReviewRequestBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private DialogReviewRequestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 must hold an ImageView and slots 2 and 3 TextViews, or the casts throw
        // ClassCastException.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules the pass outside the lock. The pass only resets the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings use to write the
            // flag.
            return mDirtyFlags != 0;
        }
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
        synchronized (this) {
            // With no expressions to evaluate, marking the binding clean is all this pass does.
            mDirtyFlags = 0;
        }
    }
}
