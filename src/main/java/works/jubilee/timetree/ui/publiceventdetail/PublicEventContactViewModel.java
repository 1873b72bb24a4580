/*
 * Backs a contact card for the calendar behind a public event, exposing observable fields that the
 * layout binds to. init takes a color and a calendar id, styles the card and subscribes to the
 * repository stream for that calendar. Every record the stream emits refills the text fields, the
 * link visibility, the user's role and the icon. The stored role decides what onUserStatusClick
 * does: a subscriber unsubscribes and a plain user subscribes, and the success handlers switch the
 * role between those two. Icon, open and link taps leave through the Callback, and the streams
 * started by init and loadIcon are tied to compositeDisposable, which onDestroy disposes.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import android.content.Context;
import android.content.res.ColorStateList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.db.NorroTia;
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.norrotia.NorroTiaRole;
import works.jubilee.timetree.repository.publiccalendarsubscription.NorroTiaSubscriptionRepository;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.util.NumberUtils;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class PublicEventContactViewModel {
    /**
     * Implemented by the host to carry out navigation; this class only passes calendar ids and
     * URLs out through it.
     */
    public interface Callback {
        void onOpenCalendarClick(long id);

        void onOpenUrlClick(String url);
    }

    @Inject
    NorroTiaRepository norroTiaRepository;

    @Inject
    NorroTiaSubscriptionRepository norroTiaSubscriptionRepository;

    private Context context;
    private final Callback callback;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Stays 0 until init accepts a nonzero id. Subscribe, unsubscribe and the open clicks all use
     * this value.
     */
    private long norroTiaId;
    /**
     * Changed only through setRole. onUserStatusClick reads it to choose between subscribing and
     * unsubscribing.
     */
    private NorroTiaRole role;

    public ObservableInt color = new ObservableInt();
    public ObservableField<ColorStateList> colorState = new ObservableField<>();
    public ObservableField<Drawable> iconImage = new ObservableField<>();

    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> overview = new ObservableField<>();
    public ObservableField<String> email = new ObservableField<>();
    public ObservableField<String> web = new ObservableField<>();
    public ObservableField<String> facebook = new ObservableField<>();
    public ObservableField<String> twitter = new ObservableField<>();
    public ObservableField<String> instagram = new ObservableField<>();

    public ObservableBoolean enableUserStatusClick = new ObservableBoolean();
    public ObservableField<String> subscriptionCount = new ObservableField<>();
    public ObservableField<String> userStatusMessage = new ObservableField<>();

    /**
     * True when at least one of web, facebook, twitter or instagram is non-empty; email is not
     * counted.
     */
    public ObservableBoolean showLink = new ObservableBoolean();
    /**
     * Only the MANAGER branch of setRole writes this, and it writes true.
     */
    public ObservableBoolean isManager = new ObservableBoolean();
    /**
     * Set true only when the loaded record shows the user as neither manager nor subscriber. Later
     * role changes from clicks leave it as it is.
     */
    public ObservableBoolean showSubscribe = new ObservableBoolean();
    public ObservableBoolean enableSubscribe = new ObservableBoolean();
    public ObservableField<String> subscribeMessage = new ObservableField<>();

    public PublicEventContactViewModel(Context context, Callback callback) {
        OvenApplication.getComponent().inject(this);
        this.context = context;
        this.callback = callback;

        // color still holds 0 at this point, so all three states start from 0 until init supplies
        // the calendar color.
        colorState.set(ColorUtils.getColorStateList(color.get(), color.get(), color.get()));
        // The status message starts empty until the first calendar record arrives.
        setRole(NorroTiaRole.UNKNOWN);
    }

    public void onDestroy() {
        // Stops the calendar stream and any pending icon load. The field is nulled afterward, so
        // init and loadIcon must not run after this.
        compositeDisposable.dispose();
        compositeDisposable = null;
    }

    /**
     * An id of 0 means no calendar. The call is then ignored, and color and norroTiaId stay
     * unset.
     */
    public void init(int color, long id) {
        if (id == 0) {
            return;
        }

        this.color.set(color);
        // The first entry comes from a color resource; the other two use the calendar color.
        colorState.set(ColorUtils.getColorStateList(
                ContextCompat.getColor(context, 2131099867),
                color,
                color
        ));
        norroTiaId = id;

        // The stream can emit more than once, and each emission reruns applyCalendar, so the card
        // follows later changes to the record. Errors are only printed, and they end the stream.
        norroTiaRepository
                .observableHoldSubscriptionCount(id)
                .compose(RxUtils.applyObservableSchedulers())
                .doOnSubscribe(compositeDisposable::add)
                .subscribe(this::applyCalendar, Throwable::printStackTrace);
    }

    private void applyCalendar(NorroTia norroTia) {
        title.set(norroTia.getName());
        overview.set(norroTia.getOverview());

        // A null count is shown as 0, which avoids unboxing null. For example, a record with no
        // count yet shows a formatted 0.
        long count = norroTia.getSubscriptionCount() == null ? 0 : norroTia.getSubscriptionCount();
        subscriptionCount.set(context.getString(2131625203, NumberUtils.localeNumber(count)));

        email.set(norroTia.getContactEmail());
        web.set(norroTia.getWeb());
        facebook.set(norroTia.getFacebook());
        twitter.set(norroTia.getTwitter());
        instagram.set(norroTia.getInstagram());

        // Computed after the four link fields are set, so it reflects the values from this
        // emission.
        showLink.set(!TextUtils.isEmpty(web.get()) ||
                !TextUtils.isEmpty(facebook.get()) ||
                !TextUtils.isEmpty(twitter.get()) ||
                !TextUtils.isEmpty(instagram.get()));

        applyCalendarRole(norroTia);
        loadIcon(norroTia.getIconUrl(context));
    }

    private void applyCalendarRole(NorroTia norroTia) {
        // Manager is checked first, so a record flagged as both manager and subscriber becomes
        // MANAGER and never shows the subscribe controls.
        if (norroTia.isManager()) {
            setRole(NorroTiaRole.MANAGER);
        } else if (norroTia.isSubscriber()) {
            setRole(NorroTiaRole.SUBSCRIBER);
        } else {
            setRole(NorroTiaRole.DEFAULT);
            showSubscribe.set(true);
            enableSubscribe.set(true);
        }
    }

    private void loadIcon(String url) {
        // Center-crops to the requested square, then rounds the corners with a radius taken from a
        // dimension resource.
        RequestOptions options = new RequestOptions()
                .transforms(
                        new CenterCrop(),
                        new RoundedCorners(context.getResources().getDimensionPixelOffset(2131165597))
                );

        int iconSize = context.getResources().getDimensionPixelOffset(2131165599);
        // Loads at iconSize by iconSize. Because the result is a Maybe, an empty result skips the
        // setter and leaves the previous icon in place.
        ImageUtils
                .loadImageDrawable(context, url, iconSize, iconSize, options)
                .compose(RxUtils.applyMaybeSchedulers())
                .doOnSubscribe(compositeDisposable::add)
                .subscribe(iconImage::set);
    }

    /**
     * Writes the status and subscribe texts for the role. UNKNOWN clears only the status text and
     * leaves subscribeMessage unchanged.
     */
    private void setRole(NorroTiaRole role) {
        this.role = role;

        switch (this.role) {
            case MANAGER:
                isManager.set(true);
                userStatusMessage.set(context.getString(2131624576));
                break;
            case SUBSCRIBER:
                // For a subscriber, the status text and the subscribe text use the same string.
                userStatusMessage.set(context.getString(2131625212));
                subscribeMessage.set(context.getString(2131625212));
                break;
            case DEFAULT:
                userStatusMessage.set(context.getString(2131625211));
                subscribeMessage.set(context.getString(2131625304));
                break;
            case UNKNOWN:
            default:
                userStatusMessage.set("");
                break;
        }
    }

    /* view click event listeners */

    public void onUserStatusClick(View view) {
        // Only SUBSCRIBER and DEFAULT act. Taps while the role is MANAGER or UNKNOWN do nothing,
        // including taps before any calendar has loaded.
        switch (role) {
            case SUBSCRIBER:
                // disable click
                enableSubscribe.set(false);

                // enableSubscribe is turned back on in onUnsubscribed or on error, so the button
                // stays off until the request finishes.
                norroTiaRepository
                        .unsubscribe(norroTiaId)
                        .compose(RxUtils.applyCompletableSchedulers())
                        .subscribe(this::onUnsubscribed, throwable -> enableSubscribe.set(true));

                // Logged as soon as the request starts, with value false, so it records the
                // attempt even if unsubscribing then fails.
                new TrackingBuilder(TrackingPage.PUBLIC_CALENDAR_CALENDAR_DETAIL, TrackingAction.SUBSCRIBE)
                        .addParam("value", false)
                        .addParam("referer", "public_event")
                        .log();
                break;
            case DEFAULT:
                // disable click
                enableSubscribe.set(false);

                // enableSubscribe is turned back on in onSubscribed or on error, after the request
                // finishes.
                norroTiaRepository
                        .subscribe(norroTiaId)
                        .compose(RxUtils.applyCompletableSchedulers())
                        .subscribe(this::onSubscribed, throwable -> enableSubscribe.set(true));

                // Logged with value true before the subscribe result is known.
                new TrackingBuilder(TrackingPage.PUBLIC_CALENDAR_CALENDAR_DETAIL, TrackingAction.SUBSCRIBE)
                        .addParam("value", true)
                        .addParam("referer", "public_event")
                        .log();
                break;
            default:
                // do nothing
                break;
        }
    }

    /**
     * Success moves the role to DEFAULT, so the next tap subscribes again and the subscribe text
     * switches back.
     */
    private void onUnsubscribed() throws Exception {
        setRole(NorroTiaRole.DEFAULT);
        // enable click
        enableSubscribe.set(true);
    }

    /**
     * Success moves the role to SUBSCRIBER, so the next tap unsubscribes.
     */
    private void onSubscribed() throws Exception {
        setRole(NorroTiaRole.SUBSCRIBER);
        // enable click
        enableSubscribe.set(true);
    }

    /**
     * Open and icon clicks both pass norroTiaId, which is 0 if init never accepted an id.
     */
    public void onOpenClick(View view) {
        callback.onOpenCalendarClick(norroTiaId);
    }

    /**
     * Runs the same callback with the same id as onOpenClick.
     */
    public void onIconClick(View view) {
        callback.onOpenCalendarClick(norroTiaId);
    }

    public void onFacebookLogoClick(View view) {
        // Passes the field as it stands: null before the first calendar record, or empty if the
        // calendar has no such link. The same holds for the other link handlers below.
        callback.onOpenUrlClick(facebook.get());
    }

    public void onTwitterLogoClick(View view) {
        callback.onOpenUrlClick(twitter.get());
    }

    public void onInstagramLogoClick(View view) {
        callback.onOpenUrlClick(instagram.get());
    }

    public void onWebLogoClick(View view) {
        callback.onOpenUrlClick(web.get());
    }
}
