/*
 * Keeps the views of a calendar home screen in step with a NorroTiaHomeFragmentModel. Each of
 * thirty observable fields on the model is watched under its own slot number, and a change to one
 * of them marks that slot dirty and asks for a rebind. Setting a new model or invalidating the
 * binding marks everything that depends on the model. executeBindings later takes and clears the
 * flags under the lock, reads and re-registers only the observables whose flags are set, and
 * pushes the results into text, colour, size, drawable, visibility and click setters. The nested
 * listener classes forward clicks to the model and are cached across passes.
 */
package works.jubilee.timetree.databinding;

import android.content.res.ColorStateList;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendesk.sdk.R;

import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.publiccalendardetail.NorroTiaHomeFragmentModel;
import works.jubilee.timetree.util.DataBindingUtils;

/**
 * Binds NorroTiaHomeFragmentModel to the public-calendar home layout. Bit n of mDirtyFlags
 * (0–29) marks observable slot n as changed. Bit 30 (0x40000000) marks a new view model. Bit 31
 * (0x80000000) marks a full invalidation. Every field mask below includes 0xc0000000, so either of
 * the top two bits refreshes everything that depends on the model.
 */
public class FragmentNorroTiaHomeBindingImpl extends FragmentNorroTiaHomeBinding {

    /**
     * No included sub-layouts, so mapBindings has only this layout's own views to collect.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 30 to 34 of the bindings array. These follow the thirty slots that
     * mapBindings fills from the layout's binding tags. These five views are handed to the base
     * class, and none of them receives a bound value in executeBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The view in slot 30 reaches the base class cast as an InterceptNestedScrollView.
        sViewsWithIds.put(R.id.bottom_sheet, 30);
        // Slot 31 becomes the base class's trailing LinearLayout argument, and slots 32 to 34
        // become its three ViewPager arguments.
        sViewsWithIds.put(2131297506, 31);
        sViewsWithIds.put(2131297143, 32);
        sViewsWithIds.put(2131297148, 33);
        sViewsWithIds.put(2131297230, 34);
    }
    // views
    private final RelativeLayout rootLayout;
    /**
     * Held only by this class and taken from fixed slots of the bindings array. Its click listener
     * and visibility both come from the model: the listener from the cached listener for twitter
     * logo clicks, the visibility from whether viewModel.twitter is empty.
     */
    private final FrameLayout twitterContainer;
    /**
     * Same pairing as twitterContainer, but driven by the instagram field and its listener.
     */
    private final FrameLayout instagramContainer;
    /**
     * Same pairing as twitterContainer, but driven by the web field and its listener.
     */
    private final FrameLayout webContainer;
    /**
     * Clicking it opens the latest events through the model, and its text colour comes from
     * colorState together with nextLabel and prevLabel.
     */
    private final TextView latestLabel;
    private final TextView nextLabel;
    private final TextView prevLabel;
    /**
     * Only its top padding is bound, and it takes the same actionBarHeight value that sets the
     * action bar's height.
     */
    private final RelativeLayout actionBarContainer;
    /**
     * Text, text colour, click listener and clickability all come from the model. Text and
     * clickability follow isManager, and the colour follows color.
     */
    private final IconTextView createButton;
    private final TextView createLabel;
    /**
     * Shows the drawable from the model's iconImage observable. The view and the observable share
     * a name only.
     */
    private final ImageView iconImage;
    /**
     * Only its alpha is bound, from actionBarShadowAlpha, and only when the running SDK is 11 or
     * higher.
     */
    private final View actionBarShadow;
    private final TextView titleText;
    /**
     * Its text is copied straight from the subscriptionCount string with no formatting.
     */
    private final TextView subscriptionCountText;
    /**
     * Its text is set once per full invalidation, and its visibility is the opposite of the
     * subscribe button's.
     */
    private final TextView subscribeLabel;
    /**
     * Driven by four slots: userStatusMessage sets the text, showSubscribe the visibility,
     * enableUserStatusClick with color the text colour, and enableUserStatusClick alone whether it
     * is clickable.
     */
    private final TextView userStatusText;
    /**
     * Both its text and its visibility come from the overview string. An empty string hides the
     * view.
     */
    private final TextView overviewText;
    /**
     * Its visibility follows showLink alone, independent of whether the individual social link
     * fields are empty.
     */
    private final LinearLayout linkContainer;
    /**
     * Same pairing as twitterContainer, but driven by the facebook field and its listener.
     */
    private final FrameLayout facebookContainer;
    // listeners
    private InstagramLogoClickListener mViewModelOnInstagramLogoClickAndroidViewViewOnClickListener;
    /**
     * Each listener cache starts null and is created the first time executeBindings needs it. On
     * every later pass it is only re-pointed at the current model through setValue, so a model
     * swap reuses the same listener objects.
     */
    private OpenLatestClickListener mViewModelOnOpenLatestPublicEventsClickAndroidViewViewOnClickListener;
    private CloseClickListener mViewModelOnCloseClickAndroidViewViewOnClickListener;
    private FacebookLogoClickListener mViewModelOnFacebookLogoClickAndroidViewViewOnClickListener;
    private ShareClickListener mViewModelOnShareClickAndroidViewViewOnClickListener;
    private OpenPrevClickListener mViewModelOnOpenPrevPublicEventsClickAndroidViewViewOnClickListener;
    private WebLogoClickListener mViewModelOnWebLogoClickAndroidViewViewOnClickListener;
    private SubscribeButtonClickListener mViewModelOnSubscribeButtonClickAndroidViewViewOnClickListener;
    private OpenNextClickListener mViewModelOnOpenNextPublicEventsClickAndroidViewViewOnClickListener;
    private MoreClickListener mViewModelOnMoreClickAndroidViewViewOnClickListener;
    private TwitterLogoClickListener mViewModelOnTwitterLogoClickAndroidViewViewOnClickListener;
    private CreateClickListener mViewModelOnCreateClickAndroidViewViewOnClickListener;
    private UserStatusClickListener mViewModelOnUserStatusClickAndroidViewViewOnClickListener;
    // dirty flags
    private long mDirtyFlags = -1L;
    /**
     * Second flag word. The constructor's invalidateAll sets it to zero, executeBindings clears it
     * on each pass, and hasPendingBindings checks it alongside mDirtyFlags.
     */
    private long mDirtyFlags_1 = -1L;

