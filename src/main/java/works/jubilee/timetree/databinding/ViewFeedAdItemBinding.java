/*
 * Holds typed references to the views of the view_feed_ad_item layout, plus a slot for the
 * FeedAdItemView that the layout is bound to. Writing that slot through setView is left to a
 * subclass. The static inflate and bind methods hand the layout resource to DataBindingUtil, which
 * builds the concrete binding. The overloads without a DataBindingComponent fill in
 * DataBindingUtil's default component and then call the overload that takes one. The constructor
 * only stores views that were already located in the inflated hierarchy, so each reference is
 * fixed once the binding exists.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import works.jubilee.timetree.R;

/**
 * Callers work with this abstract type. The instance they get back is the concrete subclass that
 * DataBindingUtil chooses for this layout.
 */
public abstract class ViewFeedAdItemBinding extends ViewDataBinding {
    /**
     * Each public final view field is assigned exactly once, from the matching constructor
     * argument. After that the binding never replaces the view, so callers can hold onto these
     * references for the binding's lifetime.
     */
    public final android.widget.TextView adCtaButton;
    public final works.jubilee.timetree.ui.common.RatioImageView adImage;
    public final android.widget.LinearLayout adImageBottomContainer;
    public final android.widget.LinearLayout adImageBottomStartDateContainer;
    public final android.widget.LinearLayout adImageBottomTextContainer;
    public final android.widget.TextView adImageDateTerm;
    public final android.widget.TextView adImageDescription;
    public final android.widget.TextView adImageLocation;
    public final android.widget.LinearLayout adImageTextContainer;
    public final android.widget.TextView adImageTitle;
    public final android.widget.TextView adImageUrl;
    public final works.jubilee.timetree.ui.common.IconTextView adMenu;
    public final android.widget.TextView adStartDateDay;
    public final android.widget.TextView adStartDateMonthly;
    public final android.widget.TextView adText;
    public final android.widget.TextView advertiser;
    public final works.jubilee.timetree.ui.feed.AdvertiserImageView advertiserImage;
    public final works.jubilee.timetree.ui.feed.BorderCardView backgroundShadow;
    public final androidx.constraintlayout.widget.ConstraintLayout impressionMeasurementArea;
    public final android.widget.TextView likeCount;
    public final android.view.View marker;
    public final works.jubilee.timetree.ui.feed.RoundWideActionButton menuAdActionButton;
    public final androidx.constraintlayout.widget.ConstraintLayout menuContainer;
    public final works.jubilee.timetree.ui.feed.RoundActionButton menuKeep;
    public final works.jubilee.timetree.ui.feed.RoundActionButton menuLike;
    public final works.jubilee.timetree.ui.feed.RoundActionButton menuShare;
    public final works.jubilee.timetree.ui.feed.RoundActionButton menuShowDetail;
    public final android.view.View menuTopBorder;
    public final android.widget.TextView rewriteSponsored;
    public final androidx.constraintlayout.widget.ConstraintLayout rootContainer;
    /**
     * Holds the last FeedAdItemView handed to setView, or null before the first call. getView
     * returns it, and the subclass reads it when it rebinds.
     */
    protected works.jubilee.timetree.ui.feed.FeedAdItemView mView;

