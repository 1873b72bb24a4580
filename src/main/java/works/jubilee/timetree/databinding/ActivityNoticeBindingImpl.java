/*
 * Binds the notice screen to a NoticeActivityModel. setViewModel and callbacks from three observed
 * fields (title, loading, color) set bits in mDirtyFlags. executeBindings turns those bits into
 * updates of the title text, progress bar visibility, text colors and the close button's click
 * listener. Each observable is re-registered on a pass that reads it, so a later set on that field
 * schedules another pass touching only the views it feeds.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.facebook.R;

public class ActivityNoticeBindingImpl extends ActivityNoticeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These ids put action_bar in slot 4 and list in slot 5 of the six-slot bindings array;
        // the other views are found by layout tag.
        sViewsWithIds.put(R.id.action_bar, 4);
        sViewsWithIds.put(androidx.preference.R.id.list, 5);
    }
    // listeners
    private OnClickListenerImpl mViewModelOnCloseClickAndroidViewViewOnClickListener;

    public ActivityNoticeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityNoticeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 3 reserves observer slots 0 (actionBarTitle), 1 (loading) and 2
        // (color).
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[4]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.actionBarClose.setTag(null);
        this.actionBarTitle.setTag(null);
        this.progressBar.setTag(null);
        this.rootContainer.setTag(null);
        setRootTag(root);
        // Queues the first pass with only bit 0x10, which every mask in executeBindings includes,
        // so all views are set once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // Only id 41 is accepted; any other id returns false and leaves the binding unchanged.
        if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.globalsetting.NoticeActivityModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(works.jubilee.timetree.ui.globalsetting.NoticeActivityModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 lies in every mask below, so a new model re-registers all three fields and
            // refreshes every bound view.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration ids used in executeBindings; unknown slots report no
        // change.
        switch (localFieldId) {
            case 0 :
                return markActionBarTitleDirty((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return markLoadingDirty((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return markColorDirty((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean markActionBarTitleDirty(androidx.databinding.ObservableField<java.lang.String> ViewModelActionBarTitle, int fieldId) {
        // Only fieldId 0 marks bit 0x1; other property ids are ignored. The two methods below
        // follow the same rule with bits 0x2 and 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean markLoadingDirty(androidx.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean markColorDirty(androidx.databinding.ObservableInt ViewModelColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot-and-clear under the lock, so changes made during the pass set new bits and
            // cause another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        works.jubilee.timetree.ui.globalsetting.NoticeActivityModel viewModel = mViewModel;
        // viewModel.actionBarTitle.get()
        java.lang.String viewModelActionBarTitleGet = null;
        // viewModel.actionBarTitle
        androidx.databinding.ObservableField<java.lang.String> viewModelActionBarTitle = null;
        // viewModel.loading.get() ? View.VISIBLE : View.GONE
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.loading.get()
        boolean viewModelLoadingGet = false;
        // viewModel.color.get()
        int viewModelColorGet = 0;
        // viewModel.loading
        androidx.databinding.ObservableBoolean viewModelLoading = null;
        // viewModel::onCloseClick
        android.view.View.OnClickListener viewModelOnCloseClickAndroidViewViewOnClickListener = null;
        // viewModel.color
        androidx.databinding.ObservableInt viewModelColor = null;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Mask 0x18 is view model or first pass. With a null model the listener stays null, so the
        // close button's listener is cleared.
        if ((dirtyFlags & 0x18L) != 0 && viewModelJavaLangObjectNull) {




            if (mViewModelOnCloseClickAndroidViewViewOnClickListener == null) {
                mViewModelOnCloseClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            mViewModelOnCloseClickAndroidViewViewOnClickListener.setValue(viewModel);

            viewModelOnCloseClickAndroidViewViewOnClickListener = mViewModelOnCloseClickAndroidViewViewOnClickListener;
        }

        // Mask 0x1f is any bit at all; the inner masks then limit the work. For example, a loading
        // change (0x2) matches only 0x1a, so only the progress bar is touched.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x1aL) != 0) {




                        if (viewModel != null) {
                            // read viewModel.loading
                            viewModelLoading = viewModel.loading;
                        }
                        // Moves the slot 1 observer to the current loading field, or releases it
                        // when the model or field is null.
                        updateRegistration(1, viewModelLoading);


                        if (viewModelLoading != null) {
                            // read viewModel.loading.get()
                            viewModelLoadingGet = viewModelLoading.get();
                        }


                        if((dirtyFlags & 0x1aL) != 0) {
                            if(viewModelLoadingGet) {
                                    dirtyFlags |= 0x40L;
                            }
                            else {
                                    dirtyFlags |= 0x20L;
                            }
                        }
                    // read viewModel.loading.get() ? View.VISIBLE : View.GONE
                    viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x19L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.actionBarTitle
                            viewModelActionBarTitle = viewModel.actionBarTitle;
                        }
                        // Re-targets the slot 0 observer; with no model the title read stays null
                        // and the title text is set to null below.
                        updateRegistration(0, viewModelActionBarTitle);


                        if (viewModelActionBarTitle != null) {
                            // read viewModel.actionBarTitle.get()
                            viewModelActionBarTitleGet = viewModelActionBarTitle.get();
                        }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.color
                            viewModelColor = viewModel.color;
                        }
                        // Re-targets the slot 2 observer; with no model the color stays 0 and both
                        // text views are given color 0.
                        updateRegistration(2, viewModelColor);


                        if (viewModelColor != null) {
                            // read viewModel.color.get()
                            viewModelColorGet = viewModelColor.get();
                        }
            }
        }
        if ((0x18L & dirtyFlags) != 0) {

            this.actionBarClose.setOnClickListener(viewModelOnCloseClickAndroidViewViewOnClickListener);
        }
        // Both the close icon and the title share one color value, so a color change (0x4, matched
        // by 0x1c) repaints them together.
        if ((0x1cL & dirtyFlags) != 0) {

            this.actionBarClose.setTextColor(viewModelColorGet);
            this.actionBarTitle.setTextColor(viewModelColorGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionBarTitle, viewModelActionBarTitleGet);
        }
        // Visibility is applied only when loading, the model or the first pass is dirty, matching
        // the branch that computed it.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.progressBar.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
    }
    /**
     * Forwards clicks to the stored model's onCloseClick; setValue returns null for a null model,
     * and executeBindings checks for null before calling it.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.globalsetting.NoticeActivityModel value;
        public OnClickListenerImpl setValue(works.jubilee.timetree.ui.globalsetting.NoticeActivityModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCloseClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.actionBarTitle
        flag 1 (0x2L): viewModel.loading
        flag 2 (0x4L): viewModel.color
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.loading.get() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.loading.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
