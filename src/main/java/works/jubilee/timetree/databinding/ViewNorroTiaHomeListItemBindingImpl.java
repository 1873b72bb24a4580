/*
 * Keeps one list row in step with its view model: a shadow view is shown or hidden from an
 * ObservableBoolean, and a PublicEventOgpView is initialised from an ObservableLong event id.
 * Setters and observable callbacks only OR bits into mDirtyFlags under the object lock and then
 * request a rebind. Later, executeBindings takes and clears those bits, re-reads only the parts
 * whose bits are set, re-registers listeners on the observables it read, and writes to the views.
 * Listener slot 0 is showShadow and slot 1 is ogpPublicEventId, and onFieldChange relies on that
 * numbering.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;

import works.jubilee.timetree.BR;

/**
 * Binds a NorroTiaHomeListItemViewModel to one row. Dirty bits: 0x1 showShadow changed, 0x2
 * ogpPublicEventId changed, 0x4 view model replaced, 0x8 full invalidation.
 */
public class ViewNorroTiaHomeListItemBindingImpl extends ViewNorroTiaHomeListItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.RelativeLayout mboundView0;
    private final android.view.View mboundView1;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x8 before any
     * bind runs.
     */
    private long mDirtyFlags = -1L;

    public ViewNorroTiaHomeListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewNorroTiaHomeListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two listener slots are reserved, for showShadow and ogpPublicEventId; bindings[2]
        // becomes the base class's ogp field.
        super(bindingComponent, root, 2
            , (works.jubilee.timetree.ui.publiceventdetail.PublicEventOgpView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.ogp.setTag(null);
        setRootTag(root);
        // With no view model yet, the first bind hides the shadow view and passes id 0 to the OGP
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: 0x8 lies in both masks of executeBindings (0xd and 0xe), so
                // both views are rewritten.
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
        // viewModel is the layout's only variable; any other id returns false so the caller knows
        // it was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((works.jubilee.timetree.ui.publiccalendardetail.NorroTiaHomeListItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(works.jubilee.timetree.ui.publiccalendardetail.NorroTiaHomeListItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Case numbers must match the slots passed to updateRegistration in
                // executeBindings.
                return onShowShadowChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onOgpPublicEventIdChanged((androidx.databinding.ObservableLong) object, fieldId);
        }
        return false;
    }
    private boolean onShowShadowChanged(androidx.databinding.ObservableBoolean ViewModelShowShadow, int fieldId) {
        // Observable primitives report a change with BR._all; returning true lets the base class
        // schedule the rebind, and any other id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onOgpPublicEventIdChanged(androidx.databinding.ObservableLong ViewModelOgpPublicEventId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under one lock means a change arriving mid-bind sets fresh bits
            // and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean ViewModelShowShadow = null;
        works.jubilee.timetree.ui.publiccalendardetail.NorroTiaHomeListItemViewModel ViewModel = mViewModel;
        int viewModelShowShadowViewGONEViewVISIBLE = 0;
        long viewModelOgpPublicEventIdValue = 0;
        androidx.databinding.ObservableLong ViewModelOgpPublicEventId = null;
        boolean viewModelShowShadowGet = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd = showShadow (0x1), new view model (0x4), full invalidation (0x8). Example: a
            // showShadow toggle alone gives dirtyFlags 0x1, so this block runs and the 0xe block
            // below is skipped.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.showShadow
                        ViewModelShowShadow = ViewModel.showShadow;
                    }
                    // Registering even a null value detaches slot 0 from an earlier view model's
                    // observable, so that observable no longer marks this row dirty.
                    updateRegistration(0, ViewModelShowShadow);


                    if (ViewModelShowShadow != null) {
                        // read ViewModel.showShadow.get()
                        viewModelShowShadowGet = ViewModelShowShadow.get();
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelShowShadowGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read ViewModel.showShadow.get() ? View.VISIBLE : View.GONE
                    viewModelShowShadowViewGONEViewVISIBLE = ((viewModelShowShadowGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xe = ogpPublicEventId (0x2), new view model (0x4), full invalidation (0x8).
            if ((dirtyFlags & 0xeL) != 0) {


                    if (ViewModel != null) {
                        // read ViewModel.ogpPublicEventId
                        ViewModelOgpPublicEventId = ViewModel.ogpPublicEventId;
                    }
                    updateRegistration(1, ViewModelOgpPublicEventId);


                    if (ViewModelOgpPublicEventId != null) {
                        // read ViewModel.ogpPublicEventId.get()
                        viewModelOgpPublicEventIdValue = ViewModelOgpPublicEventId.get();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.mboundView1.setVisibility(viewModelShowShadowViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The id stays 0 when the view model or its observable is missing.
            works.jubilee.timetree.ui.publiceventdetail.PublicEventOgpView.setInit(this.ogp, viewModelOgpPublicEventIdValue, true);
        }
    }
}
