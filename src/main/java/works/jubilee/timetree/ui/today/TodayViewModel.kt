/*
 * Loads the Today screen's content and reports results to the view as callback actions. init()
 * checks the device time zone and then calls load(), which fetches items, emits a loading, error
 * or content result, and on success compares article publish times with stored ones to decide on a
 * new-articles toast. Pin, scroll and web-view requests are also emitted through the same
 * callbacks subject. The stored launch time is read at construction, before init() overwrites it.
 * Usage time feeds engagement logging and, in onCleared, a continuous-use day counter.
 */
package works.jubilee.timetree.ui.today

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import app.analytics.EventLogger as Analytics
import app.analytics.AnalyticsEvent
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.threeten.bp.OffsetDateTime
import app.account.events.AccountEvent
import works.jubilee.timetree.R
import works.jubilee.timetree.application.AppManager
import works.jubilee.timetree.constant.ArticleUpdateTime
import works.jubilee.timetree.constant.BadgeType
import works.jubilee.timetree.constant.BirthdaySign
import works.jubilee.timetree.constant.LastUpdateTime
import works.jubilee.timetree.model.TodayItem
import works.jubilee.timetree.constant.TodayItemType
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.domain.AttendEvent
import works.jubilee.timetree.domain.GetOvenInstances
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository
import works.jubilee.timetree.repository.todayitem.TodayRepository
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.TimeTreeDateUtils
import works.jubilee.timetree.util.postMain

