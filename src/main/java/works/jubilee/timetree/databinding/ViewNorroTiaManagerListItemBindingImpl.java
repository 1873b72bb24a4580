/*
 * Binds one row of the view_public_calendar_manager_list_item layout to a
 * NorroTiaManagerListFragmentViewModel and a position. The row shows the managerList entry at that
 * position as a profile image, a name and a leave button styled by the entry's isMe flag. Setters
 * and observable callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * takes and clears those bits under the lock and refreshes only the views whose inputs changed.
 * Bits 0x1 to 0x10 mark observables 0 to 4, 0x20 the position, 0x40 the view model and 0x80 a full
 * invalidate. Row and leave-button clicks return through _internalCallbackOnClick to the view
 * model.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import works.jubilee.timetree.BR;
import works.jubilee.timetree.generated.callback.OnClickListener;
import works.jubilee.timetree.ui.common.ProfileImageView;
import works.jubilee.timetree.ui.publiccalendarmanagerlist.NorroTiaManagerListFragmentViewModel;

/**
 * Implements OnClickListener.Listener so both click listeners route into one callback method,
 * keyed by the source id each was created with.
 */
public class ViewNorroTiaManagerListItemBindingImpl extends ViewNorroTiaManagerListItemBinding implements OnClickListener.Listener {

    /**
     * Both are null: the layout has no included layouts and no views captured only by id, so
     * mapBindings finds views only by their binding tags.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * Profile image for the row; executeBindings sets its image URL from the entry's icon and its
     * me state from isMe.
     */
    @NonNull
    private final works.jubilee.timetree.ui.common.ProfileImageView mboundView1;
    /**
     * Shows the entry's name text.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    private final View.OnClickListener mCallback35;
    /**
     * mCallback34 (source id 1) is attached to the row root; mCallback35 (source id 2) is attached
     * to the leave button.
     */
    private final View.OnClickListener mCallback34;

    public ViewNorroTiaManagerListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's 4 views into the bindings array: 0 the root, 1 the
        // profile image, 2 the name, 3 the leave button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewNorroTiaManagerListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observables this binding can register, matching local field ids 0 to
        // 4 in onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[3]
            );
        // Each captured view's tag is cleared after lookup, and setRootTag then links the root to
        // this binding so a later bind call on that view can find it.
        this.leave.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (works.jubilee.timetree.ui.common.ProfileImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback35 = new OnClickListener(this, 2);
        mCallback34 = new OnClickListener(this, 1);
        // The field starts as all ones; this resets it to 0x80, so the first executeBindings pass
        // fills every view and attaches both click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 alone is enough for a full refresh because every mask tested in
                // executeBindings includes it.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one set by an observable callback, means executeBindings
            // still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These are the same ids that setPosition and setViewModel report through
        // notifyPropertyChanged. Any other id leaves the binding unchanged and returns false, so
        // the caller knows the variable does not belong to this layout.
        if (44 == variableId) {
            setPosition((Integer) variable);
        }
        else if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.publiccalendarmanagerlist.NorroTiaManagerListFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPosition(int Position) {
        this.mPosition = Position;
        synchronized(this) {
            // 0x20 falls inside every per-view mask (0xe3, 0xe9, 0xf1, 0xf5), so a new position
            // refreshes the icon, name, leave button and text color together.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable works.jubilee.timetree.ui.publiccalendarmanagerlist.NorroTiaManagerListFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Like a new position, a new view model (0x40) reaches every mask, and executeBindings
            // re-registers its observables against it.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 managerList,
        // 1 icon, 2 color, 3 name, 4 isMe.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelManagerList((androidx.databinding.ObservableArrayList<works.jubilee.timetree.ui.publiccalendarmanagerlist.NorroTiaManagerListFragmentViewModel.NorroTiaManagerViewModel>) object, fieldId);
            case 1 :
                return onChangeViewModelManagerListPositionIcon((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelColor((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelManagerListPositionName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelManagerListPositionIsMe((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelManagerList(androidx.databinding.ObservableArrayList<works.jubilee.timetree.ui.publiccalendarmanagerlist.NorroTiaManagerListFragmentViewModel.NorroTiaManagerViewModel> ViewModelManagerList, int fieldId) {
        // A bit is marked only when fieldId equals BR._all; any other fieldId returns false and
        // triggers no rebind. Bit 0x1 is in every mask, so a list change redraws the whole row.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelManagerListPositionIcon(androidx.databinding.ObservableField<java.lang.String> ViewModelManagerListPositionIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x2 appears only in the 0xe3 mask, so an icon change reloads just the
                    // profile image URL.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelColor(androidx.databinding.ObservableInt ViewModelColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x4 appears only in the 0xf5 mask, so a color change recomputes only the
                    // leave text color.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelManagerListPositionName(androidx.databinding.ObservableField<java.lang.String> ViewModelManagerListPositionName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x8 appears only in the 0xe9 mask, so a name change updates only the name
                    // text.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelManagerListPositionIsMe(androidx.databinding.ObservableBoolean ViewModelManagerListPositionIsMe, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x10 is in both 0xf1 and 0xf5, so an isMe change restyles the leave button,
                    // its text color and the profile image's me state.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so bits a setter adds during this pass stay set
            // for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int position = mPosition;
        NorroTiaManagerListFragmentViewModel viewModel = mViewModel;
        String viewModelManagerListPositionIconGet = null;
        String viewModelManagerListPositionNameGet = null;
        boolean viewModelManagerListPositionIsMeGet = false;
        Drawable leaveBackground = null;
        String leaveText = null;

        // 0xff covers bits 0x1 to 0x80, that is every input; the inner masks then choose which
        // values to read.
        if ((dirtyFlags & 0xffL) != 0) {
            ObservableArrayList<NorroTiaManagerListFragmentViewModel.NorroTiaManagerViewModel> viewModelManagerList = null;
            if (viewModel != null) {
                // read viewModel.managerList
                viewModelManagerList = viewModel.managerList;
            }
            // Re-registering slot 0 on each pass moves the listener to the current list, or passes
            // null when the view model is null.
            updateRegistration(0, viewModelManagerList);

            NorroTiaManagerListFragmentViewModel.NorroTiaManagerViewModel viewModelManagerListPosition = null;
            if (viewModelManagerList != null) {
                // read viewModel.managerList.get(position); getFromList gives null for an index
                // outside the list.
                viewModelManagerListPosition = getFromList(viewModelManagerList, position);
            }

            // Example: only the icon changed, so dirtyFlags is 0x2. 0x2 & 0xe3 is nonzero while
            // 0x2 & 0xe9 and 0x2 & 0xf5 are zero, so only the icon is read and applied.
            if ((dirtyFlags & 0xe3L) != 0) {
                ObservableField<String> viewModelManagerListPositionIcon = null;
                if (viewModelManagerListPosition != null) {
                    viewModelManagerListPositionIcon = viewModelManagerListPosition.icon;
                }
                updateRegistration(1, viewModelManagerListPositionIcon);
                if (viewModelManagerListPositionIcon != null) {
                    viewModelManagerListPositionIconGet = viewModelManagerListPositionIcon.get();
                }
            }
            if ((dirtyFlags & 0xe9L) != 0) {
                ObservableField<String> viewModelManagerListPositionName = null;
                if (viewModelManagerListPosition != null) {
                    viewModelManagerListPositionName = viewModelManagerListPosition.name;
                }
                updateRegistration(3, viewModelManagerListPositionName);
                if (viewModelManagerListPositionName != null) {
                    viewModelManagerListPositionNameGet = viewModelManagerListPositionName.get();
                }
            }
            // isMe is read whenever the leave styling (0xf1) or the text color (0xf5) may change.
            // A missing entry leaves it false, so the button takes its not-me form.
            if ((dirtyFlags & 0xf5L) != 0) {
                ObservableBoolean viewModelManagerListPositionIsMe = null;
                if (viewModelManagerListPosition != null) {
                    viewModelManagerListPositionIsMe = viewModelManagerListPosition.isMe;
                }
                updateRegistration(4, viewModelManagerListPositionIsMe);
                if (viewModelManagerListPositionIsMe != null) {
                    viewModelManagerListPositionIsMeGet = viewModelManagerListPositionIsMe.get();
                }
                if ((dirtyFlags & 0xf1L) != 0) {
                    if (viewModelManagerListPositionIsMeGet) {
                        // Bits 0x100 and above are set only in this local copy and record which
                        // isMe branch each derived value took.
                        dirtyFlags |= 0x200L | 0x800L;
                    } else {
                        dirtyFlags |= 0x100L | 0x400L;
                    }
                }
                if ((dirtyFlags & 0xf5L) != 0) {
                    if (viewModelManagerListPositionIsMeGet) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        // 0x1000 marks the not-me case, the only case in which viewModel.color is
                        // read below.
                        dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0xf1L) != 0) {
                    // the leave button looks and reads differently for the current user
                    leaveBackground = viewModelManagerListPositionIsMeGet ? getDrawableFromResource(this.leave, 2131231153) : getDrawableFromResource(this.leave, 2131231154);
                    leaveText = viewModelManagerListPositionIsMeGet ? this.leave.getResources().getString(2131625275) : this.leave.getResources().getString(2131625276);
                }
            }
        }

        int leaveTextColor = 0;
        // Only in the not-me case is slot 2 registered and viewModel.color read, so the text color
        // follows the view model's color.
        if ((dirtyFlags & 0x1000L) != 0) {
            ObservableInt viewModelColor = null;
            if (viewModel != null) {
                // read viewModel.color
                viewModelColor = viewModel.color;
            }
            updateRegistration(2, viewModelColor);
            if (viewModelColor != null) {
                leaveTextColor = viewModelColor.get();
            }
        }
        // With isMe true the text color comes from a fixed color resource. With isMe false it
        // keeps the viewModel.color value read above, or 0 when the view model or its color is
        // null. Outside the 0xf5 mask the value is not applied.
        if ((dirtyFlags & 0xf5L) != 0) {
            if (viewModelManagerListPositionIsMeGet) {
                leaveTextColor = getColorFromResource(this.leave, 2131099879);
            }
        } else {
            leaveTextColor = 0;
        }

        if ((dirtyFlags & 0xf1L) != 0) {
            // Background, text and the profile image's me state are applied together, since all
            // three derive from the same isMe value under the 0xf1 mask.
            ViewBindingAdapter.setBackground(this.leave, leaveBackground);
            TextViewBindingAdapter.setText(this.leave, leaveText);
            ProfileImageView.setMe(this.mboundView1, viewModelManagerListPositionIsMeGet);
        }
        // Listeners are attached only on a full invalidate (0x80), because the callback objects
        // are fixed at construction.
        if ((dirtyFlags & 0x80L) != 0) {
            this.leave.setOnClickListener(mCallback35);
            this.mboundView0.setOnClickListener(mCallback34);
        }
        if ((dirtyFlags & 0xf5L) != 0) {
            this.leave.setTextColor(leaveTextColor);
        }
        if ((dirtyFlags & 0xe3L) != 0) {
            ProfileImageView.setImageUrl(this.mboundView1, viewModelManagerListPositionIconGet);
        }
        if ((dirtyFlags & 0xe9L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelManagerListPositionNameGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each OnClickListener was created with in the constructor: 1 for the
        // row root, 2 for the leave button.
        switch(sourceId) {
        case 1: {
            // localize variables for thread safety
            int position = mPosition;
            NorroTiaManagerListFragmentViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableArrayList<NorroTiaManagerListFragmentViewModel.NorroTiaManagerViewModel> viewModelManagerList = viewModel.managerList;
                if (viewModelManagerList != null) {
                    NorroTiaManagerListFragmentViewModel.NorroTiaManagerViewModel viewModelManagerListPosition = getFromList(viewModelManagerList, position);
                    if (viewModelManagerListPosition != null) {
                        // A row click reports the entry's id and does nothing when the view model,
                        // its list or the entry at position is null.
                        viewModel.onClick(viewModelManagerListPosition.id);
                    }
                }
            }
            break;
        }
        case 2: {
            // localize variables for thread safety
            NorroTiaManagerListFragmentViewModel viewModel = mViewModel;
            int position = mPosition;
            if (viewModel != null) {
                // Unlike the row click, this passes the raw position with no list lookup, so
                // onRemoveClick receives it even when no entry exists at that index.
                viewModel.onRemoveClick(position);
            }
            break;
        }
    }
}
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
