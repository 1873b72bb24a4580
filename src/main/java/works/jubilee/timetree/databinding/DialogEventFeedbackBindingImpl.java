/*
 * Keeps the feedback dialog's views in step with its adapter and view model through a dirty-bit
 * mask. The setters and the canSubmit observer only set bits and lead to a rebind; executeBindings
 * later takes and clears the mask under the object lock and updates just the views whose bits are
 * set. The view model drives the submit click listener and, through its canSubmit flag, the submit
 * button's text color, while the adapter drives the click listener on moreContainer. Each click
 * listener is one cached object, re-pointed on each rebind.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.facebook.R;

import works.jubilee.timetree.ui.eventdetail.EventFeedbackCategoryAdapter;
import works.jubilee.timetree.ui.eventdetail.EventFeedbackViewModel;

public class DialogEventFeedbackBindingImpl extends DialogEventFeedbackBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 4 to 8 of the bindings array; slots 0 to 3 have no entry here, so
     * mapBindings has to locate those views by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Cached and reused across rebinds; setValue swaps the adapter it forwards to.
     */
    private OnClickListenerImpl1 mAdapterOnMoreClickAndroidViewViewOnClickListener;
    // Dirty bits: 1 canSubmit, 2 adapter, 4 view model, 8 full invalidation
    private long mDirtyFlags = -1;
    private OnClickListenerImpl mViewModelOnSubmitClickAndroidViewViewOnClickListener;
    private final ConstraintLayout mboundView0;
    private final ConstraintLayout mboundView2;

    /**
     * Forwards a click to the view model it was last given; setValue returns null for a null
     * model, so a view bound with no model is left with no listener at all.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private EventFeedbackViewModel value;

        public OnClickListenerImpl setValue(EventFeedbackViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onSubmitClick(arg0);
        }
    }

    /**
     * Same pattern as OnClickListenerImpl, but for the adapter, forwarding clicks to onMoreClick.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private EventFeedbackCategoryAdapter value;

        public OnClickListenerImpl1 setValue(EventFeedbackCategoryAdapter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onMoreClick(arg0);
        }
    }

    static {
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(works.jubilee.timetree.R.id.description, 5);
        sViewsWithIds.put(works.jubilee.timetree.R.id.bottom_shadow, 6);
        sViewsWithIds.put(androidx.preference.R.id.list, 7);
        sViewsWithIds.put(works.jubilee.timetree.R.id.more_button, 8);
    }

    public DialogEventFeedbackBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the five id-mapped views plus the four tagged views at indexes 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DialogEventFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because only canSubmit is observed, in slot 0; slot 1 becomes
        // moreContainer and slot 3 becomes submitButton, so the order of these casts must match
        // the superclass constructor.
        super(bindingComponent, root, 1, (View) bindings[6], (TextView) bindings[5], (RecyclerView) bindings[7], (TextView) bindings[8], (ConstraintLayout) bindings[1], (TextView) bindings[3], (TextView) bindings[4]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The binding tags used to find slots 0 to 3 are cleared once the views are captured.
        this.mboundView0.setTag(null);
        this.mboundView2 = (ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.moreContainer.setTag(null);
        this.submitButton.setTag(null);
        // Links this binding to the root view so DataBindingUtil can look it up from that view
        // later.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the mask rather than ORing into it: bit 8 alone is enough because every
            // check in executeBindings includes that bit.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 31 selects the adapter and 41 the view model; any other id returns false and nothing is
        // stored.
        if (31 == variableId) {
            setAdapter((EventFeedbackCategoryAdapter) variable);
        } else if (41 == variableId) {
            setViewModel((EventFeedbackViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAdapter(EventFeedbackCategoryAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Notifies property listeners for id 31, then asks for a rebind; the views change only
        // when executeBindings runs.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void setViewModel(EventFeedbackViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the canSubmit registration, is handled; other slots report no change.
        if (localFieldId != 0) {
            return false;
        }
        return onCanSubmitChanged((ObservableBoolean) object, fieldId);
    }

    private boolean onCanSubmitChanged(ObservableBoolean canSubmit, int fieldId) {
        // Any other fieldId returns false, so the base class schedules no rebind for it.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        OnClickListenerImpl1 mAdapterOnMoreClickAndroidViewViewOnClickListener;
        OnClickListenerImpl viewModelOnSubmitClickAndroidViewViewOnClickListener;
        boolean canSubmitGetter;
        int submitButtonTextColor;
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing the mask in one locked step means bits set by a setter after
            // this point survive for the next pass instead of being erased.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read after the lock is released, so these hold whatever the setters last stored.
        EventFeedbackCategoryAdapter adapter = this.mAdapter;
        EventFeedbackViewModel viewModel = this.mViewModel;
        // 10 is adapter or full invalidation. Example: after setViewModel alone the mask is 4, and
        // 4 & 10 is 0, so this listener stays null, but the later 10 check also skips
        // moreContainer, which keeps its old listener.
        if ((10 & dirtyFlags) == 0 || adapter == null) {
            mAdapterOnMoreClickAndroidViewViewOnClickListener = null;
        } else {
            OnClickListenerImpl1 onClickListenerImpl1;
            if (this.mAdapterOnMoreClickAndroidViewViewOnClickListener == null) {
                onClickListenerImpl1 = new OnClickListenerImpl1();
                this.mAdapterOnMoreClickAndroidViewViewOnClickListener = onClickListenerImpl1;
            } else {
                onClickListenerImpl1 = this.mAdapterOnMoreClickAndroidViewViewOnClickListener;
            }
            mAdapterOnMoreClickAndroidViewViewOnClickListener = onClickListenerImpl1.setValue(adapter);
        }
        // 13 covers canSubmit, view model and full invalidation, because a new view model means
        // the observer must move to that model's own canSubmit.
        long j = 13 & dirtyFlags;
        if (j != 0) {
            ObservableBoolean canSubmit = null;
            if (viewModel != null) {
                canSubmit = viewModel.canSubmit;
            }
            // Moves slot 0's observer to the current canSubmit, or drops it when the view model or
            // its field is null.
            updateRegistration(0, canSubmit);
            if (canSubmit != null) {
                canSubmitGetter = canSubmit.get();
            } else {
                // With no view model or no canSubmit, the button gets the negative color.
                canSubmitGetter = false;
            }
            if (j != 0) {
                if (canSubmitGetter) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            if (canSubmitGetter) {
                submitButtonTextColor = getColorFromResource(this.submitButton, works.jubilee.timetree.R.color.button_positive);
            } else {
                submitButtonTextColor = getColorFromResource(this.submitButton, works.jubilee.timetree.R.color.button_negative);
            }
        } else {
            // Placeholder only; the color is applied only when a 13 bit was dirty, and this branch
            // runs only when none was.
            submitButtonTextColor = 0;
        }
        // 12 is view model or full invalidation.
        if ((12 & dirtyFlags) == 0 || viewModel == null) {
            viewModelOnSubmitClickAndroidViewViewOnClickListener = null;
        } else {
            OnClickListenerImpl onClickListenerImpl;
            if (this.mViewModelOnSubmitClickAndroidViewViewOnClickListener == null) {
                onClickListenerImpl = new OnClickListenerImpl();
                this.mViewModelOnSubmitClickAndroidViewViewOnClickListener = onClickListenerImpl;
            } else {
                onClickListenerImpl = this.mViewModelOnSubmitClickAndroidViewViewOnClickListener;
            }
            viewModelOnSubmitClickAndroidViewViewOnClickListener = onClickListenerImpl.setValue(viewModel);
        }
        if ((12 & dirtyFlags) != 0) {
            // The submit listener goes on the mboundView2 container, not on submitButton itself; a
            // null view model clears it.
            this.mboundView2.setOnClickListener(viewModelOnSubmitClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 10) != 0) {
            this.moreContainer.setOnClickListener(mAdapterOnMoreClickAndroidViewViewOnClickListener);
        }
        // j is already masked by 13, so this holds exactly when the color was computed above.
        if ((j & dirtyFlags) != 0) {
            this.submitButton.setTextColor(submitButtonTextColor);
        }
    }
}
