/*
 * Maps the remove-friend dialog's views into the six fields of DialogRemoveFriendBinding and
 * otherwise binds nothing. It declares no variables and no observable slots, and executeBindings
 * only clears the dirty flags. The six views are located by id through sViewsWithIds into array
 * slots 1 to 6, and the RelativeLayout root is slot 0.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.R;

import works.jubilee.timetree.ui.common.ProfileImageView;
import works.jubilee.timetree.ui.common.ProgressButton;

public class DialogRemoveFriendBindingImpl extends DialogRemoveFriendBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // image and title use ids from the imported com.facebook.R class; the other four use the
        // app's R class.
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(works.jubilee.timetree.R.id.name, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(works.jubilee.timetree.R.id.button_border, 4);
        sViewsWithIds.put(works.jubilee.timetree.R.id.negative_button, 5);
        sViewsWithIds.put(works.jubilee.timetree.R.id.positive_button, 6);
    }
    // views
    private final RelativeLayout mboundView0;
    private long mDirtyFlags = -1L;

    public DialogRemoveFriendBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root at 0 and the six id-mapped views at 1 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogRemoveFriendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is ever registered, so onFieldChange is
        // never needed to trigger a rebind.
        super(bindingComponent, root, 0
            , (View) bindings[4]
            , (ProfileImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (ProgressButton) bindings[6]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses, so after a rebind hasPendingBindings
                // reports false.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Every variable id is reported as accepted, but nothing is stored, because the layout
        // binds no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags under the lock is the whole pass; no view values are set.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
