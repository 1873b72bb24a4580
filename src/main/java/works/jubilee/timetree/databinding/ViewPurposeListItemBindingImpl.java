/*
 * Binds a purpose list item. The title shows the text resource of the PurposeViewModel's
 * observable type, and a click on the root container is passed with the view model to the
 * PurposeMultiSelectAdapter. setAdapter, setPurpose and changes to the observed type field only
 * set bits in mDirtyFlags: 0x2 for the adapter, 0x4 for the purpose and 0x1 for the type, with 0x8
 * meaning full invalidation. They then request a rebind, and executeBindings applies the result.
 * The click listener is built once in the constructor and reads the current adapter and purpose
 * when clicked, so later setAdapter calls take effect without a rebind.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ViewPurposeListItemBindingImpl extends ViewPurposeListItemBinding implements works.jubilee.timetree.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    public ViewPurposeListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 2 slots: index 0 is the root container and index 1 the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ViewPurposeListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable field, the purpose's type, watched at local id 0.
        super(bindingComponent, root, 1
                , (android.widget.FrameLayout) bindings[0]
                , (android.widget.TextView) bindings[1]
        );
        this.rootContainer.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Routes clicks to _internalCallbackOnClick with source id 1; it is created before
        // invalidateAll so the first bind can attach it.
        mCallback5 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 selects both the title block and the click-listener block of executeBindings.
            mDirtyFlags = 0x8L;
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
        if (31 == variableId) {
            setAdapter((works.jubilee.timetree.ui.diagnoseusage.PurposeMultiSelectAdapter) variable);
        } else if (7 == variableId) {
            setPurpose((works.jubilee.timetree.ui.diagnoseusage.PurposeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAdapter(works.jubilee.timetree.ui.diagnoseusage.PurposeMultiSelectAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized (this) {
            // The adapter bit 0x2 is in neither mask of executeBindings, since the adapter is read
            // only at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void setPurpose(works.jubilee.timetree.ui.diagnoseusage.PurposeViewModel Purpose) {
        this.mPurpose = Purpose;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int localFieldIndex) {
        switch (localFieldId) {
            case 0: {
                return onChangePurposeType((androidx.databinding.ObservableField<works.jubilee.timetree.constant.PurposeType>) object, localFieldIndex);
            }
        }
        return false;
    }

    private boolean onChangePurposeType(androidx.databinding.ObservableField<works.jubilee.timetree.constant.PurposeType> ViewModelType, int localFieldIndex) {
        if (localFieldIndex != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        works.jubilee.timetree.ui.diagnoseusage.PurposeMultiSelectAdapter adapter = mAdapter;
        // invalidate.type.get()
        works.jubilee.timetree.constant.PurposeType invalidateTypeGet = null;
        // invalidate.type
        androidx.databinding.ObservableField<works.jubilee.timetree.constant.PurposeType> invalidateType = null;
        works.jubilee.timetree.ui.diagnoseusage.PurposeViewModel invalidate = mPurpose;
        // invalidate.type.get()!=null
        boolean invalidateTypeGetNull = false;
        // invalidate.type.get().getTextResourceId()
        int invalidateTypeGetTextResourceId = 0;

        // 0xd is the type field, the purpose or a full invalidation.
        if ((dirtyFlags & 0xdL) != 0) {


            if (invalidate != null) {
                // read invalidate.type
                invalidateType = invalidate.type;
            }
            // Registers slot 0 on the current purpose's type field, or unregisters it when null,
            // so type changes set 0x1 and rebind the title.
            updateRegistration(0, invalidateType);


            if (invalidateType != null) {
                // read invalidate.type.get()
                invalidateTypeGet = invalidateType.get();
            }




            // read invalidate.type.get()!=null
            invalidateTypeGetNull = (invalidateTypeGet)!=(null);


                // A null purpose or null type leaves the resource id at 0; otherwise the type
                // supplies its text resource id.
                if (invalidateTypeGetNull) {
                    // read invalidate.type.get().getTextResourceId()
                    invalidateTypeGetTextResourceId = invalidateTypeGet.getTextResourceId();
                }
                else {
                    invalidateTypeGetTextResourceId = 0;
                }
        }

        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on full invalidation, because the listener object never changes for
            // the life of the binding.
            this.rootContainer.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.title.setText(invalidateTypeGetTextResourceId);
        }
    }
    private final android.view.View.OnClickListener mCallback5;

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean adapterNotNull = false;
        // Reads both fields at click time; a null purpose is still passed on, and only a null
        // adapter drops the click.
        works.jubilee.timetree.ui.diagnoseusage.PurposeViewModel invalidate = mPurpose;
        works.jubilee.timetree.ui.diagnoseusage.PurposeMultiSelectAdapter adapter = mAdapter;

        adapterNotNull = (adapter) != (null);
        if (adapterNotNull) {

            adapter.onPurposeSelected(invalidate, callbackArg_0);
        }
    }
}
