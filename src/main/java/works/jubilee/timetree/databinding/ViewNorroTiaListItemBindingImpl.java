/*
 * Mirrors one NorroTiaListItem onto a row: each of six observables on the item feeds a view, and a
 * click on the row hands the item to the fragment view model. Setters and observable callbacks OR
 * bits into mDirtyFlags under the lock and request a rebind. executeBindings then swaps the flags
 * to zero and handles each observable in its own block. Each block is guarded by a mask joining
 * that observable's bit with item replaced (0x40) and full invalidation (0x100). Listener slots 0
 * to 5 are status, color, isNewBadge, isManager, name and coverImageUrl, the order onFieldChange
 * expects.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;

import works.jubilee.timetree.BR;
import works.jubilee.timetree.repository.norrotia.NorroTiaStatus;

/**
 * Binds a NorroTiaListItem to a row: alpha from status, background color, cover image, new
 * badge, name and manager label. Clicks are forwarded to the view model. Dirty bits: 0x1 status,
 * 0x2 color, 0x4 isNewBadge, 0x8 isManager, 0x10 name, 0x20 coverImageUrl, 0x40 item replaced,
 * 0x80 view model replaced, 0x100 full invalidation.
 */
public class ViewNorroTiaListItemBindingImpl extends ViewNorroTiaListItemBinding implements works.jubilee.timetree.generated.callback.OnClickListener.Listener {

    /**
     * Both null: the layout has no included layouts and no views mapped by id alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mboundView0;
    private final works.jubilee.timetree.ui.common.RoundedCornerLayout mboundView1;
    private final works.jubilee.timetree.ui.common.OvenGlideImageView mboundView2;
    private final android.view.View mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x100.
     */
    private long mDirtyFlags = -1L;

