/*
 * Binds a purpose tile. The PurposeType supplies an image and a text resource, and a click on the
 * root RoundedCornerLayout reports the current type to PurposeSelectFragment.PurposeAdapter.
 * Neither variable is observable, so no field registrations exist. setPurposeType sets 0x1,
 * setAdapter sets 0x2 and invalidateAll sets 0x4, and executeBindings acts on those bits. The
 * click listener is created once and reads the current adapter and type when clicked.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import works.jubilee.timetree.R;

public class ViewPurposeSelectListItemBindingImpl extends ViewPurposeSelectListItemBinding implements works.jubilee.timetree.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The plus icon and the shadow get slots only so they can be handed to the superclass; no
        // expression binds them.
        sViewsWithIds.put(R.id.purpose_large_plus, 3);
        sViewsWithIds.put(R.id.bottom_shadow, 4);
    }

    private final works.jubilee.timetree.ui.common.RoundedCornerLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ViewPurposeSelectListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 slots: 0 root, 1 image, 2 text, 3 plus icon, 4 shadow.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ViewPurposeSelectListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields, matching onFieldChange, which always returns false.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[4]
                , (works.jubilee.timetree.ui.common.RatioImageView) bindings[1]
                , (works.jubilee.timetree.ui.common.IconTextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        this.mboundView0 = (works.jubilee.timetree.ui.common.RoundedCornerLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.purposeImage.setTag(null);
        this.purposeText.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so the first bind can attach it; source id 1 identifies it
        // in _internalCallbackOnClick.
        mCallback24 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls in both masks of executeBindings (0x4 and 0x5), so one full pass sets the
            // listener, image and text.
            mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        if (25 == variableId) {
            setPurposeType((works.jubilee.timetree.constant.PurposeType) variable);
        } else if (31 == variableId) {
            setAdapter((works.jubilee.timetree.ui.purposeselect.PurposeSelectFragment.PurposeAdapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPurposeType(works.jubilee.timetree.constant.PurposeType PurposeType) {
        this.mPurposeType = PurposeType;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setAdapter(works.jubilee.timetree.ui.purposeselect.PurposeSelectFragment.PurposeAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int localFieldIndex) {
        // No observable fields are registered, so no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // invalidate.purposeType == null
        boolean invalidatePurposeTypeNull = false;
        // invalidate.purposeType
        works.jubilee.timetree.constant.PurposeType invalidatePurposeType = mPurposeType;
        works.jubilee.timetree.ui.purposeselect.PurposeSelectFragment.PurposeAdapter adapter = mAdapter;
        int purposeTypeTextResourceId = 0;
        int purposeTypeImageResourceId = 0;

        // 0x5 is the purpose type or a full invalidation; the adapter bit 0x2 is not checked
        // because the adapter is read only at click time.
        if ((dirtyFlags & 0x5L) != 0) {


            // read invalidate.purposeType == null
            invalidatePurposeTypeNull = (invalidatePurposeType) == (null);


                // A null type leaves both resource ids at 0; otherwise the type supplies both its
                // text and its image id.
                if (invalidatePurposeTypeNull) {
                } else {
                    // read invalidate.purposeType.getTextResourceId()
                    purposeTypeTextResourceId = invalidatePurposeType.getTextResourceId();
                    // read invalidate.purposeType.getImageResourceId()
                    purposeTypeImageResourceId = invalidatePurposeType.getImageResourceId();
                }
        }

        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback24);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The image and the text are always updated together because both derive from the same
            // purpose type.
            works.jubilee.timetree.ui.common.RatioImageView.setImage(this.purposeImage, purposeTypeImageResourceId);
            this.purposeText.setText(purposeTypeTextResourceId);
        }
    }
    private final android.view.View.OnClickListener mCallback24;

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean adapterNotNull = false;
        works.jubilee.timetree.constant.PurposeType invalidatePurposeType = mPurposeType;
        works.jubilee.timetree.ui.purposeselect.PurposeSelectFragment.PurposeAdapter adapter = mAdapter;

        adapterNotNull = (adapter) != (null);
        if (adapterNotNull) {

            // The type is read at click time and passed even when null; only a null adapter drops
            // the click.
            adapter.onPurposeSelected(invalidatePurposeType);
        }
    }
}
