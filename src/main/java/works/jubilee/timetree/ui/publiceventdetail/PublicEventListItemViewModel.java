/*
 * Backs one row of a public event list: it loads a calendar and one of its events from the
 * repositories, turns them into bound fields and answers clicks. loadData subscribes to both
 * streams. Calendar emissions fill the colors, name, update time and icon; event emissions fill
 * the overview, cover flag, like state and summary counts. Clicks on analytics, schedule and like
 * act only once an event has loaded and is active, and share also needs the calendar. Liking flips
 * the state at once and calls the repository, undoing the flip if the request fails.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import android.content.Context;
import android.content.res.ColorStateList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableLong;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.db.NorroTia;
import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.publicevent.PublicEventRepository;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.util.NumberUtils;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class PublicEventListItemViewModel {

    public ObservableInt color = new ObservableInt();

    public ObservableField<ColorStateList> colorState = new ObservableField<>();

    public ObservableField<Drawable> iconImage = new ObservableField<>();

    public ObservableField<String> title = new ObservableField<>();

    public ObservableField<String> overview = new ObservableField<>();

    public ObservableLong ogpPublicEventId = new ObservableLong();

    public ObservableField<String> updatedAt = new ObservableField<>();

    /**
     * Text built by bindSummaryCount; empty when both counts are zero.
     */
    public ObservableField<String> userActionCount = new ObservableField<>();

    public ObservableBoolean showTabAnalytics = new ObservableBoolean();

    public ObservableBoolean isCover = new ObservableBoolean();

    /**
     * False while a like request is in flight, so the like button ignores taps.
     */
    public ObservableBoolean enableLikeClick = new ObservableBoolean();

    public ObservableBoolean liked = new ObservableBoolean();

    public ObservableField<ColorStateList> colorStateLiked = new ObservableField<>();

    private Context context;
    private final Callback callback;
    /**
     * Holds every subscription of this row; replaced in loadData and disposed in onDestroy.
     */
    private CompositeDisposable compositeDisposable;

    private long norroTiaId;
    /**
     * Last calendar emitted, or null before the first emission; onShareClick checks it.
     */
    private NorroTia norroTia;

    private long publicEventId;
    /**
     * Last event emitted, or null before the first emission; the click handlers check it.
     */
    private PublicEvent publicEvent;

    @Inject
    NorroTiaRepository norroTiaRepository;

    @Inject
    PublicEventRepository publicEventRepository;

    public PublicEventListItemViewModel(Context context, long norroTiaId, long publicEventId, Callback callback) {
        OvenApplication.getComponent().inject(this);

        this.context = context;
        this.norroTiaId = norroTiaId;
        this.publicEventId = publicEventId;
        this.callback = callback;

        // color is still 0 here, so these state lists use 0 until bindNorroTia rebuilds them
        // with the calendar color.
        colorState.set(ColorUtils.getColorStateList(ContextCompat.getColor(context, R.color.text_third_dark), color.get(), color.get()));
        colorStateLiked.set(ColorUtils.getColorStateList(color.get(), color.get(), color.get()));

        // Called last because it reads norroTiaId and publicEventId set just above.
        loadData();
    }

    public void onDestroy() {
        compositeDisposable.dispose();
        compositeDisposable = null;
    }

    private void loadData() {
        // Disposing the old container first means a second loadData call leaves no earlier streams
        // running.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        compositeDisposable = new CompositeDisposable();

        norroTiaRepository.observable(norroTiaId)
                .doOnSubscribe(compositeDisposable::add)
                .compose(RxUtils.applyObservableSchedulers())
                .subscribe(this::bindNorroTia);

        publicEventRepository.observableId(publicEventId)
                .doOnSubscribe(compositeDisposable::add)
                .doOnNext(this::refreshManager)
                .compose(RxUtils.applyObservableSchedulers())
                .subscribe(this::bindPublicEvent);
        // Set from the constructor id, not from the stream, so it is known before the event loads.
        ogpPublicEventId.set(publicEventId);
    }

    private void bindNorroTia(NorroTia norroTia) {
        this.norroTia = norroTia;
        color.set(norroTia.getColor());
        // Rebuilt here because the constructor built these state lists while color was still 0.
        colorState.set(ColorUtils.getColorStateList(ContextCompat.getColor(context, R.color.text_third_dark), color.get(), color.get()));
        colorStateLiked.set(ColorUtils.getColorStateList(color.get(), color.get(), color.get()));

        title.set(norroTia.getName());

        updatedAt.set(CalendarUtils.formatDateTimeForActivity(context, norroTia.getUpdatedAt()));

        int size = context.getResources().getDimensionPixelOffset(R.dimen.public_event_list_icon_size);

        // The icon is requested as a square of the list icon size; the subscription joins the
        // container so onDestroy cancels a pending load.
        ImageUtils.loadImageDrawable(context, norroTia.getIconUrl(context), size, size, 0)
                .compose(RxUtils.applyMaybeSchedulers())
                .doOnSubscribe(compositeDisposable::add)
                .subscribe(iconImage::set);

        showTabAnalytics.set(norroTia.isManager());
    }

    private PublicEvent refreshManager(PublicEvent event) {
        // Only suspended events with a nonempty cover image look up the manager flag, reading
        // their own calendar once through take(1). The lookup is a separate subscription, so
        // bindPublicEvent does not wait for it.
        if (event.isSuspended() && !TextUtils.isEmpty(event.getImageCover())) {
            norroTiaRepository.observable(event.getNorroTiaId())
                    .doOnSubscribe(compositeDisposable::add)
                    .take(1)
                    .map(NorroTia::isManager)
                    .subscribe(event::setManager);
        }

        return event;
    }

    private void bindPublicEvent(PublicEvent publicEvent) {
        this.publicEvent = publicEvent;

        overview.set(publicEvent.getOverview());
        isCover.set(!TextUtils.isEmpty(publicEvent.getImageCoverWithStatus()));

        // liked follows the stored summary on each emission, which replaces any flip made by
        // onLikeClick.
        liked.set(publicEvent.getSummaryLiked());
        enableLikeClick.set(true);

        bindSummaryCount(publicEvent);
    }

    private void bindSummaryCount(PublicEvent publicEvent) {
        // Example: with 3 total events and 1200 likes the result is the total-count text, the
        // divider with spaces on both sides, then the like-count text with the number formatted by
        // localeNumber.
        String result = "";

        String divider = String.format(" %s ", context.getString(R.string.common_divider));

        if (publicEvent.getSummaryTotalEventCount() > 0) {
            // The divider goes only between parts, so a single nonzero count shows on its own.
            result += (result.length() > 0 ? divider : "");

            result += context.getString(R.string.public_event_summary_total_event_count, NumberUtils.localeNumber(publicEvent.getSummaryTotalEventCount()));
        }

        if (publicEvent.getSummaryLikeCount() > 0) {
            result += (result.length() > 0 ? divider : "");

            result += context.getString(R.string.public_event_summary_like_count, NumberUtils.localeNumber(publicEvent.getSummaryLikeCount()));
        }

        userActionCount.set(result);
    }

    public void onNorroTiaClick(View view) {
        callback.onOpenNorroTia(norroTiaId);
    }

    public void onMicroContentClick(View view) {
        callback.onOpenPublicEvent(publicEvent);
    }

    public void onAnalyticsClick(View view) {
        if (publicEvent != null && publicEvent.isActive()) {
            callback.onOpenAnalytics(publicEvent);
        }
    }

    public void onShareClick(View view) {
        // Share needs the calendar as well because the text and hashtag use its name.
        if (publicEvent != null && publicEvent.isActive() && norroTia != null) {
            String text = "";

            // 開始日時
            String term = publicEvent.getDateTerm(context) + publicEvent.getTimeTerm(context);
            // The text is the date and time line, followed by a location line only when a location
            // exists.
            text = context.getString(R.string.share_template_public_event_term, term);

            // 場所
            if (publicEvent.getLocation() != null) {
                text += "\n";
                text += context.getString(R.string.share_template_public_event_location, publicEvent.getLocation());
            }

            // 共有文言
            String shareText = context.getString(R.string.share_dialog_content, publicEvent.getTitle(), text, norroTia.getName(), publicEvent.getUrl());

            // ハッシュタグ
            String hashTag = "#" + norroTia.getName().replaceAll("[\\s+]", "");

            // The hashtag is the calendar name with every whitespace character and plus sign
            // removed; for example "Run Club+" gives "#RunClub".
            callback.onOpenShare(publicEvent.getUrl(), shareText, hashTag, publicEvent.getColor());

            // Logged only on the share path that passed the checks, after the callback.
            new TrackingBuilder(TrackingPage.PUBLIC_CALENDAR_EVENT_DETAIL, TrackingAction.SHARE)
                    .addParam("referer", "event_detail")
                    .log();
        }
    }

    public void onScheduledClick(View view) {
        if (publicEvent != null && publicEvent.isActive()) {
            callback.onOpenScheduled(publicEvent);
        }
    }

    /**
     * Flips liked before the request and blocks further clicks. Only the end of the request (a
     * failure also flips liked back) or a new event emission allows clicks again.
     */
    public void onLikeClick(View view) {
        if (publicEvent != null && publicEvent.isActive()) {
            // Flipped before the request, so the request sends the new state.
            liked.set(!liked.get());
            enableLikeClick.set(false);

            publicEventRepository.like(publicEventId, liked.get())
                .compose(RxUtils.applyCompletableSchedulers())
                .subscribe(this::onLikeRequestDone, throwable -> {
                    liked.set(!liked.get());
                    enableLikeClick.set(true);
                });

            // Reads the flipped value right after subscribing, so only a like is logged, not an
            // unlike, and not the request result.
            if (liked.get()) {
                new TrackingBuilder(TrackingPage.PUBLIC_CALENDAR_EVENT_DETAIL, TrackingAction.LIKE)
                        .addParam("referer", "weekly")
                        .log();
            }
        }
    }

    private void onLikeRequestDone() throws Exception {
        enableLikeClick.set(true);
    }

    public interface Callback {
        void onOpenNorroTia(long norroTiaId);
        void onOpenPublicEvent(PublicEvent publicEvent);
        void onOpenAnalytics(PublicEvent publicEvent);
        void onOpenShare(String url, String text, String hashTag, int color);
        void onOpenScheduled(PublicEvent publicEvent);
    }
}
