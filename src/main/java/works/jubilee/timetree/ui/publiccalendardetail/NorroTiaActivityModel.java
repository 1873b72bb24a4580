/*
 * Holds the state behind a public calendar detail screen and reports changes through its Callback.
 * The constructor subscribes to the repository by id or by alias code, and each emitted NorroTia
 * passes through applyCalendar. That method refreshes the observable color and manager flag,
 * caches the name, email and share URL, and fires one-shot actions guarded by flags. Share text
 * and user reports read the cached fields, so they return null or do nothing until the first
 * calendar arrives.
 */
package works.jubilee.timetree.ui.publiccalendardetail;

import android.content.Context;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import android.text.TextUtils;
import android.view.View;

import com.zendesk.service.ErrorResponse;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.db.NorroTia;
import works.jubilee.timetree.repository.norrotia.NorroTiaAnalytics;
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.ZendeskUtils;

import zendesk.support.Request;

public class NorroTiaActivityModel {
    @Inject
    NorroTiaRepository norroTiaRepository;
    public ObservableInt color = new ObservableInt();
    public ObservableBoolean showFab = new ObservableBoolean();
    public ObservableBoolean isManager = new ObservableBoolean();
    public long publicEventIdForScheduled;
    public String publicEventTitleForScheduled;
    public long publicEventStartAtForScheduled;
    public long publicEventEndAtForScheduled;
    public boolean publicEventAllDayForScheduled;
    private TrackingPage referer;
    private Context context;
    /**
     * One-shot request flags: applyCalendar acts on each once and then clears it, so repeated
     * emissions do not repeat the callback.
     */
    private boolean managedAccepted;
    private boolean analyticsHelp;
    /**
     * Null until the first calendar is applied; that first assignment is what triggers onLoaded.
     */
    private Long norroTiaId;
    private String name;
    private String contactEmail;
    private String shareUrl;
    private boolean enableAction;
    /**
     * Together with pvCounted, makes sure mark and pv are each sent at most once per model,
     * however many updates arrive.
     */
    private boolean marked;
    private boolean pvCounted;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final Callback callback;
    /**
     * Cached result of getAnalytics; stays null after a failed fetch.
     */
    private NorroTiaAnalytics analytics;

    public NorroTiaActivityModel(Context context, long calendarId, String aliasCode, boolean managedAccepted, boolean analyticsHelp, TrackingPage referer, Callback callback) {
        // Injection runs first because the repository field it fills is used just below.
        OvenApplication.getComponent().inject(this);
        this.context = context;
        this.managedAccepted = managedAccepted;
        this.analyticsHelp = analyticsHelp;
        this.callback = callback;
        this.referer = referer;

        // A positive calendarId selects lookup by id; zero or a negative id falls back to
        // aliasCode. Either way the subscription is added to compositeDisposable, so onDestroy or
        // an access denial can cancel it.
        if (0 < calendarId) {
            norroTiaRepository
                    .observable(calendarId)
                    .compose(RxUtils.applyObservableSchedulers())
                    .doOnSubscribe(compositeDisposable::add)
                    .subscribe(this::applyCalendar);
        } else {
            norroTiaRepository
                    .observable(aliasCode)
                    .compose(RxUtils.applyObservableSchedulers())
                    .doOnSubscribe(compositeDisposable::add)
                    .subscribe(this::applyCalendar);
        }
    }

    public void onDestroy() {
        compositeDisposable.dispose();
        compositeDisposable = null;
    }

    public long getNorroTiaId() {
        // Reports 0 rather than null before the first calendar is applied.
        return norroTiaId == null ? 0 : norroTiaId;
    }

