/*
 * Keeps the views of a public event contact layout in step with a PublicEventContactViewModel by
 * copying texts, an icon drawable, colours, visibilities and click handlers from the model's
 * observable fields onto 18 views. Each observable has its own bit in a dirty-flag mask, which
 * onFieldChange raises when that observable reports a change. setViewModel and invalidateAll set
 * bits that every update group also checks. requestRebind schedules executeBindings, which
 * snapshots and clears the mask under a lock, re-reads only the flagged fields, re-registers
 * observers on them and writes just the affected views. Click handlers are small cached listener
 * objects that forward to methods of the current view model.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventContactViewModel;

/**
 * Watches 17 observables of the view model in slots 0 to 16, where slot n owns flag bit 1 << n.
 * Bit 0x20000 marks a new view model and bit 0x40000 marks a full refresh.
 */
public class ViewPublicEventContactBindingImpl extends ViewPublicEventContactBinding  {

    /**
     * Null because the layout has no included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null, so mapBindings is given no table of extra views to look up by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final IconTextView mboundView1;
    /**
     * Each mboundViewN holds bindings[N] from the constructor, for bound views that the base
     * binding does not expose. This one shows viewModel.overview and is hidden when that text is
     * null or empty.
     */
    @NonNull
    private final TextView mboundView10;
    /**
     * Its visibility follows viewModel.showLink.
     */
    @NonNull
    private final LinearLayout mboundView11;
    /**
     * Facebook container: shown only for a non-empty facebook string, and its clicks go to
     * onFacebookLogoClick.
     */
    @NonNull
    private final FrameLayout mboundView12;
    /**
     * Twitter container: shown only for a non-empty twitter string, and its clicks go to
     * onTwitterLogoClick.
     */
    @NonNull
    private final FrameLayout mboundView13;
    /**
     * Instagram container: shown only for a non-empty instagram string, and its clicks go to
     * onInstagramLogoClick.
     */
    @NonNull
    private final FrameLayout mboundView14;
    /**
     * Web container: shown only for a non-empty web string, and its clicks go to onWebLogoClick.
     */
    @NonNull
    private final FrameLayout mboundView15;
    /**
     * Shows viewModel.subscribeMessage.
     */
    @NonNull
    private final TextView mboundView17;
    /**
     * Shares the viewModel.color text colour with mboundView1 and receives no other value.
     */
    @NonNull
    private final TextView mboundView2;
    /**
     * Icon container whose clicks go to onIconClick.
     */
    @NonNull
    private final FrameLayout mboundView4;
    /**
     * Shows viewModel.iconImage; a null drawable leaves it without an image.
     */
    @NonNull
    private final ImageView mboundView5;
    /**
     * Shows viewModel.title.
     */
    @NonNull
    private final TextView mboundView6;
    /**
     * Shows viewModel.subscriptionCount.
     */
    @NonNull
    private final TextView mboundView7;
    /**
     * Holds text from a string resource with one space on each side, written only on a full
     * refresh. It is visible only while isManager is true.
     */
    @NonNull
    private final TextView mboundView8;
    /**
     * Shows userStatusMessage and is visible together with mboundView8 while isManager is true. It
     * is clickable only while enableUserStatusClick is true.
     */
    @NonNull
    private final TextView mboundView9;
    // listeners
    private OnClickListenerImpl mViewModelOnInstagramLogoClickAndroidViewViewOnClickListener;
    /**
     * Like the Instagram field above, each of these listener fields caches one handler object. It
     * is created on the first bind with a non-null model and reused afterwards, and setValue
     * points it at the current model.
     */
    private OnClickListenerImpl1 mViewModelOnFacebookLogoClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelOnOpenClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewModelOnWebLogoClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mViewModelOnUserStatusClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mViewModelOnIconClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl6 mViewModelOnTwitterLogoClickAndroidViewViewOnClickListener;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root and collects the 18 bound views into an array indexed 0
     * to 17, which the private constructor then unpacks.
     */
    public ViewPublicEventContactBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ViewPublicEventContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 17 is the number of observable slots this binding can register. Indexes 3, 0 and 16
        // become the base class's detailText, mainContainer and subscribe.
        super(bindingComponent, root, 17
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[16]
            );
        // The lookup tags have done their job once the views are captured, so each bound view's
        // tag is reset to null.
        this.detailText.setTag(null);
        this.mainContainer.setTag(null);
        this.mboundView1 = (works.jubilee.timetree.ui.common.IconTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.FrameLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.FrameLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.FrameLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.FrameLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.subscribe.setTag(null);
        // Attaches this binding to the root view so the binding can later be found from that view.
        setRootTag(root);
        // Schedules the first full bind. mDirtyFlags starts at -1 (every bit set) and is replaced
        // here with the full-refresh bit.
        invalidateAll();
    }

