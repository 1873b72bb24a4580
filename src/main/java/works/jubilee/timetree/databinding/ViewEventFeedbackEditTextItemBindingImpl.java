/*
 * Binds an item layout made of a ConstraintLayout root, an EditText and a plain View to an
 * EventFeedbackEditTextItemViewModel and an EventFeedbackCategoryAdapter. Setters and observable
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits, then pushes the text and the selection-dependent background, check drawable,
 * hint color, text size and typeface into the views. Edits typed into the EditText flow back into
 * viewModel.text through an inverse listener, and focus changes are forwarded to the adapter. The
 * constructor's invalidateAll call schedules the first pass, which installs the listeners and
 * applies every value.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

/**
 * Implements the focus callback listener so that mCallback3 can route focus events into
 * _internalCallbackOnFocusChange.
 */
public class ViewEventFeedbackEditTextItemBindingImpl extends ViewEventFeedbackEditTextItemBinding implements works.jubilee.timetree.generated.callback.OnFocusChangeListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Left null, so mapBindings finds the three views by their binding tags alone rather than by
     * view id.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Root layout in bindings slot 0; its background follows the selection state.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * View in bindings slot 2; it receives the check drawable chosen from isSelected.
     */
    private final android.view.View mboundView2;
    /**
     * Focus listener with source id 1. It is attached to the EditText only when bit 0x10 is
     * present.
     */
    private final android.view.View.OnFocusChangeListener mCallback3;
    // Inverse binding: writes the edited text back into viewModel.text
    private androidx.databinding.InverseBindingListener nameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs after text changes through the watcher installed in executeBindings. When viewModel
        // or viewModel.text is null, the typed text is dropped instead of stored.
        @Override
        public void onChange() {
            // Inverse of viewModel.text.get()
            //         is viewModel.text.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(name);
            // localize variables for thread safety
            // viewModel.text != null
            boolean viewModelTextJavaLangObjectNull = false;
            // viewModel.text
            androidx.databinding.ObservableField<java.lang.String> viewModelText = null;
            // viewModel
            works.jubilee.timetree.ui.eventdetail.EventFeedbackEditTextItemViewModel viewModel = mViewModel;

            viewModelTextJavaLangObjectNull = (viewModel) != (null);
            if (viewModelTextJavaLangObjectNull) {

                viewModelText = viewModel.text;

                viewModelTextJavaLangObjectNull = (viewModelText) != (null);
                if (viewModelTextJavaLangObjectNull) {

                    // Setting the field notifies this binding, which sets bit 0x2 and schedules a
                    // rebind. TextViewBindingAdapter.setText then finds the same content and
                    // leaves the EditText alone, so no edit loop forms.
                    viewModelText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Bits: 0x1 isSelected changed, 0x2 text changed, 0x4 adapter set, 0x8 viewModel set, 0x10
     * full invalidation; guarded by this. The constructor replaces the initial -1 with 0x10.
     */
    private long mDirtyFlags = -1L;
    public ViewEventFeedbackEditTextItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots are mapped: 0 is the root, 1 the EditText handed to the base as name, and 2
        // the plain View.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewEventFeedbackEditTextItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observable fields are tracked: id 0 is viewModel.isSelected and id 1 is
        // viewModel.text, matching the switch in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The binding tags that mapBindings used to find these views are cleared once the views
        // are held in fields.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.name.setTag(null);
        // Tags the root with this binding so that a later bind on the same view returns this
        // instance.
        setRootTag(root);
        mCallback3 = new works.jubilee.timetree.generated.callback.OnFocusChangeListener(this, 1);
        // Replaces the initial -1 with bit 0x10, which by itself satisfies every mask tested in
        // executeBindings, and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is used: 0x10 is inside masks 0x1b, 0x19 and 0x1a, so
                // any pending bits it overwrites are redone anyway.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including 0x4 from setAdapter, even though that bit alone makes
            // executeBindings update no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Unknown ids return false so the caller can tell the variable does not belong to this
        // layout. A value of the wrong type for id 31 or 41 fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        // variable ids: 31 = adapter, 41 = viewModel
        if (31 == variableId) {
            setAdapter((works.jubilee.timetree.ui.eventdetail.EventFeedbackCategoryAdapter) variable);
        }
        else if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.eventdetail.EventFeedbackEditTextItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(works.jubilee.timetree.ui.eventdetail.EventFeedbackCategoryAdapter Adapter) {
        // The adapter is read only when a focus event arrives, so no mask in executeBindings tests
        // bit 0x4 and a new adapter changes no view.
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setViewModel(works.jubilee.timetree.ui.eventdetail.EventFeedbackEditTextItemViewModel ViewModel) {
        // Bit 0x8 is part of masks 0x1b, 0x19 and 0x1a, so a new viewModel re-reads every value
        // and moves both observable registrations onto its fields.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids come from the updateRegistration calls in executeBindings; any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsSelected(androidx.databinding.ObservableBoolean ViewModelIsSelected, int fieldId) {
        // field id 0: the observable as a whole changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 falls in masks 0x1b and 0x19, so only the selection styling is
                    // recomputed and the text is left as is.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelText(androidx.databinding.ObservableField<java.lang.String> ViewModelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 falls in masks 0x1b and 0x1a, so only the text is re-read and set.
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
            dirtyFlags = mDirtyFlags;
            // Flags are read and cleared under the lock. A change that arrives while views are
            // being updated sets fresh bits and gets its own pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // adapter
        works.jubilee.timetree.ui.eventdetail.EventFeedbackCategoryAdapter adapter = mAdapter;
        // viewModel
        works.jubilee.timetree.ui.eventdetail.EventFeedbackEditTextItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.text.get()
        java.lang.String viewModelTextGet = null;
        // viewModel.selectedBackground
        android.graphics.drawable.Drawable viewModelSelectedBackground = null;
        // viewModel.isSelected.get()
        boolean viewModelIsSelectedGet = false;
        // isSelected ? viewModel.checkSelected : checkDefault
        android.graphics.drawable.Drawable isSelectedViewModelCheckSelectedCheckDefault = null;
        // isSelected ? viewModel.selectedBackground : defaultBackground
        android.graphics.drawable.Drawable isSelectedViewModelSelectedBackgroundDefaultBackground = null;
        // isSelected ? selected text size : default text size
        float isSelectedTextSize = 0f;
        // viewModel.defaultBackground
        android.graphics.drawable.Drawable viewModelDefaultBackground = null;
        // viewModel.checkSelected
        android.graphics.drawable.Drawable viewModelCheckSelected = null;
        // viewModel.isSelected
        androidx.databinding.ObservableBoolean viewModelIsSelected = null;
        // isSelected ? selected hint color : default hint color
        int isSelectedHintColorRes = 0;
        // viewModel.checkDefault
        android.graphics.drawable.Drawable viewModelCheckDefault = null;
        // isSelected ? bold : normal
        java.lang.String isSelectedBoldNormal = null;
        // viewModel.text
        androidx.databinding.ObservableField<java.lang.String> viewModelText = null;

        // The outer test covers isSelected, text, viewModel and full invalidation. A pass with
        // only the adapter bit skips every read.
        if ((dirtyFlags & 0x1bL) != 0) {


                if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {


                        // read viewModel.isSelected
                        viewModelIsSelected = viewModel.isSelected;
                    }
                    // Registers this binding as listener on the current isSelected observable
                    // under local id 0. With a null viewModel the argument is null, the old
                    // registration is dropped and isSelected reads as false.
                    updateRegistration(0, viewModelIsSelected);


                    if (viewModelIsSelected != null) {
                        // read viewModel.isSelected.get()
                        viewModelIsSelectedGet = viewModelIsSelected.get();
                    }


                    if((dirtyFlags & 0x19L) != 0) {
                        // These bits exist only in the local copy and steer the drawable reads
                        // below. For example, isSelected true adds 0x40 and 0x1000, so
                        // checkSelected and selectedBackground are read; false adds 0x20 and
                        // 0x800, so checkDefault and defaultBackground are read instead.
                        if(viewModelIsSelectedGet) {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x1000L;
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x2000L;
                        }
                    }


                        // read isSelected ? selected text size : default text size
                        isSelectedTextSize = ((viewModelIsSelectedGet) ? (this.name.getResources().getDimension(2131165409)) : (this.name.getResources().getDimension(2131165410)));
                        // read isSelected ? bold : normal
                        isSelectedBoldNormal = ((viewModelIsSelectedGet) ? ("bold") : ("normal"));
                        // read isSelected ? selected hint color : default hint color
                        isSelectedHintColorRes = ((viewModelIsSelectedGet) ? (2131099867) : (2131099863));
                }
                // Registers viewModel.text under local id 1 and reads its value, which stays null
                // when viewModel or its text field is null.
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.text
                            viewModelText = viewModel.text;
                        }
                        updateRegistration(1, viewModelText);


                        if (viewModelText != null) {
                            // read viewModel.text.get()
                            viewModelTextGet = viewModelText.get();
                        }
                }
                // Each drawable is read only when the matching local bit was added above, so the
                // drawable for the other state is never fetched.
                if ((dirtyFlags & 0x1000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.selectedBackground
                            viewModelSelectedBackground = viewModel.selectedBackground;
                        }
                }
                if ((dirtyFlags & 0x40L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.checkSelected
                            viewModelCheckSelected = viewModel.checkSelected;
                        }
                }
                if ((dirtyFlags & 0x800L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.defaultBackground
                            viewModelDefaultBackground = viewModel.defaultBackground;
                        }
                }
                if ((dirtyFlags & 0x20L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.checkDefault
                            viewModelCheckDefault = viewModel.checkDefault;
                        }
                }


                // With a null viewModel both results are null, because none of the guarded
                // drawable reads ran.
                if((dirtyFlags & 0x19L) != 0) {
                    // read isSelected ? viewModel.checkSelected : checkDefault
                    isSelectedViewModelCheckSelectedCheckDefault = ((viewModelIsSelectedGet) ? (viewModelCheckSelected) : (viewModelCheckDefault));
                    // read isSelected ? viewModel.selectedBackground : defaultBackground
                    isSelectedViewModelSelectedBackgroundDefaultBackground = ((viewModelIsSelectedGet) ? (viewModelSelectedBackground) : (viewModelDefaultBackground));
                }
        }

        // Applies all selection styling together. getDimension yields pixels, which setTextSize
        // applies as pixel units, and getColorFromResource resolves the hint color id against the
        // EditText.
        if ((dirtyFlags & 0x19L) != 0) {

                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, isSelectedViewModelSelectedBackgroundDefaultBackground);
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, isSelectedViewModelCheckSelectedCheckDefault);
                this.name.setHintTextColor(getColorFromResource(this.name, isSelectedHintColorRes));
                androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.name, isSelectedTextSize);
                works.jubilee.timetree.util.DataBindingUtils.setTypeface(this.name, isSelectedBoldNormal);
        }
        // Installed only on a full invalidation, so binding another viewModel keeps the same
        // listener and watcher. Both read their targets at the moment they fire.
        if ((dirtyFlags & 0x10L) != 0) {

            this.name.setOnFocusChangeListener(mCallback3);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.name, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // setText skips the EditText when its content already matches, so text just written
            // back by the inverse listener is not set again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelTextGet);
        }
    }
    @Override
    public final void _internalCallbackOnFocusChange(int sourceId , android.view.View callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // adapter != null
        boolean adapterJavaLangObjectNull = false;
        // adapter
        works.jubilee.timetree.ui.eventdetail.EventFeedbackCategoryAdapter adapter = mAdapter;



        // The adapter is read when the event arrives, so focus events that come while it is null
        // are dropped.
        adapterJavaLangObjectNull = (adapter) != (null);
        if (adapterJavaLangObjectNull) {


            adapter.onFocusChange(callbackArg_0, callbackArg_1);
        }
    }
}
