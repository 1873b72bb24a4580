/*
 * Implements the login action bar binding. The constructor maps the layout's two views, clears
 * their tags and schedules a first bind through invalidateAll. State is a bit mask guarded by
 * synchronized(this): invalidateAll sets bit 2, setActivity sets bit 1, and executeBindings takes
 * a snapshot and clears it. The back button's listener object is created once in the constructor
 * and is attached only on a pass that sees bit 2. _internalCallbackOnClick reads mActivity when it
 * runs, so a later setActivity changes what a click calls without reattaching anything.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import works.jubilee.timetree.generated.callback.OnClickListener;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.introsignin.IntroSignInActivity;

public class ActionbarAccountLoginBindingImpl extends ActionbarAccountLoginBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final View.OnClickListener mCallback18;
    /**
     * The -1 sets every bit, but the constructor's invalidateAll replaces it with 2 before
     * construction finishes.
     */
    private long mDirtyFlags = -1;

    public ActionbarAccountLoginBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // Two slots are mapped. Index 0 becomes the root container and index 1 the back button, as
        // the private constructor's casts assume. With no included layouts and no id map, both
        // lookup tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes
                , sViewsWithIds));
    }

    private ActionbarAccountLoginBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings
    ) {
        super(bindingComponent, root, 0, ((IconTextView) (bindings[1]))
                , ((RelativeLayout) (bindings[0])));
        this.actionBack.setTag(null);
        this.actionRootContainer.setTag(null);
        setRootTag(root);
        // One callback object is built per binding, with source id 1, and it is reused on every
        // pass.
        this.mCallback18 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending bit 1 from setActivity is overwritten.
            mDirtyFlags = 2;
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
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted. Any other id leaves the binding untouched and returns
        // false.
        if (3 == variableId) {
            setActivity(((IntroSignInActivity) (variable)));
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(final IntroSignInActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // This sets bit 1 and requests a rebind, but executeBindings acts only on bit 2. A pass
        // caused only by this call therefore changes no views.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the same lock means a setActivity that runs during binding sets its
            // bit for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        final IntroSignInActivity Activity = mActivity;
        // Example: after construction the flags are 2, so the first pass attaches mCallback18.
        // After only setActivity the flags are 1, and 1 & 2 is 0, so nothing is reattached.
        if ((dirtyFlags & 2) != 0) {
            this.actionBack.setOnClickListener(mCallback18);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View callbackArg_0) {
        // localize variables for thread safety
        // Activity
        final IntroSignInActivity Activity = mActivity;
        // Activity != null
        final boolean ActivityJavaLangObjectNull = (Activity) != null;
        // A click before any activity is set, or after setActivity(null), does nothing.
        if (ActivityJavaLangObjectNull) {
            Activity.onActionBackClick();
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object variable, final int fieldId) {
        // No observable fields are tracked, so field changes never mark this binding dirty.
        return false;
    }
}
