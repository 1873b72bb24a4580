/*
 * Binds a PublicEventListItemViewModel to one public event list item: an icon, title, update time,
 * overview, a preview view, a user-action count, and a row of like, share, scheduled and analytics
 * tabs. Each observable field of the view model is registered under a local id from 0 to 11, and a
 * change to one of them sets one bit in mDirtyFlags, from 0x1 up to 0x800. setViewModel sets
 * 0x1000 and invalidateAll sets 0x2000. executeBindings later takes and clears those bits, then
 * rereads and writes only the parts whose masks include a set bit. Clicks go through six small
 * listener classes that the binding caches and points at the current view model on each pass.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendesk.sdk.R;

import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventOgpView;

/**
 * Holds the views captured from the inflated layout, the cached click listeners, and the dirty
 * bits that decide what a rebind pass touches. Bits 0x1 to 0x800 follow the observable fields,
 * 0x1000 follows the view model reference and 0x2000 marks a full invalidate. Bits 0x4000 and
 * above are set only in the local copy of the flags during a pass, never in mDirtyFlags.
 */
public class ViewPublicEventListItemBindingImpl extends ViewPublicEventListItemBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that carry no binding expression to their slot in the bindings array. Only
     * the container is listed, at slot 20, and the constructor passes that slot to the superclass.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 20);
    }
    // views
    private final LinearLayout mboundView0;
    /**
     * Each mboundViewN is the view at index N of the array that mapBindings fills. The index, not
     * the field name, ties a field to its place in the layout.
     */
    private final LinearLayout mboundView1;
    private final TextView mboundView10;
    private final IconTextView mboundView12;
    private final TextView mboundView13;
    private final IconTextView mboundView15;
    private final TextView mboundView16;
    /**
     * mboundView18 and mboundView19 take the text colour chosen by liked, and mboundView19 also
     * shows the like caption. The other icon and text views in the tab row (9, 10, 12, 13, 15, 16)
     * take colorState directly.
     */
    private final IconTextView mboundView18;
    private final TextView mboundView19;
    private final ImageView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    /**
     * executeBindings sets this view's click listener, its layout height from isCover, its
     * animation flag on a full invalidate, and its event id.
     */
    private final PublicEventOgpView mboundView6;
    private final TextView mboundView7;
    private final IconTextView mboundView9;
    // variables
    private OnClickListenerImpl mViewModelOnNorroTiaClickAndroidViewViewOnClickListener;
    /**
     * Holds one cached listener per click method of the view model. Each is created on first need
     * and then reused; setValue retargets it to the current model, so a listener already attached
     * to a view follows a swapped model.
     */
    private OnClickListenerImpl1 mViewModelOnScheduledClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelOnShareClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewModelOnAnalyticsClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mViewModelOnMicroContentClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mViewModelOnLikeClickAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the root and fills a 21-slot array (indices 0 to 20) with the marked
     * views. The private constructor then casts those views and stores them in fields.
     */
    public ViewPublicEventListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 12 to the superclass: the number of local observable ids (0 to 11) that
     * executeBindings registers. The superclass also receives the container (slot 20) and the four
     * tab layouts (slots 8, 17, 14, 11) as its own fields.
     */
    private ViewPublicEventListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 12
            , (works.jubilee.timetree.ui.common.RoundedCornerLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that marked the view for mapBindings, leaving the tag free once the view
        // is captured. Every bound view, including the four tabs, gets the same step.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (works.jubilee.timetree.ui.common.IconTextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (works.jubilee.timetree.ui.common.IconTextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView18 = (works.jubilee.timetree.ui.common.IconTextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (works.jubilee.timetree.ui.publiceventdetail.PublicEventOgpView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (works.jubilee.timetree.ui.common.IconTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tabAnalytics.setTag(null);
        this.tabLike.setTag(null);
        this.tabScheduled.setTag(null);
        this.tabShare.setTag(null);
        // Attaches this binding to the root view so it can be looked up from the view later.
        setRootTag(root);
        // Ends construction with a full invalidate, so the first pass writes every view. If no
        // view model is set yet, that pass writes the defaults: null, false and 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so any pending field bits are replaced. Nothing is lost,
        // because every mask tested in executeBindings includes 0x2000. requestRebind schedules
        // the pass instead of running it here.
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so a bit set from another thread is seen. Any
        // set bit means a pass is still owed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only variable id 41, the view model, belongs to this layout. For any other id nothing is
        // stored and false is returned. A wrong object type for id 41 fails at the cast with a
        // ClassCastException.
        boolean variableSet = true;
        if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.publiceventdetail.PublicEventListItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(works.jubilee.timetree.ui.publiceventdetail.PublicEventListItemViewModel ViewModel) {
        // Stores the reference before setting the bit, so a pass that sees 0x1000 reads the new
        // model. 0x1000 is in every mask, so a model swap rebinds every part and re-registers each
        // observable of the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        // Notifies observers of this binding itself, under id 41, before asking for the rebind.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that executeBindings passed to updateRegistration for that
        // observable, from 0 to 11. The ids here and there must stay paired. An unknown id returns
        // false, and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onEnableLikeClickChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onIconImageChanged((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 2 :
                return onUpdatedAtChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onOverviewChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onColorStateChanged((androidx.databinding.ObservableField<android.content.res.ColorStateList>) object, fieldId);
            case 6 :
                return onOgpPublicEventIdChanged((androidx.databinding.ObservableLong) object, fieldId);
            case 7 :
                return onShowTabAnalyticsChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onIsCoverChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onLikedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onUserActionCountChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onColorStateLikedChanged((androidx.databinding.ObservableField<android.content.res.ColorStateList>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-value change that an observable reports when it is set. Only then is
     * the bit set and true returned, and that lets the base class schedule a rebind. Every handler
     * below follows this pattern with its own bit, doubling from 0x2 for iconImage to 0x800 for
     * colorStateLiked.
     */
    private boolean onEnableLikeClickChanged(androidx.databinding.ObservableBoolean ViewModelEnableLikeClick, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 drives only the icon image.
     */
    private boolean onIconImageChanged(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelIconImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives only the updated-at text.
     */
    private boolean onUpdatedAtChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelUpdatedAt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives only the title text.
     */
    private boolean onTitleChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives the overview text and its visibility together.
     */
    private boolean onOverviewChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelOverview, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 recolours the six colorState views. It also falls inside the like mask 0x3a20, so
     * the like colour is worked out again when colorState changes.
     */
    private boolean onColorStateChanged(androidx.databinding.ObservableField<android.content.res.ColorStateList> ViewModelColorState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 re-initialises the preview view with the new event id.
     */
    private boolean onOgpPublicEventIdChanged(androidx.databinding.ObservableLong ViewModelOgpPublicEventId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 drives only the visibility of the analytics tab.
     */
    private boolean onShowTabAnalyticsChanged(androidx.databinding.ObservableBoolean ViewModelShowTabAnalytics, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 drives only the height of the preview view.
     */
    private boolean onIsCoverChanged(androidx.databinding.ObservableBoolean ViewModelIsCover, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 drives both the like caption (mask 0x3200) and the like text colour (mask 0x3a20).
     */
    private boolean onLikedChanged(androidx.databinding.ObservableBoolean ViewModelLiked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 drives the count text and its visibility.
     */
    private boolean onUserActionCountChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelUserActionCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 has no mask of its own; it matters only through the like colour mask 0x3a20.
     */
    private boolean onColorStateLikedChanged(androidx.databinding.ObservableField<android.content.res.ColorStateList> ViewModelColorStateLiked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the shared flags in one locked step. A field change that arrives
        // during the rest of the pass sets a fresh bit and earns another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUserActionCountGet = null;
        boolean viewModelOverviewEmpty = false;
        boolean viewModelUserActionCountEmpty = false;
        androidx.databinding.ObservableBoolean viewModelEnableLikeClick = null;
        boolean viewModelEnableLikeClickGet = false;
        int viewModelUserActionCountEmptyViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelIconImage = null;
        android.graphics.drawable.Drawable viewModelIconImageGet = null;
        androidx.databinding.ObservableBoolean viewModelLiked = null;
        boolean viewModelLikedGet = false;
        androidx.databinding.ObservableField<android.content.res.ColorStateList> viewModelColorState = null;
        android.content.res.ColorStateList viewModelColorStateGet = null;
        // Reads the model once into a local, so the whole pass works on one model. Every value
        // below falls back to null, false or 0 when the model or one of its observables is null.
        works.jubilee.timetree.ui.publiceventdetail.PublicEventListItemViewModel viewModel = mViewModel;
        float viewModelIsCoverLayoutHeight = 0.0F;
        int viewModelOverviewEmptyBooleanViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<android.content.res.ColorStateList> viewModelColorStateLiked = null;
        android.content.res.ColorStateList viewModelColorStateLikedGet = null;
        android.content.res.ColorStateList viewModelLikedTextColor = null;
        java.lang.String viewModelLikedCaption = null;
        androidx.databinding.ObservableLong viewModelOgpPublicEventId = null;
        long viewModelOgpPublicEventIdGet = 0;
        androidx.databinding.ObservableBoolean viewModelShowTabAnalytics = null;
        boolean viewModelShowTabAnalyticsGet = false;
        int viewModelShowTabAnalyticsBooleanViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelUpdatedAt = null;
        java.lang.String viewModelUpdatedAtGet = null;
        OnClickListenerImpl viewModelOnNorroTiaClickAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelOverview = null;
        java.lang.String viewModelOverviewGet = null;
        OnClickListenerImpl1 viewModelOnScheduledClickAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableBoolean viewModelIsCover = null;
        boolean viewModelIsCoverGet = false;
        OnClickListenerImpl2 viewModelOnShareClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 viewModelOnAnalyticsClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl4 viewModelOnMicroContentClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl5 viewModelOnLikeClickAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserActionCount = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelTitleGet = null;

        // 0x3fff covers bits 0x1 through 0x2000, so this block runs for any field change, a new
        // view model or a full invalidate.
        if ((dirtyFlags & 0x3fffL) != 0) {


            // Mask 0x3001 is enableLikeClick (0x1), the view model (0x1000) and invalidate
            // (0x2000); each block below has the same shape with its own field bit. The like
            // listener is read here because tabLike is bound with enableLikeClick as its clickable
            // flag.
            if ((dirtyFlags & 0x3001L) != 0) {
                    // read viewModel.enableLikeClick
                    viewModelEnableLikeClick = (viewModel != null) ? viewModel.enableLikeClick : null;
                    // read viewModel::onLikeClick
                    viewModelOnLikeClickAndroidViewViewOnClickListener = (viewModel == null) ? null : 
                        ((mViewModelOnLikeClickAndroidViewViewOnClickListener == null) 
                            ? (mViewModelOnLikeClickAndroidViewViewOnClickListener = new OnClickListenerImpl5()) 
                            : mViewModelOnLikeClickAndroidViewViewOnClickListener).setValue(viewModel);

                    // Registering under id 0 makes the binding listen to this observable and drops
                    // whatever it was listening to under id 0 before. This is how later changes
                    // reach onEnableLikeClickChanged.
                    updateRegistration(0, viewModelEnableLikeClick);

                    // read viewModel.enableLikeClick.get()
                    viewModelEnableLikeClickGet = (viewModelEnableLikeClick != null) ? viewModelEnableLikeClick.get() : false;
            }
            // No observable feeds these five listeners, so they are rebuilt only for a new model
            // or a full invalidate. With a null model they stay null, and the setOnClickListener
            // calls below clear the old listeners.
            if ((dirtyFlags & 0x3000L) != 0) {

                    // Each listener is created once; setValue then points it at this model and
                    // returns it.
                    if(viewModel != null) {
                        // read viewModel::onNorroTiaClick
                        viewModelOnNorroTiaClickAndroidViewViewOnClickListener = ((mViewModelOnNorroTiaClickAndroidViewViewOnClickListener == null) ? (mViewModelOnNorroTiaClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnNorroTiaClickAndroidViewViewOnClickListener).setValue(viewModel);
                        // read viewModel::onScheduledClick
                        viewModelOnScheduledClickAndroidViewViewOnClickListener = ((mViewModelOnScheduledClickAndroidViewViewOnClickListener == null) ? (mViewModelOnScheduledClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnScheduledClickAndroidViewViewOnClickListener).setValue(viewModel);
                        // read viewModel::onShareClick
                        viewModelOnShareClickAndroidViewViewOnClickListener = ((mViewModelOnShareClickAndroidViewViewOnClickListener == null) ? (mViewModelOnShareClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOnShareClickAndroidViewViewOnClickListener).setValue(viewModel);
                        // read viewModel::onAnalyticsClick
                        viewModelOnAnalyticsClickAndroidViewViewOnClickListener = ((mViewModelOnAnalyticsClickAndroidViewViewOnClickListener == null) ? (mViewModelOnAnalyticsClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewModelOnAnalyticsClickAndroidViewViewOnClickListener).setValue(viewModel);
                        // read viewModel::onMicroContentClick
                        viewModelOnMicroContentClickAndroidViewViewOnClickListener = ((mViewModelOnMicroContentClickAndroidViewViewOnClickListener == null) ? (mViewModelOnMicroContentClickAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mViewModelOnMicroContentClickAndroidViewViewOnClickListener).setValue(viewModel);
                    }
            }
            if ((dirtyFlags & 0x3002L) != 0) {


                    // read viewModel.iconImage
                    viewModelIconImage = (viewModel != null) ? viewModel.iconImage : null;

                    // Id 1 pairs with case 1 in onFieldChange. The ids 2 to 11 below pair the same
                    // way.
                    updateRegistration(1, viewModelIconImage);

                    // read viewModel.iconImage.get()
                    viewModelIconImageGet = (viewModelIconImage != null) ? viewModelIconImage.get() : null;

            }
            if ((dirtyFlags & 0x3004L) != 0) {


                    // read viewModel.updatedAt
                    viewModelUpdatedAt = (viewModel != null) ? viewModel.updatedAt : null;

                    updateRegistration(2, viewModelUpdatedAt);

                    // read viewModel.updatedAt.get()
                    viewModelUpdatedAtGet = (viewModelUpdatedAt != null) ? viewModelUpdatedAt.get() : null;

            }
            if ((dirtyFlags & 0x3008L) != 0) {


                    // read viewModel.title
                    viewModelTitle = (viewModel != null) ? viewModel.title : null;

                    updateRegistration(3, viewModelTitle);

                    // read viewModel.title.get()
                    viewModelTitleGet = (viewModelTitle != null) ? viewModelTitle.get() : null;
            }
            if ((dirtyFlags & 0x3010L) != 0) {


                    // read viewModel.overview
                    viewModelOverview = (viewModel != null) ? viewModel.overview : null;

                    updateRegistration(4, viewModelOverview);

                    // read viewModel.overview.get()
                    viewModelOverviewGet = (viewModelOverview != null) ? viewModelOverview.get() : null;

                    // read TextUtils.isEmpty(viewModel.overview.get())
                    viewModelOverviewEmpty = android.text.TextUtils.isEmpty(viewModelOverviewGet);
                // The inner test repeats the outer mask, so it always holds here; it records the
                // branch taken in the local flags (0x2000000 for empty, 0x1000000 otherwise). For
                // example, an overview that is null or zero-length gives GONE (8) and the text
                // view collapses, while any text gives VISIBLE (0).
                if((dirtyFlags & 0x3010L) != 0) {
                    if(viewModelOverviewEmpty) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }



                    // read TextUtils.isEmpty(viewModel.overview.get()) ? View.GONE : View.VISIBLE
                    viewModelOverviewEmptyBooleanViewVISIBLEViewGONE = ((viewModelOverviewEmpty) ? (8) : (0));
            }
            if ((dirtyFlags & 0x3020L) != 0) {


                    // read viewModel.colorState
                    viewModelColorState = (viewModel != null) ? viewModel.colorState : null;

                    updateRegistration(5, viewModelColorState);

                    // read viewModel.colorState.get()
                    viewModelColorStateGet = (viewModelColorState != null) ? viewModelColorState.get() : null;

            }
            if ((dirtyFlags & 0x3040L) != 0) {


                    // read viewModel.ogpPublicEventId
                    viewModelOgpPublicEventId = (viewModel != null) ? viewModel.ogpPublicEventId : null;

                    updateRegistration(6, viewModelOgpPublicEventId);

                    // read viewModel.ogpPublicEventId.get()
                    viewModelOgpPublicEventIdGet = (viewModelOgpPublicEventId != null) ? viewModelOgpPublicEventId.get() : 0L;

            }
            if ((dirtyFlags & 0x3080L) != 0) {


                    // read viewModel.showTabAnalytics
                    viewModelShowTabAnalytics = (viewModel != null) ? viewModel.showTabAnalytics : null;

                    updateRegistration(7, viewModelShowTabAnalytics);

                    // read viewModel.showTabAnalytics.get()
                    viewModelShowTabAnalyticsGet = (viewModelShowTabAnalytics != null) ? viewModelShowTabAnalytics.get() : false;

                // The visibility runs the other way from the overview: true gives VISIBLE (0),
                // while false or a missing observable gives GONE (8).
                if((dirtyFlags & 0x3080L) != 0) {
                    if(viewModelShowTabAnalyticsGet) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }



                    // read viewModel.showTabAnalytics.get() ? View.VISIBLE : View.GONE
                    viewModelShowTabAnalyticsBooleanViewVISIBLEViewGONE = ((viewModelShowTabAnalyticsGet) ? (0) : (8));
            }
            if ((dirtyFlags & 0x3100L) != 0) {


                    // read viewModel.isCover
                    viewModelIsCover = (viewModel != null) ? viewModel.isCover : null;

                    updateRegistration(8, viewModelIsCover);

                    // read viewModel.isCover.get()
                    viewModelIsCoverGet = (viewModelIsCover != null) ? viewModelIsCover.get() : false;

                // A missing isCover observable reads as false and so takes the -2 height. True
                // reads a dimension resource through mboundView6's resources, as a float.
                if((dirtyFlags & 0x3100L) != 0) {
                    if(viewModelIsCoverGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // a cover uses the fixed dimension, otherwise -2 (WRAP_CONTENT)
                    viewModelIsCoverLayoutHeight = ((viewModelIsCoverGet) ? (mboundView6.getResources().getDimension(2131165626)) : (-2.0F));
            }
            // Mask 0x3a20 adds colorState (0x20) and colorStateLiked (0x800) to liked (0x200),
            // because the like text colour below depends on all three. As a result, liked is read
            // again whenever any of the three changes.
            if ((dirtyFlags & 0x3a20L) != 0) {


                    // read viewModel.liked
                    viewModelLiked = (viewModel != null) ? viewModel.liked : null;

                    updateRegistration(9, viewModelLiked);

                    // read viewModel.liked.get()
                    viewModelLikedGet = (viewModelLiked != null) ? viewModelLiked.get() : false;

                // The caption depends only on liked, so it uses the narrower mask 0x3200. A
                // colorState change on its own leaves the caption unchanged.
                if((dirtyFlags & 0x3200L) != 0) {
                    if(viewModelLikedGet) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                // These local bits choose which colour source is read after this block: 0x800000
                // (liked) reads colorStateLiked, and 0x400000 (not liked) reads colorState.
                // Exactly one of them is set whenever this block runs.
                if((dirtyFlags & 0x3a20L) != 0) {
                    if(viewModelLikedGet) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }

                if((dirtyFlags & 0x3200L) != 0) {
                    // Picks one of two string resources by liked, read through mboundView19's
                    // resources.
                    viewModelLikedCaption = ((viewModelLikedGet) ? (mboundView19.getResources().getString(2131625403)) : (mboundView19.getResources().getString(2131625402)));
                }
            }
            if ((dirtyFlags & 0x3400L) != 0) {


                    // read viewModel.userActionCount
                    viewModelUserActionCount = (viewModel != null) ? viewModel.userActionCount : null;

                    updateRegistration(10, viewModelUserActionCount);

                    // read viewModel.userActionCount.get()
                    viewModelUserActionCountGet = (viewModelUserActionCount != null) ? viewModelUserActionCount.get() : null;

                    // read TextUtils.isEmpty(viewModel.userActionCount.get())
                    viewModelUserActionCountEmpty = android.text.TextUtils.isEmpty(viewModelUserActionCountGet);
                // For example, a null userActionCount gives null text and GONE, while "12" shows
                // 12 and VISIBLE.
                if((dirtyFlags & 0x3400L) != 0) {
                    if(viewModelUserActionCountEmpty) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }



                    // read TextUtils.isEmpty(viewModel.userActionCount.get()) ? View.GONE : View.VISIBLE
                    viewModelUserActionCountEmptyViewVISIBLEViewGONE = ((viewModelUserActionCountEmpty) ? (8) : (0));
            }
        }

        // Runs when not liked. It rereads colorState even when the 0x3020 block skipped it, for
        // instance in a pass started only by bit 0x200, so the fallback colour is current.
        if ((dirtyFlags & 0x400000L) != 0) {
                // read viewModel.colorState
                if (viewModel != null) {
                    viewModelColorState = viewModel.colorState;
                }
                // Keeps id 5 registered on the current colorState, the same id the 0x3020 block
                // uses.
                updateRegistration(5, viewModelColorState);
                // read viewModel.colorState.get()
                if (viewModelColorState != null) {
                    viewModelColorStateGet = viewModelColorState.get();
                }
        }
        // Runs when liked. colorStateLiked has its own id 11 and is read only on this path.
        if ((dirtyFlags & 0x800000L) != 0) {
                // read viewModel.colorStateLiked
                viewModelColorStateLiked = (viewModel != null) ? viewModel.colorStateLiked : null;
                updateRegistration(11, viewModelColorStateLiked);
                // read viewModel.colorStateLiked.get()
                viewModelColorStateLikedGet = (viewModelColorStateLiked != null) ? viewModelColorStateLiked.get() : null;
        }
        // read viewModel.liked.get() ? viewModel.colorStateLiked.get() : viewModel.colorState.get()
        viewModelLikedTextColor = ((dirtyFlags & 0x3a20L) != 0) ? ((viewModelLikedGet) ? (viewModelColorStateLikedGet) : (viewModelColorStateGet)) : null;
        // Set only for a new model or a full invalidate. With a null model each view receives
        // null, which removes its old listener.
        if ((dirtyFlags & 0x3000L) != 0) {

            this.mboundView1.setOnClickListener(viewModelOnNorroTiaClickAndroidViewViewOnClickListener);
            this.mboundView6.setOnClickListener(viewModelOnMicroContentClickAndroidViewViewOnClickListener);
            this.tabAnalytics.setOnClickListener(viewModelOnAnalyticsClickAndroidViewViewOnClickListener);
            this.tabScheduled.setOnClickListener(viewModelOnScheduledClickAndroidViewViewOnClickListener);
            this.tabShare.setOnClickListener(viewModelOnShareClickAndroidViewViewOnClickListener);
        }
        // For example, bit 0x20 alone recolours these six views. Through the like mask it also
        // recomputes the colour of mboundView18 and mboundView19.
        if ((dirtyFlags & 0x3020L) != 0) {

            this.mboundView10.setTextColor(viewModelColorStateGet);
            this.mboundView12.setTextColor(viewModelColorStateGet);
            this.mboundView13.setTextColor(viewModelColorStateGet);
            this.mboundView15.setTextColor(viewModelColorStateGet);
            this.mboundView16.setTextColor(viewModelColorStateGet);
            this.mboundView9.setTextColor(viewModelColorStateGet);
        }
        // Example: with liked true and only bit 0x200 set, mask 0x3a20 matches, 0x800000 is set,
        // colorStateLiked is read and applied here. With liked false, the 0x400000 path applies
        // colorState instead.
        if ((dirtyFlags & 0x3a20L) != 0) {

            this.mboundView18.setTextColor(viewModelLikedTextColor);
            this.mboundView19.setTextColor(viewModelLikedTextColor);
        }
        // Only a liked change, a model swap or a full invalidate rewrites the caption.
        if ((dirtyFlags & 0x3200L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView19, viewModelLikedCaption);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
                // A missing iconImage observable passes a null drawable on to the adapter.
                androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView2, viewModelIconImageGet);
        }
        if ((dirtyFlags & 0x3008L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x3004L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelUpdatedAtGet);
        }
        // Text and visibility are written together, so the view is hidden exactly when its text is
        // null or empty.
        if ((dirtyFlags & 0x3010L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelOverviewGet);

            this.mboundView5.setVisibility(viewModelOverviewEmptyBooleanViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x3100L) != 0) {

            // The height comes from isCover: the dimension resource for a cover, -2 otherwise.
            // DataBindingUtils.setLayoutHeight applies it.
            works.jubilee.timetree.util.DataBindingUtils.setLayoutHeight(this.mboundView6, viewModelIsCoverLayoutHeight);
        }
        // Only a full invalidate reaches this step, so the animation flag is set to false once. A
        // field change or a model swap does not set it again.
        if ((dirtyFlags & 0x2000L) != 0) {

            works.jubilee.timetree.ui.publiceventdetail.PublicEventOgpView.setAnimationIn(this.mboundView6, false);
        }
        if ((dirtyFlags & 0x3040L) != 0) {

            // A missing event id observable passes 0L.
            works.jubilee.timetree.ui.publiceventdetail.PublicEventOgpView.setInit(this.mboundView6, viewModelOgpPublicEventIdGet, false);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelUserActionCountGet);

            this.mboundView7.setVisibility(viewModelUserActionCountEmptyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x3080L) != 0) {

            // Shows or hides tabAnalytics. Its click listener is set separately above, whatever
            // its visibility.
            this.tabAnalytics.setVisibility(viewModelShowTabAnalyticsBooleanViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x3001L) != 0) {

            // tabLike receives both the like listener and enableLikeClick as its clickable flag in
            // one call. This block therefore reruns when either the flag or the model changes.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.tabLike, viewModelOnLikeClickAndroidViewViewOnClickListener, viewModelEnableLikeClickGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        /**
         * Forwards a click to onLikeClick on the stored model. setValue returns null for a null
         * model, so the binding installs this listener only while it holds a model. The other five
         * listener classes follow the same contract.
         */
        private works.jubilee.timetree.ui.publiceventdetail.PublicEventListItemViewModel value;
        public OnClickListenerImpl5 setValue(works.jubilee.timetree.ui.publiceventdetail.PublicEventListItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLikeClick(arg0); 
        }
    }
    /**
     * Calls onMicroContentClick and is attached to the preview view, mboundView6.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.publiceventdetail.PublicEventListItemViewModel value;
        public OnClickListenerImpl4 setValue(works.jubilee.timetree.ui.publiceventdetail.PublicEventListItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onMicroContentClick(arg0); 
        }
    }
    /**
     * Calls onAnalyticsClick and is attached to tabAnalytics.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.publiceventdetail.PublicEventListItemViewModel value;
        public OnClickListenerImpl3 setValue(works.jubilee.timetree.ui.publiceventdetail.PublicEventListItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAnalyticsClick(arg0); 
        }
    }
    /**
     * Calls onShareClick and is attached to tabShare.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.publiceventdetail.PublicEventListItemViewModel value;
        public OnClickListenerImpl2 setValue(works.jubilee.timetree.ui.publiceventdetail.PublicEventListItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onShareClick(arg0); 
        }
    }
    /**
     * Calls onScheduledClick and is attached to tabScheduled.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.publiceventdetail.PublicEventListItemViewModel value;
        public OnClickListenerImpl1 setValue(works.jubilee.timetree.ui.publiceventdetail.PublicEventListItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onScheduledClick(arg0); 
        }
    }
    /**
     * Calls onNorroTiaClick and is attached to mboundView1.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.publiceventdetail.PublicEventListItemViewModel value;
        public OnClickListenerImpl setValue(works.jubilee.timetree.ui.publiceventdetail.PublicEventListItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onNorroTiaClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
