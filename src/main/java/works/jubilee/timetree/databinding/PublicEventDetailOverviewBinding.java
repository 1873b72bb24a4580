/*
 * Binds a PublicEventDetailViewModel to the event detail overview layout, driving the message text
 * and whether the overview container is shown. The constructor looks up every view once through
 * mapBindings, hands the shared views to the parent binding, and keeps the message TextView
 * itself. Changes are recorded as bits in mDirtyFlags: 0x1 for message, 0x2 for showImage, 0x4 for
 * the view model reference and 0x8 for a full invalidation. setViewModel and the observable
 * callbacks set bits and request a rebind; executeBindings then takes and clears the mask under
 * the lock and updates only the views whose bits are set.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.BR;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.ui.common.GridImageView;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventDetailViewModel;

import toolbarlayout.ToolbarBinding;

public class PublicEventDetailOverviewBinding extends PublicEventDetailBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to slots in the bindings array, so slots 3 to 5 are found by ID; the other
     * slots are found by the binding tags the layout puts on its views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.toolbar, 3);
        sViewsWithIds.put(ViewIds.main_container, 4);
        sViewsWithIds.put(ViewIds.overview, 5);
    }
    @NonNull
    private final TextView mboundView2;

    public PublicEventDetailOverviewBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 6 slots, indices 0 to 5, matching the highest index the private
        // constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PublicEventDetailOverviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable fields this binding watches: slot 0 is message and
        // slot 1 is showImage, the same numbers onFieldChange switches on.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[4]
            , (GridImageView) bindings[5]
            , (works.jubilee.timetree.ui.common.InterceptLinearLayout) bindings[1]
            , (LinearLayout) bindings[0]
            , (bindings[3] != null ? ToolbarBinding.bind((android.view.View) bindings[3]) : null)
            );
        this.mboundView2 = (android.widget.TextView) bindings[2];
        // Clears the binding tag that was used to find this view, so the tag is free for other
        // uses.
        this.mboundView2.setTag(null);
        this.overviewContainer.setTag(null);
        this.rootContainer.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first bind pass fills all views even if no view model is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of both branch masks, 0xd and 0xe, so setting only this bit makes
                // every read and every view update run on the next pass.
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
        // Only the viewModel variable is known here; any other ID returns false so the caller can
        // tell the variable was not taken.
        if (BR.viewModel == variableId) {
            setViewModel((PublicEventDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(PublicEventDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both 0xd and 0xe, so a new view model refreshes the text and the
            // visibility together.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings; unknown slots
        // report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMessage((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelShowImage((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMessage(ObservableField<String> ViewModelMessage, int fieldId) {
        // Only BR._all, which these observables send when their value is set, marks the field
        // dirty; other field IDs return false and leave the mask alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowImage(ObservableBoolean ViewModelShowImage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing inside the lock means a change that arrives during this pass
            // sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMessageGet = null;
        boolean viewModelShowImageGet = false;
        int viewModelShowImageViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelMessage = null;
        androidx.databinding.ObservableBoolean viewModelShowImage = null;
        PublicEventDetailViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.message
                    viewModelMessage = viewModel.message;
                }
                // Points slot 0's listener at the current observable; with no view model this
                // passes null and stops listening to the old one.
                updateRegistration(0, viewModelMessage);


                // With no view model or no observable the text stays null.
                if (viewModelMessage != null) {
                    // read viewModel.message.get()
                    viewModelMessageGet = viewModelMessage.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showImage
                        viewModelShowImage = viewModel.showImage;
                    }
                    updateRegistration(1, viewModelShowImage);


                    if (viewModelShowImage != null) {
                        // read viewModel.showImage.get()
                        viewModelShowImageGet = viewModelShowImage.get();
                    }
                    if((dirtyFlags & 0xeL) != 0) {
                        if(viewModelShowImageGet) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }


                    // read viewModel.showImage.get() ? View.VISIBLE : View.GONE
                    viewModelShowImageViewVISIBLEViewGONE = ((viewModelShowImageGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // For example, a message change sets only 0x1: 0x1 & 0xd is non-zero so the text is set,
        // while 0x1 & 0xe is zero so the visibility is left as it is.
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelMessageGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.overviewContainer.setVisibility(viewModelShowImageViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