    public ViewNorroTiaListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns the six row views at indexes 0 to 5, the order the private
        // constructor reads them in.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewNorroTiaListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six listener slots, one for each observable field of the item.
        super(bindingComponent, root, 6
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (works.jubilee.timetree.ui.common.RoundedCornerLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (works.jubilee.timetree.ui.common.OvenGlideImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 1);
        // Forces a first bind that fills every view and installs the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: 0x100 is part of every mask in executeBindings, so all views
                // are rewritten and the click listener is set.
                mDirtyFlags = 0x100L;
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
        // item and viewModel are the layout's only variables; any other id returns false.
        if (BR.item == variableId) {
            setItem((works.jubilee.timetree.constant.NorroTiaListItem) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((works.jubilee.timetree.ui.globalmenu.GlobalMenuNorroTiaFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(works.jubilee.timetree.constant.NorroTiaListItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x40 makes every block re-read its observable from the new item and move its
            // listener slot there.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setViewModel(works.jubilee.timetree.ui.globalmenu.GlobalMenuNorroTiaFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x80 matches no mask in executeBindings, so this rebind writes to no view; the new
            // view model is used at the next click.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases must match the slot numbers given to updateRegistration in executeBindings, or the
        // wrong observable type would be cast.
        switch (localFieldId) {
            case 0 :
                return onStatusChanged((androidx.databinding.ObservableField<works.jubilee.timetree.repository.norrotia.NorroTiaStatus>) object, fieldId);
            case 1 :
                return onColorChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onIsNewBadgeChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onIsManagerChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onNameChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onCoverImageUrlChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onStatusChanged(androidx.databinding.ObservableField<works.jubilee.timetree.repository.norrotia.NorroTiaStatus> ItemStatus, int fieldId) {
        // Observable fields report a change with BR._all; any other id returns false, so nothing
        // is rebound.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onColorChanged(androidx.databinding.ObservableInt ItemColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onIsNewBadgeChanged(androidx.databinding.ObservableBoolean ItemIsNewBadge, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onIsManagerChanged(androidx.databinding.ObservableBoolean ItemIsManager, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onNameChanged(androidx.databinding.ObservableField<java.lang.String> ItemName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onCoverImageUrlChanged(androidx.databinding.ObservableField<java.lang.String> ItemCoverImageUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Swapping under the lock means a change that arrives mid-bind sets new bits and gets
            // its own rebind.
            mDirtyFlags = 0;
        }
        // Fields are copied to locals once, so the whole bind works with a single item and view
        // model.
        works.jubilee.timetree.constant.NorroTiaListItem item = mItem;
        works.jubilee.timetree.repository.norrotia.NorroTiaStatus itemStatus = null;
        float viewModelEnabledMboundView0AlphaFloat1FloatViewDisabledMboundView0Alpha04f = 0;
        int itemColor = 0;
        int itemIsManagerViewGONEInt8Int0Int1 = 0;
        boolean itemIsManager = false;
        java.lang.String itemName = null;
        java.lang.String itemCoverImageUrl = null;
        androidx.databinding.ObservableInt itemColorInt = null;
        androidx.databinding.ObservableBoolean itemIsNewBadgeBoolean = null;
        androidx.databinding.ObservableBoolean itemIsManager1 = null;
        works.jubilee.timetree.ui.globalmenu.GlobalMenuNorroTiaFragmentViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> itemName1 = null;
        int itemIsManagerInt2Int3 = 0;
        androidx.databinding.ObservableField<java.lang.String> itemCoverImageUrl1 = null;
        boolean viewModelEnabled = false;
        androidx.databinding.ObservableField<works.jubilee.timetree.repository.norrotia.NorroTiaStatus> itemStatus1 = null;
        int itemIsNewBadgeViewGONEViewVISIBLE1 = 0;
        boolean itemIsNewBadgeBoolean1 = false;

        // 0x17f joins the six observable bits, item replaced and full invalidation; 0x80 is left
        // out, so a view model change alone reads nothing.
        if ((dirtyFlags & 0x17fL) != 0) {


            // 0x141 = status (0x1), item replaced (0x40), full invalidation (0x100).
            if ((dirtyFlags & 0x141L) != 0) {

                    if (item != null) {
                        // read item.status
                        itemStatus1 = item.status;
                    }
                    // Registering null when the item is missing detaches slot 0 from an earlier
                    // item's status observable.
                    updateRegistration(0, itemStatus1);


                    // A missing item or status leaves itemStatus null, which is not ENABLED, so
                    // the row is drawn at alpha 0.4; only ENABLED gives 1.0.
                    if (itemStatus1 != null) {
                        // read item.status.get()
                        itemStatus = itemStatus1.get();
                    }


                    // read (item.status.get()) == (NorroTiaStatus.ENABLED)
                    viewModelEnabled = (itemStatus) == (NorroTiaStatus.ENABLED);
                if((dirtyFlags & 0x141L) != 0) {
                    if(viewModelEnabled) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read (item.status.get()) == (NorroTiaStatus.ENABLED) ? 1.0f : 0.4f
                    viewModelEnabledMboundView0AlphaFloat1FloatViewDisabledMboundView0Alpha04f = ((viewModelEnabled) ? (1.0f) : (0.4f));
            }
            // 0x142 = color (0x2) plus item replaced and full invalidation; a missing item or
            // color leaves itemColor at 0.
            if ((dirtyFlags & 0x142L) != 0) {


                    if (item != null) {
                        // read item.color
                        itemColorInt = item.color;
                    }
                    updateRegistration(1, itemColorInt);


                    if (itemColorInt != null) {
                        // read item.color.get()
                        itemColor = itemColorInt.get();
                    }
            }
            // 0x144 = isNewBadge (0x4) plus item replaced and full invalidation; a missing value
            // counts as false and hides the badge.
            if ((dirtyFlags & 0x144L) != 0) {


                    if (item != null) {
                        // read item.isNewBadge
                        itemIsNewBadgeBoolean = item.isNewBadge;
                    }
                    updateRegistration(2, itemIsNewBadgeBoolean);


                    if (itemIsNewBadgeBoolean != null) {
                        // read item.isNewBadge.get()
                        itemIsNewBadgeBoolean1 = itemIsNewBadgeBoolean.get();
                    }
                if((dirtyFlags & 0x144L) != 0) {
                    if(itemIsNewBadgeBoolean1) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read item.isNewBadge.get() ? View.VISIBLE : View.GONE
                    itemIsNewBadgeViewGONEViewVISIBLE1 = ((itemIsNewBadgeBoolean1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x148 = isManager (0x8) plus item replaced and full invalidation; this one value
            // drives two views.
            if ((dirtyFlags & 0x148L) != 0) {


                    if (item != null) {
                        // read item.isManager
                        itemIsManager1 = item.isManager;
                    }
                    updateRegistration(3, itemIsManager1);


                    if (itemIsManager1 != null) {
                        // read item.isManager.get()
                        itemIsManager = itemIsManager1.get();
                    }
                if((dirtyFlags & 0x148L) != 0) {
                    if(itemIsManager) {
                            dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                    }
                }


                    // read item.isManager.get() ? 2 : 3
                    itemIsManagerInt2Int3 = ((itemIsManager) ? (2) : (3));
                    // read item.isManager.get() ? View.VISIBLE : View.GONE
                    itemIsManagerViewGONEInt8Int0Int1 = ((itemIsManager) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x150 = name (0x10) plus item replaced and full invalidation; a missing name stays
            // null.
            if ((dirtyFlags & 0x150L) != 0) {


                    if (item != null) {
                        // read item.name
                        itemName1 = item.name;
                    }
                    updateRegistration(4, itemName1);


                    if (itemName1 != null) {
                        // read item.name.get()
                        itemName = itemName1.get();
                    }
            }
            // 0x160 = coverImageUrl (0x20) plus item replaced and full invalidation; a missing URL
            // stays null and is still passed to setImageUrl.
            if ((dirtyFlags & 0x160L) != 0) {


                    if (item != null) {
                        // read item.coverImageUrl
                        itemCoverImageUrl1 = item.coverImageUrl;
                    }
                    updateRegistration(5, itemCoverImageUrl1);


                    if (itemCoverImageUrl1 != null) {
                        // read item.coverImageUrl.get()
                        itemCoverImageUrl = itemCoverImageUrl1.get();
                    }
            }
        }
        // Example: a status change alone gives dirtyFlags 0x1. Only 0x141 overlaps it among the
        // masks below, so only the alpha is written.
        if ((dirtyFlags & 0x141L) != 0) {
            // api target 11
            if (getBuildSdkInt() >= 11) {

                this.mboundView0.setAlpha(viewModelEnabledMboundView0AlphaFloat1FloatViewDisabledMboundView0Alpha04f);
            }
        }
        // mCallback2 never changes, so it is installed only on full invalidation: once after
        // construction, and again after any invalidateAll.
        if ((dirtyFlags & 0x100L) != 0) {

            this.mboundView0.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x142L) != 0) {

            // The int color is wrapped in a drawable to serve as the background of the rounded
            // container.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, androidx.databinding.adapters.Converters.convertColorToDrawable(itemColor));
        }
        if ((dirtyFlags & 0x160L) != 0) {

            works.jubilee.timetree.ui.common.OvenGlideImageView.setImageUrl(this.mboundView2, itemCoverImageUrl);
        }
        if ((dirtyFlags & 0x144L) != 0) {

            this.mboundView3.setVisibility(itemIsNewBadgeViewGONEViewVISIBLE1);
        }
        // Example: a manager row limits the name to 2 lines and shows the manager label. Any other
        // row, including one with no item, gets 3 lines and the label GONE.
        if ((dirtyFlags & 0x148L) != 0) {

            this.mboundView4.setMaxLines(itemIsManagerInt2Int3);
            this.mboundView5.setVisibility(itemIsManagerViewGONEInt8Int0Int1);
        }
        if ((dirtyFlags & 0x150L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, itemName);
        }
    }
    /**
     * sourceId is not checked because mCallback2, with id 1, is the only callback.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        works.jubilee.timetree.constant.NorroTiaListItem item = mItem;
        // viewModel
        works.jubilee.timetree.ui.globalmenu.GlobalMenuNorroTiaFragmentViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The item is passed as it stands at click time and may be null; with no view model the
        // click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onNorroTiaItemSelected(item);
        }
    }
}