    /**
     * Forces every view to be rewritten on the next executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x40000 alone is enough: every update mask in
                // executeBindings contains it. For example, 0x40000 & 0x60001 is non-zero, so the
                // subscribe message block runs too.
                mDirtyFlags = 0x40000L;
        }
        requestRebind();
    }

    /**
     * True from any change notification, variable set or invalidate until the next executeBindings
     * clears the mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes the generic variable setter to setViewModel. Any other id returns false and changes
     * nothing, and a value of the wrong type for id 41 fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // id of the viewModel variable
        if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.publiceventdetail.PublicEventContactViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model before raising 0x20000. Every per-field mask (0x6xxxx) includes that bit,
     * so the next pass re-reads all fields from the new model and moves the observer registrations
     * onto its observables.
     */
    @Override
    public void setViewModel(@Nullable works.jubilee.timetree.ui.publiceventdetail.PublicEventContactViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        // Tells observers of this binding's own properties that the viewModel property changed.
        notifyPropertyChanged(41);
        // Schedules executeBindings; several calls made before it runs are handled in one pass.
        super.requestRebind();
    }

    /**
     * Called when an observable registered via updateRegistration(localFieldId, ...) fires, so the
     * slot numbers here must match those used in executeBindings. A true result tells the caller
     * that a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSubscribeMessageChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onUserStatusMessageChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onIconImageChanged((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 3 :
                return onTitleChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 4 :
                return onOverviewChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 5 :
                return onColorStateChanged((androidx.databinding.ObservableField<android.content.res.ColorStateList>) object, fieldId);
            case 6 :
                return onSubscriptionCountChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 7 :
                return onShowSubscribeChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onColorChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 9 :
                return onEnableUserStatusClickChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onTwitterChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 11 :
                return onIsManagerChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onWebChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 13 :
                return onShowLinkChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 14 :
                return onFacebookChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 15 :
                return onInstagramChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 16 :
                return onEnableSubscribeChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        // An unknown slot leaves the flags untouched and asks for no rebind.
        return false;
    }
    /**
     * Field id 0 is what ObservableField, ObservableBoolean and ObservableInt report when their
     * value is set, and only then is this slot's bit (0x1) raised. Other ids return false.
     */
    private boolean onSubscribeMessageChanged(androidx.databinding.ObservableField<String> ViewModelSubscribeMessage, int fieldId) {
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
    /**
     * Slot 1, bit 0x2: drives mboundView9's text.
     */
    private boolean onUserStatusMessageChanged(androidx.databinding.ObservableField<String> ViewModelUserStatusMessage, int fieldId) {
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
    /**
     * Slot 2, bit 0x4: drives the drawable in mboundView5.
     */
    private boolean onIconImageChanged(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelIconImage, int fieldId) {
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
    /**
     * Slot 3, bit 0x8: drives the title in mboundView6.
     */
    private boolean onTitleChanged(androidx.databinding.ObservableField<String> ViewModelTitle, int fieldId) {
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
    /**
     * Slot 4, bit 0x10: drives both the text and the visibility of mboundView10.
     */
    private boolean onOverviewChanged(androidx.databinding.ObservableField<String> ViewModelOverview, int fieldId) {
        switch (fieldId) {
            case 0 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 5, bit 0x20: drives detailText's colour.
     */
    private boolean onColorStateChanged(androidx.databinding.ObservableField<android.content.res.ColorStateList> ViewModelColorState, int fieldId) {
        switch (fieldId) {
            case 0 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 6, bit 0x40: drives mboundView7's text.
     */
    private boolean onSubscriptionCountChanged(androidx.databinding.ObservableField<String> ViewModelSubscriptionCount, int fieldId) {
        switch (fieldId) {
            case 0 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 7, bit 0x80: drives the subscribe view's visibility.
     */
    private boolean onShowSubscribeChanged(androidx.databinding.ObservableBoolean ViewModelShowSubscribe, int fieldId) {
        switch (fieldId) {
            case 0 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 8, bit 0x100: drives the text colour of mboundView1 and mboundView2.
     */
    private boolean onColorChanged(androidx.databinding.ObservableInt ViewModelColor, int fieldId) {
        switch (fieldId) {
            case 0 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 9, bit 0x200: drives mboundView9's clickability and also makes the user-status listener
     * be re-read.
     */
    private boolean onEnableUserStatusClickChanged(androidx.databinding.ObservableBoolean ViewModelEnableUserStatusClick, int fieldId) {
        switch (fieldId) {
            case 0 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 10, bit 0x400: drives mboundView13's visibility.
     */
    private boolean onTwitterChanged(androidx.databinding.ObservableField<String> ViewModelTwitter, int fieldId) {
        switch (fieldId) {
            case 0 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 11, bit 0x800: drives the visibility of mboundView8 and mboundView9.
     */
    private boolean onIsManagerChanged(androidx.databinding.ObservableBoolean ViewModelIsManager, int fieldId) {
        switch (fieldId) {
            case 0 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 12, bit 0x1000: drives mboundView15's visibility.
     */
    private boolean onWebChanged(androidx.databinding.ObservableField<String> ViewModelWeb, int fieldId) {
        switch (fieldId) {
            case 0 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 13, bit 0x2000: drives mboundView11's visibility.
     */
    private boolean onShowLinkChanged(androidx.databinding.ObservableBoolean ViewModelShowLink, int fieldId) {
        switch (fieldId) {
            case 0 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x2000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 14, bit 0x4000: drives mboundView12's visibility.
     */
    private boolean onFacebookChanged(androidx.databinding.ObservableField<String> ViewModelFacebook, int fieldId) {
        switch (fieldId) {
            case 0 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x4000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 15, bit 0x8000: drives mboundView14's visibility.
     */
    private boolean onInstagramChanged(androidx.databinding.ObservableField<String> ViewModelInstagram, int fieldId) {
        switch (fieldId) {
            case 0 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x8000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 16, bit 0x10000: drives the subscribe view's clickability.
     */
    private boolean onEnableSubscribeChanged(androidx.databinding.ObservableBoolean ViewModelEnableSubscribe, int fieldId) {
        switch (fieldId) {
            case 0 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x10000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * First reads the values of each flagged group into locals, then writes them into views, with
     * each write guarded by the mask of the group that read it. For example, if only twitter
     * changed, dirtyFlags is 0x400: that hits 0x60400 but not 0x60010, so mboundView13 is the only
     * view updated.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear happen under the same lock the change handlers use. A change
            // that arrives during this pass therefore sets a fresh bit and leads to another pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start as null, false or 0 and keep those defaults when mViewModel is null. In
        // that case texts are cleared, empty-string checks give GONE, boolean-driven views are
        // hidden and listeners are removed.
        androidx.databinding.ObservableField<java.lang.String> viewModelSubscribeMessage = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserStatusMessage = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelIconImage = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelOverview = null;
        androidx.databinding.ObservableField<android.content.res.ColorStateList> viewModelColorState = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSubscriptionCount = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTwitter = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelWeb = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelFacebook = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelInstagram = null;
        androidx.databinding.ObservableBoolean viewModelDetailVisible1 = null;
        java.lang.String viewModelOverviewGetValue = null;
        android.graphics.drawable.Drawable viewModelIconImageGetValue = null;
        java.lang.String viewModelUserStatusMessageGetValue = null;
        android.content.res.ColorStateList viewModelColorStateGetValue = null;
        java.lang.String viewModelFacebookGetValue = null;
        java.lang.String viewModelSubscriptionCountGetValue = null;
        java.lang.String viewModelWebGetValue = null;
        androidx.databinding.ObservableBoolean viewModelDetailVisible = null;
        androidx.databinding.ObservableBoolean viewModelIsManagerGet2 = null;
        boolean viewModelEnableSubscribeGet2 = false;
        java.lang.String viewModelSubscribeMessageGetValue = null;
        androidx.databinding.ObservableInt viewModelDetailVisible2 = null;
        android.view.View.OnClickListener viewModelOnInstagramLogoClickAndroidViewViewOnClickListener = null;
        java.lang.String viewModelTitleGetValue = null;
        java.lang.String viewModelInstagramGetValue = null;
        android.view.View.OnClickListener viewModelOnFacebookLogoClickAndroidViewViewOnClickListener = null;
        // Read once, so the whole pass works on one model even if setViewModel runs meanwhile.
        works.jubilee.timetree.ui.publiceventdetail.PublicEventContactViewModel viewModel = mViewModel;
        boolean viewModelOverviewEmptyBoolean1 = false;
        java.lang.String viewModelTwitterGetValue = null;
        android.view.View.OnClickListener viewModelOnOpenClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnWebLogoClickAndroidViewViewOnClickListener = null;
        int viewModelColorGetValue = 0;
        boolean viewModelTwitterEmpty = false;
        boolean viewModelWebEmptyBoolean1 = false;
        android.view.View.OnClickListener viewModelOnIconClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnTwitterLogoClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnUserStatusClickAndroidViewViewOnClickListener = null;
        boolean viewModelShowSubscribeGet = false;
        int viewModelDetailVisibleViewVISIBLEViewGONE = 0;
        boolean viewModelEnableUserStatusClickGet = false;
        int viewModelDetailVisibleViewVISIBLEViewGONE0 = 0;
        boolean viewModelDetailVisible1Boolean1 = false;
        int viewModelDetailVisibleViewVISIBLEViewGONE1 = 0;
        androidx.databinding.ObservableBoolean viewModelDetailVisible3 = null;
        int viewModelDetailVisibleViewVISIBLEViewGONE2 = 0;
        int viewModelDetailVisibleViewVISIBLEViewGONE3 = 0;
        int viewModelDetailVisibleViewVISIBLEViewGONE4 = 0;
        int viewModelDetailVisibleViewVISIBLEViewGONE5 = 0;
        int viewModelInstagramEmptyViewGONEViewVISIBLE = 0;
        boolean viewModelInstagramEmptyBoolean1 = false;
        androidx.databinding.ObservableBoolean viewModelDetailVisibility = null;
        boolean viewModelEnableSubscribeGet = false;
        boolean viewModelFacebookEmptyBoolean1 = false;

        // 0x7ffff covers all 19 flag bits (17 slots, the model bit and the full-refresh bit); when
        // none is set, the read phase is skipped.
        if ((dirtyFlags & 0x7ffffL) != 0) {


            // Handlers are re-read only for a new model or a full refresh, because the listener
            // objects hold the model, not any field value.
            if (((dirtyFlags & 0x60000L) != 0)) {

                    // With a null model the listener locals stay null, so the views below lose
                    // their click handlers.
                    if (viewModel != null) {
                        // read viewModel::onInstagramLogoClick
                        viewModelOnInstagramLogoClickAndroidViewViewOnClickListener = (((mViewModelOnInstagramLogoClickAndroidViewViewOnClickListener == null) ? (mViewModelOnInstagramLogoClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnInstagramLogoClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onFacebookLogoClick
                        viewModelOnFacebookLogoClickAndroidViewViewOnClickListener = (((mViewModelOnFacebookLogoClickAndroidViewViewOnClickListener == null) ? (mViewModelOnFacebookLogoClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnFacebookLogoClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onOpenClick
                        viewModelOnOpenClickAndroidViewViewOnClickListener = (((mViewModelOnOpenClickAndroidViewViewOnClickListener == null) ? (mViewModelOnOpenClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOnOpenClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onWebLogoClick
                        viewModelOnWebLogoClickAndroidViewViewOnClickListener = (((mViewModelOnWebLogoClickAndroidViewViewOnClickListener == null) ? (mViewModelOnWebLogoClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewModelOnWebLogoClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onIconClick
                        viewModelOnIconClickAndroidViewViewOnClickListener = (((mViewModelOnIconClickAndroidViewViewOnClickListener == null) ? (mViewModelOnIconClickAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mViewModelOnIconClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onTwitterLogoClick
                        viewModelOnTwitterLogoClickAndroidViewViewOnClickListener = (((mViewModelOnTwitterLogoClickAndroidViewViewOnClickListener == null) ? (mViewModelOnTwitterLogoClickAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : mViewModelOnTwitterLogoClickAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
            // Runs when slot 0 changed, the model changed or a full refresh is due.
            if (((dirtyFlags & 0x60001L) != 0)) {


                    if (viewModel != null) {
                        // read viewModel.subscribeMessage
                        viewModelSubscribeMessage = viewModel.subscribeMessage;
                    }
                    // Runs even when the observable is null; in that case it drops the old
                    // registration on slot 0, so the previous model's field can no longer trigger
                    // rebinds.
                    updateRegistration(0, viewModelSubscribeMessage);


                    // get() may itself return null, and the text adapter below then shows no text.
                    if (viewModelSubscribeMessage != null) {
                        // read viewModel.subscribeMessage.get()
                        viewModelSubscribeMessageGetValue = viewModelSubscribeMessage.get();
                    }
            }
            // Same read-and-register pattern for slot 1, whose value ends up in mboundView9.
            if (((dirtyFlags & 0x60002L) != 0)) {


                    if (viewModel != null) {
                        // read viewModel.userStatusMessage
                        viewModelUserStatusMessage = viewModel.userStatusMessage;
                    }
                    updateRegistration(1, viewModelUserStatusMessage);


                    if (viewModelUserStatusMessage != null) {
                        // read viewModel.userStatusMessage.get()
                        viewModelUserStatusMessageGetValue = viewModelUserStatusMessage.get();
                    }
            }
            // The drawable read here is applied to mboundView5 by ImageViewBindingAdapter further
            // down.
            if (((dirtyFlags & 0x60004L) != 0)) {


                    if (viewModel != null) {
                        // read viewModel.iconImage
                        viewModelIconImage = viewModel.iconImage;
                    }
                    updateRegistration(2, viewModelIconImage);


                    if (viewModelIconImage != null) {
                        // read viewModel.iconImage.get()
                        viewModelIconImageGetValue = viewModelIconImage.get();
                    }
            }
            // Same pattern for slot 3, the title shown in mboundView6.
            if (((dirtyFlags & 0x60008L) != 0)) {


                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    updateRegistration(3, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGetValue = viewModelTitle.get();
                    }
            }
            // The overview value feeds both mboundView10's text and its visibility, so both are
            // computed in this one block.
            if (((dirtyFlags & 0x60010L) != 0)) {


                    if (viewModel != null) {
                        // read viewModel.overview
                        viewModelOverview = viewModel.overview;
                    }
                    updateRegistration(4, viewModelOverview);


                    if (viewModelOverview != null) {
                        // read viewModel.overview.get()
                        viewModelOverviewGetValue = viewModelOverview.get();
                    }


                    // read TextUtils.isEmpty(viewModel.overview.get())
                    viewModelOverviewEmptyBoolean1 = android.text.TextUtils.isEmpty(viewModelOverviewGetValue);
                // These extra bits above 0x40000 are set only in the local copy, recording which
                // branch of the empty test was taken; they never reach mDirtyFlags.
                if((dirtyFlags & 0x60010L) != 0) {
                    if(viewModelOverviewEmptyBoolean1) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
                }


                    // read TextUtils.isEmpty(viewModel.overview.get()) ? View.GONE : View.VISIBLE
                    viewModelDetailVisibleViewVISIBLEViewGONE5 = ((viewModelOverviewEmptyBoolean1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Reads the ColorStateList that later colours detailText.
            if (((dirtyFlags & 0x60020L) != 0)) {


                    if (viewModel != null) {
                        // read viewModel.colorState
                        viewModelColorState = viewModel.colorState;
                    }
                    updateRegistration(5, viewModelColorState);


                    if (viewModelColorState != null) {
                        // read viewModel.colorState.get()
                        viewModelColorStateGetValue = viewModelColorState.get();
                    }
            }
            // Same pattern for slot 6, the count text shown in mboundView7.
            if (((dirtyFlags & 0x60040L) != 0)) {


                    if (viewModel != null) {
                        // read viewModel.subscriptionCount
                        viewModelSubscriptionCount = viewModel.subscriptionCount;
                    }
                    updateRegistration(6, viewModelSubscriptionCount);


                    if (viewModelSubscriptionCount != null) {
                        // read viewModel.subscriptionCount.get()
                        viewModelSubscriptionCountGetValue = viewModelSubscriptionCount.get();
                    }
            }
            // The local viewModelDetailVisible holds showSubscribe here. true gives VISIBLE, while
            // false or a missing observable gives GONE.
            if (((dirtyFlags & 0x60080L) != 0)) {


                    if (viewModel != null) {
                        // read viewModel.showSubscribe
                        viewModelDetailVisible = viewModel.showSubscribe;
                    }
                    updateRegistration(7, viewModelDetailVisible);


                    if (viewModelDetailVisible != null) {
                        // read viewModel.showSubscribe.get()
                        viewModelShowSubscribeGet = viewModelDetailVisible.get();
                    }
                if((dirtyFlags & 0x60080L) != 0) {
                    if(viewModelShowSubscribeGet) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }


                    // read viewModel.showSubscribe.get() ? View.VISIBLE : View.GONE
                    viewModelDetailVisibleViewVISIBLEViewGONE4 = ((viewModelShowSubscribeGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // viewModelDetailVisible2 holds the ObservableInt color; with a null observable the
            // colour stays 0.
            if (((dirtyFlags & 0x60100L) != 0)) {


                    if (viewModel != null) {
                        // read viewModel.color
                        viewModelDetailVisible2 = viewModel.color;
                    }
                    updateRegistration(8, viewModelDetailVisible2);


                    if (viewModelDetailVisible2 != null) {
                        // read viewModel.color.get()
                        viewModelColorGetValue = viewModelDetailVisible2.get();
                    }
            }
            // Only the flag is read here; the listener it gates is built in the 0x70200 block.
            if (((dirtyFlags & 0x60200L) != 0)) {


                    if (viewModel != null) {
                        // read viewModel.enableUserStatusClick
                        viewModelDetailVisible1 = viewModel.enableUserStatusClick;
                    }
                    updateRegistration(9, viewModelDetailVisible1);


                    if (viewModelDetailVisible1 != null) {
                        // read viewModel.enableUserStatusClick.get()
                        viewModelEnableUserStatusClickGet = viewModelDetailVisible1.get();
                    }
            }
            // TextUtils.isEmpty is true for null and for "". A twitter value of null or ""
            // therefore hides mboundView13, and "abc" shows it.
            if (((dirtyFlags & 0x60400L) != 0)) {


                    if (viewModel != null) {
                        // read viewModel.twitter
                        viewModelTwitter = viewModel.twitter;
                    }
                    updateRegistration(10, viewModelTwitter);


                    if (viewModelTwitter != null) {
                        // read viewModel.twitter.get()
                        viewModelTwitterGetValue = viewModelTwitter.get();
                    }


                    // read TextUtils.isEmpty(viewModel.twitter.get())
                    viewModelTwitterEmpty = android.text.TextUtils.isEmpty(viewModelTwitterGetValue);
                if((dirtyFlags & 0x60400L) != 0) {
                    if(viewModelTwitterEmpty) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // read TextUtils.isEmpty(viewModel.twitter.get()) ? View.GONE : View.VISIBLE
                    viewModelDetailVisibleViewVISIBLEViewGONE3 = ((viewModelTwitterEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // One visibility value from isManager drives both mboundView8 and mboundView9.
            if (((dirtyFlags & 0x60800L) != 0)) {


                    if (viewModel != null) {
                        // read viewModel.isManager
                        viewModelIsManagerGet2 = viewModel.isManager;
                    }
                    updateRegistration(11, viewModelIsManagerGet2);


                    if (viewModelIsManagerGet2 != null) {
                        // read viewModel.isManager.get()
                        viewModelEnableSubscribeGet2 = viewModelIsManagerGet2.get();
                    }
                if((dirtyFlags & 0x60800L) != 0) {
                    if(viewModelEnableSubscribeGet2) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }


                    // read viewModel.isManager.get() ? View.VISIBLE : View.GONE
                    viewModelDetailVisibleViewVISIBLEViewGONE2 = ((viewModelEnableSubscribeGet2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Same empty test as twitter, applied to mboundView15.
            if (((dirtyFlags & 0x61000L) != 0)) {


                    if (viewModel != null) {
                        // read viewModel.web
                        viewModelWeb = viewModel.web;
                    }
                    updateRegistration(12, viewModelWeb);


                    if (viewModelWeb != null) {
                        // read viewModel.web.get()
                        viewModelWebGetValue = viewModelWeb.get();
                    }


                    // read TextUtils.isEmpty(viewModel.web.get())
                    viewModelWebEmptyBoolean1 = android.text.TextUtils.isEmpty(viewModelWebGetValue);
                if((dirtyFlags & 0x61000L) != 0) {
                    if(viewModelWebEmptyBoolean1) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }


                    // read TextUtils.isEmpty(viewModel.web.get()) ? View.GONE : View.VISIBLE
                    viewModelDetailVisibleViewVISIBLEViewGONE1 = ((viewModelWebEmptyBoolean1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Plain boolean to visibility: true gives VISIBLE and false gives GONE for
            // mboundView11.
            if (((dirtyFlags & 0x62000L) != 0)) {


                    if (viewModel != null) {
                        // read viewModel.showLink
                        viewModelDetailVisible3 = viewModel.showLink;
                    }
                    updateRegistration(13, viewModelDetailVisible3);


                    if (viewModelDetailVisible3 != null) {
                        // read viewModel.showLink.get()
                        viewModelDetailVisible1Boolean1 = viewModelDetailVisible3.get();
                    }
                if((dirtyFlags & 0x62000L) != 0) {
                    if(viewModelDetailVisible1Boolean1) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }


                    // read viewModel.showLink.get() ? View.VISIBLE : View.GONE
                    viewModelDetailVisibleViewVISIBLEViewGONE = ((viewModelDetailVisible1Boolean1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Same empty test as twitter, applied to mboundView12.
            if (((dirtyFlags & 0x64000L) != 0)) {


                    if (viewModel != null) {
                        // read viewModel.facebook
                        viewModelFacebook = viewModel.facebook;
                    }
                    updateRegistration(14, viewModelFacebook);


                    if (viewModelFacebook != null) {
                        // read viewModel.facebook.get()
                        viewModelFacebookGetValue = viewModelFacebook.get();
                    }


                    // read TextUtils.isEmpty(viewModel.facebook.get())
                    viewModelFacebookEmptyBoolean1 = android.text.TextUtils.isEmpty(viewModelFacebookGetValue);
                if((dirtyFlags & 0x64000L) != 0) {
                    if(viewModelFacebookEmptyBoolean1) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }


                    // read TextUtils.isEmpty(viewModel.facebook.get()) ? View.GONE : View.VISIBLE
                    viewModelDetailVisibleViewVISIBLEViewGONE0 = ((viewModelFacebookEmptyBoolean1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0x70200 adds the enableUserStatusClick bit (0x200) and the enableSubscribe bit
            // (0x10000) to the model bits, because the setOnClick calls at masks 0x60200 and
            // 0x70000 both pass this listener. Without those bits, a change to either flag alone
            // would rebind the view with a null listener.
            if (((dirtyFlags & 0x70200L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel::onUserStatusClick
                        viewModelOnUserStatusClickAndroidViewViewOnClickListener = (((mViewModelOnUserStatusClickAndroidViewViewOnClickListener == null) ? (mViewModelOnUserStatusClickAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mViewModelOnUserStatusClickAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
            // Same empty test as twitter, applied to mboundView14.
            if (((dirtyFlags & 0x68000L) != 0)) {


                    if (viewModel != null) {
                        // read viewModel.instagram
                        viewModelInstagram = viewModel.instagram;
                    }
                    updateRegistration(15, viewModelInstagram);


                    if (viewModelInstagram != null) {
                        // read viewModel.instagram.get()
                        viewModelInstagramGetValue = viewModelInstagram.get();
                    }


                    // read TextUtils.isEmpty(viewModel.instagram.get())
                    viewModelInstagramEmptyBoolean1 = android.text.TextUtils.isEmpty(viewModelInstagramGetValue);
                if((dirtyFlags & 0x68000L) != 0) {
                    if(viewModelInstagramEmptyBoolean1) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }


                    // read TextUtils.isEmpty(viewModel.instagram.get()) ? View.GONE : View.VISIBLE
                    viewModelInstagramEmptyViewGONEViewVISIBLE = ((viewModelInstagramEmptyBoolean1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Only the boolean is read; it decides whether the subscribe view accepts clicks.
            if (((dirtyFlags & 0x70000L) != 0)) {


                    if (viewModel != null) {
                        // read viewModel.enableSubscribe
                        viewModelDetailVisibility = viewModel.enableSubscribe;
                    }
                    updateRegistration(16, viewModelDetailVisibility);


                    if (viewModelDetailVisibility != null) {
                        // read viewModel.enableSubscribe.get()
                        viewModelEnableSubscribeGet = viewModelDetailVisibility.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x60000L) != 0) {

            // All these handler assignments share the 0x60000 mask of the block that built them,
            // so they change only together with the model.
            this.detailText.setOnClickListener(viewModelOnOpenClickAndroidViewViewOnClickListener);
            this.mboundView12.setOnClickListener(viewModelOnFacebookLogoClickAndroidViewViewOnClickListener);
            this.mboundView13.setOnClickListener(viewModelOnTwitterLogoClickAndroidViewViewOnClickListener);
            this.mboundView14.setOnClickListener(viewModelOnInstagramLogoClickAndroidViewViewOnClickListener);
            this.mboundView15.setOnClickListener(viewModelOnWebLogoClickAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(viewModelOnIconClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x60020L) != 0) {

            // Uses the ColorStateList overload of setTextColor, which lets detailText's colour
            // vary with view state.
            this.detailText.setTextColor(viewModelColorStateGetValue);
        }
        if ((dirtyFlags & 0x60100L) != 0) {

            // mboundView1 and mboundView2 take the same packed ARGB int from viewModel.color.
            this.mboundView1.setTextColor(viewModelColorGetValue);
            this.mboundView2.setTextColor(viewModelColorGetValue);
        }
        if ((dirtyFlags & 0x60010L) != 0) {

            // The adapter skips the update when the text is unchanged, which avoids needless
            // relayout.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelOverviewGetValue);
            this.mboundView10.setVisibility(viewModelDetailVisibleViewVISIBLEViewGONE5);
        }
        if ((dirtyFlags & 0x62000L) != 0) {

            // Shown only while showLink is true.
            this.mboundView11.setVisibility(viewModelDetailVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x64000L) != 0) {

            // GONE for a null or empty facebook string.
            this.mboundView12.setVisibility(viewModelDetailVisibleViewVISIBLEViewGONE0);
        }
        if ((dirtyFlags & 0x60400L) != 0) {

            // GONE for a null or empty twitter string.
            this.mboundView13.setVisibility(viewModelDetailVisibleViewVISIBLEViewGONE3);
        }
        if ((dirtyFlags & 0x68000L) != 0) {

            // GONE for a null or empty instagram string.
            this.mboundView14.setVisibility(viewModelInstagramEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x61000L) != 0) {

            // GONE for a null or empty web string.
            this.mboundView15.setVisibility(viewModelDetailVisibleViewVISIBLEViewGONE1);
        }
        if ((dirtyFlags & 0x60001L) != 0) {

            // Shows the subscribe message, or no text when it is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, viewModelSubscribeMessageGetValue);
        }
        if ((dirtyFlags & 0x60004L) != 0) {

            // Applies the icon drawable read from slot 2.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView5, viewModelIconImageGetValue);
        }
        if ((dirtyFlags & 0x60008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0x60040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelSubscriptionCountGetValue);
        }
        if ((dirtyFlags & 0x40000L) != 0) {

            // Written only under the full-refresh bit, because the text comes from a string
            // resource and not from a model field. String.format pads it with one space on each
            // side, so a resource text T becomes " T ".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, String.format(" %s ", mboundView8.getResources().getString(2131625204)));
        }
        if ((dirtyFlags & 0x60800L) != 0) {

            // Both views share one visibility, so they show and hide together.
            this.mboundView8.setVisibility(viewModelDetailVisibleViewVISIBLEViewGONE2);
            this.mboundView9.setVisibility(viewModelDetailVisibleViewVISIBLEViewGONE2);
        }
        if ((dirtyFlags & 0x60002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelUserStatusMessageGetValue);
        }
        if ((dirtyFlags & 0x60200L) != 0) {

            // setOnClick installs the listener and sets clickable from enableUserStatusClick, so
            // mboundView9 ignores taps while that flag is false even when a listener is set.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView9, viewModelOnUserStatusClickAndroidViewViewOnClickListener, viewModelEnableUserStatusClickGet);
        }
        if ((dirtyFlags & 0x60080L) != 0) {

            // Visible only while showSubscribe is true.
            this.subscribe.setVisibility(viewModelDetailVisibleViewVISIBLEViewGONE4);
        }
        if ((dirtyFlags & 0x70000L) != 0) {

            // The subscribe view gets the same user-status listener, made clickable by
            // enableSubscribe rather than by enableUserStatusClick.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.subscribe, viewModelOnUserStatusClickAndroidViewViewOnClickListener, viewModelEnableSubscribeGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model this listener calls; it is replaced on every setValue.
         */
        private PublicEventContactViewModel value;
        /**
         * Points this cached listener at a model and returns itself, or returns null for a null
         * model so the caller installs no handler.
         */
        public OnClickListenerImpl setValue(PublicEventContactViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view to the model. value is non-null whenever this listener is
            // installed, because setValue returns null otherwise and the view then gets null in
            // the same pass.
            this.value.onInstagramLogoClick(arg0); 
        }
    }
    /**
     * Same shape as OnClickListenerImpl but forwards to onFacebookLogoClick; it is installed on
     * mboundView12.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private PublicEventContactViewModel value;
        public OnClickListenerImpl1 setValue(PublicEventContactViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onFacebookLogoClick(arg0); 
        }
    }
    /**
     * Same shape but forwards to onOpenClick; it is installed on detailText.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private PublicEventContactViewModel value;
        public OnClickListenerImpl2 setValue(PublicEventContactViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onOpenClick(arg0); 
        }
    }
    /**
     * Same shape but forwards to onWebLogoClick; it is installed on mboundView15.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private PublicEventContactViewModel value;
        public OnClickListenerImpl3 setValue(PublicEventContactViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onWebLogoClick(arg0); 
        }
    }
    /**
     * Same shape but forwards to onUserStatusClick; it is installed on both mboundView9 and the
     * subscribe view.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private PublicEventContactViewModel value;
        public OnClickListenerImpl4 setValue(PublicEventContactViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onUserStatusClick(arg0); 
        }
    }
    /**
     * Same shape but forwards to onIconClick; it is installed on mboundView4.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private PublicEventContactViewModel value;
        public OnClickListenerImpl5 setValue(PublicEventContactViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onIconClick(arg0); 
        }
    }
    /**
     * Same shape but forwards to onTwitterLogoClick; it is installed on mboundView13.
     */
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private PublicEventContactViewModel value;
        public OnClickListenerImpl6 setValue(PublicEventContactViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onTwitterLogoClick(arg0); 
        }
    }
}
