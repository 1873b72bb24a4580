/*
 * Renders one native custom-template ad inside a feed list and records when the ad has been seen.
 * setAd stores the Ad and its NativeCustomTemplateAd and derives colors. bindAdContent then fills
 * texts, images and click handlers from the ad's named assets, and updateMenu styles the like,
 * share, detail and keep menu. While the view is attached under a RecyclerView, scroll callbacks
 * and one first-layout pass call updateImpressionTracking. That method starts a one-second timer
 * once the measurement area lies fully inside the list and cancels it when the area leaves. Like
 * requests and the impression timer are held as disposables that setAd and detachment cancel.
 */
package works.jubilee.timetree.ui.widget;

import org.joda.time.DateTimeZone;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import org.joda.time.LocalDate;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.eventbus.EBAdsCreativeSelect;
import works.jubilee.timetree.databinding.ViewFeedAdItemBinding;
import works.jubilee.timetree.net.URIHelper;
import works.jubilee.timetree.repository.Ad;
import works.jubilee.timetree.repository.ad.AdRepository;
import works.jubilee.timetree.ui.CreateEventActivity;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.AnimationListenerAdapter;
import works.jubilee.timetree.util.EventUtils;
import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.ShareUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class FeedAdItemView extends FrameLayout {

    /**
     * The measurement area must stay fully inside the list for this long before recordImpression
     * runs; leaving earlier cancels the timer, and the next fully visible moment starts a new 1000
     * ms wait.
     */
    private static final int AD_IMPRESSION_TIME_MILLIS = 1000;

    /**
     * Width in dp, converted to pixels in updateMenu; screens narrower than the converted value
     * hide the share menu item.
     */
    private static final int LIMIT_REQUIRED_DEVICE_WIDTH = 411;

    /**
     * Image ratio that bindAdContent passes to setImageRatio for the two templates marked
     * Facebook-style.
     */
    private static final float RATIO_TEMPLATE_FACEBOOK = 0.52f;

    /**
     * Image ratio that bindAdContent uses for the template marked TimeTree.
     */
    private static final float RATIO_TEMPLATE_TIMETREE = 0.7f;

    /**
     * Holds like-request subscriptions; it is cleared in setAd and on detach, so a reply meant for
     * an earlier ad or a detached view is dropped.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Window coordinates that isVisibleInList reuses on every scroll callback; index 1 holds the y
     * value that the check uses.
     */
    private final int[] listLocation = new int[ 2 ];

    private final int[] itemLocation = new int[ 2 ];

    private final ViewFeedAdItemBinding binding;

    /**
     * Pending or finished impression timer for the current ad; null means there is no timer, which
     * lets updateImpressionTracking start one.
     */
    private Disposable impressionDisposable;

    private Ad ad;

    private NativeCustomTemplateAd nativeAd;

    private int calendarColor;

    /**
     * Calendar id passed to CreateEventActivity; the adapter binds -20 here for the merged
     * calendar.
     */
    private long calendarId;

    private int textGrayColor;

    /**
     * Tint for the marker background: the ad's base_color asset when it parses, else
     * calendarColor.
     */
    private int baseColor;

    /**
     * Nearest RecyclerView ancestor, found on attach and cleared on detach; while it is null,
     * isVisibleInList returns false and no impression is recorded.
     */
    private RecyclerView parentRecyclerView;

    /**
     * Bind an OnScroll event when FeedAdItemView is attached to a RecyclerView.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled( RecyclerView recyclerView, int dx, int dy ) {
            updateImpressionTracking();
        }
    };

    public FeedAdItemView( final Context context ) {
        super( context );

        // Inflates the layout and attaches it to this frame; setView exposes this view to the
        // layout's binding expressions.
        binding = ViewFeedAdItemBinding.inflate( LayoutInflater.from( context ), this, true );
        binding.setView( this );
    }

    /**
     * Walks up the parent chain recursively and returns null at the first parent that is neither a
     * RecyclerView nor a ViewGroup.
     */
    private RecyclerView findParentRecyclerView( final ViewParent parent ) {
        if ( parent instanceof RecyclerView ) {
            return ( RecyclerView ) parent;
        } else if ( parent instanceof ViewGroup ) {
            return findParentRecyclerView( parent.getParent() );
        } else {
            return null;
        }
    }

    /**
     * Zero or negative counts hide the label; a count of 3 shows the feed_menu_like_count string
     * formatted with "3".
     */
    private void setLikeCount( final int likeCount ) {
        if ( likeCount > 0 ) {
            binding.likeCount.setVisibility( VISIBLE );
            binding.likeCount.setText(
                    OvenTextUtils.format(
                            getResources().getString( R.string.feed_menu_like_count, String.valueOf( likeCount ) )
                    )
            );
        } else {
            binding.likeCount.setVisibility( GONE );
        }
    }

    /**
     * Reports the click to the ad SDK under the given asset name first, then navigates:
     * app-install ads with a google_play_id open Google Play, and all others open the url asset.
     */
    private void handleAdClick( final String view ) {
        nativeAd.performClick( view );
        if ( isAppInstallAd() && hasAdField( "google_play_id" ) ) {
            final Intent intent = IntentUtils.getGooglePlayIntent( getContext(), ( String ) nativeAd.getText( "google_play_id" ) );
            getContext().startActivity( intent );
        } else {
            IntentUtils.openUrl( getContext(), ( String ) nativeAd.getText( "url" ) );
        }
    }

    /**
     * Starts the icon animation at once, but applies the final icon visibility, text color and
     * label only when the animation ends.
     */
    private void animateLikeState( final boolean liked ) {
        final Animation animation = AnimationUtils.loadAnimation( getContext(),
                liked ? R.anim.anim_like_activate : R.anim.anim_like_deactivate );

        animation.setAnimationListener( new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd( final Animation animation ) {
                binding.menuLikeIcon.setVisibility( liked ? VISIBLE : GONE );
                binding.menuLikeText.setTextColor( liked ? calendarColor : textGrayColor );
                binding.menuLikeText.setText( liked ? R.string.feed_menu_like_check
                        : R.string.feed_menu_like );
            }
        } );

        binding.menuLikeIcon.startAnimation( animation );
    }

    /**
     * Maps a button-type asset to its localized label; unknown types give an empty string, and a
     * null type throws NullPointerException from the string switch.
     */
    private String getCtaLabel( final String buttonType ) {
        String label = "";
        switch ( buttonType ) {
            case "download":
                label = getResources().getString( R.string.feed_ad_cta_button_download );
                break;
            case "install":
                label = getResources().getString( R.string.feed_ad_cta_button_install );
                break;
            case "purchase":
                label = getResources().getString( R.string.feed_ad_cta_button_purchase );
                break;
            case "register":
                label = getResources().getString( R.string.feed_ad_cta_button_register );
                break;
            case "show_detail":
                label = getResources().getString( R.string.feed_ad_cta_button_show_detail );
                break;
        }
        return label;
    }

    /**
     * Uses the same keys as getCtaLabel but maps them to icon-font strings; download and install
     * share one icon.
     */
    private String getActionIconText( final String buttonType ) {
        String label = "";
        switch ( buttonType ) {
            case "download":
                label = getResources().getString( R.string.oven_icon_type_download );
                break;
            case "install":
                label = getResources().getString( R.string.oven_icon_type_download );
                break;
            case "purchase":
                label = getResources().getString( R.string.oven_icon_type_cart );
                break;
            case "register":
                label = getResources().getString( R.string.oven_icon_type_paper );
                break;
            case "show_detail":
                label = getResources().getString( R.string.oven_icon_type_id_card );
                break;
        }
        return label;
    }

    /**
     * Requires nativeAd, ad and the colors that setAd assigns before calling this.
     */
    private void refreshAd() {
        bindAdContent();
        updateMenu();
    }

    private void bindAdContent() {
        final Resources resources = getResources();
        // The template id picks the image ratio, the title overlay and the shadow; the third case
        // leaves the CTA button visibility as it was, and an unknown id changes none of these
        // views.
        switch ( nativeAd.getCustomTemplateId() ) {
            // Facebook-style template without CTA button
            case "11742810":
                binding.adImage.setImageRatio( RATIO_TEMPLATE_FACEBOOK );
                binding.adImageTitleContainer.setVisibility( VISIBLE );
                binding.adCtaButton.setVisibility( GONE );
                binding.backgroundShadow.setBackgroundResource( R.drawable.feed_ad_shadow );
                break;
            // Facebook-style template with CTA button
            case "11734106":
                binding.adImage.setImageRatio( RATIO_TEMPLATE_FACEBOOK );
                binding.adImageTitleContainer.setVisibility( VISIBLE );
                binding.adCtaButton.setVisibility( VISIBLE );
                binding.backgroundShadow.setBackgroundResource( R.drawable.feed_ad_shadow );
                break;
            // TimeTree template
            case "11744953":
                binding.adImage.setImageRatio( RATIO_TEMPLATE_TIMETREE );
                binding.adImageTitleContainer.setVisibility( GONE );
                binding.backgroundShadow.setBackgroundResource( 0 );
                break;
        }
        // With a description, the title and the description get one line each; without one, the
        // title may use two lines and the description view is hidden.
        if ( hasAdField( "description" ) ) {
            binding.adImageTitle.setMaxLines( 1 );
            binding.adImageDescription.setMaxLines( 1 );
            binding.adImageDescription.setVisibility( VISIBLE );
        } else {
            binding.adImageTitle.setMaxLines( 2 );
            binding.adImageDescription.setVisibility( GONE );
        }
        if ( hasAdField( "title" ) ) {
            binding.adImageTitle.setText( OvenTextUtils.toDisplayText( ( String ) nativeAd.getText( "title" ) ) );
        }
        if ( hasAdField( "description" ) ) {
            binding.adImageDescription.setText( nativeAd.getText( "description" ) );
        }
        // App-install ads show a Play Store label; other ads show only the host of the url asset,
        // and a malformed url is logged and shown as raw text.
        if ( isAppInstallAd() ) {
            binding.adImageUrl.setText( resources.getString( R.string.feed_ad_label_play_store ) );
        } else if ( hasAdField( "url" ) ) {
            try {
                final URL url = new URL( ( String ) nativeAd.getText( "url" ) );
                binding.adImageUrl.setText( url.getHost() );
            } catch ( final MalformedURLException e ) {
                Logger.error( e );
                binding.adImageUrl.setText( nativeAd.getText( "url" ) );
            }
        }
        if ( hasAdField( "cta" ) ) {
            binding.adCtaButton.setText( getCtaLabel( ( String ) nativeAd.getText( "cta" ) ) );
            binding.adCtaButton.setOnClickListener( view -> handleAdClick( "cta" ) );
        }
        if ( hasAdField( "rewrite_sponsored" ) ) {
            binding.rewriteSponsored.setText( nativeAd.getText( "rewrite_sponsored" ) );
        } else {
            binding.rewriteSponsored.setText( resources.getString( R.string.feed_ad_label_sponsored ) );
        }
        // A non-empty show_hide_button asset hides the ad menu but keeps its space; otherwise, a
        // tap on the menu posts the creative_id on the EventBus.
        if ( hasAdField( "show_hide_button" ) ) {
            binding.adMenu.setVisibility( INVISIBLE );
        } else {
            binding.adMenu.setVisibility( VISIBLE );
            binding.adMenu.setOnClickListener( v -> EventBus.getDefault().post( new EBAdsCreativeSelect( ( String ) nativeAd.getText( "creative_id" ) ) ) );
        }
        // The advertiser_pic and image assets are read without a hasAdField check, and getDrawable
        // is called on the results directly, so the template must supply both.
        binding.advertiserImage.setImageDrawable( nativeAd.getImage( "advertiser_pic" ).getDrawable() );
        binding.advertiser.setText( nativeAd.getText( "advertiser" ) );
        binding.adText.setText( OvenTextUtils.toDisplayText( ( String ) nativeAd.getText( "text" ) ) );
        binding.adImage.setImageDrawable( nativeAd.getImage( "image" ).getDrawable() );
        binding.marker.getBackground().setColorFilter( baseColor, PorterDuff.Mode.SRC_ATOP );
        // action_button is read unchecked and passed straight to both string switches, so it must
        // be present.
        binding.menuShowDetailText.setText( getCtaLabel( ( String ) nativeAd.getText( "action_button" ) ) );
        binding.menuShowDetailIcon.setText( getActionIconText( ( String ) nativeAd.getText( "action_button" ) ) );
        binding.adImageTextContainer.setOnClickListener( view -> handleAdClick( "image" ) );
        binding.menuShowDetailContainer.setOnClickListener( view -> handleAdClick( "action_button" ) );
        setLikeCount( ad.getLikeInfo().getLikeCount() );
    }

    /**
     * True only when the template lists the asset and its text is neither null nor empty.
     */
    private boolean hasAdField( final String field ) {
        return nativeAd.getAvailableAssetNames().contains( field ) && !TextUtils.isEmpty( nativeAd.getText( field ) );
    }

    /**
     * Pressed items use calendarColor and unpressed ones use textGrayColor.
     */
    private void updateMenu() {
        binding.menuContainer.setVisibility( VISIBLE );
        final ColorStateList colors = new ColorStateList(
                new int[][]{
                        new int[]{ android.R.attr.state_pressed },
                        new int[]{ -android.R.attr.state_pressed }
                },
                new int[]{ calendarColor, textGrayColor }
        );
        // The dp threshold is converted with this view's context, while the screen width comes
        // from the system display metrics.
        int limitDeviceWidth = ImageUtils.dpToPx( getContext(), LIMIT_REQUIRED_DEVICE_WIDTH );
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        if ( displayMetrics.widthPixels < limitDeviceWidth ) {
            binding.menuShareContainer.setVisibility( GONE );
        } else {
            binding.menuShareContainer.setVisibility( VISIBLE );
            binding.menuShareIcon.setTextColor( colors );
            binding.menuShareText.setTextColor( colors );
        }
        binding.menuShowDetailIcon.setTextColor( colors );
        binding.menuShowDetailText.setTextColor( colors );
        binding.menuKeepIcon.setTextColor( colors );
        binding.menuKeepText.setTextColor( colors );
        binding.menuLikeIcon.setTextColor( calendarColor );
        // Applies the stored like state without animation, so a rebind shows it directly;
        // animateLikeState handles the change after a tap.
        final boolean liked = ad.getLikeInfo().isLiked();
        binding.menuLikeIcon.setVisibility( liked ? VISIBLE : GONE );
        binding.menuLikeText.setTextColor( liked ? calendarColor : textGrayColor );
        binding.menuLikeText.setText( liked ? R.string.feed_menu_like_check : R.string.feed_menu_like );
    }

    /**
     * True when the action_type asset is exactly "app".
     */
    private boolean isAppInstallAd() {
        return hasAdField( "action_type" ) && nativeAd.getText( "action_type" ).equals( "app" );
    }

    /**
     * Starts the timer only when none exists and the area is fully visible, and clears it when the
     * area is no longer fully visible, so a later fully visible moment records again. A completed
     * timer stays in the field, so no further impression is recorded while the area remains
     * visible.
     */
    private void updateImpressionTracking() {
        if ( null == impressionDisposable && isVisibleInList() ) {
            impressionDisposable =
                    Completable.timer( AD_IMPRESSION_TIME_MILLIS, TimeUnit.MILLISECONDS )
                            .doOnDispose( () -> Logger.debugFormat( "ad: recordImpression canceled. creativeId: %s", ad.getCreativeId() ) )
                            .observeOn( AndroidSchedulers.mainThread() )
                            .subscribe( () -> {
                                ad.recordImpression();
                                Logger.debugFormat( "ad: recordImpression completed. creativeId: %s", ad.getCreativeId() );

                                // -20 is the calendar id of the merged calendar
                                TrackingPage page = ( ad.getCalendarId() == -20L )
                                        ? TrackingPage.MERGED_CALENDAR_FEED : TrackingPage.CALENDAR_FEED;
                                // The position is sent 1-based, so an ad at list index 4 reports
                                // position 5.
                                new TrackingBuilder( page, TrackingAction.AD_IMPRESSION )
                                        .put( "position", ad.getPosition() + 1 ).send();
                            } );
        } else if ( null != impressionDisposable
                && !isVisibleInList() ) {
            impressionDisposable.dispose();
            impressionDisposable = null;
        }
    }

    /**
     * For app-install ads, builds a Google Play URL from google_play_id, which may be an empty
     * string; otherwise returns the url asset, or an empty string when it is absent.
     */
    private String getUrl() {
        String url = hasAdField( "url" ) ? ( String ) nativeAd.getText( "url" ) : "";
        String googlePlayId = hasAdField( "google_play_id" ) ? ( String ) nativeAd.getText( "google_play_id" ) : "";
        return isAppInstallAd() ? URIHelper.getGooglePlayUrl( googlePlayId ) : url;
    }

    /**
     * Requires the measurement area to lie fully within the list vertically. Example: list top 100
     * and height 800 give a bottom of 900; an area from 850 to 950 ends past 900, so it counts as
     * not visible.
     */
    private boolean isVisibleInList() {
        if ( null != parentRecyclerView ) {
            parentRecyclerView.getLocationInWindow( listLocation );
            binding.impressionMeasurementArea.getLocationInWindow( itemLocation );

            final int listTop = listLocation[ 1 ];
            final int listBottom = listTop + parentRecyclerView.getHeight();
            final int itemTop = itemLocation[ 1 ];
            final int itemBottom = itemTop + binding.impressionMeasurementArea.getHeight();

            return ( listTop <= itemTop ) && ( listBottom >= itemBottom );
        }

        return false;
    }

    public void onShareClick( final View view ) {
        ShareUtils.shareText( getContext(), R.string.share_subject_ad, getUrl() );
    }

    /**
     * Binds a new ad, possibly into a recycled view. The colors must be set before refreshAd reads
     * them. Afterwards, the previous ad's pending like requests and impression timer are
     * cancelled, and a new timer starts only on the next updateImpressionTracking call.
     */
    public void setAd( final Ad ad, final long calendarId, final int calendarColor ) {
        this.ad = ad;
        nativeAd = ad.getNativeAd();
        this.calendarColor = calendarColor;
        this.calendarId = calendarId;
        textGrayColor = AndroidCompatUtils.getColor( getContext(), R.color.text_content );

        // A missing base_color asset, or one that Color.parseColor rejects, falls back to
        // calendarColor; the asset is read without a leading #, which is added here.
        try {
            baseColor = ( nativeAd.getText( "base_color" ) != null )
                    ? Color.parseColor( "#" + nativeAd.getText( "base_color" ) ) : this.calendarColor;
        } catch ( IllegalArgumentException e ) {
            baseColor = this.calendarColor;
            Logger.error( e );
        }

        refreshAd();

        disposables.clear();
        if ( null != impressionDisposable ) {
            impressionDisposable.dispose();
            impressionDisposable = null;
        }
    }

    /**
     * Opens event creation prefilled as an all-day event on today's date in the default time zone,
     * with the ad title (or an empty one), getUrl and the text asset.
     */
    public void onCreateEventClick( final View view ) {
        final long allDayEventTimestamp =
                EventUtils.toAllDayTime( LocalDate.now( DateTimeZone.getDefault() ) );
        String title = hasAdField( "title" ) ? ( String ) nativeAd.getText( "title" ) : "";
        final Intent intent = CreateEventActivity.newIntent( getContext(), TrackingPage.FEED, calendarId,
                title, allDayEventTimestamp,
                getUrl(), ( String ) nativeAd.getText( "text" ) );
        getContext().startActivity( intent );
    }

    /**
     * Toggles the like state. The view stays disabled until the request ends. The animation runs
     * immediately, but the count updates only when the repository returns the updated Ad, which
     * then replaces this.ad.
     */
    public void onLikeClick( final View view ) {
        view.setEnabled( false );

        final boolean liked = !ad.getLikeInfo().isLiked();

        AdRepository.getInstance().likeAd( ad, liked )
                .compose( RxUtils.applySchedulers() )
                .doOnDispose( () -> view.setEnabled( true ) )
                .doOnSubscribe( disposable -> {
                    // Registered so that setAd or detachment can dispose it; doOnDispose then
                    // re-enables the view.
                    disposables.add( disposable );
                    view.setEnabled( false );
                } )
                .subscribe( ad -> {
                    this.ad = ad;
                    view.setEnabled( true );
                    setLikeCount( this.ad.getLikeInfo().getLikeCount() );
                }, e -> view.setEnabled( true ) );

        animateLikeState( liked );
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Without a RecyclerView ancestor, no listeners are added and no impression is tracked.
        parentRecyclerView = findParentRecyclerView( getParent() );

        if ( null != parentRecyclerView ) {
            parentRecyclerView.addOnScrollListener( scrollListener );
            // Scroll callbacks come only when the list moves, so this single global-layout check
            // covers an ad that is already fully visible when laid out; the listener removes
            // itself after its first call.
            getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    updateImpressionTracking();
                    AndroidCompatUtils.removeOnGlobalLayoutListener( FeedAdItemView.this, this );
                }
            } );
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels like requests and the impression timer and unhooks the scroll listener, so the
        // list keeps no reference to this view.
        super.onDetachedFromWindow();
        disposables.clear();
        if ( null != impressionDisposable ) {
            impressionDisposable.dispose();
            impressionDisposable = null;
        }
        if ( null != parentRecyclerView ) {
            parentRecyclerView.removeOnScrollListener( scrollListener );
            parentRecyclerView = null;
        }
    }

}