class TodayViewModel @Inject constructor(
    val getOvenInstances: GetOvenInstances,
    val appManager: AppManager,
    val attendEvent: AttendEvent,
    val localUserRepository: LocalUserRepositoryImpl,
    val calendarUserRepository: CalendarUserRepository,
    private val todayRepository: TodayRepository,
    val savedStateHandle: SavedStateHandle
) : ViewModel(), TodayArticleViewModel {
    companion object {
        private const val JST = "Asia/Tokyo"

        /**
         * Milliseconds: recordContinuousUse subtracts two currentTimeMillis values, so a use only
         * counts once the screen has been shown for at least 5000 ms.
         */
        private const val THRESHOLD_TODAY_USE = 5000

        const val EXTRA_CALENDAR_ID = "calendar_id"
        const val EXTRA_REFERER = "referer"
    }

    sealed class Action : TodayArticleViewModel.Callback {

        data class LoadResult(val data: List<TodayItem>) : Action()

        data class ShowEventDetail(val ovenInstance: OvenInstance) : Action()

        data class ShowDaily(val date: LocalDate) : Action()

        object Reset : Action()

        object Refresh : Action()

        data class LaunchWebView(val url: String) : Action()

        data class ShowLocationSelect(
            val referer: AnalyticsEvent.WeatherLocation.Referer
        ) : Action()

        data class ItemUpdated(val position: Int) : Action()

        data class ShowUpdateToast(
            val todayItemType: TodayItemType,
            val messageResId: Int,
            val imageUrls: List<String>
        ) : Action()

        object Dismiss : Action()

        data class ScrollToModule(val itemType: TodayItemType) : Action()

        data class ShowRecentArticles(
            val type: String,
            val referer: AnalyticsEvent.RecentArticles.Referer
        ) : Action()

        data class NotifyPinned(
            val type: TodayItemType,
            val message: Int
        ) : Action()

        /**
         * Implements Callback directly rather than extending Action, so a when over Action
         * subclasses does not cover it.
         */
        data class ConfirmRemovePin(
            val type: TodayItemType,
        ) : TodayArticleViewModel.Callback
    }

    /**
     * A PublishSubject keeps no history, so anything emitted before the view subscribes, such as
     * an early LoadResult, is never delivered to it.
     */
    override val callbacks: PublishSubject<TodayArticleViewModel.Callback> = PublishSubject.create()

    /**
     * Null until the first successful load; every later successful load resets it, and both
     * recordContinuousUse and logEngagementTime measure from it.
     */
    var displayedTime: Long? = null

    val disposables = CompositeDisposable()

    var firstVisibleHighlightItemType: TodayItemType? = null

    val initialDisplayedItemTypes = mutableListOf<TodayItemType>()
    val displayedItemTypes = mutableListOf<TodayItemType>()

    // -20 stands for "no calendar given"; events are then created in the last used calendar
    val calendarId = savedStateHandle.get<Long>(EXTRA_CALENDAR_ID) ?: -20L
    /**
     * Uses the last used calendar whenever the saved state gave no id or gave the -20 value.
     */
    override val eventCreateCalendarId = if (calendarId == -20L) {
        localUserRepository.userLastUsedCalendarId
    } else {
        calendarId
    }
    /**
     * requireNotNull throws while the ViewModel is being built if there is no local user.
     */
    override val userId = requireNotNull(localUserRepository.user).id
    /**
     * Evaluated at construction, before init() stores the new launch time, so both flags describe
     * the previous launch rather than this one.
     */
    private val isFirstLaunch = appManager.todayLaunchTime == 0L
    private val isFirstLaunchOfTheDay = !TimeTreeDateUtils.compare(AppManager.todayLaunchTime, System.currentTimeMillis())

    val canScrollHourlyWeather = MutableLiveData<Boolean>(false)

    private fun showLoading(disposable: Disposable) {
        callbacks.onNext(Action.LoadResult(listOf(TodayItem.Loading)))
    }

    private fun showError(e: Throwable) {
        callbacks.onNext(Action.LoadResult(listOf(TodayItem.Error)))
    }

    /**
     * Successful loads go through here; sortTodayItems emits its own LoadResult without resetting
     * displayedTime or checking articles.
     */
    private fun onContentLoaded(list: List<TodayItem>) {
        displayedTime = System.currentTimeMillis()
        callbacks.onNext(Action.LoadResult(list))
        notifyNewArticles(list)
    }

    // Shows a toast for articles published since the last stored publish time and stores the new times
    private fun notifyNewArticles(list: List<TodayItem>) {
        // On the first launch this returns before the publish times are stored and before the
        // hide-badge event is posted.
        if (isFirstLaunch) {
            return
        }

        val articleItems = list.filter { item ->
            item.type is TodayItemType.Articles
        }.map { item ->
            item as TodayItem.ArticlesSection
        }

        // Pairs each articles section with its articles published after the time stored for its
        // articleType, and keeps only sections where at least one such article exists.
        val updatedArticles = articleItems.map { item ->
            val recentArticles = item.articles.filter { article ->
                val lastPublishedAt = OffsetDateTime.parse(appManager.getTodayGenericArticleLastPublishedAt(item.articleType))
                article.publishedAt.isAfter(lastPublishedAt)
            }
            item to recentArticles
        }.filter { (_, recentArticles) ->
            recentArticles.isNotEmpty()
        }

        // Records the newest publish time of each section; a section with no articles records
        // OffsetDateTime.MIN.
        val currentLastUpdateTime = LastUpdateTime(
            articleItems.map { articleItem ->
                val articleUpdateTime = articleItem.articles.maxByOrNull { article ->
                    article.publishedAt
                }?.publishedAt ?: OffsetDateTime.MIN
                ArticleUpdateTime(articleItem.articleType, articleUpdateTime)
            }
        )

        when (BadgeType.get(appManager, currentLastUpdateTime)) {
            BadgeType.NewArticles -> {
                if (!isFirstLaunchOfTheDay) {
                    // Picks up to three of the newest new articles with distinct logos. For
                    // example, newest-first logos A, A, B, C, D give A, B, C.
                    val latestPublishedArticles = updatedArticles.asSequence()
                        .map { (_, recentArticles) ->
                            recentArticles
                        }
                        .flatten()
                        .sortedByDescending { recentArticle ->
                            recentArticle.publishedAt
                        }
                        .distinctBy { recentArticle ->
                            recentArticle.smallLogoUrl
                        }
                        .take(3)
                        .toList()
                    if (latestPublishedArticles.isNotEmpty()) {
                        val imageUrls = latestPublishedArticles.map { article ->
                            article.smallLogoUrl
                        }
                        // The toast targets the first section, in list order, that has new
                        // articles, even if the chosen logos come from other sections.
                        val newArticles = updatedArticles.first { item ->
                            item.second.isNotEmpty()
                        }
                        val todayItemType = newArticles.first.type
                        callbacks.onNext(
                            Action.ShowUpdateToast(
                                todayItemType,
                                R.string.today_update_toast_articles,
                                imageUrls
                            )
                        )
                    }
                }
            }
            else -> {
                // Do nothing
            }
        }

        // Runs whatever BadgeType returned, so the next load compares against this load's newest
        // publish times.
        currentLastUpdateTime.contents.forEach { item ->
            appManager.setTodayGenericArticleLastPublishedAt(
                item.type,
                item.lastUpdatedAt.toString()
            )
        }

        EventBus.getDefault().postMain(AccountEvent.MS_TODAY_HIDE_BADGE)
    }

    private fun recordContinuousUse() {
        val showTime = displayedTime
        if (showTime != null) {
            val useTime = System.currentTimeMillis() - showTime
            if (useTime >= THRESHOLD_TODAY_USE) {
                // Adding one day to the last use date gives the day a streak would continue. If
                // the last use was on the 10th, a use on the 11th increments the count, a use on
                // the 13th resets it to 1, and another use on the 10th leaves it unchanged.
                val lastLaunchDate = DateTime(appManager.lastTodayUseTime).plusDays(1).toLocalDate()
                val today = DateTime.now().toLocalDate()
                if (lastLaunchDate.isEqual(today)) {
                    appManager.todayContinuousUseDays += 1
                } else if (today.isAfter(lastLaunchDate)) {
                    appManager.todayContinuousUseDays = 1
                }
                // Only uses of at least the threshold update the stored time, so short visits
                // neither extend nor break a streak.
                appManager.lastTodayUseTime = System.currentTimeMillis()
            }
        }
    }

    fun init() {
        appManager.todayLaunchTime = System.currentTimeMillis()
        // Outside this time zone, no fetch is made and the screen only shows the unsupported-zone
        // item; the launch time is stored either way.
        if (appManager.dateTimeZone.id != JST) {
            callbacks.onNext(Action.LoadResult(listOf(TodayItem.UnsupportedTimeZone)))
        } else {
            load()
        }
    }

    fun load() {
        val cityCode = appManager.cityCode
        // This is null when there is no user or no birthday, and fetchContent then gets no sign.
        val birthdaySignId = localUserRepository.user?.birthDay?.let { birthDay ->
            BirthdaySign.get(birthDay.toLong()).signId
        }
        // With no saved categories, "domestic" is used; several categories are joined as "a,b".
        val newsCategories = appManager.newsCategories.ifEmpty { listOf("domestic") }
            .joinToString(",")
        // Today's date as an eight-digit year-month-day integer.
        val datetime = LocalDate.now().toString("yyyyMMdd").toInt()
        todayRepository.fetchContent(cityCode, birthdaySignId, newsCategories, datetime)
            .compose(RxSchedulers.applySingleSchedulers<List<TodayItem>>())
            .doOnSubscribe { disposable -> showLoading(disposable) }
            .doOnError { throwable -> showError(throwable) }
            .doOnSuccess { list -> onContentLoaded(list) }
            .subscribe({ }, { })
            .addTo(disposables)
    }

    fun logEngagementTime() {
        val showTime = displayedTime ?: return
        val engagementTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - showTime)
        // subtract returns a set, so a module type counts once even if it is listed several times.
        // For example, initial [A, B] and displayed [A, B, C, C] count as 1.
        val engagedTypes = displayedItemTypes.subtract(initialDisplayedItemTypes.toSet())
        Analytics.log(AnalyticsEvent.TodayEngagementTime(engagementTime, engagedTypes.size))
    }

    override fun onCleared() {
        super.onCleared()
        // This runs before disposing, while displayedTime still holds the last successful load's
        // time.
        recordContinuousUse()
        disposables.dispose()
    }

    fun removePin(type: TodayItemType) {
        todayRepository.removeTodayPinnedModule(type)
        Analytics.log(AnalyticsEvent.RemovePin(type.itemType))
    }

    fun sortTodayItems(items: List<TodayItem>) {
        val modulesData = todayRepository.sortedByPin(items)

        callbacks.onNext(
            Action.LoadResult(modulesData)
        )
    }

    fun isPinned(type: TodayItemType): Boolean = todayRepository.isTodayPinnedModule(type)

    fun launchWebView(url: String) {
        callbacks.onNext(Action.LaunchWebView(url))
    }

    fun scrollTo(itemType: TodayItemType) {
        callbacks.onNext(Action.ScrollToModule(itemType))
    }

    fun showRecentArticles(type: String, referer: AnalyticsEvent.RecentArticles.Referer) {
        callbacks.onNext(Action.ShowRecentArticles(type, referer))
    }

    fun togglePinned(type: TodayItemType) {
        // An already pinned module is not unpinned here; the view is asked to confirm, and removal
        // happens only through removePin.
        if (todayRepository.isTodayPinnedModule(type)) {
            callbacks.onNext(Action.ConfirmRemovePin(type))
        } else {
            todayRepository.addTodayPinnedModule(type)
            Analytics.log(AnalyticsEvent.AddPin(type.itemType))
            callbacks.onNext(Action.NotifyPinned(type, R.string.today_module_pin_add_message))
        }
    }
}
