/*
 * A concrete binding for a message dialog that uses a CardView root, a message TextView and start
 * and cancel MaterialButtons, built on EventCreateTutorialStartBinding. The constructor maps the
 * root's views into a four-slot array, passes slots 1 to 3 to the superclass and keeps slot 0, the
 * CardView, for itself. The class binds no variables, so its single dirty bit only shows whether
 * the first pass has run: invalidateAll raises the bit and executeBindings clears it without
 * touching any view.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public class MessageDialogBinding extends EventCreateTutorialStartBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps the message, start and cancel view ids to slots 1, 2 and 3 of the array returned by
        // mapBindings, and the private constructor reads those slots back by index.
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.message, 1);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.start_button, 2);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.cancel_button, 3);
    }
    // views
    @NonNull
    private final CardView mboundView0;

    public MessageDialogBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 4, which is one more than slot 3, the highest slot used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MessageDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed out of index order: slot 3, the cancel button, comes first, then
        // slot 1, the message, and then slot 2, the start button.
        super(bindingComponent, root, 0, (MaterialButton) bindings[3],
                (TextView) bindings[1], (MaterialButton) bindings[2]
        );
        this.mboundView0 = (CardView) bindings[0];
        // Clears the tag on the root card, and setRootTag then stores this binding on root so that
        // it can later be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns bit 0, the only flag this class defines, so hasPendingBindings reports true
            // until executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id and stores nothing, and executeBindings reads no variable.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
