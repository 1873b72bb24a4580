/*
 * Binds a PublicEventSummaryViewModel to a summary view. The event color tints two text views, and
 * the message fills a third. A detail click handler goes on both the detail text and the message
 * view. The main container is shown only when there are images or a non-empty message. Setters and
 * observable-field callbacks only OR bits into mDirtyFlags and request a rebind; executeBindings
 * later takes and clears those bits under the lock and recomputes only the values whose bits are
 * set. Bits 0x1, 0x2 and 0x4 track the color, message and existImages fields, 0x8 the view model
 * itself, and 0x10 a full invalidation.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.IconTextView;

public class ViewPublicEventSummaryBindingImpl extends ViewPublicEventSummaryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives the two image views slots 5 and 6 of the array mapBindings fills, so they can be
     * handed to the superclass even though no expression binds them.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frag_publi_event_image1, 5);
        sViewsWithIds.put(R.id.frag_publi_event_image2, 6);
    }

    /**
     * These hold views that have no id but are bound directly: slots 1 and 2 take the color, and
     * slot 4 takes the message and the click listener.
     */
    private final TextView mboundView2;
    private final TextView mboundView4;
    private final IconTextView mboundView1;
    /**
     * Cached across rebinds; setValue points it at the current view model instead of allocating a
     * new listener on each bind.
     */
    private OnClickListenerImpl mViewModelOnDetailClickAndroidViewViewOnClickListener;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x10, which every
     * mask in executeBindings includes, so the first bind computes every value.
     */
    private long mDirtyFlags = -1L;

    public ViewPublicEventSummaryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 is the slot count, indices 0 through 6, matching the highest index read in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ViewPublicEventSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable fields watched: color, message and existImages at local
        // ids 0, 1 and 2.
        super(bindingComponent, root, 3
                , (android.widget.TextView) bindings[3]
                , (android.widget.LinearLayout) bindings[0]
                , (works.jubilee.timetree.ui.common.GridImageView) bindings[6]
                , (works.jubilee.timetree.ui.common.InterceptLinearLayout) bindings[5]
        );
        // Clears the tags that mapBindings used to locate these views in the layout.
        this.detailText.setTag(null);
        this.mainContainer.setTag(null);
        this.mboundView1 = (works.jubilee.timetree.ui.common.IconTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a full invalidation replaces whatever bits were pending.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Matches the id that setViewModel passes to notifyPropertyChanged; any other id returns
        // false so the caller learns the variable is not part of this layout.
        if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.publiceventdetail.PublicEventSummaryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(works.jubilee.timetree.ui.publiceventdetail.PublicEventSummaryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x8 is in every mask of executeBindings, so a new view model recomputes color,
            // message, listener and visibility.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int localFieldIndex) {
        // localFieldId is the slot given to updateRegistration in executeBindings; returning true
        // tells the base class a rebind is needed, false leaves it idle.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelColor((androidx.databinding.ObservableInt) object, localFieldIndex);
            }
            case 1: {
                return onChangeViewModelMessage((androidx.databinding.ObservableField<java.lang.String>) object, localFieldIndex);
            }
            case 2: {
                return onChangeViewModelExistImages((androidx.databinding.ObservableBoolean) object, localFieldIndex);
            }
        }
        return false;
    }

    private boolean onChangeViewModelColor(androidx.databinding.ObservableInt ViewModelColor, int localFieldIndex) {
        // Only field index 0, the observable's own value, marks the binding dirty; any other index
        // is ignored.
        if (localFieldIndex != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeViewModelMessage(androidx.databinding.ObservableField<java.lang.String> ViewModelMessage, int localFieldIndex) {
        if (localFieldIndex != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onChangeViewModelExistImages(androidx.databinding.ObservableBoolean ViewModelExistImages, int localFieldIndex) {
        if (localFieldIndex != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears under the lock, so a change arriving while binding sets fresh bits for
        // the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // ViewModel.color
        androidx.databinding.ObservableInt ViewModelColor = null;
        // ViewModel.message.empty
        boolean ViewModelMessageEmpty = false;
        int ViewModelColorGet = 0;
        // ViewModel.existImages
        androidx.databinding.ObservableBoolean ViewModelExistImages = null;
        works.jubilee.timetree.ui.publiceventdetail.PublicEventSummaryViewModel viewModel = mViewModel;
        // ViewModel.message
        androidx.databinding.ObservableField<java.lang.String> ViewModelMessage = null;
        java.lang.String ViewModelMessageGet = null;
        View.OnClickListener ViewModelOnDetailClickAndroidViewViewOnClickListener = null;
        // ViewModel.existImages.get() || !ViewModel.message.empty
        boolean ViewModelExistImagesGetViewModelMessageEmpty = false;
        // ViewModel.existImages.get()
        boolean ViewModelExistImagesGet = false;
        // ViewModel.existImages.get() || !ViewModel.message.empty ? View.VISIBLE : View.GONE
        int ViewModelExistImagesGetViewModelMessageEmptyViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is the color field, the view model or a full invalidation.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.color
                    ViewModelColor = viewModel.color;
                }
                // Re-points observable slot 0 at the current color field, or unregisters it when
                // null, so a replaced view model's color no longer triggers rebinds.
                updateRegistration(0, ViewModelColor);
                if (ViewModelColor != null) {
                    // read ViewModel.color.get()
                    ViewModelColorGet = ViewModelColor.get();
                }
            }
            if ((dirtyFlags & 0x18L) != 0) {

                // When viewModel is null the listener stays null, and the click handlers set below
                // are cleared.
                if (viewModel != null) {
                    // read ViewModel::onDetailClick
                    ViewModelOnDetailClickAndroidViewViewOnClickListener = (((mViewModelOnDetailClickAndroidViewViewOnClickListener == null) ? (mViewModelOnDetailClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnDetailClickAndroidViewViewOnClickListener)).setValue(viewModel);
                }
            }
            // 0x1e includes the existImages bit because visibility depends on both the message and
            // existImages, so either change re-reads the message.
            if ((dirtyFlags & 0x1eL) != 0) {

                if (viewModel != null) {
                    // read ViewModel.message
                    ViewModelMessage = viewModel.message;
                }
                updateRegistration(1, ViewModelMessage);
                if (ViewModelMessage != null) {
                    // read ViewModel.message.get()
                    ViewModelMessageGet = ViewModelMessage.get();
                }


                // read ViewModel.message.empty
                ViewModelMessageEmpty = android.text.TextUtils.isEmpty(ViewModelMessageGet);
                if ((dirtyFlags & 0x1eL) != 0) {
                    if (ViewModelMessageEmpty) {
                        // 0x80 and 0x100 live only in the local copy and record which branch the
                        // visibility test needs; they never reach mDirtyFlags.
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            }
        }
        // existImages is only read when the message is empty
        if ((dirtyFlags & 0x80L) != 0) {

            // For example, message "" with existImages true gives VISIBLE, message "" with
            // existImages false or missing gives GONE, and message "Hi" gives VISIBLE without
            // reading existImages.
            if (viewModel != null) {
                // read ViewModel.existImages
                ViewModelExistImages = viewModel.existImages;
            }
            updateRegistration(2, ViewModelExistImages);
            if (ViewModelExistImages != null) {
                // read ViewModel.existImages.get()
                ViewModelExistImagesGet = ViewModelExistImages.get();
            }
        }
        if ((dirtyFlags & 0x1eL) != 0) {

            // read ViewModel.existImages.get() || !ViewModel.message.empty
            ViewModelExistImagesGetViewModelMessageEmpty = ViewModelExistImagesGet || !ViewModelMessageEmpty;
            if ((dirtyFlags & 0x1eL) != 0) {
                if (ViewModelExistImagesGetViewModelMessageEmpty) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }


            // read ViewModel.existImages.get() || !ViewModel.message.empty ? View.VISIBLE : View.GONE
            ViewModelExistImagesGetViewModelMessageEmptyViewVISIBLEViewGONE = ((ViewModelExistImagesGetViewModelMessageEmpty) ? (View.VISIBLE) : (View.GONE));
        }

        // Listeners are reset only when the view model changes or on full invalidation, since the
        // listener depends on nothing else.
        if ((dirtyFlags & 0x18L) != 0) {

            this.detailText.setOnClickListener(ViewModelOnDetailClickAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(ViewModelOnDetailClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1eL) != 0) {

            this.mainContainer.setVisibility(ViewModelExistImagesGetViewModelMessageEmptyViewVISIBLEViewGONE);
        }
        // Both views get the same color int, which stays 0 (fully transparent) when the view model
        // or its color field is null.
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView1.setTextColor(ViewModelColorGet);
            this.mboundView2.setTextColor(ViewModelColorGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The library adapter skips the update when the text is unchanged, avoiding needless
            // relayout on rebinds.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, ViewModelMessageGet);
        }
    }


    /**
     * Forwards clicks to the view model's onDetailClick; setValue returns itself, or null for a
     * null value, so its result can be installed directly as the listener.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private works.jubilee.timetree.ui.publiceventdetail.PublicEventSummaryViewModel value;

        public OnClickListenerImpl setValue(works.jubilee.timetree.ui.publiceventdetail.PublicEventSummaryViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDetailClick(arg0);
        }
    }
}