    public boolean enableAction() {
        return enableAction;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    /**
     * Runs on every emission. Per-update state is overwritten each time, while flagged actions
     * fire only once.
     */
    private void applyCalendar(NorroTia calendar) {
        this.color.set(calendar.getColor());
        callback.onColorUpdated();
        this.isManager.set(calendar.isManager());
        // Marks the calendar once, and only after an update shows the user as manager or
        // subscriber. If the first update shows neither role, a later one can still trigger the
        // mark. Errors are swallowed, so a failed mark leaves the screen as it is.
        if (!marked && (calendar.isManager() || calendar.isSubscriber())) {
            marked = true;
            norroTiaRepository
                    .mark(calendar.getId())
                    .compose(RxUtils.applyCompletableSchedulers())
                    .subscribe(() -> {}, throwable -> {});
        }

        if (managedAccepted) {
            managedAccepted = false;
            callback.onManagerAccepted();
        }

        this.name = calendar.getName();

        this.contactEmail = calendar.getContactEmail();
        if (!TextUtils.isEmpty(this.contactEmail)) {
            callback.onContactEmailExist();
        }

        this.shareUrl = calendar.getUrl();

        this.enableAction = calendar.isValid();

        if (!pvCounted) {
            pvCounted = true;

            norroTiaRepository
                    .pv(calendar.getId())
                    .compose(RxUtils.applyCompletableSchedulers())
                    .subscribe(() -> {}, throwable -> {});
        }
        // onLoaded fires once, with the first id seen; a later emission with another id does not
        // replace it.
        if (norroTiaId == null) {
            norroTiaId = calendar.getId();
            callback.onLoaded();
        }

        if (analyticsHelp) {
            analyticsHelp = false;
            // The help request is used up on the first update even when the user is not a manager,
            // so it will not open later.
            if (isManager.get()) {
                callback.onOpenAnalyticsHelp();
            }
        }

        // Access is kept when the calendar is valid, or when it is suspended and the user manages
        // it. For example, a suspended calendar seen by a subscriber disposes all subscriptions
        // and reports onAccessDenied.
        if (!calendar.isValid()
                && !(calendar.isSuspended() && calendar.isManager())) {
            compositeDisposable.dispose();
            callback.onAccessDenied();
        }

        // Logs the detail page view once with the first referer, then resets referer so later
        // updates skip logging.
        if (referer != TrackingPage.UNDEFINED) {
            new TrackingBuilder(TrackingPage.PUBLIC_CALENDAR_CALENDAR_DETAIL)
                    .setReferer(referer)
                    .addParam("owner", isManager.get())
                    .log();
            referer = TrackingPage.UNDEFINED;
        }
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareMessage() {
        if (name != null && shareUrl != null) {
            // Whitespace and plus signs are stripped for the tag form, so the name "Lunch Club+"
            // becomes "LunchClub".
            return context.getString(R.string.share_public_calendar_message, name, name.replaceAll("[\\s+]", ""), shareUrl);
        }
        return null;
    }

    public String getShareHashTag() {
        if (name != null) {
            return "#" + name.replaceAll("[\\s+]", "");
        }
        return null;
    }

    /**
     * Serves the cached analytics when present. Otherwise it queries the repository and caches
     * only on success, so after an error the next call tries again. Calls made before the first
     * success each reach the repository.
     */
    public Single<NorroTiaAnalytics> getAnalytics() {
        if (analytics != null) {
            return Single.just(analytics);
        }

        return norroTiaRepository
                .analytics(norroTiaId)
                .doOnSuccess(this::setAnalytics);
    }

    private void setAnalytics(NorroTiaAnalytics analytics) throws Exception {
        this.analytics = analytics;
    }

    /**
     * Sends a report only after the first calendar has supplied both id and name; before that the
     * call is silently ignored.
     */
    public void userClaim() {
        if (norroTiaId != null
                && name != null
        ) {
            String message = context.getString(R.string.public_calendar_report_user_message_format, String.valueOf(norroTiaId), name);

            ZendeskUtils.initZendeskConfig(context);
            // Both outcomes report back through onUserClaimSend, with only the message string
            // differing.
            ZendeskUtils.sendWithAnonymousUser(context.getString(R.string.public_calendar_report_user_subject) , message, ZendeskUtils.createNorroTiaTags(context, norroTiaId), new ZendeskUtils.ZendeskCreateRequestCallback() {
                @Override
                public void onSuccess(Request request) {
                    callback.onUserClaimSend(context.getString(R.string.sent_request_successfully));
                }

                @Override
                public void onError(ErrorResponse errorResponse) {
                    callback.onUserClaimSend(context.getString(R.string.failed_sending_request));
                }
            });
        }
    }

    public void setScheduledEventInfo(long eventIdForScheduled, String eventTitleForScheduled, long eventStartAtForScheduled, long eventEndAtForScheduled, boolean allDay) {
        this.publicEventIdForScheduled = eventIdForScheduled;
        this.publicEventTitleForScheduled = eventTitleForScheduled;
        this.publicEventStartAtForScheduled = eventStartAtForScheduled;
        this.publicEventEndAtForScheduled = eventEndAtForScheduled;
        this.publicEventAllDayForScheduled = allDay;
    }

    /**
     * Tab indices passed to onTabSelected: home 0, calendar 1, events 2.
     */
    public void onTabHomeClick(View v) {
        callback.onTabSelected(0);
    }

    public void onTabCalendarClick(View v) {
        callback.onTabSelected(1);
    }

    public void onTabEventsClick(View v) {
        callback.onTabSelected(2);
    }

    public void onCreateClick(View v) {
        callback.onCreateClick();
    }


    public interface Callback {
        void onColorUpdated();
        void onLoaded();
        void onTabSelected(int tabType);
        void onAccessDenied();
        void onManagerAccepted();
        void onOpenSnackBar(OvenInstance event);
        void onOpenAnalyticsHelp();
        void onContactEmailExist();
        void onUserClaimSend(String message);
        void onCreateClick();
    }
}
