/*
 * Wires the create row's root LinearLayout to a click listener that calls
 * onNorroTiaCreateMenuSelected on the current view model. The layout has no observables, so
 * mDirtyFlags tracks only a view model change (0x1) and full invalidation (0x2). executeBindings
 * acts only on full invalidation, and the listener reads mViewModel when the click happens.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;

import works.jubilee.timetree.BR;
import works.jubilee.timetree.R;

public class ViewNorroTiaListItemCreateBindingImpl extends ViewNorroTiaListItemCreateBinding implements works.jubilee.timetree.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Tells mapBindings to store the view with this id at index 1, which the private
        // constructor passes on as createButtonIcon.
        sViewsWithIds.put(R.id.create_button_icon, 1);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback36;
    private long mDirtyFlags = -1L;

    public ViewNorroTiaListItemCreateBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two views: the root at index 0 and the icon at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewNorroTiaListItemCreateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero listener slots, so onFieldChange has nothing to handle and returns false.
        super(bindingComponent, root, 0
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback36 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 1);
        // The first bind installs the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: 0x2 is the only bit executeBindings tests.
                mDirtyFlags = 0x2L;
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
        if (BR.viewModel == variableId) {
            setViewModel((works.jubilee.timetree.ui.globalmenu.GlobalMenuNorroTiaFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(works.jubilee.timetree.ui.globalmenu.GlobalMenuNorroTiaFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // executeBindings does not test 0x1, so this rebind changes no view; the new model is
            // used at the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        works.jubilee.timetree.ui.globalmenu.GlobalMenuNorroTiaFragmentViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x2L) != 0) {

            // The listener object never changes, so setting it on full invalidation alone is
            // enough.
            this.mboundView0.setOnClickListener(mCallback36);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        works.jubilee.timetree.ui.globalmenu.GlobalMenuNorroTiaFragmentViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Clicks before a view model is set do nothing.
        if (viewModelJavaLangObjectNull) {




            viewModel.onNorroTiaCreateMenuSelected();
        }
    }
}
