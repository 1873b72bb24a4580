/*
 * Loads news for the user's chosen categories as soon as the model is created and reports each
 * state to subscribers of callbacks as a LoadResult list. That list holds a loading placeholder,
 * an error placeholder or the fetched items. The fetch runs on the schedulers from RxSchedulers,
 * and its subscription is held until the model is cleared.
 */
package works.jubilee.timetree.ui.today

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.analytics.EventLogger as Analytics
import app.analytics.AnalyticsEvent
import news.NewsRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import works.jubilee.timetree.application.AppManager
import works.jubilee.timetree.constant.NewsItem
import works.jubilee.timetree.util.RxSchedulers

class NewsListViewModel @Inject constructor(
    application: Application,
    private val newsRepository: NewsRepository,
    private val appManager: AppManager
) : AndroidViewModel(application) {

    /**
     * A PublishSubject does not replay, so a subscriber attaching after the init load has emitted
     * misses those events.
     */
    val callbacks = PublishSubject.create<Callback>()

    private val disposables = CompositeDisposable()

    init {
        load()
        Analytics.log(AnalyticsEvent.NewsListOpened)
    }

    fun load() {
        // An empty category list falls back to "domestic"; the categories are joined with commas,
        // so ["a","b"] is sent as "a,b".
        var lans = appManager.newsCategories
        if (lans.isEmpty()) {
            lans = listOf("domestic")
        }
        newsRepository.fetchContent(lans.joinToString(","))
            .compose(RxSchedulers.applySingleSchedulers())
            .doOnSubscribe { showLoading() }
            .doOnError { showError(it) }
            .doOnSuccess { showNews(it) }
            .subscribe({ }, { })
            .addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing stops a pending fetch so no callback is emitted after the model is cleared.
        disposables.dispose()
    }


    private fun showLoading() {
        callbacks.onNext(Callback.LoadResult(listOf(NewsItem.Loading)))
    }

    private fun showError(e: Throwable) {
        callbacks.onNext(
            Callback.LoadResult(
                listOf(
                    NewsItem.Error
                )
            )
        )
    }

    private fun showNews(list: List<NewsItem>) {
        callbacks.onNext(Callback.LoadResult(list))
    }


    sealed class Callback {
        data class LoadResult(val newsItems: List<NewsItem>) : Callback()
    }

}
