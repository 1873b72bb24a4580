/*
 * Binds a dialog layout (a LinearLayout root, two text views and an action button) to a
 * NorroTiaUnsubscriptionDialogFragmentViewModel. Setters and observable callbacks only set bits in
 * mDirtyFlags and request a rebind: 0x1 means the submit field changed, 0x2 means the view model
 * was replaced and 0x4 means a full refresh. executeBindings later reads and clears those bits,
 * picks the two texts from the view model's status, and copies the submit field's text onto the
 * button. A tap on the button goes through mCallback23 into _internalCallbackOnClick, which calls
 * remove() on the current view model.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.BR;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import works.jubilee.timetree.generated.callback.OnClickListener;
import works.jubilee.timetree.repository.norrotia.NorroTiaStatus;
import works.jubilee.timetree.ui.globalmenu.NorroTiaUnsubscriptionDialogFragmentViewModel;

public class DialogNorroTiaUnsubscriptionBindingImpl extends DialogNorroTiaUnsubscriptionBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    // listeners
    private final View.OnClickListener mCallback23;
    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor
     * narrows it to 0x4 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public DialogNorroTiaUnsubscriptionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 4-slot array with the views found by their binding tags. No views
        // are looked up by id here, because sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogNorroTiaUnsubscriptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observable slot, slot 0, which executeBindings fills
        // with viewModel.submit. Slot 3 of the array is the action button.
        super(bindingComponent, root, 1
            , (TextView) bindings[3]
            );
        // Once the views are mapped, their binding tags are cleared so they no longer carry the
        // tags used to find them.
        this.actionButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback23 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both the 0x7 and 0x6 masks in executeBindings, so a full
                // invalidation refreshes every text. It is also the only bit that attaches the
                // click listener.
                mDirtyFlags = 0x4L;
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
        // 41 is the variable id this binding also passes to notifyPropertyChanged for the view
        // model. Any other id returns false, telling the caller the variable was not taken.
        if (41 == variableId) {
            setViewModel((NorroTiaUnsubscriptionDialogFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(NorroTiaUnsubscriptionDialogFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 lies in masks 0x6 and 0x7, so the status texts and the button label are
            // recomputed. The click listener is not re-attached, because that needs 0x4.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the one registered by updateRegistration(0, viewModelSubmit), so here
                // the object is the submit field.
                return onSubmitChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onSubmitChanged(ObservableField<String> ViewModelSubmit, int fieldId) {
        switch (fieldId) {
            // Only a whole-field notification (BR._all, which ObservableField.set sends) marks the
            // label dirty. Returning true asks the base class to schedule a rebind.
            case works.jubilee.timetree.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change that arrives while views are
        // being updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelSubmitGet = null;
        NorroTiaStatus viewModelStatus = null;
        String mboundView1Text = null;
        NorroTiaUnsubscriptionDialogFragmentViewModel viewModel = mViewModel;
        boolean viewModelStatusEqualsNorroTiaStatusDISABLED = false;
        ObservableField<String> viewModelSubmit = null;
        String mboundView2Text = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // 0x6 leaves out the submit-only bit 0x1. When just the button label changed, the
            // status strings are not fetched again.
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.status
                    viewModelStatus = viewModel.status;
                }

                // read viewModel.status == NorroTiaStatus.DISABLED
                viewModelStatusEqualsNorroTiaStatusDISABLED = (viewModelStatus) == (NorroTiaStatus.DISABLED);
                if(viewModelStatusEqualsNorroTiaStatusDISABLED) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }

                // With a null view model, status stays null and the DISABLED test is false, so the
                // non-disabled string of each pair is shown. Strings come from each text view's
                // own resources.
                mboundView1Text = ((viewModelStatusEqualsNorroTiaStatusDISABLED) ? (mboundView1.getResources().getString(2131625196)) : (mboundView1.getResources().getString(2131625286)));
                mboundView2Text = ((viewModelStatusEqualsNorroTiaStatusDISABLED) ? (mboundView2.getResources().getString(2131625195)) : (mboundView2.getResources().getString(2131625285)));
            }

                if (viewModel != null) {
                    // read viewModel.submit
                    viewModelSubmit = viewModel.submit;
                }
                // Moves the slot-0 listener onto the current submit field, and drops it when the
                // field is null. A replaced view model therefore stops driving the button label.
                updateRegistration(0, viewModelSubmit);


                if (viewModelSubmit != null) {
                    // read viewModel.submit.get()
                    viewModelSubmitGet = viewModelSubmit.get();
                }
        }
        // The callback object never changes, so it is attached only on a full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {
            this.actionButton.setOnClickListener(mCallback23);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.actionButton, viewModelSubmitGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, mboundView1Text);
            TextViewBindingAdapter.setText(this.mboundView2, mboundView2Text);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        NorroTiaUnsubscriptionDialogFragmentViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.remove();
        }
    }
}
