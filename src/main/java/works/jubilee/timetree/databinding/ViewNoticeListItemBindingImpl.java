/*
 * Binds a clickable LinearLayout row and two TextViews to a NoticeListItemViewModel: the title and
 * description observables feed the texts, and the view model's onClick handles row clicks.
 * setViewModel and the observable callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits and updates just the views whose masks match. One
 * reusable OnClickListenerImpl carries the current view model to the row's click listener.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

public class ViewNoticeListItemBindingImpl extends ViewNoticeListItemBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView1 shows viewModel.title, and mboundView2 shows viewModel.description.
     */
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    // listeners
    private OnClickListenerImpl mViewModelOnClickAndroidViewViewOnClickListener;

    public ViewNoticeListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three bound views: index 0 is the row, 1 the title text and 2 the description text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewNoticeListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for title and 1 for description, matching onFieldChange.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone forces every block in executeBindings to run, because 0xd, 0xe and 0xc
                // all include it.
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
        // Only id 41 sets the view model; any other id returns false.
        if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.globalsetting.NoticeListItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(works.jubilee.timetree.ui.globalsetting.NoticeListItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies inside 0xd, 0xe and 0xc, so a new view model re-reads both texts and
            // rebuilds the click listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Both slots hold an ObservableField<String>; each cast matches the object
                // registered in that slot by executeBindings.
                return onTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onDescriptionChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            // fieldId 0 means the field's value changed, and only then is the title flagged.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onDescriptionChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelDescription, int fieldId) {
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
            // Snapshot and clear under the lock, so changes made during binding schedule another
            // pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        works.jubilee.timetree.ui.globalsetting.NoticeListItemViewModel ViewModel = mViewModel;
        // viewModel.title
        androidx.databinding.ObservableField<java.lang.String> ViewModelTitle = null;
        // viewModel.title.get()
        java.lang.String ViewModelTitleGet = null;
        // viewModel::onClick
        android.view.View.OnClickListener ViewModelOnClickAndroidViewViewOnClickListener = null;
        // viewModel.description
        androidx.databinding.ObservableField<java.lang.String> ViewModelDescription = null;
        // viewModel.description.get()
        java.lang.String ViewModelDescriptionGet = null;

        // 0xd = title (0x1) | viewModel (0x4) | full (0x8). For example, a description-only change
        // gives dirtyFlags 0x2; 0x2 & 0xd is 0, so the title is left alone, while 0x2 & 0xe runs
        // the description block.
        if ((dirtyFlags & 0xdL) != 0) {


                if (ViewModel != null) {
                    // read viewModel.title
                    ViewModelTitle = ViewModel.title;
                }
                // Registering null clears slot 0, so a previous view model's title no longer
                // triggers rebinds.
                updateRegistration(0, ViewModelTitle);


                if (ViewModelTitle != null) {
                    // read viewModel.title.get()
                    ViewModelTitleGet = ViewModelTitle.get();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {


                if (ViewModel != null) {
                    // read viewModel.description
                    ViewModelDescription = ViewModel.description;
                }
                updateRegistration(1, ViewModelDescription);


                if (ViewModelDescription != null) {
                    // read viewModel.description.get()
                    ViewModelDescriptionGet = ViewModelDescription.get();
                }
        }
        // 0xc = viewModel | full: the click target changes only when the view model itself is
        // replaced or everything is invalidated, never on a text change.
        if ((dirtyFlags & 0xcL) != 0) {



                    // The listener object is created once and reused. setValue returns null for a
                    // null view model, and that null is what removes the row's click listener.
                    if (ViewModel != null) {
                        // read viewModel::onClick
                        ViewModelOnClickAndroidViewViewOnClickListener = (((mViewModelOnClickAndroidViewViewOnClickListener == null) ? (mViewModelOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickAndroidViewViewOnClickListener).setValue(ViewModel));
                    }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView0.setOnClickListener(ViewModelOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, ViewModelTitleGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, ViewModelDescriptionGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.globalsetting.NoticeListItemViewModel value;
        /**
         * Returns null instead of this when value is null, so the result can go straight to
         * setOnClickListener and clear the listener.
         */
        public OnClickListenerImpl setValue(works.jubilee.timetree.ui.globalsetting.NoticeListItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // value is non-null whenever this object is installed, because only a non-null
            // setValue returns this.
            this.value.onClick(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.description
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
