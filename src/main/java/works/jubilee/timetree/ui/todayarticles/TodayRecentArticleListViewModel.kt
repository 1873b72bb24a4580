/*
 * Drives the recent article list: it starts a fetch of today's articles for a type when
 * constructed and records article clicks. State keeps the type and article list across process
 * death through PersistState, while the fetch result is held only in memory as an Async. Instances
 * come from the assisted factory, with Args feeding the type into State through its secondary
 * constructor. The TodayActions members are backed by a publish subject and the local user
 * repository.
 */
package works.jubilee.timetree.ui.todayarticles

import android.os.Parcel
import android.os.Parcelable
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import org.joda.time.LocalDate
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl as LocalUserRepository
import mavericks.ViewModelFactory
import mavericks.HiltMavericksViewModelFactory as ViewModelFactoryDelegate
import works.jubilee.timetree.constant.Article
import works.jubilee.timetree.ui.today.TodayActions

class TodayRecentArticleListViewModel @AssistedInject constructor(
    @Assisted val state: State,
    private val fetchTodayArticlesQuery: FetchTodayArticlesQuery,
    private val storeTodayArticlesClickLogsCommand: StoreTodayArticlesClickLogsCommand,
    localUserRepository: LocalUserRepository
) : BaseMvRxViewModel<TodayRecentArticleListViewModel.State>(state), TodayActions {
    override val callbacks: Subject<TodayActions.Event> = PublishSubject.create()
    override val eventCreateCalendarId = localUserRepository.userLastUsedCalendarId
    /**
     * Throws during construction if the repository holds no local user.
     */
    override val userId = requireNotNull(localUserRepository.user).id

    companion object : MavericksViewModelFactory<TodayRecentArticleListViewModel, State>
            by ViewModelFactoryDelegate(TodayRecentArticleListViewModel::class.java, { null })

    data class State(
        @PersistState val type: String,
        @PersistState val articleList: List<Article>? = null,
        val fetchArticlesAsync: Async<TodayArticles> = Uninitialized
    ) : MavericksState {
        // Only the type is taken from Args; calendarId is not carried into State.
        constructor(args: Args) : this(args.type)
    }

    @dagger.assisted.AssistedFactory
    interface Factory : ViewModelFactory<TodayRecentArticleListViewModel, State> {
        override fun create(state: State): TodayRecentArticleListViewModel
    }

    init {
        // The first fetch starts at creation, so the view does not have to request it.
        loadArticles()
    }

    data class Args(val type: String, val calendarId: Long) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
            parcel.writeLong(calendarId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Args> {
                override fun createFromParcel(parcel: Parcel): Args {
                    return Args(parcel.readString()!!, parcel.readLong())
                }

                override fun newArray(size: Int): Array<Args?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Returns early while a fetch is in flight so calls don't overlap; otherwise execute writes
     * each Async step, from Loading to success or failure, into state.
     */
    fun loadArticles() = withState { state ->
        if (state.fetchArticlesAsync is Loading) return@withState

        // The device's local date as an eight-digit year-month-day number, which the query takes
        // as the publish date.
        val nextPublishedAt = LocalDate.now()
            .toString("yyyyMMdd")
            .toInt()
        fetchTodayArticlesQuery(state.type, nextPublishedAt)
            .execute { copy(fetchArticlesAsync = it) }
    }

    /**
     * The click is logged under a label made from the type, for example list_x for type x, and the
     * command is subscribed on the IO scheduler without waiting for its result.
     */
    fun storeClickLogs(article: Article) {
        withState { state ->
            storeTodayArticlesClickLogsCommand(
                "list_${state.type}",
                article
            )
                .subscribeOn(Schedulers.io())
                .subscribe()
        }
    }
}
