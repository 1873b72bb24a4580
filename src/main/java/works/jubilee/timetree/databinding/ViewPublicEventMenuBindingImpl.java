/*
 * Keeps the public event menu in step with a PublicEventMenuViewModel: the like label, the icon
 * colors and three click listeners that forward taps to the view model. Four dirty bits, set by
 * setViewModel, invalidateAll and the checkLike and color observers, decide which parts
 * executeBindings recomputes. checkLike drives both the label and the last icon's color, so that
 * icon combines checkLike with color. Extra local bits set during the pass record checkLike's
 * value, so color is fetched even when only checkLike changed.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

import works.jubilee.timetree.BR;
import works.jubilee.timetree.R;

public class ViewPublicEventMenuBindingImpl extends ViewPublicEventMenuBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id rather than binding tag take slots 8 and 9, after the tagged slots 0
        // to 7, filling the 10 slots asked of mapBindings.
        sViewsWithIds.put(R.id.share_text, 8);
        sViewsWithIds.put(R.id.scheduled_text, 9);
    }
    // views
    private final android.widget.LinearLayout mboundView1;
    /**
     * Slots 1, 2, 4, 5 and 6 receive listeners or colors but have no field in the base class, so
     * they are held here.
     */
    private final works.jubilee.timetree.ui.common.IconTextView mboundView2;
    private final works.jubilee.timetree.ui.common.IconTextView mboundView4;
    private final android.widget.LinearLayout mboundView5;
    private final works.jubilee.timetree.ui.common.IconTextView mboundView6;
    // listeners
    private OnClickListenerImpl mViewModelOnScheduledClickAndroidViewViewOnClickListener;
    /**
     * Each listener object is created on first need and reused on later passes; only the view
     * model it forwards to is swapped.
     */
    private OnClickListenerImpl1 mViewModelOnShareClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelOnLikeClickAndroidViewViewOnClickListener;

    public ViewPublicEventMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ViewPublicEventMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observable slots: 0 is checkLike and 1 is color.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        this.likeText.setTag(null);
        this.mainContainer.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (works.jubilee.timetree.ui.common.IconTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (works.jubilee.timetree.ui.common.IconTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (works.jubilee.timetree.ui.common.IconTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.scheduledContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in every mask used by executeBindings (0xc, 0xd, 0xe, 0xf), so it alone
                // forces every read and every setter on the next pass.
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
        // Only variable id 41 is handled; any other id returns false, and a value of the wrong
        // type fails the cast.
        if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.publiceventdetail.PublicEventMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(works.jubilee.timetree.ui.publiceventdetail.PublicEventMenuViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in masks 0xc to 0xf, so the next pass re-reads checkLike and color from
            // the new model, moves both observer slots to it and re-points all three listeners.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is checkLike and sets 0x1, slot 1 is color and sets 0x2, each only for a BR._all
        // change; any other slot or fieldId returns false and leaves the flags alone.
        switch (localFieldId) {
            case 0 :
                return onCheckLikeChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onColorChanged((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onCheckLikeChanged(androidx.databinding.ObservableBoolean ViewModelCheckLike, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onColorChanged(androidx.databinding.ObservableInt ViewModelColor, int fieldId) {
        switch (fieldId) {
            case BR._all: {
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
        // Copies and clears the flags in one locked block, so a bit set elsewhere during the pass
        // is kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean viewModelCheckLike = null;
        boolean viewModelCheckLikeGet = false;
        java.lang.String viewModelCheckLikeBooleanViewLikeTextAndroidStringLike = null;
        int viewModelCheckLikeBooleanTextColorYelloColorAndroidColorYellow = 0;
        android.view.View.OnClickListener viewModelOnShareClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnLikeClickAndroidViewViewOnClickListener = null;
        int viewModelColor1Get = 0;
        android.view.View.OnClickListener viewModelOnScheduledClickAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableInt viewModelColor1 = null;

        works.jubilee.timetree.ui.publiceventdetail.PublicEventMenuViewModel viewModel = mViewModel;

        // checkLike is read whenever any tracked bit is set, because both the label and the icon
        // in slot 6 depend on it.
        if ((dirtyFlags & 0xfL) != 0) {



                if (viewModel != null) {
                    // read viewModel.checkLike
                    viewModelCheckLike = viewModel.checkLike;
                }
                updateRegistration(0, viewModelCheckLike);


                if (viewModelCheckLike != null) {
                    // read viewModel.checkLike.get()
                    viewModelCheckLikeGet = viewModelCheckLike.get();
                }
            if((dirtyFlags & 0xfL) != 0) {
                if(viewModelCheckLikeGet) {
                        // 0x20 marks checkLike as true for this pass only; the block guarded by
                        // 0x20 below uses it to fetch color for the icon in slot 6.
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelCheckLikeGet) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }

        // The label depends only on checkLike and the view model, so a color-only change (0x2)
        // misses 0xd and leaves the text alone.
        if ((dirtyFlags & 0xdL) != 0) {

                // read (viewModel.checkLike.get()) ? (like label) : (unlike label)
                viewModelCheckLikeBooleanViewLikeTextAndroidStringLike = ((viewModelCheckLikeGet) ? (likeText.getResources().getString(2131625402)) : (likeText.getResources().getString(2131625403)));
        }

        if ((dirtyFlags & 0xcL) != 0) {


                // With a null view model all three listeners stay null and the views lose their
                // click handlers; setValue likewise returns null for a null model.
                if (viewModel != null) {
                    // read viewModel.onShareClick(v)
                    viewModelOnShareClickAndroidViewViewOnClickListener = (((mViewModelOnShareClickAndroidViewViewOnClickListener == null) ? (mViewModelOnShareClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnShareClickAndroidViewViewOnClickListener).setValue(viewModel));
                }


                if (viewModel != null) {
                    // read viewModel.onLikeClick(v)
                    viewModelOnLikeClickAndroidViewViewOnClickListener = (((mViewModelOnLikeClickAndroidViewViewOnClickListener == null) ? (mViewModelOnLikeClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOnLikeClickAndroidViewViewOnClickListener).setValue(viewModel));
                }


                if (viewModel != null) {
                    // read viewModel.onScheduledClick(v)
                    viewModelOnScheduledClickAndroidViewViewOnClickListener = (((mViewModelOnScheduledClickAndroidViewViewOnClickListener == null) ? (mViewModelOnScheduledClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnScheduledClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }

        // Color is read for its own bit, a new view model or invalidate; its slot 1 observer is
        // registered here.
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.color
                    viewModelColor1 = viewModel.color;
                }
                updateRegistration(1, viewModelColor1);


                if (viewModelColor1 != null) {
                    // read viewModel.color.get()
                    viewModelColor1Get = viewModelColor1.get();
                }
        }

        // Example: checkLike turns true with nothing else dirty, so dirtyFlags is 0x1 plus 0x20.
        // Because 0x1 misses 0xe, without this block color would stay 0 and the slot 6 icon would
        // be painted with color 0.
        if ((dirtyFlags & 0x20L) != 0) {

                if (viewModel != null) {
                    // read viewModel.color
                    viewModelColor1 = viewModel.color;
                }
                updateRegistration(1, viewModelColor1);


                if (viewModelColor1 != null) {
                    // read viewModel.color.get()
                    viewModelColor1Get = viewModelColor1.get();
                }
        }

        // Liked: the view-model color; not liked: a fixed color resource resolved through slot 6's
        // context.
        if ((dirtyFlags & 0xfL) != 0) {

                // read checkLike.get() ? color.get() : default icon color
                viewModelCheckLikeBooleanTextColorYelloColorAndroidColorYellow = ((viewModelCheckLikeGet) ? (viewModelColor1Get) : (getColorFromResource(mboundView6, 2131099867)));
        }

        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.likeText, viewModelCheckLikeBooleanViewLikeTextAndroidStringLike);
        }
        // Taps on slots 1, 5 and 3 go to onShareClick, onLikeClick and onScheduledClick; these are
        // reset only when the view model or invalidate bit is set.
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView1.setOnClickListener(viewModelOnShareClickAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(viewModelOnLikeClickAndroidViewViewOnClickListener);
            this.scheduledContainer.setOnClickListener(viewModelOnScheduledClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The icons in slots 2 and 4 always take the view-model color, whatever checkLike is.
            this.mboundView2.setTextColor(viewModelColor1Get);
            this.mboundView4.setTextColor(viewModelColor1Get);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            this.mboundView6.setTextColor(viewModelCheckLikeBooleanTextColorYelloColorAndroidColorYellow);
        }
    }
    /**
     * Forwards a tap to onScheduledClick on the held view model; setValue returns null for a null
     * model, so executeBindings never installs a listener without a target.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.publiceventdetail.PublicEventMenuViewModel value;
        public OnClickListenerImpl setValue(works.jubilee.timetree.ui.publiceventdetail.PublicEventMenuViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onScheduledClick(arg0); 
        }
    }
    /**
     * Same pattern, forwarding to onShareClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.publiceventdetail.PublicEventMenuViewModel value;
        public OnClickListenerImpl1 setValue(works.jubilee.timetree.ui.publiceventdetail.PublicEventMenuViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onShareClick(arg0); 
        }
    }
    /**
     * Same pattern, forwarding to onLikeClick.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.publiceventdetail.PublicEventMenuViewModel value;
        public OnClickListenerImpl2 setValue(works.jubilee.timetree.ui.publiceventdetail.PublicEventMenuViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLikeClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.checkLike
        flag 1 (0x2L): viewModel.color
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
