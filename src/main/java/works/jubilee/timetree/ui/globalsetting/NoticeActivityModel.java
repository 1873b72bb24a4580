/*
 * Feeds the notice screen by loading a global notice feed and a public calendar notice feed as
 * RssEntry lists. Each entry becomes a NoticeListItemViewModel appended to the bound items list.
 * Both loads share the loading flag and the disposable container, and onDestroy cancels whatever
 * is still running. Row clicks come back through the two item callbacks and go to the host's
 * Callback, which opens a URL, opens the review dialog or closes the screen.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.content.Context;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.core.content.ContextCompat;
import android.view.View;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.model.RssEntry;
import works.jubilee.timetree.repository.notice.NoticeRepository;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.RxUtils;

public class NoticeActivityModel implements NoticeListItemPickupViewModel.Callback, NoticeListItemViewModel.Callback {
    public ObservableInt color = new ObservableInt();
    public ObservableField<String> actionBarTitle = new ObservableField<>();
    public ObservableArrayList<Object> items = new ObservableArrayList<>();
    /**
     * Starts true and is cleared by whichever load finishes first, whether it succeeds or fails.
     */
    public ObservableBoolean loading = new ObservableBoolean(true);

    /**
     * Collects each load's subscription so onDestroy can cancel it; it is null after onDestroy, so
     * neither load may be started afterwards.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private final AppManager appManager;
    private final NoticeRepository noticeRepository;
    private final Callback callback;
    private final Context context;

    @Inject NoticeActivityModel(
        Context context,
        AppManager appManager,
        NoticeRepository noticeRepository,
        Callback callback

    ) {
        this.context = context;
        this.appManager = appManager;
        this.noticeRepository = noticeRepository;
        this.callback = callback;
    }

    public void onDestroy() {
        compositeDisposable.dispose();
        compositeDisposable = null;
    }

    /**
     * Loads notices for the language AppManager reports; a failed load adds nothing to items.
     */
    public void getGlobalNoticeList() {
        // Entries are collected with toList so all rows go in with one addAll. doOnSuccess adds
        // the review banner before subscribe adds the rows, so the banner sits ahead of them.
        // doFinally clears loading after success, failure or disposal. An empty feed still yields
        // an empty list, so the banner can appear alone.
        noticeRepository
            .getGlobalNotice(appManager.getLanguage())
            .compose(RxUtils.<List<RssEntry>>applySingleSchedulers())
            .doOnSubscribe(compositeDisposable::add)
            .toObservable()
            .flatMapIterable(rssEntries -> rssEntries)
            .map(rssEntry -> createGlobalNoticeItem(rssEntry))
            .toList()
            .doOnSuccess(listItemViewModels -> addReviewBanner(listItemViewModels))
            .doFinally(() -> finishGlobalLoading())
            .subscribe(listItemViewModels -> addGlobalItems(listItemViewModels), throwable -> {});
    }

    private NoticeListItemViewModel createGlobalNoticeItem(RssEntry rssEntry) throws Exception {
        return new NoticeListItemViewModel(rssEntry.getTitle(), rssEntry.getDescriptionTagStripped(), rssEntry.getUrl(), NoticeActivityModel.this);
    }

    /**
     * The list argument is not read; when AppManager says to show it, the banner goes straight
     * into items with the color current at that moment, so color must be set before the load
     * completes.
     */
    private void addReviewBanner(List<NoticeListItemViewModel> listItemViewModels) throws Exception {
        if (appManager.isShowReviewBanner()) {
            items.add(new NoticeListItemPickupViewModel(
                ContextCompat.getDrawable(this.context, 2131231116),
                AndroidCompatUtils.fromHtml(this.context.getString(2131625537)),
                this.color.get(),
                this
            ));
        }
    }

    private void finishGlobalLoading() throws Exception {
        loading.set(false);
    }

    private void addGlobalItems(List<NoticeListItemViewModel> listItemViewModels) throws Exception {
        items.addAll(listItemViewModels);
    }

    /**
     * Same pipeline as getGlobalNoticeList, but for the public calendar feed, with no language
     * argument and no review banner.
     */
    public void getNorroTiaNoticeList() {
        noticeRepository
            .getPubicCalendarNotice()
            .compose(RxUtils.<List<RssEntry>>applySingleSchedulers())
            .doOnSubscribe(compositeDisposable::add)
            .toObservable()
            .flatMapIterable(rssEntries -> rssEntries)
            .map(rssEntry -> createPublicNoticeItem(rssEntry))
            .toList()
            .doFinally(() -> finishPublicLoading())
            .subscribe(listItemViewModels -> addPublicItems(listItemViewModels), throwable -> {});
    }

    private NoticeListItemViewModel createPublicNoticeItem(RssEntry rssEntry) throws Exception {
        return new NoticeListItemViewModel(rssEntry.getTitle(), rssEntry.getDescriptionTagStripped(), rssEntry.getUrl(), NoticeActivityModel.this);
    }

    private void finishPublicLoading() throws Exception {
        loading.set(false);
    }

    private void addPublicItems(List<NoticeListItemViewModel> listItemViewModels) throws Exception {
        items.addAll(listItemViewModels);
    }

    /**
     * Called by NoticeListItemViewModel rows to open the entry's URL.
     */
    @Override public void onClick(String url) {
        this.callback.openUrl(url);
    }

    /**
     * Called by the review banner; the id is not read.
     */
    @Override public void onClick(Object id) {
        this.callback.openReviewDialog();
    }

    public void onCloseClick(View view) {
        this.callback.closeActivity();
    }

    public interface Callback {
        void openUrl(String url);
        void closeActivity();
        void openReviewDialog();
    }
}
