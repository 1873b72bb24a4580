/*
 * Drives a screen that lists one public calendar's events, paging older and newer ones around a
 * start time. The constructor injects the repositories and subscribes to the calendar. Each
 * calendar emission sets the colors and the fab, replaces the event list subscription and asks the
 * repository for the next and previous pages. Events arrive in onEventLoaded, which sorts them
 * against the start time, counts them and forwards them to the Callback. A completion ack from the
 * repository ends a pull-to-refresh started by onRefresh.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import android.content.Context;
import android.content.res.ColorStateList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;
import android.view.View;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.db.NorroTia;
import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.publicevent.PublicEventRepository;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.RxUtils;

public class PublicEventListActivityModel {

    /**
     * Page size for every next and previous request, and the value prevCount is reset to.
     */
    private static final int REQUEST_ITEM_COUNT = 5;

    public ObservableInt color = new ObservableInt();

    public ObservableFloat statusBarHeight = new ObservableFloat();

    public ObservableFloat actionBarHeight = new ObservableFloat();

    public ObservableField<String> actionBarTitle = new ObservableField<>();

    public ObservableBoolean actionBarShadowVisible = new ObservableBoolean();

    public ObservableBoolean showFab = new ObservableBoolean();

    public ObservableField<ColorStateList> colorStateFab = new ObservableField<>();

    /**
     * Set by onRefresh and cleared by the first completion ack that arrives while it is true.
     */
    public boolean isRefreshing;

    private final Callback callback;

    private Context context;
    private long userId;
    private long norroTiaId;

    private int nextOffset;
    private long nextAt;

    private int prevOffset;
    /**
     * Number of older events still expected from the last prev request; requestPrev sends a new
     * request only once this is 0 or below.
     */
    private int prevCount;
    private long prevAt;

    /**
     * The start time; events whose until is before it count as previous, all others as next.
     */
    private long millis;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Kept apart from the container so applyNorroTia can remove it; CompositeDisposable.remove
     * also disposes it, so only one list subscription stays alive.
     */
    private Disposable eventListDisposable;

    @Inject
    NorroTiaRepository norroTiaRepository;

    @Inject
    PublicEventRepository publicEventRepository;

    public PublicEventListActivityModel(Context context, String title, long userId, long norroTiaId, long time, Callback callback) {
        // Injection must come first because loadNorroTia, called at the end of the constructor,
        // uses norroTiaRepository.
        OvenApplication.getComponent().inject(this);

        this.context = context;
        this.userId = userId;
        this.norroTiaId = norroTiaId;
        this.nextAt = time + 1; // 次回は + 1して取得
        this.prevAt = time;
        this.callback = callback;
        this.millis = time;

        actionBarHeight.set(context.getResources().getDimensionPixelOffset(R.dimen.action_bar_height));

        actionBarTitle.set(title);

        loadNorroTia(norroTiaId);
    }

    public void onDestroy() {
        compositeDisposable.dispose();
        compositeDisposable = null;
    }

    private void loadNorroTia(long norroTiaId) {
        compositeDisposable.clear();

        norroTiaRepository.observable(norroTiaId)
                .compose(RxUtils.applyObservableSchedulers())
                .doOnSubscribe(compositeDisposable::add)
                .subscribe(this::applyNorroTia);
    }

    /**
     * Runs for every calendar emission, so each emission replaces the event list subscription and sends
     * new next and prev requests.
     */
    private void applyNorroTia(NorroTia norroTia) {
        color.set(norroTia.getColor());
        colorStateFab.set(ColorUtils.getColorStateList(color.get(), color.get(), color.get()));

        callback.onNorroTiaInitialized();

        showFab.set(norroTia.isManager());

        if (eventListDisposable != null) {
            compositeDisposable.remove(eventListDisposable);
        }
        eventListDisposable = publicEventRepository.observableList(norroTiaId)
                .compose(RxUtils.applyObservableSchedulers())
                .subscribe(this::onEventLoaded);
        compositeDisposable.add(eventListDisposable);

        publicEventRepository.requestNext(norroTiaId, nextAt, REQUEST_ITEM_COUNT);

        // Because requestPrev checks prevCount, a later calendar emission while a prev page is
        // still arriving does not send a second prev request.
        requestPrev();
    }

    private void onEventLoaded(PublicEvent event) throws Exception {
        // A completion ack is not an event, so it is neither counted nor passed to onLoaded.
        if (event.isApiCompleteAck()) {
            if (isRefreshing) {
                isRefreshing = false;
                callback.onRefreshEnd();
            }
            return;
        }

        // Example: with millis 1000, an event with until 999 counts as previous and lowers
        // prevCount; one with until 1000 counts as next.
        if (event.getUntil() < millis) {
            prevOffset++;
            prevCount--;
        } else {
            nextOffset++;
        }

        callback.onLoaded(event);
    }

    public void requestPrev() {
        // Example: after a request prevCount is 5; five older events bring it to 0, so the next
        // call fetches another page of 5.
        if (prevCount <= 0) {
            prevCount = REQUEST_ITEM_COUNT;
            publicEventRepository.requestPrev(norroTiaId, prevAt, REQUEST_ITEM_COUNT);
        }
    }

    public void onCloseClick(View view) {
        callback.onCloseClick();
    }

    public void onMoreClick(View view) {

    }

    public void onCreateClick(View view) {
        callback.onCreateClick(norroTiaId);
    }

    public void onRefresh() {
        // Repeat refreshes are ignored until a completion ack clears isRefreshing.
        if (!isRefreshing) {
            isRefreshing = true;
            publicEventRepository.requestNext(norroTiaId, nextAt, REQUEST_ITEM_COUNT);
        }
    }

    public interface Callback {
        void onCloseClick();
        void onRefreshEnd();
        void onNorroTiaInitialized();
        void onLoaded(PublicEvent event);
        void onCreateClick(long norroTiaId);
    }
}
