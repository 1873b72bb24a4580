/*
 * Binds a PublicEventItemViewModel to a label-and-message layout: the label icon and title, the
 * message shown in a short and a full TextView, its color, gravity and link color, the visibility
 * of the message block, an expand indicator, and the height of the ScrollView that holds the full
 * message. Nine observables are registered in slots 0 to 8, each with its own dirty bit from 0x1
 * to 0x100, while 0x200 marks a new view model and 0x400 a full invalidation, so each branch mask
 * is its field bits ORed with 0x600. executeBindings takes and clears the mask under the lock,
 * reads only the observables whose branches are dirty, works out the derived visibility and height
 * values, and then writes to just the affected views. One reused ExpandClickListener forwards
 * clicks on the message block to the view model's OnExpandClick.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.BR;
import works.jubilee.timetree.core.ui.util.ViewBindingsKtKt;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.publicevent.PublicEventItemViewModel;

public class PublicEventMessageBinding extends LabelAndMessageBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by ID; every bound view is found through the binding tags in the
     * layout.
     */
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final IconTextView mboundView1;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final IconTextView mboundView5;
    @NonNull
    private final ScrollView mboundView6;
    /**
     * Kept between passes so the same listener object is reused each time the view model is bound.
     */
    private PublicEventMessageBinding.ExpandClickListener mViewModelOnExpandClickAndroidViewViewOnClickListener;

    public PublicEventMessageBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 8 slots, indices 0 to 7: 0 is the root container, 7 the full message, 2
        // the label text, 4 the short message, and 1, 3, 5 and 6 are held here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PublicEventMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of watched observables, slots 0 to 8, the same numbers onFieldChange
        // switches on.
        super(bindingComponent, root, 9
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            );
        this.fullMessage.setTag(null);
        this.labelText.setTag(null);
        this.mainContainer.setTag(null);
        this.mboundView1 = (IconTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (IconTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (ScrollView) bindings[6];
        this.mboundView6.setTag(null);
        this.message.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first bind pass fills every view even before a view model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is in every branch mask of executeBindings, so setting only this bit
                // re-reads and rewrites every observable and view.
                mDirtyFlags = 0x400L;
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
        // Any variable other than viewModel is refused with false.
        if (BR.viewModel == variableId) {
            setViewModel((PublicEventItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(PublicEventItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x200 is also in every branch mask, so a new view model re-reads every field from
            // the new object.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case is the slot given to updateRegistration for that observable; the handler it
        // calls sets that slot's bit, from 0x1 for slot 0 up to 0x100 for slot 8.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMessage((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelShowFullMessage((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelShowExpandable((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelLinkColor((ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelShowMessage((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelMessageColor((ObservableInt) object, fieldId);
            case 6 :
                return onChangeViewModelLabelTitle((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeViewModelLabelIcon((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeViewModelMessageGravity((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMessage(ObservableField<String> ViewModelMessage, int fieldId) {
        // Only a BR._all notice, sent when the observable's value is set, marks the field dirty
        // and returns true.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowFullMessage(ObservableBoolean ViewModelShowFullMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowExpandable(ObservableBoolean ViewModelShowExpandable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLinkColor(ObservableInt ViewModelLinkColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowMessage(ObservableBoolean ViewModelShowMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessageColor(ObservableInt ViewModelMessageColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLabelTitle(ObservableField<String> ViewModelLabelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLabelIcon(ObservableField<String> ViewModelLabelIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessageGravity(ObservableInt ViewModelMessageGravity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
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
            // Copying and clearing inside the lock keeps any change made during this pass for the
            // next pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMessageGet = null;
        PublicEventItemViewModel viewModel = mViewModel;
        java.lang.String viewModelLabelIconGet = null;
        boolean viewModelShowFullMessageGet = false;
        boolean viewModelShowExpandableGet = false;
        boolean viewModelShowMessageGet = false;
        androidx.databinding.ObservableBoolean viewModelShowFullMessage = null;
        androidx.databinding.ObservableInt viewModelLinkColor = null;
        PublicEventMessageBinding.ExpandClickListener viewModelOnExpandClickAndroidViewViewOnClickListener = null;
        int viewModelShowFullMessageWrapContentInt0 = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelMessage = null;
        java.lang.String viewModelLabelTitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelLabelTitle = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelLabelIcon = null;
        androidx.databinding.ObservableInt viewModelMessageColor = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelLinkColor = 0;
        boolean viewModelLabelIconGetEmpty = false;
        int viewModelLabelIconGetEmptyViewGONEViewVISIBLE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelMessageGravity = 0;
        androidx.databinding.ObservableInt viewModelMessageGravity = null;
        int viewModelShowMessageViewVISIBLEViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelMessageColor = 0;
        androidx.databinding.ObservableBoolean viewModelShowExpandable = null;
        androidx.databinding.ObservableBoolean viewModelShowMessage = null;

        // 0x7ff covers bits 0x1 through 0x400, the nine field bits plus the view model and
        // invalidate bits.
        if ((dirtyFlags & 0x7ffL) != 0) {


            if ((dirtyFlags & 0x601L) != 0) {

                if (viewModel != null) {
                    // read viewModel.message
                    viewModelMessage = viewModel.message;
                }
                // Re-points slot 0 at the current message observable; with no view model it passes
                // null and stops watching the old one.
                updateRegistration(0, viewModelMessage);


                if (viewModelMessage != null) {
                    // read viewModel.message.get()
                    viewModelMessageGet = viewModelMessage.get();
                }
            }
            // The listener depends on the view model and on showExpandable (0x4), because
            // setOnClick also uses showExpandable as the clickable flag.
            if ((dirtyFlags & 0x604L) != 0) {

                    if (viewModel != null) {
                        // read viewModel::OnExpandClick
                        viewModelOnExpandClickAndroidViewViewOnClickListener = (((mViewModelOnExpandClickAndroidViewViewOnClickListener == null) ? (mViewModelOnExpandClickAndroidViewViewOnClickListener = new ExpandClickListener()) : mViewModelOnExpandClickAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
            // Runs for showFullMessage (0x2), the view model or a full invalidation.
            if ((dirtyFlags & 0x602L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showFullMessage
                    viewModelShowFullMessage = viewModel.showFullMessage;
                }
                updateRegistration(1, viewModelShowFullMessage);


                if (viewModelShowFullMessage != null) {
                    // read viewModel.showFullMessage.get()
                    viewModelShowFullMessageGet = viewModelShowFullMessage.get();
                }
            if((dirtyFlags & 0x602L) != 0) {
                if(viewModelShowFullMessageGet) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x40000L) != 0) {
                if(viewModelShowFullMessageGet) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }


                // read viewModel.showFullMessage.get() ? ViewGroup.LayoutParams.WRAP_CONTENT : 0
                viewModelShowFullMessageWrapContentInt0 = ((viewModelShowFullMessageGet) ? (android.view.ViewGroup.LayoutParams.WRAP_CONTENT) : (0));
            }
            // 0x606 includes the showFullMessage bit too, because the expand indicator's
            // visibility below depends on both flags, so showExpandable is read again whenever
            // showFullMessage changes.
            if ((dirtyFlags & 0x606L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showExpandable
                    viewModelShowExpandable = viewModel.showExpandable;
                }
                updateRegistration(2, viewModelShowExpandable);


                if (viewModelShowExpandable != null) {
                    // read viewModel.showExpandable.get()
                    viewModelShowExpandableGet = viewModelShowExpandable.get();
                }
            if((dirtyFlags & 0x606L) != 0) {
                if(viewModelShowExpandableGet) {
                        // 0x40000 records that showExpandable is true in this pass, which lets the
                        // block after this one read showFullMessage for the indicator.
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            }
            if ((dirtyFlags & 0x608L) != 0) {

                if (viewModel != null) {
                    // read viewModel.linkColor
                    viewModelLinkColor = viewModel.linkColor;
                }
                // Link color is read only for fullMessage; a null view model leaves the color at
                // 0.
                updateRegistration(3, viewModelLinkColor);


                if (viewModelLinkColor != null) {
                    // read viewModel.linkColor.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLinkColor = viewModelLinkColor.get();
                }
            }
            if ((dirtyFlags & 0x610L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showMessage
                    viewModelShowMessage = viewModel.showMessage;
                }
                updateRegistration(4, viewModelShowMessage);


                if (viewModelShowMessage != null) {
                    // read viewModel.showMessage.get()
                    viewModelShowMessageGet = viewModelShowMessage.get();
                }
            // 0x1000 or 0x800 records which way showMessage went; the value that matters is the
            // VISIBLE or GONE picked next.
            if((dirtyFlags & 0x610L) != 0) {
                if(viewModelShowMessageGet) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


                // read viewModel.showMessage.get() ? View.VISIBLE : View.GONE
                viewModelShowMessageViewVISIBLEViewGONE = ((viewModelShowMessageGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x620L) != 0) {

                if (viewModel != null) {
                    // read viewModel.messageColor
                    viewModelMessageColor = viewModel.messageColor;
                }
                // Message color falls back to 0 when the view model or observable is missing.
                updateRegistration(5, viewModelMessageColor);


                if (viewModelMessageColor != null) {
                    // read viewModel.messageColor.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelMessageColor = viewModelMessageColor.get();
                }
            }
            if ((dirtyFlags & 0x640L) != 0) {

                if (viewModel != null) {
                    // read viewModel.labelTitle
                    viewModelLabelTitle = viewModel.labelTitle;
                }
                // A missing label title leaves viewModelLabelTitleGet null, which clears the label
                // text.
                updateRegistration(6, viewModelLabelTitle);


                if (viewModelLabelTitle != null) {
                    // read viewModel.labelTitle.get()
                    viewModelLabelTitleGet = viewModelLabelTitle.get();
                }
            }
            if ((dirtyFlags & 0x680L) != 0) {

                if (viewModel != null) {
                    // read viewModel.labelIcon
                    viewModelLabelIcon = viewModel.labelIcon;
                }
                updateRegistration(7, viewModelLabelIcon);


                if (viewModelLabelIcon != null) {
                    // read viewModel.labelIcon.get()
                    viewModelLabelIconGet = viewModelLabelIcon.get();
                }


                // read TextUtils.isEmpty(viewModel.labelIcon.get())
                viewModelLabelIconGetEmpty = android.text.TextUtils.isEmpty(viewModelLabelIconGet);
            if((dirtyFlags & 0x680L) != 0) {
                if(viewModelLabelIconGetEmpty) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }


                // read TextUtils.isEmpty(viewModel.labelIcon.get()) ? View.GONE : View.VISIBLE
                viewModelLabelIconGetEmptyViewGONEViewVISIBLE = ((viewModelLabelIconGetEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x700L) != 0) {

                if (viewModel != null) {
                    // read viewModel.messageGravity
                    viewModelMessageGravity = viewModel.messageGravity;
                }
                // Gravity falls back to 0 when the view model or observable is missing.
                updateRegistration(8, viewModelMessageGravity);


                if (viewModelMessageGravity != null) {
                    // read viewModel.messageGravity.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelMessageGravity = viewModelMessageGravity.get();
                }
            }
        }
    // Both values stay 0 unless the branches below set them.
    int viewModelShowFullMessageViewINVISIBLEViewVISIBLE = 0;
    int viewModelShowExpandableViewModelShowFullMessageViewINVISIBLEViewVISIBLEViewGONE = 0;
        // only evaluated while viewModel.showExpandable.get() is true
        if((dirtyFlags & 0x40000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showFullMessage
                    viewModelShowFullMessage = viewModel.showFullMessage;
                }
            // Registers slot 1 again on the showFullMessage observable just read, so the listener
            // follows this view model's field.
            updateRegistration(1, viewModelShowFullMessage);


                if (viewModelShowFullMessage != null) {
                    // read viewModel.showFullMessage.get()
                    viewModelShowFullMessageGet = viewModelShowFullMessage.get();
                }
            if((dirtyFlags & 0x602L) != 0) {
                if(viewModelShowFullMessageGet) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x40000L) != 0) {
                if(viewModelShowFullMessageGet) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }


                // read viewModel.showFullMessage.get() ? View.INVISIBLE : View.VISIBLE
                viewModelShowFullMessageViewINVISIBLEViewVISIBLE = ((viewModelShowFullMessageGet) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }

        if ((dirtyFlags & 0x606L) != 0) {

                // read viewModel.showExpandable.get() ? (viewModel.showFullMessage.get() ? View.INVISIBLE : View.VISIBLE) : View.GONE
                viewModelShowExpandableViewModelShowFullMessageViewINVISIBLEViewVISIBLEViewGONE = ((viewModelShowExpandableGet) ? (viewModelShowFullMessageViewINVISIBLEViewVISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x601L) != 0) {
            // Both text views get the same string; the ScrollView height set below decides whether
            // the full copy is seen.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fullMessage, viewModelMessageGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, viewModelMessageGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            // Only the full message gets the link color.
            this.fullMessage.setLinkTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelLinkColor);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, viewModelLabelTitleGet);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelLabelIconGet);
            // The icon text and its visibility change together whenever the icon field is dirty.
            this.mboundView1.setVisibility(viewModelLabelIconGetEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            this.mboundView3.setVisibility(viewModelShowMessageViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            // The listener is null when there is no view model, and the message block is clickable
            // only while showExpandable is true.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView3, viewModelOnExpandClickAndroidViewViewOnClickListener, viewModelShowExpandableGet);
        }
        if ((dirtyFlags & 0x606L) != 0) {
            // Gets the three-way GONE, INVISIBLE or VISIBLE value worked out above from both
            // flags.
            this.mboundView5.setVisibility(viewModelShowExpandableViewModelShowFullMessageViewINVISIBLEViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            // Receives WRAP_CONTENT for an expanded message or 0 for a collapsed one.
            ViewBindingsKtKt.setLayoutHeight(this.mboundView6, viewModelShowFullMessageWrapContentInt0);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            // Gravity is applied only to the short message view.
            this.message.setGravity(androidxDatabindingViewDataBindingSafeUnboxViewModelMessageGravity);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            this.message.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelMessageColor);
        }
    }

    /**
     * A click listener that forwards each click to OnExpandClick on the view model it holds,
     * letting one instance serve any view model.
     */
    public static class ExpandClickListener implements View.OnClickListener {
        private PublicEventItemViewModel value;

        @Override
        public void onClick(View view) {
            this.value.OnExpandClick(view);
        }

        public ExpandClickListener setValue(PublicEventItemViewModel value) {
            this.value = value;
            // Returning null for a null view model makes the binding pass no listener instead of
            // one that holds nothing.
            return value == null ? null : this;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
