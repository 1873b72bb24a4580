/*
 * Connects the public event list layout to a PublicEventListActivityModel. It exposes the action
 * bar, close icon, title, list, add button and swipe-refresh views, keeps private handles on the
 * root, a second icon and a shadow view, and pushes model state into them. The model and each of
 * its six observables owns one bit in mDirtyFlags, and one more bit means "everything".
 * setViewModel, observable change callbacks and invalidateAll set bits and request a rebind;
 * executeBindings then takes and clears the bits and updates only the views those bits cover.
 * Clicks reach the model through three listener classes, and swipe refreshes reach it through
 * _internalCallbackOnRefresh.
 */
package works.jubilee.timetree.databinding;

import androidx.preference.R;
import android.view.View;

import works.jubilee.timetree.util.DataBindingUtils;

public class ActivityPublicEventListBindingImpl extends ActivityPublicEventListBinding implements works.jubilee.timetree.generated.callback.OnRefreshListener.Listener {

    /**
     * Null because the layout has no included sub-layouts.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the view at index 8 (the list) is found by its id, because no expression targets
        // it; the other indexed views are found by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.list, 8);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Icon that receives the model's color and forwards clicks to onMoreClick.
     */
    private final works.jubilee.timetree.ui.common.IconTextView mboundView6;
    /**
     * Shown or hidden by actionBarShadowVisible.
     */
    private final android.view.View mboundView7;
    /**
     * Cached click adapters, created on first need in executeBindings and re-pointed at each new
     * model rather than rebuilt.
     */
    private OnCreateClickListenerImpl mAndroidViewViewOnClickListener;
    private OnMoreClickListenerImpl mAndroidViewViewOnClickListener1;
    private OnCloseClickListenerImpl mAndroidViewViewOnClickListener2;
    // listeners
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback1;
    /**
     * Starts with all bits set; the constructor's invalidateAll narrows this to 0x80 before any
     * binding runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityPublicEventListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and fills a 9-slot array, one slot per tagged or id-mapped
        // view, indices 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityPublicEventListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots, matching onFieldChange cases 0 to 5; the casts pick
        // slots 3, 4, 5, 8, 2 and 1 for the public fields.
        super(bindingComponent, root, 6
            , (android.widget.LinearLayout) bindings[3]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tags that mapBindings used to locate these views.
        this.mboundView0.setTag(null);
        this.mboundView6 = (works.jubilee.timetree.ui.common.IconTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.actionBar.setTag(null);
        this.actionBarClose.setTag(null);
        this.actionBarTitle.setTag(null);
        this.plus.setTag(null);
        this.refresh.setTag(null);
        // Records this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new works.jubilee.timetree.generated.callback.OnRefreshListener(this, 1);
        // Must come last: it schedules the first executeBindings, which reads every field set
        // above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask in executeBindings, so a full pass re-reads
                // everything; it is also the only bit that reattaches the refresh listener.
                mDirtyFlags = 0x80L;
        }
        // Schedules executeBindings instead of running it at once, so several changes are folded
        // into one pass.
        requestRebind();;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including an unprocessed full invalidation, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only id 41 (viewModel) is accepted; any other id returns false so the caller can tell it
        // was not handled. A null variable clears the model.
        boolean variableSet = true;
        // variable id of viewModel
        if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.publiceventdetail.PublicEventListActivityModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(works.jubilee.timetree.ui.publiceventdetail.PublicEventListActivityModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in every read mask except the refresh check, so a new model re-reads all six
            // observables and re-points the click adapters. The refresh callback needs no
            // rebinding because it reads mViewModel when it fires.
            mDirtyFlags |= 0x40L;
        }
        // Notifies observers of this binding that its viewModel property changed.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 title (bit 0x1), 1 shadow (0x2),
        // 2 status bar height (0x4), 3 color (0x8), 4 showFab (0x10), 5 action bar height (0x20).
        switch (localFieldId) {
            case 0 :
                return updateActionBarTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return updateActionBarShadowVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return updateStatusBarHeight((androidx.databinding.ObservableFloat) object, fieldId);
            case 3 :
                return updateColor((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return updateShowFab((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return updateActionBarHeight((androidx.databinding.ObservableFloat) object, fieldId);
        }
        // An unknown slot needs no rebind.
        return false;
    }
    private boolean updateActionBarTitle(androidx.databinding.ObservableField<java.lang.String> ActionBarTitle, int fieldId) {
        // Only fieldId 0 counts as a change; returning true makes the base class schedule a
        // rebind, and the same pattern holds for the five updaters below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean updateActionBarShadowVisible(androidx.databinding.ObservableBoolean ActionBarShadowVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean updateStatusBarHeight(androidx.databinding.ObservableFloat StatusBarHeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean updateColor(androidx.databinding.ObservableInt Color, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean updateShowFab(androidx.databinding.ObservableBoolean ShowFab, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean updateActionBarHeight(androidx.databinding.ObservableFloat ActionBarHeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change arriving mid-pass sets a fresh
        // bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelActionBarTitleGet = null;
        OnCreateClickListenerImpl androidViewViewOnClickListener = null;
        androidx.databinding.ObservableBoolean viewModelActionBarShadowVisible = null;
        int viewModelShowFabIntGetViewVISIBLEViewGONE = 0;
        boolean viewModelActionBarShadowVisibleGet = false;
        int viewModelActionBarShadowVisibleViewVISIBLEViewGONE = 0;
        boolean viewModelShowFabGet = false;
        OnCloseClickListenerImpl androidViewViewOnClickListener2 = null;
        OnMoreClickListenerImpl androidViewViewOnClickListener1 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelActionBarTitle = null;
        // A single read of mViewModel, so this pass works on one model even if setViewModel runs
        // meanwhile.
        works.jubilee.timetree.ui.publiceventdetail.PublicEventListActivityModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelShowFab = null;
        float viewModelStatusBarHeightGet = 0f;
        androidx.databinding.ObservableFloat viewModelStatusBarHeight = null;
        float viewModelActionBarHeightAsFloatGet = 0f;
        androidx.databinding.ObservableFloat viewModelActionBarHeightAsFloat = null;
        androidx.databinding.ObservableInt viewModelColor = null;
        int viewModelColorGet = 0;

        // 0xff spans the eight meaningful bits; with none set, all reads are skipped and every
        // view check below fails too.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is full invalidation (0x80), new model (0x40) or title change (0x1).
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.actionBarTitle
                        viewModelActionBarTitle = viewModel.actionBarTitle;
                    }
                    // Called even when the field is null, so slot 0 stops observing a previous
                    // model's title.
                    updateRegistration(0, viewModelActionBarTitle);


                    // With no model or no field the title stays null and the TextView receives
                    // null text.
                    if (viewModelActionBarTitle != null) {
                        // read viewModel.actionBarTitle.get()
                        viewModelActionBarTitleGet = viewModelActionBarTitle.get();
                    }
            }
            // 0xc2 covers the shadow flag; its value maps to VISIBLE or GONE, with GONE when no
            // model is set.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.actionBarShadowVisible
                        viewModelActionBarShadowVisible = viewModel.actionBarShadowVisible;
                    }
                    updateRegistration(1, viewModelActionBarShadowVisible);


                    if (viewModelActionBarShadowVisible != null) {
                        // read viewModel.actionBarShadowVisible.get()
                        viewModelActionBarShadowVisibleGet = viewModelActionBarShadowVisible.get();
                    }
                if((dirtyFlags & 0xc2L) != 0) {
                    if(viewModelActionBarShadowVisibleGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.actionBarShadowVisible.get() ? View.VISIBLE : View.GONE
                    viewModelActionBarShadowVisibleViewVISIBLEViewGONE = ((viewModelActionBarShadowVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xc0 has no observable bit, so click adapters change only when the model itself
            // changes or on a full pass.
            if ((dirtyFlags & 0xc0L) != 0) {



                    // Each adapter is built only if missing and then pointed at the current model;
                    // when the model is null the locals stay null and the views below get null
                    // listeners.
                    if (viewModel != null) {
                        // read viewModel::onMoreClick
                        androidViewViewOnClickListener1 = (((mAndroidViewViewOnClickListener1 == null) ? (mAndroidViewViewOnClickListener1 = new OnMoreClickListenerImpl()) : mAndroidViewViewOnClickListener1).setValue(viewModel));
                    }

                    if (viewModel != null) {
                        // read viewModel::onCreateClick
                        androidViewViewOnClickListener = (((mAndroidViewViewOnClickListener == null) ? (mAndroidViewViewOnClickListener = new OnCreateClickListenerImpl()) : mAndroidViewViewOnClickListener).setValue(viewModel));
                    }

                    if (viewModel != null) {
                        // read viewModel::onCloseClick
                        androidViewViewOnClickListener2 = (((mAndroidViewViewOnClickListener2 == null) ? (mAndroidViewViewOnClickListener2 = new OnCloseClickListenerImpl()) : mAndroidViewViewOnClickListener2).setValue(viewModel));
                    }
            }
            // 0xc4: the status bar height drives the action bar's top padding and defaults to 0f
            // without a model.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.statusBarHeight
                        viewModelStatusBarHeight = viewModel.statusBarHeight;
                    }
                    updateRegistration(2, viewModelStatusBarHeight);


                    if (viewModelStatusBarHeight != null) {
                        // read viewModel.statusBarHeight.get()
                        viewModelStatusBarHeightGet = viewModelStatusBarHeight.get();
                    }
            }
            // 0xc8: the color defaults to 0 when the model or field is missing.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.color
                        viewModelColor = viewModel.color;
                    }
                    updateRegistration(3, viewModelColor);


                    if (viewModelColor != null) {
                        // read viewModel.color.get()
                        viewModelColorGet = viewModelColor.get();
                    }
            }
            // 0xd0: showFab maps to VISIBLE or GONE for the add button, GONE without a model.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showFab
                        viewModelShowFab = viewModel.showFab;
                    }
                    updateRegistration(4, viewModelShowFab);


                    if (viewModelShowFab != null) {
                        // read viewModel.showFab.get()
                        viewModelShowFabGet = viewModelShowFab.get();
                    }
                if((dirtyFlags & 0xd0L) != 0) {
                    if(viewModelShowFabGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.showFab.get() ? View.VISIBLE : View.GONE
                    viewModelShowFabIntGetViewVISIBLEViewGONE = ((viewModelShowFabGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xe0: the action bar height defaults to 0f without a model.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.actionBarHeight
                        viewModelActionBarHeightAsFloat = viewModel.actionBarHeight;
                    }
                    updateRegistration(5, viewModelActionBarHeightAsFloat);


                    if (viewModelActionBarHeightAsFloat != null) {
                        // read viewModel.actionBarHeight.get()
                        viewModelActionBarHeightAsFloatGet = viewModelActionBarHeightAsFloat.get();
                    }
            }
        }
        // Each write below uses the same mask as its read above, so only views whose source
        // changed are touched. For example, a color change sets 0x8, and only the 0xc8 block
        // recolors the close and more icons.
        if ((dirtyFlags & 0xe0L) != 0) {

            DataBindingUtils.setLayoutHeight(this.actionBar, viewModelActionBarHeightAsFloatGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // Pads the action bar's top by the status bar height read above.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.actionBar, viewModelStatusBarHeightGet);
        }
        // All three listeners are set together; with no model all three are null and clicks do
        // nothing.
        if ((dirtyFlags & 0xc0L) != 0) {

            this.actionBarClose.setOnClickListener(androidViewViewOnClickListener2);
            this.mboundView6.setOnClickListener(androidViewViewOnClickListener1);
            this.plus.setOnClickListener(androidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.actionBarClose.setTextColor(viewModelColorGet);
            this.mboundView6.setTextColor(viewModelColorGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionBarTitle, viewModelActionBarTitleGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.mboundView7.setVisibility(viewModelActionBarShadowVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            this.plus.setVisibility(viewModelShowFabIntGetViewVISIBLEViewGONE);
        }
        // Only a full invalidation reaches here, because the callback never changes.
        if ((dirtyFlags & 0x80L) != 0) {

            this.refresh.setOnRefreshListener(mCallback1);
        }
    }
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {

        works.jubilee.timetree.ui.publiceventdetail.PublicEventListActivityModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onRefresh();
        }
    }
    /**
     * Forwards add-button clicks to the model's onCreateClick.
     */
    public static class OnCreateClickListenerImpl implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.publiceventdetail.PublicEventListActivityModel value;
        public OnCreateClickListenerImpl setValue(works.jubilee.timetree.ui.publiceventdetail.PublicEventListActivityModel value) {
            this.value = value;
            // Returns null for a null model so the view ends up with no listener rather than one
            // holding null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this adapter is installed, because setValue returns it
            // only for a non-null model.
            value.onCreateClick(arg0);
        }
    }
    /**
     * Forwards clicks on the second icon to onMoreClick, with the same null handling as
     * OnCreateClickListenerImpl.
     */
    public static class OnMoreClickListenerImpl implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.publiceventdetail.PublicEventListActivityModel value;
        public OnMoreClickListenerImpl setValue(works.jubilee.timetree.ui.publiceventdetail.PublicEventListActivityModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onMoreClick(arg0);
        }
    }
    /**
     * Forwards close-icon clicks to onCloseClick, with the same null handling.
     */
    public static class OnCloseClickListenerImpl implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.publiceventdetail.PublicEventListActivityModel value;
        public OnCloseClickListenerImpl setValue(works.jubilee.timetree.ui.publiceventdetail.PublicEventListActivityModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onCloseClick(arg0);
        }
    }
}
