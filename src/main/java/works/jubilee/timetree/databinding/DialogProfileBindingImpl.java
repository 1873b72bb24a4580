/*
 * Builds the profile dialog binding by mapping nine child views by id into a ten-slot array whose
 * slot 0 is the root LinearLayout. It then passes them to DialogProfileBinding in that class's
 * field order. Unlike the other dialog bindings, the root is kept as the inherited
 * profileContainer field instead of a separate mboundView0. There are no variables, so
 * executeBindings only clears the dirty flag that invalidateAll set.
 */
package works.jubilee.timetree.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.facebook.R;

public class DialogProfileBindingImpl extends DialogProfileBinding
{
    @Nullable

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable

    private static final android.util.SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static 
    {
        sIncludes = null;
        // Slots 1 to 9 follow the order of these puts. The constructor translates each slot to a
        // field, for example slot 1 to related and slot 9 to button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131297277, 1);
        sViewsWithIds.put(2131296478, 2);
        sViewsWithIds.put(2131297023, 3);
        sViewsWithIds.put(2131297235, 4);
        sViewsWithIds.put(2131296455, 5);
        sViewsWithIds.put(2131297135, 6);
        sViewsWithIds.put(2131296476, 7);
        sViewsWithIds.put(2131297191, 8);
        sViewsWithIds.put(R.id.button, 9);
    }

    public DialogProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root)
    {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private DialogProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object args[])
    {
        // Slot 0, the root, becomes profileContainer. Likewise slot 4 becomes profileImage and
        // slot 8 becomes oneWord.
        super(bindingComponent, root, 0, (android.widget.LinearLayout)args[5], (android.widget.TextView)args[7], (android.widget.TextView)args[2], (works.jubilee.timetree.ui.common.ProgressButton)args[9], (android.widget.TextView)args[3], (android.widget.TextView)args[6], (works.jubilee.timetree.ui.accountdetail.OneWordView)args[8], (android.widget.LinearLayout)args[0], (works.jubilee.timetree.ui.common.ProfileImageView)args[4], (android.widget.TextView)args[1]);
        // invalidateAll below replaces this value.
        mDirtyFlags = -1L;
        ((android.widget.LinearLayout) profileContainer).setTag(null);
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
        // No variable ids are handled; the value is dropped.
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
