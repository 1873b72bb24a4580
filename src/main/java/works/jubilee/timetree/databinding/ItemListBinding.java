/*
 * Keeps a RecyclerView and a title TextView in step with a TodayAlarmViewModel. setViewModel and
 * invalidateAll set bits in mDirtyFlags and request a rebind. The model's item LiveData is
 * observed at local field slot 0, and a change there makes onFieldChange set its own bit.
 * executeBindings takes and clears the flags under the lock, then reads the model and re-registers
 * the LiveData observer. It then passes the items to TimeMenuItemListBinder.setItemList and the
 * title resource to the TextView, each only when its bits are set.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.AttrIds;

public class ItemListBinding extends TimeMenuDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public ItemListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects three views into the bindings array by their tags. Both sIncludes
        // and sViewsWithIds are null because there are no included layouts and no views found by
        // id alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observer slot, used by the item LiveData at index
        // 0. The views in bindings[2], [0] and [1] go to list, rootContainer and title, in that
        // order.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // This clears the tags that mapBindings used to find these views.
        this.list.setTag(null);
        this.rootContainer.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is set only here. executeBindings tests the masks 0x7 and 0x6, and both
                // include 0x4, so a full invalidation refreshes both the list and the title.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (AttrIds.viewModel == variableId) {
            setViewModel((works.jubilee.timetree.ui.common.TodayAlarmViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable works.jubilee.timetree.ui.common.TodayAlarmViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks a new model. It falls inside both masks, so the list and the title are
            // both read again from the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(AttrIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field: the model's item LiveData, registered in
                // executeBindings.
                return onChangeItemViewModels((androidx.lifecycle.MutableLiveData<java.util.List<works.jubilee.timetree.ui.common.TodayAlarmViewModel.TimeMenuItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemViewModels(androidx.lifecycle.MutableLiveData<java.util.List<works.jubilee.timetree.ui.common.TodayAlarmViewModel.TimeMenuItem>> ItemViewModels, int fieldId) {
        // _all means the LiveData reported a new value. The bit 0x1 falls only in mask 0x7: for
        // flags 0x1, 0x1 & 0x6 is 0, so the list is refreshed and the title is left as it was.
        if (fieldId == AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed together under the lock. A change that arrives while
            // bindings run therefore sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int titleResId = 0;
        java.lang.Integer viewModelTitle = null;
        works.jubilee.timetree.ui.common.TodayAlarmViewModel viewModel = mViewModel;
        java.util.List<works.jubilee.timetree.ui.common.TodayAlarmViewModel.TimeMenuItem> JavaDataTypeItemViewModelsGet = null;
        androidx.lifecycle.l0_2<java.util.List<works.jubilee.timetree.ui.common.TodayAlarmViewModel.TimeMenuItem>> viewModelItemViewModels = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.itemViewModels
                    viewModelItemViewModels = viewModel.getItemViewModels();
                }
                // This moves the slot-0 observer to the current model's LiveData. A null model
                // passes null, which drops the observer.
                updateLiveDataRegistration(0, viewModelItemViewModels);


                if (viewModelItemViewModels != null) {
                    // read viewModel.itemViewModels.getValue()
                    JavaDataTypeItemViewModelsGet = viewModelItemViewModels.getValue();
                }
            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    // safeUnbox turns a null title into 0, so with no model titleResId stays 0.
                    titleResId = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTitle);
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            works.jubilee.timetree.ui.common.TimeMenuDialogFragment.TimeMenuItemListBinder.setItemList(this.list, JavaDataTypeItemViewModelsGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.title.setText(titleResId);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
