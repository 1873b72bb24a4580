/*
 * Locates the root LinearLayout plus a title, a description and a button of the permission-request
 * dialog, and hands the three children to DialogPermissionRequestBinding. The layout carries no
 * variables. Rebinding therefore only clears mDirtyFlags, which invalidateAll had set to one bit.
 */
package works.jubilee.timetree.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.R;

public class DialogPermissionRequestBindingImpl extends DialogPermissionRequestBinding
{
    @Nullable

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable

    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull

    private final LinearLayout mboundView0;
    private long mDirtyFlags;

    static 
    {
        sIncludes = null;
        // Slots 1, 2 and 3 go to title, description and button. The array therefore needs four
        // entries, with slot 0 as the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(2131296668, 2);
        sViewsWithIds.put(R.id.button, 3);
    }

    public DialogPermissionRequestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root)
    {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogPermissionRequestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object args[])
    {
        // Arguments are reordered to the parent's button, description, title order: slot 3, then
        // slot 2, then slot 1.
        super(bindingComponent, root, 0, (android.widget.Button)args[3], (android.widget.TextView)args[2], (android.widget.TextView)args[1]);
        mDirtyFlags = -1L;
        mboundView0 = (LinearLayout)args[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)
    {
        // Reports success for every id without keeping the object.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing happen in one synchronized block, so a concurrent invalidateAll
            // cannot be lost between them.
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