    /**
     * localFieldCount goes straight to ViewDataBinding as the number of observable fields the
     * binding tracks. The subclass passes 0, and the view arguments arrive in the same order as
     * the fields they fill.
     */
    protected ViewFeedAdItemBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount
        , android.widget.TextView adCtaButton
        , works.jubilee.timetree.ui.common.RatioImageView adImage
        , android.widget.LinearLayout adImageBottomContainer
        , android.widget.LinearLayout adImageBottomStartDateContainer
        , android.widget.LinearLayout adImageBottomTextContainer
        , android.widget.TextView adImageDateTerm
        , android.widget.TextView adImageDescription
        , android.widget.TextView adImageLocation
        , android.widget.LinearLayout adImageTextContainer
        , android.widget.TextView adImageTitle
        , android.widget.TextView adImageUrl
        , works.jubilee.timetree.ui.common.IconTextView adMenu
        , android.widget.TextView adStartDateDay
        , android.widget.TextView adStartDateMonthly
        , android.widget.TextView adText
        , android.widget.TextView advertiser
        , works.jubilee.timetree.ui.feed.AdvertiserImageView advertiserImage
        , works.jubilee.timetree.ui.feed.BorderCardView backgroundShadow
        , androidx.constraintlayout.widget.ConstraintLayout impressionMeasurementArea
        , android.widget.TextView likeCount
        , android.view.View marker
        , works.jubilee.timetree.ui.feed.RoundWideActionButton menuAdActionButton
        , androidx.constraintlayout.widget.ConstraintLayout menuContainer
        , works.jubilee.timetree.ui.feed.RoundActionButton menuKeep
        , works.jubilee.timetree.ui.feed.RoundActionButton menuLike
        , works.jubilee.timetree.ui.feed.RoundActionButton menuShare
        , works.jubilee.timetree.ui.feed.RoundActionButton menuShowDetail
        , android.view.View menuTopBorder
        , android.widget.TextView rewriteSponsored
        , androidx.constraintlayout.widget.ConstraintLayout rootContainer
        ) {
        // The base constructor must run before the fields are assigned. It sets up the binding
        // with its component and root view.
        super(bindingComponent, root, localFieldCount);
        this.adCtaButton = adCtaButton;
        this.adImage = adImage;
        this.adImageBottomContainer = adImageBottomContainer;
        this.adImageBottomStartDateContainer = adImageBottomStartDateContainer;
        this.adImageBottomTextContainer = adImageBottomTextContainer;
        this.adImageDateTerm = adImageDateTerm;
        this.adImageDescription = adImageDescription;
        this.adImageLocation = adImageLocation;
        this.adImageTextContainer = adImageTextContainer;
        this.adImageTitle = adImageTitle;
        this.adImageUrl = adImageUrl;
        this.adMenu = adMenu;
        this.adStartDateDay = adStartDateDay;
        this.adStartDateMonthly = adStartDateMonthly;
        this.adText = adText;
        this.advertiser = advertiser;
        this.advertiserImage = advertiserImage;
        this.backgroundShadow = backgroundShadow;
        this.impressionMeasurementArea = impressionMeasurementArea;
        this.likeCount = likeCount;
        this.marker = marker;
        this.menuAdActionButton = menuAdActionButton;
        this.menuContainer = menuContainer;
        this.menuKeep = menuKeep;
        this.menuLike = menuLike;
        this.menuShare = menuShare;
        this.menuShowDetail = menuShowDetail;
        this.menuTopBorder = menuTopBorder;
        this.rewriteSponsored = rewriteSponsored;
        this.rootContainer = rootContainer;
    }
    /**
     * Implementations store the value in mView and schedule a rebind, so the new view's handlers
     * reach the layout on the next binding pass.
     */
    public abstract void setView(works.jubilee.timetree.ui.feed.FeedAdItemView View);
    /**
     * Returns only what setView stored. Nothing here creates or looks up a view, so the result is
     * null until setView has been called.
     */
    public works.jubilee.timetree.ui.feed.FeedAdItemView getView() {
        return mView;
    }

    /**
     * When attachToRoot is true the inflated layout is added to root. When it is false, root can
     * still supply layout parameters for the new root view.
     */
    public static ViewFeedAdItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The layout id is what makes DataBindingUtil produce a binding of this type. The generic
     * argument only fixes the static return type.
     */
    public static ViewFeedAdItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ViewFeedAdItemBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_feed_ad_item, root, attachToRoot, bindingComponent);
    }
    /**
     * Used when there is no parent view. It chooses the default component and defers to the
     * two-argument overload.
     */
    public static ViewFeedAdItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The parent is null and attachToRoot is false, so the new view is attached to nothing and
     * gets no layout parameters from a parent.
     */
    public static ViewFeedAdItemBinding inflate(android.view.LayoutInflater inflater, androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ViewFeedAdItemBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_feed_ad_item, null, false, bindingComponent);
    }
    /**
     * Used for a view that was already inflated from this layout elsewhere. It adds the default
     * component and defers to the two-argument bind.
     */
    public static ViewFeedAdItemBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewFeedAdItemBinding bind(android.view.View view, androidx.databinding.DataBindingComponent bindingComponent) {
        // Calls the protected static ViewDataBinding.bind with this layout id. The cast expects
        // the view to come from view_feed_ad_item.
        return (ViewFeedAdItemBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_feed_ad_item);
    }
}
