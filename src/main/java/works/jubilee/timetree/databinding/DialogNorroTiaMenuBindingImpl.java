/*
 * Concrete binding for the menu dialog: it finds the root LinearLayout, the title and the list by
 * id, and passes title and list up to DialogNorroTiaMenuBinding. The layout has no variables or
 * observed fields, so its only state is a dirty flag. invalidateAll sets that flag and asks for a
 * rebind. executeBindings clears it, which is the only effect a rebind has.
 */
package works.jubilee.timetree.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.R;

public class DialogNorroTiaMenuBindingImpl extends DialogNorroTiaMenuBinding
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
        // Index 1 becomes the title argument and index 2 the list argument in the private
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(androidx.preference.R.id.list, 2);
    }

    public DialogNorroTiaMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root)
    {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DialogNorroTiaMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object args[])
    {
        // Argument order follows the parent constructor: the list (slot 2) comes before the title
        // (slot 1).
        super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView)args[2], (android.widget.TextView)args[1]);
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
        // Any id is accepted and nothing is stored, as this class keeps no variables.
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
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
