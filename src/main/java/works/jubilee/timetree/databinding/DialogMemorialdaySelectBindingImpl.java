/*
 * Binds a dialog layout whose root is a RelativeLayout holding a title TextView and a
 * RecyclerView, and which has no variables or observed fields. The constructor lets the library
 * collect the views by id into an array and passes the title and list slots to the superclass. It
 * then marks everything dirty, so one rebind is requested. executeBindings only clears that flag,
 * so hasPendingBindings turns false after the first pass.
 */
package works.jubilee.timetree.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.facebook.R;

public class DialogMemorialdaySelectBindingImpl extends DialogMemorialdaySelectBinding
{
    @Nullable

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is not listed
     * here; the constructor reads it as the root layout.
     */
    @Nullable

    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull

    private final android.widget.RelativeLayout mboundView0;
    private long mDirtyFlags;

    static 
    {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(androidx.preference.R.id.list, 2);
    }

    public DialogMemorialdaySelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root)
    {
        // The array needs three slots: 0 for the root, 1 for the title and 2 for the list,
        // matching the ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DialogMemorialdaySelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object args[])
    {
        super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView)args[2], (android.widget.TextView)args[1]);
        // invalidateAll overwrites this straight away and leaves exactly one dirty bit.
        mDirtyFlags = -1L;
        mboundView0 = (android.widget.RelativeLayout)args[0];
        // Clears the root's view tag once the root has been mapped.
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
            // The layout has no expressions, so resetting the flags is the only work a rebind
            // does. After this, hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
