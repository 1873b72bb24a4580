/*
 * Binds a row made of a LinearLayout, a TextView and a SingleSelectionViewSwitchTab to a
 * MemorialdaySelectItemTitleViewModel: the selected index is bound both ways and the color one
 * way. setViewModel and the observable callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits and touches only the views whose bits
 * are set. Going the other way, the tab's change listener (attached when the full-rebind bit 0x8
 * is set) copies the tab's selected index back into viewModel.selectedIdx, which then flags that
 * index dirty again.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

public class ViewMemorialdaySelectItemTitleBindingImpl extends ViewMemorialdaySelectItemTitleBinding  {

    /**
     * Both are null, so mapBindings has no included layouts and no id-only views to collect, and
     * the three bound views are found through their binding tags.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * Receives viewModel.color as its text color in executeBindings.
     */
    private final android.widget.TextView mboundView1;
    // listeners
    private androidx.databinding.InverseBindingListener tabselectedIdxAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Called by the tab when its selection changes. It reads tab.getSelectedIdx() first and
        // writes it into viewModel.selectedIdx only if both the view model and that field are
        // non-null; otherwise the new index is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.selectedIdx.get()
            //         is viewModel.selectedIdx.set(tab.getSelectedIdx())
            int viewModelSelectedIdxGet = tab.getSelectedIdx();
            // localize variables for thread safety
            // viewModel.selectedIdx != null
            boolean viewModelSelectedIdxJavaLangObjectNull = false;
            // viewModel.selectedIdx
            androidx.databinding.ObservableInt viewModelSelectedIdx = null;
            // viewModel
            works.jubilee.timetree.ui.globalsetting.MemorialdaySelectItemTitleViewModel viewModel = mViewModel;



            viewModelSelectedIdxJavaLangObjectNull = (viewModel) != (null);
            if (viewModelSelectedIdxJavaLangObjectNull) {


                viewModelSelectedIdx = viewModel.selectedIdx;

                viewModelSelectedIdxJavaLangObjectNull = (viewModelSelectedIdx) != (null);
                if (viewModelSelectedIdxJavaLangObjectNull) {




                    // When the value differs, ObservableInt.set notifies its callbacks, so
                    // onSelectedIdxChanged raises flag 0x2 and a later executeBindings pushes the
                    // value back into the tab.
                    viewModelSelectedIdx.set(((int) (viewModelSelectedIdxGet)));
                }
            }
        }
    };

    public ViewMemorialdaySelectItemTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 is the number of bound views mapped into the array: index 0 is the LinearLayout, 1 the
        // TextView and 2 the tab.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewMemorialdaySelectItemTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observable slots, matching the two updateRegistration ids used in
        // executeBindings (0 for color, 1 for selectedIdx).
        super(bindingComponent, root, 2
            , (works.jubilee.timetree.ui.common.SingleSelectionViewSwitchTab) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags removes the binding markers that mapBindings used to locate these
        // views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tab.setTag(null);
        setRootTag(root);
        // Starts from the full-rebind flag, so the first executeBindings fills every view and
        // attaches the tab listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 alone is enough because every mask tested in
                // executeBindings (0xd, 0xe, 0x8) includes it.
                mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
        // Only variable id 41 is accepted; any other id returns false so the caller can tell the
        // variable was not applied.
        if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.globalsetting.MemorialdaySelectItemTitleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(works.jubilee.timetree.ui.globalsetting.MemorialdaySelectItemTitleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x4 lies inside both the 0xd and 0xe masks, so a new view model causes color
            // and selectedIdx to be re-read and re-registered on the next bind.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 is color and 1 is selectedIdx;
        // any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onColorChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onSelectedIdxChanged((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onColorChanged(androidx.databinding.ObservableInt ViewModelColor, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 (the whole ObservableInt value changing) marks the color dirty; any
            // other field id returns false and schedules nothing.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSelectedIdxChanged(androidx.databinding.ObservableInt ViewModelSelectedIdx, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change arriving while views
            // are being updated sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        works.jubilee.timetree.ui.globalsetting.MemorialdaySelectItemTitleViewModel ViewModel = mViewModel;
        // viewModel.selectedIdx
        androidx.databinding.ObservableInt ViewModelSelectedIdx = null;
        int viewModelSelectedIdxGet = 0;
        // viewModel != null
        boolean ViewModelJavaLangObjectNull = false;
        // viewModel.color
        androidx.databinding.ObservableInt ViewModelColor = null;
        int viewModelColorGet = 0;

        // 0xf covers every flag; the color field is looked up here so the 0xd block below can
        // register it even when only the view model or a full rebind caused this pass.
        if ((dirtyFlags & 0xfL) != 0) {


            ViewModelJavaLangObjectNull = (ViewModel) != (null);
            if (ViewModelJavaLangObjectNull) {




                ViewModelColor = ViewModel.color;
            }
        }
        // 0xd = color (0x1) | viewModel (0x4) | full (0x8). For example, if only selectedIdx
        // changed, dirtyFlags is 0x2; 0x2 & 0xd is 0, so the color is neither read nor reapplied.
        if ((dirtyFlags & 0xdL) != 0) {

                // Registering a null observable drops the old listener in slot 0, so a replaced or
                // cleared view model stops triggering color rebinds.
                updateRegistration(0, ViewModelColor);


                if (ViewModelColor != null) {
                    // read viewModel.color.get()
                    viewModelColorGet = ViewModelColor.get();
                }
        }
        // 0xe = selectedIdx (0x2) | viewModel | full; with dirtyFlags 0x2 this block runs and the
        // tab receives the new index.
        if ((dirtyFlags & 0xeL) != 0) {

                if (ViewModel != null) {
                    // read viewModel.selectedIdx
                    ViewModelSelectedIdx = ViewModel.selectedIdx;
                }
                updateRegistration(1, ViewModelSelectedIdx);


                // When the view model or its field is null, viewModelSelectedIdxGet keeps its
                // initial 0, so the tab is set to index 0; the color likewise falls back to 0.
                if (ViewModelSelectedIdx != null) {
                    // read viewModel.selectedIdx.get()
                    viewModelSelectedIdxGet = ViewModelSelectedIdx.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // The same color value drives both the text and the tab's selected color, so the two
            // always update together.
            this.mboundView1.setTextColor(viewModelColorGet);
            works.jubilee.timetree.ui.common.SingleSelectionViewSwitchTab.setSelectedColor(this.tab, viewModelColorGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.tab.setSelectedIdx(viewModelSelectedIdxGet);
        }
        // The listener is attached only when the full-rebind flag is set, which invalidateAll
        // provides, so ordinary value changes do not set it again.
        if ((dirtyFlags & 0x8L) != 0) {

            works.jubilee.timetree.ui.common.SingleSelectionViewSwitchTab.setSelectedChangeListener(this.tab, (androidx.databinding.InverseBindingListener)tabselectedIdxAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.color
        flag 1 (0x2L): viewModel.selectedIdx
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
