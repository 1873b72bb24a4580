/*
 * Binds the diagnose-usage screen's views to a DiagnoseUsageViewModel and a DiagnoseUsageActivity.
 * Setters and view-model property notifications OR bits into mDirtyFlags and request a rebind.
 * executeBindings later takes those bits and refreshes only the views whose masks they hit. Three
 * selector tabs write their chosen index back into the view model through inverse listeners. Four
 * click callbacks forward taps to the activity by source id. The activity is read only when a
 * click arrives, and the 0x100 bit from invalidateAll wires every listener and forces a full first
 * pass.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

/**
 * Implements the callback Listener so the four click callbacks built in the constructor can hand
 * their clicks back to _internalCallbackOnClick with their own source id.
 */
public class ActivityDiagnoseUsageBindingImpl extends ActivityDiagnoseUsageBinding implements works.jubilee.timetree.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that carry no binding expression to fixed slots 10 to 21 of the bindings array;
     * slots 0 to 9 are views the layout marks with binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.R.id.action_root_container, 10);
        sViewsWithIds.put(2131296405, 11);
        sViewsWithIds.put(2131296957, 12);
        sViewsWithIds.put(2131296959, 13);
        sViewsWithIds.put(2131296964, 14);
        sViewsWithIds.put(2131296966, 15);
        sViewsWithIds.put(2131296954, 16);
        sViewsWithIds.put(2131296956, 17);
        sViewsWithIds.put(2131296963, 18);
        sViewsWithIds.put(2131297062, 19);
        sViewsWithIds.put(2131296483, 20);
        sViewsWithIds.put(2131297258, 21);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener informationChildrenSelectorselectedIdxAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.childrenSelectedIdx
            //         is viewModel.setChildrenSelectedIdx((int) callbackArg_0)
            int callbackArg_0 = informationChildrenSelector.getSelectedIdx();
            // The view model is read once into a local so the null check and the setter act on the
            // same instance even if setViewModel swaps it meanwhile; with no view model the user's
            // choice is dropped.
            works.jubilee.timetree.ui.diagnoseusage.DiagnoseUsageViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setChildrenSelectedIdx(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Same write-back as the children listener, for the gender selector and setGenderSelectedIdx.
     */
    private androidx.databinding.InverseBindingListener informationGenderSelectorselectedIdxAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.genderSelectedIdx
            //         is viewModel.setGenderSelectedIdx((int) callbackArg_0)
            int callbackArg_0 = informationGenderSelector.getSelectedIdx();
            works.jubilee.timetree.ui.diagnoseusage.DiagnoseUsageViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setGenderSelectedIdx(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Same write-back again, for the relationship selector and setRelationshipSelectedIdx.
     */
    private androidx.databinding.InverseBindingListener informationRelationshipSelectorselectedIdxAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.relationshipSelectedIdx
            //         is viewModel.setRelationshipSelectedIdx((int) callbackArg_0)
            int callbackArg_0 = informationRelationshipSelector.getSelectedIdx();
            works.jubilee.timetree.ui.diagnoseusage.DiagnoseUsageViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setRelationshipSelectedIdx(((int) (callbackArg_0)));
            }
        }
    };
    // Callback methods
    private final android.view.View.OnClickListener mCallback39;
    /**
     * Each callback keeps the source id it is built with in the constructor (38 has 1, 39 has 2,
     * 40 has 3, 41 has 4), and _internalCallbackOnClick switches on that id.
     */
    private final android.view.View.OnClickListener mCallback40;
    private final android.view.View.OnClickListener mCallback38;
    private final android.view.View.OnClickListener mCallback41;

    /**
     * Bits: 0x1 view model replaced, 0x2 activity replaced, 0x4, 0x8, 0x10, 0x20, 0x40 and 0x80
     * for view-model field ids 4, 12, 10, 9, 35 and 40, and 0x100 for a full rebind. It starts at
     * -1, but the constructor's invalidateAll overwrites it with 0x100, and every access holds the
     * lock on this.
     */
    private long mDirtyFlags = -1L;


    public ActivityDiagnoseUsageBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects 22 views: slots 0 to 9 by the layout's binding tags, slots 10 to 21 by the ids
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityDiagnoseUsageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; the view model is registered as local
        // field 0 in setViewModel. Each cast must match the view found at that slot, or
        // construction fails with ClassCastException.
        super(bindingComponent, root, 1
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[20]
            , (android.view.View) bindings[9]
            , (android.widget.Button) bindings[8]
            , (android.widget.LinearLayout) bindings[16]
            , (works.jubilee.timetree.ui.common.SingleSelectionViewSwitchTab) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[12]
            , (works.jubilee.timetree.ui.common.SingleSelectionViewSwitchTab) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[5]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[14]
            , (works.jubilee.timetree.ui.common.SingleSelectionViewSwitchTab) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (works.jubilee.timetree.ui.common.LoadingIconView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            );
        // The binding tags are only needed for mapBindings to find these views, so they are
        // cleared once the slots are filled.
        this.actionBack.setTag(null);
        this.bottomSheetOutsideBg.setTag(null);
        this.diagnoseButton.setTag(null);
        this.informationChildrenSelector.setTag(null);
        this.informationGenderSelector.setTag(null);
        this.informationPurpose.setTag(null);
        this.informationPurposeIcon.setTag(null);
        this.informationPurposeSelected.setTag(null);
        this.informationRelationshipSelector.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties the root view to this binding so it can be found again from the root.
        setRootTag(root);
        // listeners
        mCallback39 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 2);
        mCallback40 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 3);
        mCallback38 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 1);
        mCallback41 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 4);
        // Schedules the first full bind; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough because 0x100 is in every mask of
                // executeBindings (0x1fd, 0x181, 0x141, 0x111, 0x121, 0x105, 0x109), so the next
                // pass reads every property and wires every listener.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit still waits for executeBindings to clear it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 routes to setActivity and id 41 to setViewModel. Any other id returns false so the
        // caller knows the layout has no such variable, and a value of the wrong type fails the
        // cast.
        if (3 == variableId) {
            setActivity((works.jubilee.timetree.ui.diagnoseusage.DiagnoseUsageActivity) variable);
        }
        else if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.diagnoseusage.DiagnoseUsageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable works.jubilee.timetree.ui.diagnoseusage.DiagnoseUsageActivity Activity) {
        // The activity is not observed: only the field is stored and bit 0x2 set. executeBindings
        // never tests 0x2, and the click handlers read mActivity when they run, so a new activity
        // takes effect at the next click.
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable works.jubilee.timetree.ui.diagnoseusage.DiagnoseUsageViewModel ViewModel) {
        // Moves the observer for local field 0 from the old view model to the new one, or drops it
        // on null, so onFieldChange hears only the current one.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every property mask, so a new view model re-reads all six properties.
            // With null the defaults apply: button disabled, selectors at index 0, color 0, text
            // null.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Only local field 0, the view model, is ever registered.
            case 0 :
                return onChangeViewModel((works.jubilee.timetree.ui.diagnoseusage.DiagnoseUsageViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id reported by the view model into its dirty bit and returns true to ask
     * for a rebind. BR._all sets 0x1, which refreshes everything, and an unknown id returns false.
     * Example: id 12 sets 0x8, and in executeBindings only the gender mask 0x109 then matches,
     * since 0x8 & 0x181 is 0.
     */
    private boolean onChangeViewModel(works.jubilee.timetree.ui.diagnoseusage.DiagnoseUsageViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared under the lock, so a change that arrives while views
            // are being updated sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSelectedPurposes = null;
        works.jubilee.timetree.ui.diagnoseusage.DiagnoseUsageActivity activity = mActivity;
        int viewModelColor = 0;
        works.jubilee.timetree.ui.diagnoseusage.DiagnoseUsageViewModel viewModel = mViewModel;
        int viewModelRelationshipSelectedIdx = 0;
        boolean viewModelIsAllItemInput = false;
        int viewModelChildrenSelectedIdx = 0;
        int viewModelGenderSelectedIdx = 0;

        // 0x1fd is every bit except 0x2, so an activity-only change skips all view-model reads.
        if ((dirtyFlags & 0x1fdL) != 0) {

            // Each property is read only when its own bit, 0x1 or 0x100 is set; here 0x181 is
            // 0x100 | 0x80 | 0x1.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isAllItemInput
                        viewModelIsAllItemInput = viewModel.isAllItemInput();
                    }
            }
            if ((dirtyFlags & 0x141L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedPurposes
                        viewModelSelectedPurposes = viewModel.getSelectedPurposes();
                    }
            }
            if ((dirtyFlags & 0x111L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.relationshipSelectedIdx
                        viewModelRelationshipSelectedIdx = viewModel.getRelationshipSelectedIdx();
                    }
            }
            if ((dirtyFlags & 0x121L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.childrenSelectedIdx
                        viewModelChildrenSelectedIdx = viewModel.getChildrenSelectedIdx();
                    }
            }
            if ((dirtyFlags & 0x105L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.color
                        viewModelColor = viewModel.getColor();
                    }
            }
            if ((dirtyFlags & 0x109L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.genderSelectedIdx
                        viewModelGenderSelectedIdx = viewModel.getGenderSelectedIdx();
                    }
            }
        }
        // Listeners are attached only in the full pass; they read the activity and view model when
        // an event fires, so swapping either needs no re-wiring.
        if ((dirtyFlags & 0x100L) != 0) {

            this.actionBack.setOnClickListener(mCallback38);
            this.bottomSheetOutsideBg.setOnClickListener(mCallback41);
            this.diagnoseButton.setOnClickListener(mCallback40);
            works.jubilee.timetree.ui.common.SingleSelectionViewSwitchTab.setSelectedChangeListener(this.informationChildrenSelector, informationChildrenSelectorselectedIdxAttrChanged);
            works.jubilee.timetree.ui.common.SingleSelectionViewSwitchTab.setSelectedChangeListener(this.informationGenderSelector, informationGenderSelectorselectedIdxAttrChanged);
            this.informationPurpose.setOnClickListener(mCallback39);
            works.jubilee.timetree.ui.common.SingleSelectionViewSwitchTab.setSelectedChangeListener(this.informationRelationshipSelector, informationRelationshipSelectorselectedIdxAttrChanged);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // The diagnose button is enabled only while isAllItemInput is true.
            this.diagnoseButton.setEnabled(viewModelIsAllItemInput);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            // One color tints all three selectors and the purpose icon, so bit 0x4 updates all
            // four together.
            works.jubilee.timetree.ui.common.SingleSelectionViewSwitchTab.setSelectedColor(this.informationChildrenSelector, viewModelColor);
            works.jubilee.timetree.ui.common.SingleSelectionViewSwitchTab.setSelectedColor(this.informationGenderSelector, viewModelColor);
            works.jubilee.timetree.ui.common.IconTextView.setTextColor(this.informationPurposeIcon, viewModelColor);
            works.jubilee.timetree.ui.common.SingleSelectionViewSwitchTab.setSelectedColor(this.informationRelationshipSelector, viewModelColor);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            this.informationChildrenSelector.setSelectedIdx(viewModelChildrenSelectedIdx);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            this.informationGenderSelector.setSelectedIdx(viewModelGenderSelectedIdx);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            // A null selectedPurposes, which is also what a missing view model gives, is passed to
            // the adapter as is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.informationPurposeSelected, viewModelSelectedPurposes);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            this.informationRelationshipSelector.setSelectedIdx(viewModelRelationshipSelectedIdx);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids come from the constructor: 1 back action, 2 purpose section, 3 diagnose
        // button, 4 background outside the bottom sheet. Each case drops the click when no
        // activity is set.
        switch(sourceId) {
            case 1: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                works.jubilee.timetree.ui.diagnoseusage.DiagnoseUsageActivity activity = mActivity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.onCloseButtonClicked();
                }
                break;
            }
            case 2: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                works.jubilee.timetree.ui.diagnoseusage.DiagnoseUsageActivity activity = mActivity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.onPurposeSectionClicked();
                }
                break;
            }
            case 3: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                works.jubilee.timetree.ui.diagnoseusage.DiagnoseUsageActivity activity = mActivity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.onDiagnoseButtonClicked();
                }
                break;
            }
            case 4: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                works.jubilee.timetree.ui.diagnoseusage.DiagnoseUsageActivity activity = mActivity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.onBottomSheetOutSideClicked();
                }
                break;
            }
        }
    }
}
