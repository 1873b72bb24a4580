/*
 * Binds an event-activity channel row to its view model: user name, action message and time as
 * strings, and the profile icon as a drawable, each held in an ObservableField. Setting the view
 * model, or a change to one of those four fields, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings snapshots and clears the bits, re-registers on each field it reads, and updates
 * only the matching views. The badge and time separator are found by id but never written here.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewEventActivityListChannelItemBindingImpl extends works.jubilee.timetree.databinding.ViewEventActivityListChannelItemBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Badge and separator take slots 5 and 6 by id; slots 0 to 4 are the container, icon,
        // name, message and time, found by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.R.id.badge, 5);
        sViewsWithIds.put(works.jubilee.timetree.R.id.action_time_separator, 6);
    }

    public ViewEventActivityListChannelItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewEventActivityListChannelItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local field slots: 0 name, 1 message, 2 time, 3 image, matching onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (works.jubilee.timetree.ui.common.ProfileImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // The five views found by tag have their tags cleared; badge and separator were found by
        // id and are left as they are.
        this.actionMessage.setTag(null);
        this.activityContainer.setTag(null);
        this.icon.setTag(null);
        this.time.setTag(null);
        this.userName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask in executeBindings, so the first pass reads all four
                // fields.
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
        // 41 is the viewModel id; every other id returns false.
        if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.eventdetail.EventActivityListChannelItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(works.jubilee.timetree.ui.eventdetail.EventActivityListChannelItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in all four field masks, so swapping the model rereads name, message, time
            // and image and moves every registration onto the new fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot maps to its bit: 0 to 0x1 (name), 1 to 0x2 (message), 2 to 0x4 (time), 3 to
        // 0x8 (image); other slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelName((ObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelMessage((ObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelTime((ObservableField) object, fieldId);
            case 3 :
                return onChangeViewModelImage((ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelName(ObservableField<String> object, int fieldId) {
        // Only fieldId 0 marks the field dirty; the three handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessage(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTime(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImage(ObservableField<Drawable> object, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing the flags inside the lock keeps a change that arrives during the
            // view writes for the next pass.
            mDirtyFlags = 0;
        }
        works.jubilee.timetree.ui.eventdetail.EventActivityListChannelItemViewModel viewModel = mViewModel;
        java.lang.String viewModelName = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMessage = null;
        java.lang.String viewModelMessageGet = null;
        android.graphics.drawable.Drawable viewModelImageGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelName1 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTime = null;
        java.lang.String viewModelTimeGet = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelImage = null;

        // 0x3f covers all six bits, so any change leads into the reads below.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x32 is 0x2|0x10|0x20. Example: a time change sets only 0x4; 0x4 & 0x32 is 0 while
            // 0x4 & 0x34 is 0x4, so only the time text is reread and set.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.message
                        viewModelMessage = viewModel.message;
                    }
                    // Registering even with null removes slot 1's listener from the message field
                    // of any previous model.
                    updateRegistration(1, viewModelMessage);


                    if (viewModelMessage != null) {
                        // read viewModel.message.get()
                        viewModelMessageGet = viewModelMessage.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.image
                        viewModelImage = viewModel.image;
                    }
                    // Slot 3 follows the image field, so the icon updates on its own when the
                    // drawable is replaced.
                    updateRegistration(3, viewModelImage);


                    if (viewModelImage != null) {
                        // read viewModel.image.get()
                        viewModelImageGet = viewModelImage.get();
                    }
            }
            if ((dirtyFlags & 0x31L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName1 = viewModel.name;
                    }
                    updateRegistration(0, viewModelName1);


                    if (viewModelName1 != null) {
                        // read viewModel.name.get()
                        viewModelName = viewModelName1.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.time
                        viewModelTime = viewModel.time;
                    }
                    updateRegistration(2, viewModelTime);


                    if (viewModelTime != null) {
                        // read viewModel.time.get()
                        viewModelTimeGet = viewModelTime.get();
                    }
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Receives null when the model or its message field is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionMessage, viewModelMessageGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The icon gets the image drawable, or null when the model or its field is absent.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, viewModelImageGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, viewModelTimeGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The user name text comes from slot 0, the name field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, viewModelName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.name
        flag 1 (0x2L): viewModel.message
        flag 2 (0x4L): viewModel.time
        flag 3 (0x8L): viewModel.image
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
