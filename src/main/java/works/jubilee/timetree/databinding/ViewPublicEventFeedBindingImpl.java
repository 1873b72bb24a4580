/*
 * Keeps the feed card in step with a PublicEventFeedViewModel. The title, summary, image and
 * showImage observables each own one bit of mDirtyFlags, with 0x10 for a new view model and 0x20
 * for a full refresh. Setters and change callbacks only set bits and schedule a rebind.
 * executeBindings takes the bits under the lock and re-reads and re-registers only the observables
 * that changed. It then writes the title and summary texts, the image drawable and the image's
 * visibility. A null view model or field leaves the texts and drawable null and hides the image.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

public class ViewPublicEventFeedBindingImpl extends ViewPublicEventFeedBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Indexes 2 and 3 of the bindings array; index 0 is the CardView root and index 1 is the
     * image.
     */
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;

    public ViewPublicEventFeedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 bound views, indexes 0 to 3, collected from root's binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewPublicEventFeedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 listener slots: title, summary, image and showImage, used as ids 0 to 3 by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[0]
        );
        this.image.setTag(null);
        this.mainContainer.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone reaches every block below, since each mask (0x31, 0x32, 0x34, 0x38)
                // includes it.
                mDirtyFlags = 0x20L;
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
        // Only id 41 is routed to setViewModel; any other id returns false and is ignored.
        if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.publiceventdetail.PublicEventFeedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(works.jubilee.timetree.ui.publiceventdetail.PublicEventFeedViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in every mask, so a new view model refreshes all four bindings and moves the
            // listeners onto its fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids follow the updateRegistration calls in executeBindings, and each handler sets
        // one bit so that only its own view is rewritten.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSummary((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeImage((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 3 :
                return onChangeShowImage((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole observable changed
    private boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSummary(androidx.databinding.ObservableField<java.lang.String> Summary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * A new drawable sets 0x4, which reruns setImageDrawable without touching the image's
     * visibility.
     */
    private boolean onChangeImage(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> Image, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * A showImage change sets 0x8, which only recomputes whether the image is VISIBLE or GONE.
     */
    private boolean onChangeShowImage(androidx.databinding.ObservableBoolean ShowImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock lets changes made during this pass set
            // new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelSummaryGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSummary = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelImage = null;
        boolean viewModelShowImageGet = false;
        works.jubilee.timetree.ui.publiceventdetail.PublicEventFeedViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable viewModelImageGet = null;
        int viewModelShowImageViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelShowImage = null;

        // For example, a summary change sets 0x2; 0x2 & 0x32 is nonzero, so only the summary is
        // re-read and only mboundView3's text is rewritten.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                }
                // Re-registering on every read keeps slot 0 on the current view model's title; a
                // null observable clears the slot.
                updateRegistration(0, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.summary
                    viewModelSummary = viewModel.summary;
                }
                updateRegistration(1, viewModelSummary);

                if (viewModelSummary != null) {
                    // read viewModel.summary.get()
                    viewModelSummaryGet = viewModelSummary.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.image
                    viewModelImage = viewModel.image;
                }
                updateRegistration(2, viewModelImage);

                if (viewModelImage != null) {
                    // read viewModel.image.get()
                    viewModelImageGet = viewModelImage.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showImage
                    viewModelShowImage = viewModel.showImage;
                }
                updateRegistration(3, viewModelShowImage);

                if (viewModelShowImage != null) {
                    // read viewModel.showImage.get()
                    viewModelShowImageGet = viewModelShowImage.get();
                }
                // 0x40 and 0x80 only record which branch was taken; none of the view updates below
                // tests them.
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelShowImageGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // read viewModel.showImage.get() ? View.VISIBLE : View.GONE
                viewModelShowImageViewVISIBLEViewGONE = ((viewModelShowImageGet) ? (View.VISIBLE) : (View.GONE));
            }
        }

        // The drawable and its visibility are written under separate masks, so an image can be set
        // while hidden, and a null drawable clears it.
        if ((dirtyFlags & 0x34L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.image, viewModelImageGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.image.setVisibility(viewModelShowImageViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // The title goes to mboundView2 and the summary to mboundView3, each only when its own
            // bit, 0x10 or 0x20 is set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelSummaryGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.summary
        flag 2 (0x4L): viewModel.image
        flag 3 (0x8L): viewModel.showImage
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.showImage.get() is false
        flag 7 (0x80L): viewModel.showImage.get() is true
    flag mapping end*/
}
