/*
 * Keeps the views of the public event main layout in step with a PublicEventMainViewModel: the
 * title, like-count and scheduled-count texts, plus the title's size, shadow offset and
 * visibility. One long of dirty bits records what must be redrawn. setViewModel, invalidateAll and
 * the observable callbacks in onFieldChange only set bits and request a rebind. executeBindings
 * later copies and clears those bits under the object lock, reads only the view-model fields whose
 * bits are set, re-registers observers on them, and calls only the setters whose inputs changed.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

import works.jubilee.timetree.BR;
import works.jubilee.timetree.R;

public class ViewPublicEventMainBindingImpl extends ViewPublicEventMainBinding  {

    /**
     * No layouts are included, so mapBindings gets null for them.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views found by id rather than by binding tag take fixed slots 4 to 6 of the bindings
        // array, after the tagged slots 0 to 3; together they fill the 7 slots asked of
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scheduled_count_image_view, 4);
        sViewsWithIds.put(R.id.like_count_image_view, 5);
        sViewsWithIds.put(R.id.title_image_view, 6);
    }

    public ViewPublicEventMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Finds all seven views once from the inflated root and passes the filled array to the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewPublicEventMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the count of observable slots, matching localFieldId 0 to 5 in onFieldChange;
        // each cast expects the view type held in that slot, so the slot numbers here and in
        // sViewsWithIds must stay in agreement.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[2]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the lookup tags on the views that receive values, now that they are held in
        // fields.
        this.likeCount.setTag(null);
        this.mainContainer.setTag(null);
        this.scheduledCount.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Forces a first full pass even before any view model is set; with none, every text is
        // null, the shadow offset is 0, the second dimension is used for the size and the title is
        // INVISIBLE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: bit 0x80 lies in every section mask (0xc1, 0xc2, 0xc4, 0xc8,
        // 0xd0, 0xe0), so it alone makes the next pass re-read every field and call every setter.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left set means executeBindings still has work; the check takes the same lock
            // as every writer of mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only variable id 41 is handled, passed to setViewModel through a cast that fails for any
        // other type; other ids return false so the caller learns this layout has no such
        // variable.
        boolean variableSet = true;
        if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.publiceventdetail.PublicEventMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(works.jubilee.timetree.ui.publiceventdetail.PublicEventMainViewModel ViewModel) {
        // The field is replaced at once, but views change only on the next pass; bit 0x40 is in
        // every section mask, so all six fields are read from the new object and their observer
        // slots are moved to it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration in executeBindings, and
        // each handler sets the bit of the same index (slot 3 sets 0x8); unknown slots return
        // false and change nothing.
        switch (localFieldId) {
            case 0 :
                return onScheduledCountChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onTitleChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onShowTitleShadowChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onLargeTitleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onShowTitleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onLikeCountChanged((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onScheduledCountChanged(androidx.databinding.ObservableField<String> ViewModelScheduledCount, int fieldId) {
        // Only a whole-object change reported as BR._all sets the bit and asks for a rebind; any
        // other fieldId returns false and leaves the flags alone. The five handlers below follow
        // the same rule.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChanged(androidx.databinding.ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onShowTitleShadowChanged(androidx.databinding.ObservableBoolean ViewModelShowTitleShadow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onLargeTitleChanged(androidx.databinding.ObservableBoolean ViewModelLargeTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onShowTitleChanged(androidx.databinding.ObservableBoolean ViewModelShowTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onLikeCountChanged(androidx.databinding.ObservableField<String> ViewModelLikeCount, int fieldId) {
        if (fieldId == BR._all) {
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
        // Copies and clears the flags inside one locked block, so a bit set by another thread
        // during this pass is kept for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        works.jubilee.timetree.ui.publiceventdetail.PublicEventMainViewModel viewModel = mViewModel;
        // viewModel.scheduledCount
        androidx.databinding.ObservableField<java.lang.String> viewModelScheduledCount = null;
        // viewModel.title
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        // viewModel.likeCount
        androidx.databinding.ObservableField<java.lang.String> viewModelLikeCount = null;
        // viewModel.title.get()
        java.lang.String viewModelTitleGet = null;
        // viewModel.scheduledCount.get()
        java.lang.String viewModelScheduledCountGet = null;
        // viewModel.likeCount.get()
        java.lang.String viewModelLikeCountGet = null;
        float titleAndroidDimenDetailTitleTextSizeTitleAndroidDimenDetailSmallTitleTextSize = 0;
        // viewModel.showTitleShadow.get()
        boolean viewModelShowTitleShadowGet = false;
        // viewModel.largeTitle
        androidx.databinding.ObservableBoolean viewModelLargeTitle = null;
        int titleShadowDy = 0;
        // viewModel.showTitle
        androidx.databinding.ObservableBoolean viewModelTitle1 = null;
        // viewModel.showTitle.get()
        boolean viewModelTitle1Get = false;
        // viewModel.showTitleShadow
        androidx.databinding.ObservableBoolean viewModelShowTitleShadow = null;
        // viewModel.largeTitle.get()
        boolean viewModelLargeTitleGet = false;

        int titleVisibility = 0;

        // 0xff spans all eight tracked bits; a skipped section or a null view model leaves its
        // locals at the defaults above (null, false, 0).
        if ((dirtyFlags & 0xffL) != 0) {


            // A section runs when its own field bit, the view-model bit 0x40 or the invalidate bit
            // 0x80 is set; 0xc1 is 0x80 | 0x40 | 0x1.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.scheduledCount
                        viewModelScheduledCount = viewModel.scheduledCount;
                    }
                    // Registers slot 0 on whatever field object the view model now holds, or on
                    // null when there is none, so later changes to that object come back through
                    // onFieldChange case 0.
                    updateRegistration(0, viewModelScheduledCount);


                    if (viewModelScheduledCount != null) {
                        // read viewModel.scheduledCount.get()
                        viewModelScheduledCountGet = viewModelScheduledCount.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    updateRegistration(1, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showTitleShadow
                        viewModelShowTitleShadow = viewModel.showTitleShadow;
                    }
                    updateRegistration(2, viewModelShowTitleShadow);


                    if (viewModelShowTitleShadow != null) {
                        // read viewModel.showTitleShadow.get()
                        viewModelShowTitleShadowGet = viewModelShowTitleShadow.get();
                    }
                if((dirtyFlags & 0xc4L) != 0) {
                    if(viewModelShowTitleShadowGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.showTitleShadow.get() ? 12 : 0
                    titleShadowDy = ((viewModelShowTitleShadowGet) ? (12) : (0));
            }
            // getDimension returns the chosen size already converted to pixels, read from the
            // title view's resources on each pass that hits this mask.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.largeTitle
                        viewModelLargeTitle = viewModel.largeTitle;
                    }
                    updateRegistration(3, viewModelLargeTitle);


                    if (viewModelLargeTitle != null) {
                        // read viewModel.largeTitle.get()
                        viewModelLargeTitleGet = viewModelLargeTitle.get();
                    }
                if((dirtyFlags & 0xc8L) != 0) {
                    if(viewModelLargeTitleGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.largeTitle.get() ? large title size : small title size
                    titleAndroidDimenDetailTitleTextSizeTitleAndroidDimenDetailSmallTitleTextSize = ((viewModelLargeTitleGet) ? (title.getResources().getDimension(2131165620)) : (title.getResources().getDimension(2131165621)));
            }
            // showTitle picks VISIBLE or INVISIBLE, never GONE, so a hidden title still keeps its
            // space in the layout.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showTitle
                        viewModelTitle1 = viewModel.showTitle;
                    }
                    updateRegistration(4, viewModelTitle1);


                    if (viewModelTitle1 != null) {
                        // read viewModel.showTitle.get()
                        viewModelTitle1Get = viewModelTitle1.get();
                    }
                if((dirtyFlags & 0xd0L) != 0) {
                    if(viewModelTitle1Get) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.likeCount
                        viewModelLikeCount = viewModel.likeCount;
                    }
                    updateRegistration(5, viewModelLikeCount);


                    if (viewModelLikeCount != null) {
                        // read viewModel.likeCount.get()
                        viewModelLikeCountGet = viewModelLikeCount.get();
                    }
            }

                    // read (viewModel.showTitle.get()) ? (View.VISIBLE) : (View.INVISIBLE)
                    titleVisibility = ((viewModelTitle1Get) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }

        // Each setter uses the same mask as the section that computed its value. Example: a
        // showTitleShadow change gives dirtyFlags 0x4, which matches only 0xc4, so only the shadow
        // offset is set (12 if true, else 0); titleVisibility was still computed, as INVISIBLE
        // from its default, but is not applied.
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setShadowDy(this.title, titleShadowDy);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitleGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.likeCount, viewModelLikeCountGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduledCount, viewModelScheduledCountGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.title, titleAndroidDimenDetailTitleTextSizeTitleAndroidDimenDetailSmallTitleTextSize);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            this.title.setVisibility(titleVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.scheduledCount
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.showTitleShadow
        flag 3 (0x8L): viewModel.largeTitle
        flag 4 (0x10L): viewModel.showTitle
        flag 5 (0x20L): viewModel.likeCount
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): invalidateAll
    flag mapping end*/
}
