/*
 * Keeps a share dialog's three text views in step with a view model's observable title, share
 * title, color and message. Changes to those fields and view model swaps set bits in mDirtyFlags
 * under the object lock and request a rebind. executeBindings later takes and clears those bits
 * and refreshes only the views whose mask overlaps them. Each pass re-registers listeners on
 * whichever observables the current view model holds, so the localFieldId slots 0 to 3 in
 * onFieldChange must keep matching the updateRegistration indices. The list view is located and
 * handed to the superclass but not written here.
 */
package works.jubilee.timetree.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

public class DialogShareBindingImpl extends DialogShareBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts the list view in slot 4 of the bindings array by its id; slots 0 to 3 hold the root
     * layout and the three text views that executeBindings writes to.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.R.id.list, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Takes the share title as text, the color as background and the message's visibility, so
     * three separate sections of executeBindings write to it.
     */
    @NonNull
    private final android.widget.TextView mboundView3;

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before invalidateAll runs
     * in the constructor.
     */
    private long mDirtyFlags = -1L;
    public DialogShareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for five slots: the four bound views plus the list from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogShareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observables this binding may watch: shareTitle, title, color and
        // message, in localFieldId order 0 to 3.
        super(bindingComponent, root, 4
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first bind through requestRebind instead of
        // writing the views inside the constructor.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 overlaps every section mask in executeBindings (0x31, 0x32, 0x34 and 0x38),
                // so all four view groups are rewritten on the next pass. Assigning instead of
                // OR-ing drops finer pending bits, which that full pass covers anyway.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id other than 41, telling the caller that this layout has
        // no such variable and that the value was ignored.
        boolean variableSet = true;
        // 41: id of the viewModel variable
        if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.common.ShareDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable works.jubilee.timetree.ui.common.ShareDialogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x10 lies in every section mask, so a new view model refreshes all four
            // observables and moves the registrations onto its fields. The view model object
            // itself is never registered, so only changes to its fields trigger rebinds.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 shareTitle,
        // 1 title, 2 color, 3 message. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onShareTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onColorChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onMessageChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onShareTitleChanged(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        // Only fieldId 0 sets the shareTitle bit 0x1 and returns true so a rebind follows. The
        // title, color and message handlers below use the same pattern with bits 0x2, 0x4 and 0x8.
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onTitleChanged(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onColorChanged(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onMessageChanged(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x8L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the pending flags under the lock, so a change that arrives while
            // the views are being written sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        works.jubilee.timetree.ui.common.ShareDialogViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelShareModelTitle = null;
        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelShareModelTitleGet = null;
        java.lang.String viewModelMessageGet = null;
        androidx.databinding.ObservableInt viewModelColor = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMessage = null;
        int viewModelColorGet = 0;
        int messageEmptyViewGONEViewVISIBLE = 0;
        boolean messageEmpty = false;

        // 0x3f is the union of the four section masks, so when it misses, nothing below is read or
        // written.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.shareTitle
                    viewModelShareModelTitle = viewModel.shareTitle;
                }
                // Registers slot 0 on the shareTitle observable the current view model holds, so
                // after a view model swap, changes to the old observable no longer reach this
                // binding.
                updateRegistration(0, viewModelShareModelTitle);

                if (viewModelShareModelTitle != null) {
                    // read viewModel.shareTitle.get()
                    viewModelShareModelTitleGet = viewModelShareModelTitle.get();
                }
            }
            // For example, a title change sets only 0x2. Then 0x2 & 0x32 is non-zero, so title is
            // read and mboundView1 updated, while 0x2 & 0x31, 0x34 and 0x38 are all zero, leaving
            // the other views untouched.
            if ((dirtyFlags & 0x32L) != 0) {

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
            if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.color
                    viewModelColor = viewModel.color;
                }
                updateRegistration(2, viewModelColor);

                if (viewModelColor != null) {
                    // read viewModel.color.get()
                    viewModelColorGet = viewModelColor.get();
                }
            }
            // A null view model or message leaves viewModelMessageGet null, and TextUtils.isEmpty
            // treats null like an empty string, so the message views end up hidden.
            if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.message
                    viewModelMessage = viewModel.message;
                }
                updateRegistration(3, viewModelMessage);

                if (viewModelMessage != null) {
                    // read viewModel.message.get()
                    viewModelMessageGet = viewModelMessage.get();
                }


                // read TextUtils.isEmpty(viewModel.message.get())
                messageEmpty = android.text.TextUtils.isEmpty(viewModelMessageGet);
                if((dirtyFlags & 0x38L) != 0) {
                    if(messageEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // read TextUtils.isEmpty(viewModel.message.get()) ? View.GONE : View.VISIBLE
                messageEmptyViewGONEViewVISIBLE = messageEmpty ? View.GONE : View.VISIBLE;
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTitleGet);
        }
        // mboundView2 and mboundView3 share one visibility. A message of "" or null gives
        // View.GONE for both, while "Hi" gives View.VISIBLE, so the share title in mboundView3
        // shows only alongside a message.
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelMessageGet);
            this.mboundView2.setVisibility(messageEmptyViewGONEViewVISIBLE);
            this.mboundView3.setVisibility(messageEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The color int becomes a drawable for the background. When the view model or color is
            // null, the default 0 is used, which is a fully transparent color.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView3, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelColorGet));
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // This text is written in its own section, so a shareTitle change alone (0x1) replaces
            // only this text and leaves the visibility and background as they were.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelShareModelTitleGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.shareTitle
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.color
        flag 3 (0x8L): viewModel.message
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidate all
        flag 6 (0x40L): TextUtils.isEmpty(viewModel.message.get()) ? View.GONE : View.VISIBLE
        flag 7 (0x80L): TextUtils.isEmpty(viewModel.message.get()) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
