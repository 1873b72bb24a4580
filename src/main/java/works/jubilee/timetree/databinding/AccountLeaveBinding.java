/*
 * Keeps the account-leave screen's views in step with an AccountLeaveViewModel. It shows or hides
 * the container and the reason section from the model's initialized and hasReason flags, fills in
 * and shows the email text, and two-way binds the comment field. Changes from the model or its
 * observable fields set bits in mDirtyFlags and request a rebind. executeBindings later takes
 * those bits and updates only the views whose inputs changed. Text typed into the comment field
 * flows back into viewModel.comment through commentTextAttrChanged, and a tap on the submit button
 * reaches _internalCallbackOnClick, which calls submit on the model.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindingadapters.TextBindingAdapter;

public class AccountLeaveBinding extends FragmentAccountLeaveBinding implements works.jubilee.timetree.generated.callback.ClickCallback.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The reason spinner has an id but no bound expression, so this entry is the only way
        // mapBindings puts it in slot 6 of the bindings array.
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.reason_spinner, 6);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Built once in the constructor with this binding as its listener and source id 1; it is
     * attached to the submit button only on a full rebind.
     */
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers

    private androidx.databinding.InverseBindingListener commentTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each edit of the comment field: it pulls the current text and writes it into
        // viewModel.comment, and that field is observed in slot 1, so a change there can mark bit
        // 0x2 and push the value back through setText on the next pass.
        @Override
        public void onChange() {
            // Inverse of viewModel.comment.get()
            //         is viewModel.comment.set((java.lang.String) textString)
            java.lang.String textString = TextBindingAdapter.getTextString(comment);
            // viewModel.comment
            androidx.databinding.ObservableField<java.lang.String> viewModelComment = null;
            // viewModel
            works.jubilee.timetree.ui.accountleave.AccountLeaveViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            // mViewModel is read at change time rather than captured, so the text lands in
            // whichever model is current; with no model, or a null comment field, the typed text
            // is dropped.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelComment = viewModel.getComment();
                if (viewModelComment != null) {
                    // read viewModel.comment.set((java.lang.String) textString)
                    viewModelComment.set(((java.lang.String) (textString)));
                }
            }
        }
    };
    // State
    // Bits: 0x1 initialized, 0x2 comment, 0x4 hasReason, 0x8 viewModel,
    // 0x10 email, 0x20 emailVisibility, 0x40 full rebind
    private long mDirtyFlags = -1L;

    /**
     * Collects the seven tagged views (indices 0 to 6, with 6 being the spinner found through
     * sViewsWithIds) into one array for the private constructor.
     */
    public AccountLeaveBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AccountLeaveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots used with updateRegistration (initialized,
        // comment, hasReason and the model); each bindings index is cast to its view type, with
        // the root ScrollView at index 0.
        super(bindingComponent, root, 4
                , (works.jubilee.timetree.ui.common.ClearableEditText) bindings[4]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.Spinner) bindings[6]
                , (com.google.android.material.button.MaterialButton) bindings[5]
        );
        // Clears the binding tags on the bound views once their references are held, then tags the
        // root so the binding can be found from it.
        this.comment.setTag(null);
        this.container.setTag(null);
        this.email.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.reasonContainer.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new works.jubilee.timetree.generated.callback.ClickCallback(this, 1);
        // Replaces the initial -1 with only the full-rebind bit, so the first pass runs every
        // section, including the one that installs the text watcher and the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs the flags: 0x40 alone is enough because every mask tested
            // in executeBindings includes it.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is still set, for example right after construction or after a
            // field notification that executeBindings has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false and its value is ignored.
        if (works.jubilee.timetree.AttrIds.viewModel == variableId) {
            setViewModel((works.jubilee.timetree.ui.accountleave.AccountLeaveViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(works.jubilee.timetree.ui.accountleave.AccountLeaveViewModel ViewModel) {
        // Registers slot 3 on the new model before storing it, so the model's property
        // notifications (all, email, emailVisibility) reach onChangeViewModel; a new registration
        // in the slot replaces the one on the previous model.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 is in every view mask of executeBindings, so a new model refreshes all five
            // view updates but does not reinstall the watcher or the click listener, which depend
            // on 0x40 alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(works.jubilee.timetree.AttrIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the slot number given to updateRegistration: 0 initialized, 1 comment, 2
        // hasReason, 3 the model itself; any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeInitialized((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeComment((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onChangeHasReason((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModel((works.jubilee.timetree.ui.accountleave.AccountLeaveViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeInitialized(androidx.databinding.ObservableBoolean Initialized, int fieldId) {
        // Only a whole-object notification (_all) counts, which is the id that ObservableBoolean
        // and ObservableField send when set.
        if (fieldId == works.jubilee.timetree.AttrIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeComment(androidx.databinding.ObservableField<java.lang.String> Comment, int fieldId) {
        if (fieldId == works.jubilee.timetree.AttrIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHasReason(androidx.databinding.ObservableBoolean HasReason, int fieldId) {
        if (fieldId == works.jubilee.timetree.AttrIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(works.jubilee.timetree.ui.accountleave.AccountLeaveViewModel ViewModel, int fieldId) {
        // The model is watched per property: _all sets 0x8 and re-reads every model value, while
        // email or emailVisibility set only 0x10 or 0x20, so just that one view property updates;
        // other ids return false and cause no rebind.
        if (fieldId == works.jubilee.timetree.AttrIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == works.jubilee.timetree.AttrIds.email) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == works.jubilee.timetree.AttrIds.emailVisibility) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int viewModelEmailVisibilityInt = 0;
        int reasonContainerBooleanGoneViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelHasReason = null;
        androidx.databinding.ObservableBoolean viewModelInitializedInt = null;
        java.lang.String viewModelCommentGet = null;
        int containerBooleanGoneViewVISIBLEViewGONE = 0;
        java.lang.String viewModelEmailGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelComment = null;
        boolean initialized = false;
        // Takes and clears the flags in one locked step, so a notification that arrives while
        // views are being updated sets fresh bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        works.jubilee.timetree.ui.accountleave.AccountLeaveViewModel viewModel = mViewModel;

        // 0x7f covers the seven tracked bits; when none is set, no model value is read and every
        // setter below is skipped as well.
        if ((dirtyFlags & 0x7fL) != 0) {

                // Mask 0x49 means full rebind, new model or initialized changed. Slot 0 is
                // registered again each time because a new model may return a different instance;
                // with no model it is null, initialized stays false and the container is GONE.
                if (((dirtyFlags & 0x49L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.initialized
                    viewModelInitializedInt = viewModel.isInitialized();
                }
                updateRegistration(0, viewModelInitializedInt);
        
                if (viewModelInitializedInt != null) {
                    // read viewModel.initialized.get()
                    initialized = viewModelInitializedInt.get();
                }
                if((dirtyFlags & 0x49L) != 0) {
                    if(initialized) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // read initialized ? View.VISIBLE : View.GONE
                containerBooleanGoneViewVISIBLEViewGONE = ((initialized) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
                // Email is a plain getter on the model, so it is read again only on a full rebind,
                // a new model, or an email notification (mask 0x58).
                if (((dirtyFlags & 0x58L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.email
                    viewModelEmailGet = viewModel.getEmail();
                }
            }
                // Comment (mask 0x4a) is registered again in slot 1 for the same reason as
                // initialized; a null model or field leaves the text null.
                if (((dirtyFlags & 0x4aL) != 0)) {
                if (viewModel != null) {
                    // read viewModel.comment
                    viewModelComment = viewModel.getComment();
                }
                updateRegistration(1, viewModelComment);


                if (viewModelComment != null) {
                    // read viewModel.comment.get()
                    viewModelCommentGet = viewModelComment.get();
                }
            }
                // hasReason follows the same pattern with slot 2 and mask 0x4c: true gives
                // VISIBLE, and false or a missing field gives GONE for reasonContainer.
                if (((dirtyFlags & 0x4cL) != 0)) {
                if (viewModel != null) {
                    // read viewModel.hasReason
                    viewModelHasReason = viewModel.getHasReason();
                }
                updateRegistration(2, viewModelHasReason);

                boolean hasReason = false;
                if (viewModelHasReason != null) {
                    // read viewModel.hasReason.get()
                    hasReason = viewModelHasReason.get();
                }
                if((dirtyFlags & 0x4cL) != 0) {
                    if(hasReason) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // read hasReason ? View.VISIBLE : View.GONE
                reasonContainerBooleanGoneViewVISIBLEViewGONE = ((hasReason) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
                // The int goes straight to setVisibility, so the model must return a View
                // visibility constant; with no model it stays 0, which is View.VISIBLE.
                if (((dirtyFlags & 0x68L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.emailVisibility
                    viewModelEmailVisibilityInt = viewModel.getEmailVisibility();
                }
            }
        }
        if ((dirtyFlags & 0x4aL) != 0) {

            TextBindingAdapter.setText(this.comment, viewModelCommentGet);
        }
        // Listeners are installed only when 0x40 is set, that is after construction or
        // invalidateAll, so swapping models does not add them again.
        if ((dirtyFlags & 0x40L) != 0) {

            TextBindingAdapter.setTextWatcher(this.comment, null, null, null, commentTextAttrChanged);
            this.submitButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            this.container.setVisibility(containerBooleanGoneViewVISIBLEViewGONE);
        }
        // For example, an email notification leaves flags 0x10, which matches 0x58 (0x40|0x10|0x8)
        // but not 0x68, so only the email text is reset and its visibility is left alone.
        if ((dirtyFlags & 0x58L) != 0) {

            TextBindingAdapter.setText(this.email, viewModelEmailGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.email.setVisibility(viewModelEmailVisibilityInt);
        }
        if ((dirtyFlags & 0x4cL) != 0) {

            this.reasonContainer.setVisibility(reasonContainerBooleanGoneViewVISIBLEViewGONE);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        // viewModel
        works.jubilee.timetree.ui.accountleave.AccountLeaveViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // view != null
        boolean viewJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        viewJavaLangObjectNull = (view) != (null);
        // The click is ignored unless both the clicked view and a model are present; sourceId is
        // not checked, and this binding creates a single click callback. submit receives the
        // clicked view's Context.
        if (viewJavaLangObjectNull) {
            if (viewModelJavaLangObjectNull) {

                view.getContext();
                viewModel.submit(view.getContext());
            }
        }
    }
}
