/*
 * Concrete recommend-friend item binding that collects three views from the root into an array. It
 * keeps the root LinearLayout privately and passes the profile image and name to the parent class.
 * The constructor tags the root with this binding and marks it dirty. The later executeBindings
 * pass only clears the flag. hasPendingBindings, invalidateAll and executeBindings share
 * mDirtyFlags under synchronized(this).
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.facebook.R;

public class ViewHorizontalRecommendFriendsItemBindingImpl extends ViewHorizontalRecommendFriendsItemBinding{

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    // view id -> index in the bindings array
    private static final SparseIntArray sViewsWithIds;
    static {
        // A null includes table means this layout embeds no other bound layouts.
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // The image slot is keyed by the id constant from the imported R class, and the name slot
        // by a literal id. If either id is absent from the inflated layout, that slot stays null
        // and so does the parent's field.
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(2131297135, 2);
    }

    /**
     * Starts with all bits set, so the binding counts as pending before the first invalidateAll.
     */
    private long mDirtyFlags = -1L;

    private final android.widget.LinearLayout mboundView0;

    public ViewHorizontalRecommendFriendsItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root in 0, the image in 1, the name in 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewHorizontalRecommendFriendsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (works.jubilee.timetree.ui.common.ProfileImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );

        this.mboundView0 = (android.widget.LinearLayout) bindings[0];

        // Clears the root's plain tag; the next line stores this binding on the root for later
        // getBinding calls.
        this.mboundView0.setTag(null);

        setRootTag(root);

        // Narrows the flag to 1 and requests the first rebind.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The reset happens under the lock, so a concurrent invalidateAll keeps its flag for
            // the next pass.
            mDirtyFlags = 0;
        }
        // no data binding expression found
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Any variable id is reported as set, though nothing is stored.
        boolean variableSet = true;
    return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so this never asks for a rebind.
        return false;
    }

}