    /**
     * mapBindings walks the inflated tree and returns 35 entries. The tagged views fill slots 0 to
     * 29, and the id-mapped views from sViewsWithIds fill slots 30 to 34.
     */
    public FragmentNorroTiaHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private FragmentNorroTiaHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 30 is the number of observable slots, matching cases 0 to 29 in onFieldChange and the
        // highest slot, 29, passed to updateRegistration. The cast array entries fill the base
        // class's view fields.
        super(bindingComponent, root, 30
            , (android.widget.LinearLayout) bindings[24]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[25]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[28]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[1]
            , (works.jubilee.timetree.ui.publiccalendardetail.InterceptNestedScrollView) bindings[30]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.viewpager.widget.ViewPager) bindings[32]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.viewpager.widget.ViewPager) bindings[33]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.viewpager.widget.ViewPager) bindings[34]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[31]
            );
        // Clears the tag that mapBindings used to find each view, so the tag is free for other
        // uses. Every view that this class binds gets the same treatment.
        this.actionBar.setTag(null);
        this.actionBarClose.setTag(null);
        this.actionBarMenu.setTag(null);
        this.actionBarShare.setTag(null);
        this.actionBarTitle.setTag(null);
        this.background.setTag(null);
        this.emptyContainer.setTag(null);
        this.latestContainer.setTag(null);
        // Slot 0 is always the layout's root view.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.twitterContainer = (android.widget.FrameLayout) bindings[10];
        this.twitterContainer.setTag(null);
        this.instagramContainer = (android.widget.FrameLayout) bindings[11];
        this.instagramContainer.setTag(null);
        this.webContainer = (android.widget.FrameLayout) bindings[12];
        this.webContainer.setTag(null);
        this.latestLabel = (android.widget.TextView) bindings[15];
        this.latestLabel.setTag(null);
        this.nextLabel = (android.widget.TextView) bindings[17];
        this.nextLabel.setTag(null);
        this.prevLabel = (android.widget.TextView) bindings[19];
        this.prevLabel.setTag(null);
        this.actionBarContainer = (android.widget.RelativeLayout) bindings[2];
        this.actionBarContainer.setTag(null);
        this.createButton = (works.jubilee.timetree.ui.common.IconTextView) bindings[21];
        this.createButton.setTag(null);
        this.createLabel = (android.widget.TextView) bindings[22];
        this.createLabel.setTag(null);
        this.iconImage = (android.widget.ImageView) bindings[23];
        this.iconImage.setTag(null);
        this.actionBarShadow = (android.view.View) bindings[29];
        this.actionBarShadow.setTag(null);
        this.titleText = (android.widget.TextView) bindings[3];
        this.titleText.setTag(null);
        this.subscriptionCountText = (android.widget.TextView) bindings[4];
        this.subscriptionCountText.setTag(null);
        this.subscribeLabel = (android.widget.TextView) bindings[5];
        this.subscribeLabel.setTag(null);
        this.userStatusText = (android.widget.TextView) bindings[6];
        this.userStatusText.setTag(null);
        this.overviewText = (android.widget.TextView) bindings[7];
        this.overviewText.setTag(null);
        this.linkContainer = (android.widget.LinearLayout) bindings[8];
        this.linkContainer.setTag(null);
        this.facebookContainer = (android.widget.FrameLayout) bindings[9];
        this.facebookContainer.setTag(null);
        this.nextContainer.setTag(null);
        this.prevContainer.setTag(null);
        this.subscribe.setTag(null);
        // Stores this binding as the root view's tag, so the binding can be looked up from the
        // view later.
        setRootTag(root);
        // Starts with a full invalidation, so the first executeBindings pass sets every bound
        // view. It uses the model's values if a model is set by then, and the defaults otherwise.
        invalidateAll();
    }

    /**
     * Forces the next pass to recompute every model-dependent view by setting only the
     * full-invalidation bit.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, so any pending slot bits are dropped. Nothing
                // is lost, because bit 31 appears in every mask that executeBindings tests against
                // the low 32 bits.
                mDirtyFlags = 0x80000000L;
                mDirtyFlags_1 = 0x0L;
        }
        // Schedules executeBindings rather than running it now, so several invalidations in a row
        // lead to one pass.
        requestRebind();
    }

    /**
     * Reports true while either flag word holds any bit, including during the short time after the
     * constructor before its first pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_1 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic entry point used by code that knows only a variable id. It accepts the view model's
     * id and returns false for any other id, so the caller can tell that this binding has no such
     * variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 41 is the id of the viewModel variable
        if (41 == variableId) {
            setViewModel((NorroTiaHomeFragmentModel) variable);
        }
        else {
            // An unknown id leaves the binding untouched. No flag is set and no rebind is
            // requested.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Swaps the model and marks every model-dependent view for the next pass. A null model is
     * accepted, and that pass then clears listeners and falls back to defaults.
     */
    @Override
    public void setViewModel(NorroTiaHomeFragmentModel ViewModel) {
        // Written before the lock is taken. executeBindings reads the field once into a local, so
        // a single pass always works with one model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 30 rather than bit 31, so work gated on full invalidation alone, such as the
            // subscribe label text, does not run again on a model swap.
            mDirtyFlags |= 0x40000000L;
        }
        // Tells observers of this binding that its viewModel variable changed, under the same id
        // that setVariable checks.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * Called with the slot that a change came from. It hands off to that slot's handler, and the
     * handler's return value tells the base class whether to schedule a rebind. A slot outside 0
     * to 29 falls through and returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onShowNextChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onTitleChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onActionBarTitleColorChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onOverviewChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 4 :
                return onColorChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onActionBarHeightChanged((androidx.databinding.ObservableFloat) object, fieldId);
            case 6 :
                return onActionBarShadowRadiusChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onBackgroundHeightChanged((androidx.databinding.ObservableFloat) object, fieldId);
            case 8 :
                return onInstagramChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 9 :
                return onActionBarIconColorChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 10 :
                return onActionBarShadowAlphaChanged((androidx.databinding.ObservableFloat) object, fieldId);
            case 11 :
                return onShowLatestChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onUserStatusMessageChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 13 :
                return onShowEmptyChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 14 :
                return onIconImageChanged((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 15 :
                return onColorStateChanged((androidx.databinding.ObservableField<android.content.res.ColorStateList>) object, fieldId);
            case 16 :
                return onSubscriptionCountChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 17 :
                return onShowSubscribeChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 18 :
                return onStatusBarHeightChanged((androidx.databinding.ObservableFloat) object, fieldId);
            case 19 :
                return onBackgroundImageChanged((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 20 :
                return onActionBarBackgroundColorChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 21 :
                return onShowPrevChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 22 :
                return onEnableUserStatusClickChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 23 :
                return onTwitterChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 24 :
                return onIsManagerChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 25 :
                return onWebChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 26 :
                return onShowLinkChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 27 :
                return onFacebookChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 28 :
                return onSubscribeBgChanged((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 29 :
                return onBackgroundColorChanged((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 handler. fieldId 0 means the observable reported its whole value as changed, which is
     * how ObservableBoolean and the other single-value observables notify. Any other id is ignored
     * and returns false. Setting bit 0x1 makes the next pass recompute the next-events container's
     * visibility.
     */
    private boolean onShowNextChanged(androidx.databinding.ObservableBoolean ViewModelShowNext, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, bit 0x2. It refreshes the same title string in both actionBarTitle and titleText.
     */
    private boolean onTitleChanged(androidx.databinding.ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, bit 0x4. It feeds only the action bar title's text colour.
     */
    private boolean onActionBarTitleColorChanged(androidx.databinding.ObservableInt ViewModelActionBarTitleColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, bit 0x8. It refreshes overviewText's text and also its visibility, which depends on
     * the text being empty.
     */
    private boolean onOverviewChanged(androidx.databinding.ObservableField<String> ViewModelOverview, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, bit 0x10. It drives createButton's text colour and is also in the user status mask,
     * because userStatusText takes this colour while its click is enabled.
     */
    private boolean onColorChanged(androidx.databinding.ObservableInt ViewModelColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, bit 0x20. One float sets both the action bar's height and actionBarContainer's top
     * padding.
     */
    private boolean onActionBarHeightChanged(androidx.databinding.ObservableFloat ViewModelActionBarHeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, bit 0x40. The radius is only in the background image mask, so a change here
     * re-checks the image before the radius is applied to the three icon views.
     */
    private boolean onActionBarShadowRadiusChanged(androidx.databinding.ObservableInt ViewModelActionBarShadowRadius, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, bit 0x80. It feeds only the layout height of the background view.
     */
    private boolean onBackgroundHeightChanged(androidx.databinding.ObservableFloat ViewModelBackgroundHeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, bit 0x100. Only the emptiness of the string matters here, and it toggles
     * instagramContainer between VISIBLE and GONE.
     */
    private boolean onInstagramChanged(androidx.databinding.ObservableField<String> ViewModelInstagram, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, bit 0x200. It sets the text colour of the close, menu and share icon views together.
     */
    private boolean onActionBarIconColorChanged(androidx.databinding.ObservableInt ViewModelActionBarIconColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, bit 0x400. It feeds actionBarShadow's alpha.
     */
    private boolean onActionBarShadowAlphaChanged(androidx.databinding.ObservableFloat ViewModelActionBarShadowAlpha, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11, bit 0x800. It toggles latestContainer.
     */
    private boolean onShowLatestChanged(androidx.databinding.ObservableBoolean ViewModelShowLatest, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12, bit 0x1000. It sets userStatusText's text, independent of that view's colour and
     * clickability.
     */
    private boolean onUserStatusMessageChanged(androidx.databinding.ObservableField<String> ViewModelUserStatusMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13, bit 0x2000. It toggles emptyContainer.
     */
    private boolean onShowEmptyChanged(androidx.databinding.ObservableBoolean ViewModelShowEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14, bit 0x4000. It sets the drawable of the iconImage view.
     */
    private boolean onIconImageChanged(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelIconImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15, bit 0x8000. It sets one ColorStateList on the latest, next and prev labels.
     */
    private boolean onColorStateChanged(androidx.databinding.ObservableField<android.content.res.ColorStateList> ViewModelColorState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16, bit 0x10000. It sets subscriptionCountText.
     */
    private boolean onSubscriptionCountChanged(androidx.databinding.ObservableField<String> ViewModelSubscriptionCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17, bit 0x20000. One boolean sets three visibilities: subscribe, subscribeLabel and
     * userStatusText.
     */
    private boolean onShowSubscribeChanged(androidx.databinding.ObservableBoolean ViewModelShowSubscribe, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 18, bit 0x40000. It becomes the action bar's top padding.
     */
    private boolean onStatusBarHeightChanged(androidx.databinding.ObservableFloat ViewModelStatusBarHeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 19, bit 0x80000. It sets the background view's image and also decides whether the icon
     * shadow radius is used at all.
     */
    private boolean onBackgroundImageChanged(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelBackgroundImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 20, bit 0x100000. It is wrapped in a colour drawable and set as the action bar's
     * background.
     */
    private boolean onActionBarBackgroundColorChanged(androidx.databinding.ObservableInt ViewModelActionBarBackgroundColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 21, bit 0x200000. It toggles prevContainer.
     */
    private boolean onShowPrevChanged(androidx.databinding.ObservableBoolean ViewModelShowPrev, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 22, bit 0x400000. It decides userStatusText's clickability, which listener it gets, and
     * whether its text colour comes from color or from a fixed resource colour.
     */
    private boolean onEnableUserStatusClickChanged(androidx.databinding.ObservableBoolean ViewModelEnableUserStatusClick, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 23, bit 0x800000. It toggles twitterContainer by string emptiness.
     */
    private boolean onTwitterChanged(androidx.databinding.ObservableField<String> ViewModelTwitter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 24, bit 0x1000000. It picks the create button and label strings, and whether the create
     * button is clickable.
     */
    private boolean onIsManagerChanged(androidx.databinding.ObservableBoolean ViewModelIsManager, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 25, bit 0x2000000. It toggles webContainer by string emptiness.
     */
    private boolean onWebChanged(androidx.databinding.ObservableField<String> ViewModelWeb, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 26, bit 0x4000000. It toggles linkContainer.
     */
    private boolean onShowLinkChanged(androidx.databinding.ObservableBoolean ViewModelShowLink, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 27, bit 0x8000000. It toggles facebookContainer by string emptiness.
     */
    private boolean onFacebookChanged(androidx.databinding.ObservableField<String> ViewModelFacebook, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 28, bit 0x10000000. The drawable becomes the subscribe view's background, so its mask
     * is 0xd0000000: bits 31, 30 and 28.
     */
    private boolean onSubscribeBgChanged(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelSubscribeBg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 29, bit 0x20000000. The colour becomes the background view's background drawable, with
     * mask 0xe0000000: bits 31, 30 and 29.
     */
    private boolean onBackgroundColorChanged(androidx.databinding.ObservableInt ViewModelBackgroundColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one rebind pass in two phases. It first reads every dirty observable into locals and
     * registers each one under its slot. It then calls only the setters whose masks match. Branch
     * bits above bit 31 are added to the local flag copy during the first phase for values that
     * depend on a condition.
     */
    @Override
    protected void executeBindings() {
        // Local copy of the flags for this pass. Bits 0 to 31 come from mDirtyFlags, and bits
        // above 31 are added during this pass.
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A change arriving while the pass runs
        // sets fresh bits in mDirtyFlags and so leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            mDirtyFlags_1 = 0;
        }
        // localize variables for thread safety
        NorroTiaHomeFragmentModel viewModel = mViewModel;
        // A local keeps its initial value either when its block is skipped, in which case its
        // setter is skipped too because the setter's mask is the same or narrower, or when the
        // model or observable is null, in which case that value is what the view receives.
        InstagramLogoClickListener viewModelOnInstagramLogoClickAndroidViewViewOnClickListener = null;
        OpenLatestClickListener viewModelOnOpenLatestPublicEventsClickAndroidViewViewOnClickListener = null;
        CloseClickListener viewModelOnCloseClickAndroidViewViewOnClickListener = null;
        FacebookLogoClickListener viewModelOnFacebookLogoClickAndroidViewViewOnClickListener = null;
        ShareClickListener viewModelOnShareClickAndroidViewViewOnClickListener = null;
        OpenPrevClickListener viewModelOnOpenPrevPublicEventsClickAndroidViewViewOnClickListener = null;
        WebLogoClickListener viewModelOnWebLogoClickAndroidViewViewOnClickListener = null;
        SubscribeButtonClickListener viewModelOnSubscribeButtonClickAndroidViewViewOnClickListener = null;
        OpenNextClickListener viewModelOnOpenNextPublicEventsClickAndroidViewViewOnClickListener = null;
        MoreClickListener viewModelOnMoreClickAndroidViewViewOnClickListener = null;
        TwitterLogoClickListener viewModelOnTwitterLogoClickAndroidViewViewOnClickListener = null;
        CreateClickListener viewModelOnCreateClickAndroidViewViewOnClickListener = null;
        UserStatusClickListener viewModelOnUserStatusClickAndroidViewViewOnClickListener = null;
        int viewModelShowNextViewVISIBLEViewGONE = 0;
        String viewModelTitleGet = null;
        int viewModelActionBarTitleColorGet = 0;
        String viewModelOverviewGet = null;
        int viewModelOverviewEmptyViewGONEViewVISIBLE = 0;
        ObservableInt viewModelColor = null;
        int viewModelColorGet = 0;
        float viewModelActionBarHeightGet = 0;
        float viewModelBackgroundHeightGet = 0;
        int viewModelInstagramEmptyViewGONEViewVISIBLE = 0;
        int viewModelActionBarIconColorGet = 0;
        float viewModelActionBarShadowAlphaGet = 0;
        int viewModelShowLatestViewVISIBLEViewGONE = 0;
        String viewModelUserStatusMessageGet = null;
        int viewModelShowEmptyViewVISIBLEViewGONE = 0;
        Drawable viewModelIconImageGet = null;
        ColorStateList viewModelColorStateGet = null;
        String viewModelSubscriptionCountGet = null;
        boolean viewModelIsManagerGet = false;
        String viewModelIsManagerCreateButtonText = null;
        String viewModelIsManagerCreateLabelText = null;
        int viewModelShowSubscribeViewGONEViewVISIBLE = 0;
        int viewModelShowSubscribeViewVISIBLEViewGONE = 0;
        float viewModelStatusBarHeightGet = 0;
        Drawable viewModelBackgroundImageGet = null;
        boolean viewModelBackgroundImageNull = false;
        int viewModelActionBarBackgroundColorGet = 0;
        int viewModelShowPrevViewVISIBLEViewGONE = 0;
        boolean viewModelEnableUserStatusClickGet = false;
        int viewModelTwitterEmptyViewGONEViewVISIBLE = 0;
        int viewModelWebEmptyViewGONEViewVISIBLE = 0;
        int viewModelShowLinkViewVISIBLEViewGONE = 0;
        int viewModelFacebookEmptyViewGONEViewVISIBLE = 0;
        Drawable viewModelSubscribeBgGet = null;
        int viewModelBackgroundColorGet = 0;

        // Tests all 32 low bits. Every field block is nested inside this check, so a pass with no
        // slot, model or invalidation bit reads nothing from the model.
        if ((dirtyFlags & 0xffffffffL) != 0) {


            // Listeners depend only on which model is set, so they are rebuilt only for a new
            // model or a full invalidation, not for slot changes.
            if ((dirtyFlags & 0xc0000000L) != 0) {


                // With a null model, all eleven listener locals stay null. The listener step later
                // then clears the click listeners of the eleven views it covers.
                if (viewModel != null) {
                    // read viewModel::onInstagramLogoClick
                    viewModelOnInstagramLogoClickAndroidViewViewOnClickListener = (((mViewModelOnInstagramLogoClickAndroidViewViewOnClickListener == null) ? (mViewModelOnInstagramLogoClickAndroidViewViewOnClickListener = new InstagramLogoClickListener()) : mViewModelOnInstagramLogoClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onOpenLatestPublicEventsClick
                    viewModelOnOpenLatestPublicEventsClickAndroidViewViewOnClickListener = (((mViewModelOnOpenLatestPublicEventsClickAndroidViewViewOnClickListener == null) ? (mViewModelOnOpenLatestPublicEventsClickAndroidViewViewOnClickListener = new OpenLatestClickListener()) : mViewModelOnOpenLatestPublicEventsClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onCloseClick
                    viewModelOnCloseClickAndroidViewViewOnClickListener = (((mViewModelOnCloseClickAndroidViewViewOnClickListener == null) ? (mViewModelOnCloseClickAndroidViewViewOnClickListener = new CloseClickListener()) : mViewModelOnCloseClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onFacebookLogoClick
                    viewModelOnFacebookLogoClickAndroidViewViewOnClickListener = (((mViewModelOnFacebookLogoClickAndroidViewViewOnClickListener == null) ? (mViewModelOnFacebookLogoClickAndroidViewViewOnClickListener = new FacebookLogoClickListener()) : mViewModelOnFacebookLogoClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onShareClick
                    viewModelOnShareClickAndroidViewViewOnClickListener = (((mViewModelOnShareClickAndroidViewViewOnClickListener == null) ? (mViewModelOnShareClickAndroidViewViewOnClickListener = new ShareClickListener()) : mViewModelOnShareClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onOpenPrevPublicEventsClick
                    viewModelOnOpenPrevPublicEventsClickAndroidViewViewOnClickListener = (((mViewModelOnOpenPrevPublicEventsClickAndroidViewViewOnClickListener == null) ? (mViewModelOnOpenPrevPublicEventsClickAndroidViewViewOnClickListener = new OpenPrevClickListener()) : mViewModelOnOpenPrevPublicEventsClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onWebLogoClick
                    viewModelOnWebLogoClickAndroidViewViewOnClickListener = (((mViewModelOnWebLogoClickAndroidViewViewOnClickListener == null) ? (mViewModelOnWebLogoClickAndroidViewViewOnClickListener = new WebLogoClickListener()) : mViewModelOnWebLogoClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onSubscribeButtonClick
                    viewModelOnSubscribeButtonClickAndroidViewViewOnClickListener = (((mViewModelOnSubscribeButtonClickAndroidViewViewOnClickListener == null) ? (mViewModelOnSubscribeButtonClickAndroidViewViewOnClickListener = new SubscribeButtonClickListener()) : mViewModelOnSubscribeButtonClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onOpenNextPublicEventsClick
                    viewModelOnOpenNextPublicEventsClickAndroidViewViewOnClickListener = (((mViewModelOnOpenNextPublicEventsClickAndroidViewViewOnClickListener == null) ? (mViewModelOnOpenNextPublicEventsClickAndroidViewViewOnClickListener = new OpenNextClickListener()) : mViewModelOnOpenNextPublicEventsClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onMoreClick
                    viewModelOnMoreClickAndroidViewViewOnClickListener = (((mViewModelOnMoreClickAndroidViewViewOnClickListener == null) ? (mViewModelOnMoreClickAndroidViewViewOnClickListener = new MoreClickListener()) : mViewModelOnMoreClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onTwitterLogoClick
                    viewModelOnTwitterLogoClickAndroidViewViewOnClickListener = (((mViewModelOnTwitterLogoClickAndroidViewViewOnClickListener == null) ? (mViewModelOnTwitterLogoClickAndroidViewViewOnClickListener = new TwitterLogoClickListener()) : mViewModelOnTwitterLogoClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
            }
        // Each field block follows the same steps: take the observable from the model (null
        // without one), register it under its slot, read it with a default, then derive the view
        // value. For example, showNext.set(true) sets bit 0x1, the mask 0xc0000001 matches, and
        // nextContainer becomes VISIBLE.
        if ((dirtyFlags & 0xc0000001L) != 0) {

                ObservableBoolean viewModelShowNext = null;
                if (viewModel != null) {
                    // read viewModel.showNext
                    viewModelShowNext = viewModel.showNext;
                }
                // Points slot 0's change listener at whatever observable the current model holds.
                // Passing null detaches it, so after a model swap changes to the old model's field
                // no longer mark this slot.
                updateRegistration(0, viewModelShowNext);


                // read viewModel.showNext.get()
                boolean viewModelShowNextGet = viewModelShowNext != null ? viewModelShowNext.get() : false;
                // Records the chosen branch in a bit above 31 of the local copy. Such bits are
                // never written back to mDirtyFlags, so they last only for this pass.
                if((dirtyFlags & 0xc0000001L) != 0) {
                    if(viewModelShowNextGet) {
                            dirtyFlags |= 0x200000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000000000L;
                    }
                }


                // read viewModel.showNext.get() ? View.VISIBLE : View.GONE
                viewModelShowNextViewVISIBLEViewGONE = ((viewModelShowNextGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        // Reads the title once for both the action bar title and titleText.
        if ((dirtyFlags & 0xc0000002L) != 0) {

                ObservableField<String> viewModelTitle = null;
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                }
                updateRegistration(1, viewModelTitle);


                // A missing observable leaves the text null, which TextView shows as empty.
                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
        // A missing observable leaves the colour at 0, which as an ARGB int is fully transparent
        // text.
        if ((dirtyFlags & 0xc0000004L) != 0) {

                ObservableInt viewModelActionBarTitleColor = null;
                if (viewModel != null) {
                    // read viewModel.actionBarTitleColor
                    viewModelActionBarTitleColor = viewModel.actionBarTitleColor;
                }
                updateRegistration(2, viewModelActionBarTitleColor);


                if (viewModelActionBarTitleColor != null) {
                    // read viewModel.actionBarTitleColor.get()
                    viewModelActionBarTitleColorGet = viewModelActionBarTitleColor.get();
                }
            }
        // Reads the overview text and derives its visibility from it. For example, null or ""
        // gives GONE, while "abc" gives VISIBLE with that text.
        if ((dirtyFlags & 0xc0000008L) != 0) {

                ObservableField<String> viewModelOverview = null;
                if (viewModel != null) {
                    // read viewModel.overview
                    viewModelOverview = viewModel.overview;
                }
                updateRegistration(3, viewModelOverview);


                if (viewModelOverview != null) {
                    // read viewModel.overview.get()
                    viewModelOverviewGet = viewModelOverview.get();
                }


                // read TextUtils.isEmpty(viewModel.overview.get())
                boolean viewModelOverviewEmpty = TextUtils.isEmpty(viewModelOverviewGet);
                // Branch bits 51 for empty and 50 for non-empty are recorded like the others, and
                // only the visibility computed next is used below.
                if((dirtyFlags & 0xc0000008L) != 0) {
                    if(viewModelOverviewEmpty) {
                            dirtyFlags |= 0x8000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000000L;
                    }
                }


                // read TextUtils.isEmpty(viewModel.overview.get()) ? View.GONE : View.VISIBLE
                viewModelOverviewEmptyViewGONEViewVISIBLE = ((viewModelOverviewEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        // viewModelColor and viewModelColorGet are declared outside this block, because the step
        // after the batch may read the colour again for the user status text.
        if ((dirtyFlags & 0xc0000010L) != 0) {


                if (viewModel != null) {
                    // read viewModel.color
                    viewModelColor = viewModel.color;
                }
                updateRegistration(4, viewModelColor);


                if (viewModelColor != null) {
                    // read viewModel.color.get()
                    viewModelColorGet = viewModelColor.get();
                }
            }
        // One float feeds two setters: the action bar's layout height and actionBarContainer's top
        // padding.
        if ((dirtyFlags & 0xc0000020L) != 0) {

                ObservableFloat viewModelActionBarHeight = null;
                if (viewModel != null) {
                    // read viewModel.actionBarHeight
                    viewModelActionBarHeight = viewModel.actionBarHeight;
                }
                updateRegistration(5, viewModelActionBarHeight);


                if (viewModelActionBarHeight != null) {
                    // read viewModel.actionBarHeight.get()
                    viewModelActionBarHeightGet = viewModelActionBarHeight.get();
                }
            }
        // The float defaults to 0 when there is no observable, and that 0 is then passed as the
        // background view's height.
        if ((dirtyFlags & 0xc0000080L) != 0) {

                ObservableFloat viewModelBackgroundHeight = null;
                if (viewModel != null) {
                    // read viewModel.backgroundHeight
                    viewModelBackgroundHeight = viewModel.backgroundHeight;
                }
                updateRegistration(7, viewModelBackgroundHeight);


                if (viewModelBackgroundHeight != null) {
                    // read viewModel.backgroundHeight.get()
                    viewModelBackgroundHeightGet = viewModelBackgroundHeight.get();
                }
            }
        // The null check turns a missing observable into TextUtils.isEmpty(null), which is true,
        // so the container becomes GONE.
        if ((dirtyFlags & 0xc0000100L) != 0) {

                ObservableField<String> viewModelInstagram = null;
                if (viewModel != null) {
                    // read viewModel.instagram
                    viewModelInstagram = viewModel.instagram;
                }
                updateRegistration(8, viewModelInstagram);


                // read TextUtils.isEmpty(viewModel.instagram.get())
                boolean viewModelInstagramEmpty = TextUtils.isEmpty(viewModelInstagram != null ? viewModelInstagram.get() : null);
                // The empty case goes to bit 39 and the non-empty case to bit 38 of the local
                // copy.
                if((dirtyFlags & 0xc0000100L) != 0) {
                    if(viewModelInstagramEmpty) {
                            dirtyFlags |= 0x8000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000L;
                    }
                }


                // read TextUtils.isEmpty(viewModel.instagram.get()) ? View.GONE : View.VISIBLE
                viewModelInstagramEmptyViewGONEViewVISIBLE = ((viewModelInstagramEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        // A single int colours all three action bar icon views.
        if ((dirtyFlags & 0xc0000200L) != 0) {

                ObservableInt viewModelActionBarIconColor = null;
                if (viewModel != null) {
                    // read viewModel.actionBarIconColor
                    viewModelActionBarIconColor = viewModel.actionBarIconColor;
                }
                updateRegistration(9, viewModelActionBarIconColor);


                if (viewModelActionBarIconColor != null) {
                    // read viewModel.actionBarIconColor.get()
                    viewModelActionBarIconColorGet = viewModelActionBarIconColor.get();
                }
            }
        // The float alpha defaults to 0 without an observable, which makes the shadow view fully
        // transparent.
        if ((dirtyFlags & 0xc0000400L) != 0) {

                ObservableFloat viewModelActionBarShadowAlpha = null;
                if (viewModel != null) {
                    // read viewModel.actionBarShadowAlpha
                    viewModelActionBarShadowAlpha = viewModel.actionBarShadowAlpha;
                }
                updateRegistration(10, viewModelActionBarShadowAlpha);


                if (viewModelActionBarShadowAlpha != null) {
                    // read viewModel.actionBarShadowAlpha.get()
                    viewModelActionBarShadowAlphaGet = viewModelActionBarShadowAlpha.get();
                }
            }
        // A missing observable counts as false, so latestContainer becomes GONE.
        if ((dirtyFlags & 0xc0000800L) != 0) {

                ObservableBoolean viewModelShowLatest = null;
                if (viewModel != null) {
                    // read viewModel.showLatest
                    viewModelShowLatest = viewModel.showLatest;
                }
                updateRegistration(11, viewModelShowLatest);


                // read viewModel.showLatest.get()
                boolean viewModelShowLatestGet = viewModelShowLatest != null ? viewModelShowLatest.get() : false;
                if((dirtyFlags & 0xc0000800L) != 0) {
                    if(viewModelShowLatestGet) {
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                    }
                }


                // read viewModel.showLatest.get() ? View.VISIBLE : View.GONE
                viewModelShowLatestViewVISIBLEViewGONE = ((viewModelShowLatestGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        // The status message is copied as is, and a null value shows as empty text.
        if ((dirtyFlags & 0xc0001000L) != 0) {

                ObservableField<String> viewModelUserStatusMessage = null;
                if (viewModel != null) {
                    // read viewModel.userStatusMessage
                    viewModelUserStatusMessage = viewModel.userStatusMessage;
                }
                updateRegistration(12, viewModelUserStatusMessage);


                if (viewModelUserStatusMessage != null) {
                    // read viewModel.userStatusMessage.get()
                    viewModelUserStatusMessageGet = viewModelUserStatusMessage.get();
                }
            }
        // Unlike the link and overview checks, this visibility comes straight from a boolean, with
        // true meaning VISIBLE.
        if ((dirtyFlags & 0xc0002000L) != 0) {

                ObservableBoolean viewModelShowEmpty = null;
                if (viewModel != null) {
                    // read viewModel.showEmpty
                    viewModelShowEmpty = viewModel.showEmpty;
                }
                updateRegistration(13, viewModelShowEmpty);


                // read viewModel.showEmpty.get()
                boolean viewModelShowEmptyGet = viewModelShowEmpty != null ? viewModelShowEmpty.get() : false;
                if((dirtyFlags & 0xc0002000L) != 0) {
                    if(viewModelShowEmptyGet) {
                            dirtyFlags |= 0x80000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000000000L;
                    }
                }


                // read viewModel.showEmpty.get() ? View.VISIBLE : View.GONE
                viewModelShowEmptyViewVISIBLEViewGONE = ((viewModelShowEmptyGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        // A missing observable or null value gives a null drawable, which clears the icon image.
        if ((dirtyFlags & 0xc0004000L) != 0) {

                ObservableField<Drawable> viewModelIconImage = null;
                if (viewModel != null) {
                    // read viewModel.iconImage
                    viewModelIconImage = viewModel.iconImage;
                }
                updateRegistration(14, viewModelIconImage);


                if (viewModelIconImage != null) {
                    // read viewModel.iconImage.get()
                    viewModelIconImageGet = viewModelIconImage.get();
                }
            }
        // A ColorStateList rather than a single int, so the three page labels can take a different
        // colour for each view state.
        if ((dirtyFlags & 0xc0008000L) != 0) {

                ObservableField<ColorStateList> viewModelColorState = null;
                if (viewModel != null) {
                    // read viewModel.colorState
                    viewModelColorState = viewModel.colorState;
                }
                updateRegistration(15, viewModelColorState);


                if (viewModelColorState != null) {
                    // read viewModel.colorState.get()
                    viewModelColorStateGet = viewModelColorState.get();
                }
            }
        // Passed through unchanged, so any formatting of the count is up to the model.
        if ((dirtyFlags & 0xc0010000L) != 0) {

                ObservableField<String> viewModelSubscriptionCount = null;
                if (viewModel != null) {
                    // read viewModel.subscriptionCount
                    viewModelSubscriptionCount = viewModel.subscriptionCount;
                }
                updateRegistration(16, viewModelSubscriptionCount);


                if (viewModelSubscriptionCount != null) {
                    // read viewModel.subscriptionCount.get()
                    viewModelSubscriptionCountGet = viewModelSubscriptionCount.get();
                }
            }
        // The create listener is built here rather than with the other listeners, so it is also
        // re-evaluated when isManager changes. With a model the listener is attached either way,
        // and isManager only decides whether the button is clickable.
        if ((dirtyFlags & 0xc1000000L) != 0) {

                ObservableBoolean viewModelIsManager = null;
                if (viewModel != null) {
                    // read viewModel::onCreateClick
                    viewModelOnCreateClickAndroidViewViewOnClickListener = (((mViewModelOnCreateClickAndroidViewViewOnClickListener == null) ? (mViewModelOnCreateClickAndroidViewViewOnClickListener = new CreateClickListener()) : mViewModelOnCreateClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel.isManager
                    viewModelIsManager = viewModel.isManager;
                }
                updateRegistration(24, viewModelIsManager);


                // Defaults to false when the observable is missing, which selects the non-manager
                // strings and makes the button not clickable.
                if (viewModelIsManager != null) {
                    // read viewModel.isManager.get()
                    viewModelIsManagerGet = viewModelIsManager.get();
                }
                // Two branch bits per case, one for each of the two string choices that follow.
                if((dirtyFlags & 0xc1000000L) != 0) {
                    if(viewModelIsManagerGet) {
                            dirtyFlags |= 0x200000000000L;
                            dirtyFlags |= 0x800000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000000L;
                            dirtyFlags |= 0x400000000000000L;
                    }
                }


                // create button and label texts depend on whether the user manages the calendar
                viewModelIsManagerCreateButtonText = ((viewModelIsManagerGet) ? (createButton.getResources().getString(2131624609)) : (createButton.getResources().getString(2131624666)));
                // Both strings are fetched from the views' own resources on every pass that hits
                // this mask, so they follow the current configuration.
                viewModelIsManagerCreateLabelText = ((viewModelIsManagerGet) ? (createLabel.getResources().getString(2131625213)) : (createLabel.getResources().getString(2131625217)));
            }
        // One flag drives opposite visibilities. True shows subscribe and hides subscribeLabel and
        // userStatusText, and false does the reverse.
        if ((dirtyFlags & 0xc0020000L) != 0) {

                ObservableBoolean viewModelShowSubscribe = null;
                if (viewModel != null) {
                    // read viewModel.showSubscribe
                    viewModelShowSubscribe = viewModel.showSubscribe;
                }
                updateRegistration(17, viewModelShowSubscribe);


                // read viewModel.showSubscribe.get()
                boolean viewModelShowSubscribeGet = viewModelShowSubscribe != null ? viewModelShowSubscribe.get() : false;
                if((dirtyFlags & 0xc0020000L) != 0) {
                    if(viewModelShowSubscribeGet) {
                            dirtyFlags |= 0x80000000000L;
                            dirtyFlags |= 0x800000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000000L;
                            dirtyFlags |= 0x400000000000L;
                    }
                }


                // read viewModel.showSubscribe.get() ? View.GONE : View.VISIBLE
                viewModelShowSubscribeViewGONEViewVISIBLE = ((viewModelShowSubscribeGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read viewModel.showSubscribe.get() ? View.VISIBLE : View.GONE
                viewModelShowSubscribeViewVISIBLEViewGONE = ((viewModelShowSubscribeGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        // Separate from actionBarHeight: this value pads the top of the action bar, while
        // actionBarHeight sets its overall height.
        if ((dirtyFlags & 0xc0040000L) != 0) {

                ObservableFloat viewModelStatusBarHeight = null;
                if (viewModel != null) {
                    // read viewModel.statusBarHeight
                    viewModelStatusBarHeight = viewModel.statusBarHeight;
                }
                updateRegistration(18, viewModelStatusBarHeight);


                if (viewModelStatusBarHeight != null) {
                    // read viewModel.statusBarHeight.get()
                    viewModelStatusBarHeightGet = viewModelStatusBarHeight.get();
                }
            }
        // The mask adds 0x40 (slot 6) to the image's own bit, because the shadow radius is used
        // only when an image is present. For example, if only the radius changes, this block
        // re-reads the image. A non-null image sets bit 34 so the radius is read after the batch,
        // while a null image keeps the radius at 0.
        if ((dirtyFlags & 0xc0080040L) != 0) {

                ObservableField<Drawable> viewModelBackgroundImage = null;
                if (viewModel != null) {
                    // read viewModel.backgroundImage
                    viewModelBackgroundImage = viewModel.backgroundImage;
                }
                updateRegistration(19, viewModelBackgroundImage);


                if (viewModelBackgroundImage != null) {
                    // read viewModel.backgroundImage.get()
                    viewModelBackgroundImageGet = viewModelBackgroundImage.get();
                }


                // read null == viewModel.backgroundImage.get()
                viewModelBackgroundImageNull = (null == viewModelBackgroundImageGet);
                // Bit 35 marks a missing image and bit 34 a present one. Bit 34 is tested after
                // the batch to decide whether to read the radius.
                if((dirtyFlags & 0xc0080040L) != 0) {
                    if(viewModelBackgroundImageNull) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                }
            }
        // Read as an int and later wrapped in a colour drawable for the action bar's background.
        if ((dirtyFlags & 0xc0100000L) != 0) {

                ObservableInt viewModelActionBarBackgroundColor = null;
                if (viewModel != null) {
                    // read viewModel.actionBarBackgroundColor
                    viewModelActionBarBackgroundColor = viewModel.actionBarBackgroundColor;
                }
                updateRegistration(20, viewModelActionBarBackgroundColor);


                if (viewModelActionBarBackgroundColor != null) {
                    // read viewModel.actionBarBackgroundColor.get()
                    viewModelActionBarBackgroundColorGet = viewModelActionBarBackgroundColor.get();
                }
            }
        // A missing observable counts as false, so prevContainer becomes GONE.
        if ((dirtyFlags & 0xc0200000L) != 0) {

                ObservableBoolean viewModelShowPrev = null;
                if (viewModel != null) {
                    // read viewModel.showPrev
                    viewModelShowPrev = viewModel.showPrev;
                }
                updateRegistration(21, viewModelShowPrev);


                // read viewModel.showPrev.get()
                boolean viewModelShowPrevGet = viewModelShowPrev != null ? viewModelShowPrev.get() : false;
                if((dirtyFlags & 0xc0200000L) != 0) {
                    if(viewModelShowPrevGet) {
                            dirtyFlags |= 0x20000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000000000L;
                    }
                }


                // read viewModel.showPrev.get() ? View.VISIBLE : View.GONE
                viewModelShowPrevViewVISIBLEViewGONE = ((viewModelShowPrevGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        // The mask adds 0x10 (slot 4, color), because the user status text colour is color while
        // the click is enabled. A colour change alone therefore re-reads this flag too.
        if ((dirtyFlags & 0xc0400010L) != 0) {

                ObservableBoolean viewModelEnableUserStatusClick = null;
                if (viewModel != null) {
                    // read viewModel.enableUserStatusClick
                    viewModelEnableUserStatusClick = viewModel.enableUserStatusClick;
                }
                updateRegistration(22, viewModelEnableUserStatusClick);


                if (viewModelEnableUserStatusClick != null) {
                    // read viewModel.enableUserStatusClick.get()
                    viewModelEnableUserStatusClickGet = viewModelEnableUserStatusClick.get();
                }
                // Bit 61 marks the enabled case and makes the step after the batch read color. Bit
                // 60 marks the disabled case, where a resource colour is used.
                if((dirtyFlags & 0xc0400010L) != 0) {
                    if(viewModelEnableUserStatusClickGet) {
                            dirtyFlags |= 0x2000000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000000000L;
                    }
                }
            }
        // Same emptiness test as instagram, toggling twitterContainer.
        if ((dirtyFlags & 0xc0800000L) != 0) {

                ObservableField<String> viewModelTwitter = null;
                if (viewModel != null) {
                    // read viewModel.twitter
                    viewModelTwitter = viewModel.twitter;
                }
                updateRegistration(23, viewModelTwitter);


                // read TextUtils.isEmpty(viewModel.twitter.get())
                boolean viewModelTwitterEmpty = TextUtils.isEmpty(viewModelTwitter != null ? viewModelTwitter.get() : null);
                if((dirtyFlags & 0xc0800000L) != 0) {
                    if(viewModelTwitterEmpty) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }


                // read TextUtils.isEmpty(viewModel.twitter.get()) ? View.GONE : View.VISIBLE
                viewModelTwitterEmptyViewGONEViewVISIBLE = ((viewModelTwitterEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        // Same emptiness test, toggling webContainer.
        if ((dirtyFlags & 0xc2000000L) != 0) {

                ObservableField<String> viewModelWeb = null;
                if (viewModel != null) {
                    // read viewModel.web
                    viewModelWeb = viewModel.web;
                }
                updateRegistration(25, viewModelWeb);


                // read TextUtils.isEmpty(viewModel.web.get())
                boolean viewModelWebEmpty = TextUtils.isEmpty(viewModelWeb != null ? viewModelWeb.get() : null);
                if((dirtyFlags & 0xc2000000L) != 0) {
                    if(viewModelWebEmpty) {
                            dirtyFlags |= 0x20000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000000L;
                    }
                }


                // read TextUtils.isEmpty(viewModel.web.get()) ? View.GONE : View.VISIBLE
                viewModelWebEmptyViewGONEViewVISIBLE = ((viewModelWebEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        // Unlike the single links, the whole link row follows this boolean directly.
        if ((dirtyFlags & 0xc4000000L) != 0) {

                ObservableBoolean viewModelShowLink = null;
                if (viewModel != null) {
                    // read viewModel.showLink
                    viewModelShowLink = viewModel.showLink;
                }
                updateRegistration(26, viewModelShowLink);


                // read viewModel.showLink.get()
                boolean viewModelShowLinkGet = viewModelShowLink != null ? viewModelShowLink.get() : false;
                if((dirtyFlags & 0xc4000000L) != 0) {
                    if(viewModelShowLinkGet) {
                            dirtyFlags |= 0x8000000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000000000L;
                    }
                }


                // read viewModel.showLink.get() ? View.VISIBLE : View.GONE
                viewModelShowLinkViewVISIBLEViewGONE = ((viewModelShowLinkGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        // Same emptiness test, toggling facebookContainer.
        if ((dirtyFlags & 0xc8000000L) != 0) {

                ObservableField<String> viewModelFacebook = null;
                if (viewModel != null) {
                    // read viewModel.facebook
                    viewModelFacebook = viewModel.facebook;
                }
                updateRegistration(27, viewModelFacebook);


                // read TextUtils.isEmpty(viewModel.facebook.get())
                boolean viewModelFacebookEmpty = TextUtils.isEmpty(viewModelFacebook != null ? viewModelFacebook.get() : null);
                if((dirtyFlags & 0xc8000000L) != 0) {
                    if(viewModelFacebookEmpty) {
                            dirtyFlags |= 0x2000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000000L;
                    }
                }


                // read TextUtils.isEmpty(viewModel.facebook.get()) ? View.GONE : View.VISIBLE
                viewModelFacebookEmptyViewGONEViewVISIBLE = ((viewModelFacebookEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        // The user status listener is rebuilt on a model change or when enableUserStatusClick
        // changes, but not on a colour change, even though color shares that flag's wider mask.
        if ((dirtyFlags & 0xc0400000L) != 0) {


                if (viewModel != null) {
                    // read viewModel::onUserStatusClick
                    viewModelOnUserStatusClickAndroidViewViewOnClickListener = (((mViewModelOnUserStatusClickAndroidViewViewOnClickListener == null) ? (mViewModelOnUserStatusClickAndroidViewViewOnClickListener = new UserStatusClickListener()) : mViewModelOnUserStatusClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
            }
        // The mask is 0xd0000000 = 0x80000000 | 0x40000000 | 0x10000000, so only slot 28 and the
        // two top bits refresh the subscribe background.
        if ((dirtyFlags & 0xd0000000L) != 0) {

                ObservableField<Drawable> viewModelSubscribeBg = null;
                if (viewModel != null) {
                    // read viewModel.subscribeBg
                    viewModelSubscribeBg = viewModel.subscribeBg;
                }
                updateRegistration(28, viewModelSubscribeBg);


                if (viewModelSubscribeBg != null) {
                    // read viewModel.subscribeBg.get()
                    viewModelSubscribeBgGet = viewModelSubscribeBg.get();
                }
            }
        // The mask is 0xe0000000 = 0x80000000 | 0x40000000 | 0x20000000, so only slot 29 and the
        // two top bits refresh the background colour.
        if ((dirtyFlags & 0xe0000000L) != 0) {

                ObservableInt viewModelBackgroundColor = null;
                if (viewModel != null) {
                    // read viewModel.backgroundColor
                    viewModelBackgroundColor = viewModel.backgroundColor;
                }
                updateRegistration(29, viewModelBackgroundColor);


                if (viewModelBackgroundColor != null) {
                    // read viewModel.backgroundColor.get()
                    viewModelBackgroundColorGet = viewModelBackgroundColor.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x2000000000000000L) != 0) {

            // Needed when only slot 22 changed. In that case the colour block in the batch was
            // skipped, so the colour is read and registered here to serve as the enabled text
            // colour.
            if (viewModel != null) {
                // read viewModel.color
                viewModelColor = viewModel.color;
            }
            updateRegistration(4, viewModelColor);


            if (viewModelColor != null) {
                // read viewModel.color.get()
                viewModelColorGet = viewModelColor.get();
            }
        }
        // Stays 0 unless bit 34 shows that a background image is present. In that case the model's
        // radius replaces it.
        int viewModelActionBarShadowRadiusGet = 0;
        // Bit 34 is set only by the background image block, when the image is not null.
        if ((dirtyFlags & 0x400000000L) != 0) {

            androidx.databinding.ObservableInt viewModelActionBarShadowRadius = null;
            if (viewModel != null) {
                // read viewModel.actionBarShadowRadius
                viewModelActionBarShadowRadius = viewModel.actionBarShadowRadius;
            }
            updateRegistration(6, viewModelActionBarShadowRadius);


            if (viewModelActionBarShadowRadius != null) {
                // read viewModel.actionBarShadowRadius.get()
                viewModelActionBarShadowRadiusGet = viewModelActionBarShadowRadius.get();
            }
        }
        // no icon shadow while there is no background image
        if ((dirtyFlags & 0xc0080040L) == 0 || viewModelBackgroundImageNull) {
            // Also set to 0 when none of the image or radius bits is set. The value is then
            // unused, because the shadow setter below tests the same mask.
            viewModelActionBarShadowRadiusGet = 0;
        }
        // For example, enabled gives the model's color value, and disabled gives a colour fixed by
        // a resource, fetched through the view's resources.
        int viewModelEnableUserStatusClickUserStatusTextColor = 0;
        if ((dirtyFlags & 0xc0400010L) != 0) {

            // read viewModel.enableUserStatusClick.get() ? viewModel.color.get() : the disabled text color
            viewModelEnableUserStatusClickUserStatusTextColor = ((viewModelEnableUserStatusClickGet) ? (viewModelColorGet) : (getColorFromResource(userStatusText, 2131099867)));
        }
        // Apply phase. Each setter runs under the same mask as the block that computed its value,
        // or a narrower one, so it never applies a value that was not computed this pass.
        if ((dirtyFlags & 0xc0000020L) != 0) {

            // The height is passed as a float to the project's DataBindingUtils helper, and the
            // same value then pads actionBarContainer.
            DataBindingUtils.setLayoutHeight(this.actionBar, viewModelActionBarHeightGet);
            ViewBindingAdapter.setPaddingTop(this.actionBarContainer, viewModelActionBarHeightGet);
        }
        if ((dirtyFlags & 0xc0100000L) != 0) {

            // The colour int becomes a ColorDrawable set as the action bar's background.
            ViewBindingAdapter.setBackground(this.actionBar, Converters.convertColorToDrawable(viewModelActionBarBackgroundColorGet));
        }
        if ((dirtyFlags & 0xc0040000L) != 0) {

            // Applied separately from the height above, because the two values come from different
            // slots with different masks.
            ViewBindingAdapter.setPaddingTop(this.actionBar, viewModelStatusBarHeightGet);
        }
        // With a model, each of the eleven views gets its cached listener. With none, each gets
        // null and stops forwarding clicks.
        if ((dirtyFlags & 0xc0000000L) != 0) {

            this.actionBarClose.setOnClickListener(viewModelOnCloseClickAndroidViewViewOnClickListener);
            this.actionBarMenu.setOnClickListener(viewModelOnMoreClickAndroidViewViewOnClickListener);
            this.actionBarShare.setOnClickListener(viewModelOnShareClickAndroidViewViewOnClickListener);
            this.twitterContainer.setOnClickListener(viewModelOnTwitterLogoClickAndroidViewViewOnClickListener);
            this.instagramContainer.setOnClickListener(viewModelOnInstagramLogoClickAndroidViewViewOnClickListener);
            this.webContainer.setOnClickListener(viewModelOnWebLogoClickAndroidViewViewOnClickListener);
            this.latestLabel.setOnClickListener(viewModelOnOpenLatestPublicEventsClickAndroidViewViewOnClickListener);
            this.nextLabel.setOnClickListener(viewModelOnOpenNextPublicEventsClickAndroidViewViewOnClickListener);
            this.prevLabel.setOnClickListener(viewModelOnOpenPrevPublicEventsClickAndroidViewViewOnClickListener);
            this.facebookContainer.setOnClickListener(viewModelOnFacebookLogoClickAndroidViewViewOnClickListener);
            this.subscribe.setOnClickListener(viewModelOnSubscribeButtonClickAndroidViewViewOnClickListener);
        }
        // setShadowRadius keeps each view's existing shadow offset and colour and changes only the
        // radius. A radius of 0, as with no background image, removes the shadow layer.
        if ((dirtyFlags & 0xc0080040L) != 0) {

            float actionBarShadowRadius = viewModelActionBarShadowRadiusGet;
            TextViewBindingAdapter.setShadowRadius(this.actionBarClose, actionBarShadowRadius);
            TextViewBindingAdapter.setShadowRadius(this.actionBarMenu, actionBarShadowRadius);
            TextViewBindingAdapter.setShadowRadius(this.actionBarShare, actionBarShadowRadius);
        }
        // All three icons get the same int colour, so they change together.
        if ((dirtyFlags & 0xc0000200L) != 0) {

            this.actionBarClose.setTextColor(viewModelActionBarIconColorGet);
            this.actionBarMenu.setTextColor(viewModelActionBarIconColorGet);
            this.actionBarShare.setTextColor(viewModelActionBarIconColorGet);
        }
        // Both views show the same string, one in the action bar and one in the page header.
        if ((dirtyFlags & 0xc0000002L) != 0) {

            TextViewBindingAdapter.setText(this.actionBarTitle, viewModelTitleGet);
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
        }
        // Only the action bar title takes this colour. titleText keeps its own colour.
        if ((dirtyFlags & 0xc0000004L) != 0) {

            this.actionBarTitle.setTextColor(viewModelActionBarTitleColorGet);
        }
        // Size comes from backgroundHeight, while colour and image come from other slots and are
        // set separately.
        if ((dirtyFlags & 0xc0000080L) != 0) {

            DataBindingUtils.setLayoutHeight(this.background, viewModelBackgroundHeightGet);
        }
        // The colour is the view's background. The image set next draws on top of it, so the
        // colour shows wherever the image leaves gaps.
        if ((dirtyFlags & 0xe0000000L) != 0) {

            ViewBindingAdapter.setBackground(this.background, Converters.convertColorToDrawable(viewModelBackgroundColorGet));
        }
        // Uses the narrower mask 0xc0080000, so a radius-only change does not reset the image.
        if ((dirtyFlags & 0xc0080000L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.background, viewModelBackgroundImageGet);
        }
        // Uses the visibility derived directly from showEmpty, with true meaning VISIBLE.
        if ((dirtyFlags & 0xc0002000L) != 0) {

            this.emptyContainer.setVisibility(viewModelShowEmptyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc0000800L) != 0) {

            this.latestContainer.setVisibility(viewModelShowLatestViewVISIBLEViewGONE);
        }
        // For example, twitter "" makes the container GONE, and a non-empty string makes it
        // VISIBLE.
        if ((dirtyFlags & 0xc0800000L) != 0) {

            this.twitterContainer.setVisibility(viewModelTwitterEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc0000100L) != 0) {

            this.instagramContainer.setVisibility(viewModelInstagramEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc2000000L) != 0) {

            this.webContainer.setVisibility(viewModelWebEmptyViewGONEViewVISIBLE);
        }
        // A null ColorStateList is passed through as is when the model or observable is missing.
        if ((dirtyFlags & 0xc0008000L) != 0) {

            this.latestLabel.setTextColor(viewModelColorStateGet);
            this.nextLabel.setTextColor(viewModelColorStateGet);
            this.prevLabel.setTextColor(viewModelColorStateGet);
        }
        // Text, listener and clickability are applied together because all three depend on
        // isManager.
        if ((dirtyFlags & 0xc1000000L) != 0) {

            TextViewBindingAdapter.setText(this.createButton, viewModelIsManagerCreateButtonText);
            // Sets the listener and then the clickable state. With isManager false the listener
            // stays attached but the button does not respond to taps.
            ViewBindingAdapter.setOnClick(this.createButton, viewModelOnCreateClickAndroidViewViewOnClickListener, viewModelIsManagerGet);
            TextViewBindingAdapter.setText(this.createLabel, viewModelIsManagerCreateLabelText);
        }
        // The colour comes from color alone, so isManager changes do not touch it.
        if ((dirtyFlags & 0xc0000010L) != 0) {

            this.createButton.setTextColor(viewModelColorGet);
        }
        // A null drawable clears the icon image.
        if ((dirtyFlags & 0xc0004000L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.iconImage, viewModelIconImageGet);
        }
        // Gated on both the slot bit and the running SDK.
        if ((dirtyFlags & 0xc0000400L) != 0) {
            // api target 11
            if(getBuildSdkInt() >= 11) {

                this.actionBarShadow.setAlpha(viewModelActionBarShadowAlphaGet);
            }
        }
        // Set only from the subscriptionCount string.
        if ((dirtyFlags & 0xc0010000L) != 0) {

            TextViewBindingAdapter.setText(this.subscriptionCountText, viewModelSubscriptionCountGet);
        }
        // Bit 31 only: the label does not depend on the model, so it is set once per full
        // invalidation and not on a model swap.
        if ((dirtyFlags & 0x80000000L) != 0) {

            // Pads the resource string with one space on each side. For example, a string "X"
            // becomes " X ".
            TextViewBindingAdapter.setText(this.subscribeLabel, String.format(" %s ", subscribeLabel.getResources().getString(2131625204)));
        }
        // With showSubscribe true, subscribe is VISIBLE while subscribeLabel and userStatusText
        // are GONE, and the reverse when it is false.
        if ((dirtyFlags & 0xc0020000L) != 0) {

            this.subscribeLabel.setVisibility(viewModelShowSubscribeViewGONEViewVISIBLE);
            this.userStatusText.setVisibility(viewModelShowSubscribeViewGONEViewVISIBLE);
            this.subscribe.setVisibility(viewModelShowSubscribeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc0001000L) != 0) {

            // Only the text is set here. Colour, visibility and clickability come from other
            // slots.
            TextViewBindingAdapter.setText(this.userStatusText, viewModelUserStatusMessageGet);
        }
        // The colour was chosen after the batch from enableUserStatusClick, using color or the
        // resource colour.
        if ((dirtyFlags & 0xc0400010L) != 0) {

            this.userStatusText.setTextColor(viewModelEnableUserStatusClickUserStatusTextColor);
        }
        // Narrower than the colour mask, so a colour change does not reset the listener or
        // clickability.
        if ((dirtyFlags & 0xc0400000L) != 0) {

            // With the click disabled, the listener stays attached but the view is made not
            // clickable. With no model, the listener is null.
            ViewBindingAdapter.setOnClick(this.userStatusText, viewModelOnUserStatusClickAndroidViewViewOnClickListener, viewModelEnableUserStatusClickGet);
        }
        // Text and visibility come from the same read, so an empty overview is both cleared and
        // hidden.
        if ((dirtyFlags & 0xc0000008L) != 0) {

            TextViewBindingAdapter.setText(this.overviewText, viewModelOverviewGet);
            this.overviewText.setVisibility(viewModelOverviewEmptyViewGONEViewVISIBLE);
        }
        // Only the row's visibility is bound. The single links inside it have their own visibility
        // setters.
        if ((dirtyFlags & 0xc4000000L) != 0) {

            this.linkContainer.setVisibility(viewModelShowLinkViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc8000000L) != 0) {

            this.facebookContainer.setVisibility(viewModelFacebookEmptyViewGONEViewVISIBLE);
        }
        // Uses the visibility computed from showNext in its field block.
        if ((dirtyFlags & 0xc0000001L) != 0) {

            this.nextContainer.setVisibility(viewModelShowNextViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc0200000L) != 0) {

            this.prevContainer.setVisibility(viewModelShowPrevViewVISIBLEViewGONE);
        }
        // The drawable from subscribeBg replaces the subscribe view's background, and null removes
        // it.
        if ((dirtyFlags & 0xd0000000L) != 0) {

            ViewBindingAdapter.setBackground(this.subscribe, viewModelSubscribeBgGet);
        }
    }
    /**
     * Forwards latestLabel taps to the model's latest-events handler.
     */
    public static class OpenLatestClickListener implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.publiccalendardetail.NorroTiaHomeFragmentModel value;
        /**
         * Stores the model and returns null for a null model, so the binding attaches no listener
         * rather than one with nothing to call.
         */
        public OpenLatestClickListener setValue(works.jubilee.timetree.ui.publiccalendardetail.NorroTiaHomeFragmentModel value) {
            this.value = value;
            return value== null? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Calls the model that was stored at the last bind.
            this.value.onOpenLatestPublicEventsClick(view);
        }
    }
    /**
     * Forwards taps on actionBarClose to the model's onCloseClick.
     */
    public static class CloseClickListener implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.publiccalendardetail.NorroTiaHomeFragmentModel value;
        /**
         * A null result for a null model makes the listener step clear actionBarClose's listener.
         */
        public CloseClickListener setValue(works.jubilee.timetree.ui.publiccalendardetail.NorroTiaHomeFragmentModel value) {
            this.value = value;
            return value== null? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onCloseClick(view);
        }
    }
    /**
     * Attached to webContainer, which is hidden while the web string is empty.
     */
    public static class WebLogoClickListener implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.publiccalendardetail.NorroTiaHomeFragmentModel value;
        /**
         * Re-pointed at the current model on each pass that matches the listener mask, and never
         * recreated.
         */
        public WebLogoClickListener setValue(works.jubilee.timetree.ui.publiccalendardetail.NorroTiaHomeFragmentModel value) {
            this.value = value;
            return value== null? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onWebLogoClick(view);
        }
    }
    /**
     * Attached to instagramContainer, which is hidden while the instagram string is empty.
     */
    public static class InstagramLogoClickListener implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.publiccalendardetail.NorroTiaHomeFragmentModel value;
        /**
         * Same contract as the other setValue methods: it returns this for a model and null
         * without one.
         */
        public InstagramLogoClickListener setValue(works.jubilee.timetree.ui.publiccalendardetail.NorroTiaHomeFragmentModel value) {
            this.value = value;
            return value== null? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onInstagramLogoClick(view);
        }
    }
    /**
     * Forwards taps on actionBarShare to the model's onShareClick.
     */
    public static class ShareClickListener implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.publiccalendardetail.NorroTiaHomeFragmentModel value;
        /**
         * Returns this only when a model is given, so the share view is left without a listener
         * when there is none.
         */
        public ShareClickListener setValue(works.jubilee.timetree.ui.publiccalendardetail.NorroTiaHomeFragmentModel value) {
            this.value = value;
            return value== null? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onShareClick(view);
        }
    }
    /**
     * Attached to facebookContainer, which is hidden while the facebook string is empty.
     */
    public static class FacebookLogoClickListener implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.publiccalendardetail.NorroTiaHomeFragmentModel value;
        /**
         * The stored model is replaced on each model swap, so taps always reach the model that was
         * current at the last bind.
         */
        public FacebookLogoClickListener setValue(works.jubilee.timetree.ui.publiccalendardetail.NorroTiaHomeFragmentModel value) {
            this.value = value;
            return value== null? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onFacebookLogoClick(view);
        }
    }
    /**
     * Attached to userStatusText, which passes taps on only while enableUserStatusClick is true.
     */
    public static class UserStatusClickListener implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.publiccalendardetail.NorroTiaHomeFragmentModel value;
        /**
         * Rebound whenever enableUserStatusClick changes, not only on a model swap.
         */
        public UserStatusClickListener setValue(works.jubilee.timetree.ui.publiccalendardetail.NorroTiaHomeFragmentModel value) {
            this.value = value;
            return value== null? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Receives the tapped view and passes it unchanged to the model.
            this.value.onUserStatusClick(view);
        }
    }
    /**
     * Attached to twitterContainer, which is hidden while the twitter string is empty.
     */
    public static class TwitterLogoClickListener implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.publiccalendardetail.NorroTiaHomeFragmentModel value;
        /**
         * Returns this for a model and null without one, like the other listeners.
         */
        public TwitterLogoClickListener setValue(works.jubilee.timetree.ui.publiccalendardetail.NorroTiaHomeFragmentModel value) {
            this.value = value;
            return value== null? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onTwitterLogoClick(view);
        }
    }
    /**
     * Attached to the subscribe view, which is visible only while showSubscribe is true.
     */
    public static class SubscribeButtonClickListener implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.publiccalendardetail.NorroTiaHomeFragmentModel value;
        /**
         * Returns null without a model, so the subscribe view then loses its listener.
         */
        public SubscribeButtonClickListener setValue(works.jubilee.timetree.ui.publiccalendardetail.NorroTiaHomeFragmentModel value) {
            this.value = value;
            return value== null? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onSubscribeButtonClick(view);
        }
    }
    /**
     * Forwards prevLabel taps to the model's previous-events handler.
     */
    public static class OpenPrevClickListener implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.publiccalendardetail.NorroTiaHomeFragmentModel value;
        /**
         * Same contract as the other setValue methods: it stores the model and returns this, or
         * null when the model is null.
         */
        public OpenPrevClickListener setValue(works.jubilee.timetree.ui.publiccalendardetail.NorroTiaHomeFragmentModel value) {
            this.value = value;
            return value== null? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onOpenPrevPublicEventsClick(view);
        }
    }
    /**
     * Forwards taps on actionBarMenu to the model's onMoreClick.
     */
    public static class MoreClickListener implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.publiccalendardetail.NorroTiaHomeFragmentModel value;
        /**
         * Returns null for a null model, so the menu view is then left without a listener.
         */
        public MoreClickListener setValue(works.jubilee.timetree.ui.publiccalendardetail.NorroTiaHomeFragmentModel value) {
            this.value = value;
            return value== null? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onMoreClick(view);
        }
    }
    /**
     * Forwards nextLabel taps to the model's next-events handler.
     */
    public static class OpenNextClickListener implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.publiccalendardetail.NorroTiaHomeFragmentModel value;
        /**
         * Stores the model and returns this, or null when there is no model to call.
         */
        public OpenNextClickListener setValue(works.jubilee.timetree.ui.publiccalendardetail.NorroTiaHomeFragmentModel value) {
            this.value = value;
            return value== null? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onOpenNextPublicEventsClick(view);
        }
    }
    /**
     * Attached to createButton, which is clickable only while isManager is true.
     */
    public static class CreateClickListener implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.publiccalendardetail.NorroTiaHomeFragmentModel value;
        /**
         * Rebound whenever isManager changes as well as on a model swap.
         */
        public CreateClickListener setValue(works.jubilee.timetree.ui.publiccalendardetail.NorroTiaHomeFragmentModel value) {
            this.value = value;
            return value== null? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Runs only when createButton is clickable, which happens only when isManager was true
            // at the last bind.
            this.value.onCreateClick(view);
        }
    }
}
