/*
 * Backs a screen that lists the managers of one calendar, whose id comes from saved state. On
 * creation it loads the managers once, turns them into ManagerItem rows with the current user
 * sorted first, and appends them to a LiveData list. UI events go back to the fragment through the
 * callbacks subject as Callback values. The invite, remove and profile actions call the
 * repositories through RxSchedulers, and every subscription goes into one CompositeDisposable that
 * onCleared disposes.
 */
package works.jubilee.timetree.ui.publiccalendarmanagerlist

import android.annotation.SuppressLint
import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import app.res.ThemeColorResources as AttrRes
import app.resources4.StringResources as StringRes
import works.jubilee.timetree.core.net.ApiErrorCode
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.db.BadgeHelper
import works.jubilee.timetree.db.CalendarManager
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.model.LocalUserModel
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository
import works.jubilee.timetree.repository.publiccalendarmanager.NorroTiaManagerRepository
import works.jubilee.timetree.stringresource.StringResource
import works.jubilee.timetree.util.BadgeImages
import works.jubilee.timetree.util.RxSchedulers
import theme.ThemeUtils

@SuppressLint("CheckResult")
class NorroTiaManagerListFragmentViewModel @Inject constructor(
    application: Application,
    private val norroTiaRepository: NorroTiaRepository,
    private val norroTiaManagerRepository: NorroTiaManagerRepository,
    private val localUserModel: LocalUserModel,
    savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {

    companion object {
        const val EXTRA_PUBLIC_CALENDAR_ID = "public_calendar_id"
        const val EXTRA_COLOR = "color"
        const val EXTRA_STATUS = "status"
    }

    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * If the id is missing from saved state it falls back to 0, and every repository call below
     * uses that value.
     */
    private val norroTiaId: Long =
        savedStateHandle.get<Long>(EXTRA_PUBLIC_CALENDAR_ID) ?: 0
    /**
     * A PublishSubject does not replay, so events emitted before the fragment subscribes are lost.
     */
    val callbacks: PublishSubject<Callback> = PublishSubject.create()
    /**
     * Restored from saved state under the color key, defaulting to the theme brand color; update
     * reads it with !!, so it must stay non-null.
     */
    var color: MutableLiveData<Int> = savedStateHandle.getLiveData(EXTRA_COLOR,ThemeUtils.obtainThemeColor(application,
        AttrRes.brandColor))
    var managerList: MutableLiveData<MutableList<ManagerItem>> =
        MutableLiveData(mutableListOf())

    init {
        // The error handler is empty, so a failed load leaves the list empty with no callback.
        norroTiaManagerRepository.load(norroTiaId, true)
            .compose(RxSchedulers.applySingleSchedulers())
            .subscribe({
                update(it)
            }, {
            })
            .addTo(disposables)
    }

    private fun getLocalUser(): LocalUser = localUserModel.getUser()!!

    /**
     * Sorting covers only this batch, and the items are appended after any existing entries, so a
     * second call would not re-sort the combined list.
     */
    private fun update(managerList: List<CalendarManager>) {
        val items = managerList.map { manager ->
            ManagerItem(
                color = color.value!!,
                userId = manager.userId,
                name = if (TextUtils.isEmpty(manager.name)) getApplication<Application>().getString(StringRes.unspecified) else manager.name,
                iconPath = BadgeImages.getBadgeImageUrl(getApplication<Application>(), manager.badgeType, manager.badge),
                isMe = manager.userId == getLocalUser().id,
                onItemClick = { userId ->
                    onClick(userId)
                },
                onRemoveClick = { itemViewModel ->
                    callbacks.onNext(Callback.OnRemoveRequested(itemViewModel))
                },
            )
        }.sortedWith(MeFirstComparator()).toList()
        // The list is changed in place, so the next line assigns it back to itself; without that,
        // LiveData would not notify observers.
        this.managerList.value!!.addAll(items)
        this.managerList.value = this.managerList.value
    }


    /**
     * An empty list gives an empty string, while names "A" and "" give "A," followed by the
     * unspecified text. Because update already swaps empty names for that text, ifEmpty only
     * catches names that were set empty later.
     */
    fun getManagersName(): StringResource {
        return StringResource.create { context ->
            if (managerList.value!!.size == 0) {
                ""
            } else {
                managerList.value!!.joinToString(",") { managerItem ->
                    managerItem.name.value!!.ifEmpty {
                        context.getString(StringRes.unspecified)
                    }
                }
            }
        }
    }

    /**
     * take(1) completes after the first value, so later renames are not delivered.
     */
    fun getNorroTiaName(): Observable<String> {
        return norroTiaRepository.observable(norroTiaId)
            .take(1)
            .map { it.name }
    }

    fun invite() {
        norroTiaRepository.observable(norroTiaId, false)
            .take(1)
            .filter {
                // An invalid calendar is dropped here, so nothing follows, not even InviteStarted
                // or a failure callback.
                it.isValid
            }
            .doOnNext {
                // Sent before the invitation request starts.
                callbacks.onNext(Callback.InviteStarted)
            }
            .flatMapSingle {
                norroTiaRepository.createInvitation(norroTiaId)
            }
            .compose(RxSchedulers.applyObservableSchedulers())
            .map {
                it.inviteUrl
            }
            .subscribe({
                callbacks.onNext(Callback.OnInvitationCreateSucceeded(it))
            }, {
                callbacks.onNext(Callback.OnInvitationCreateFailed(it))
            })
            .addTo(disposables)
    }

    fun onBackButtonClicked() {
        callbacks.onNext(Callback.CloseRequested)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    class ManagerItem(
        val color: Int,
        var userId: Long,
        name: String,
        iconPath: String,
        isMe: Boolean,
        var onItemClick: ((Long) -> Unit)? = null,
        private var onRemoveClick: ((ManagerItem) -> Unit)? = null,
    ) {

        var name: MutableLiveData<String> = MutableLiveData(name)
        var icon: MutableLiveData<String> = MutableLiveData(iconPath)
        var isMe: MutableLiveData<Boolean> = MutableLiveData(isMe)

        /**
         * Passes this row's userId, or does nothing if no handler was given.
         */
        fun onItemClick() = this.onItemClick?.invoke(userId)
        fun onRemoveClick() = this.onRemoveClick?.invoke(this)

    }

    /**
     * Only the current user's own row opens a profile, with calendarId -1; clicks on other
     * managers do nothing.
     */
    fun onClick(userId: Long) {
        if (getLocalUser().id == userId) {
            callbacks.onNext(Callback.OnOpenProfile(calendarUser = CalendarUser().apply {
                id = getLocalUser().id
                calendarId = -1
                birthDay = getLocalUser().birthDay
                name = getLocalUser().name
                oneWord = getLocalUser().oneWord
                BadgeHelper.setBadgeType(this, BadgeHelper.getBadgeType(getLocalUser()))
                badge = getLocalUser().badge
                birthDayFlag = getLocalUser().birthDayFlag
            }))
        }
    }

    /**
     * For the current user only leave runs. For another user, andThen starts the local delete only
     * after leave completes, and skips it if leave fails.
     */
    fun remove(userId: Long) {
        var completable = norroTiaRepository.leave(
            norroTiaId,
            targetUserId = userId,
            isMe = getLocalUser().id == userId
        )
        if (getLocalUser().id != userId) {
            completable = completable.andThen(norroTiaManagerRepository.delete(norroTiaId, userId))
        }
        completable
            .compose(RxSchedulers.applyCompletableSchedulers())
            .doOnError {
                // Only the last-manager error becomes a toast; the error handler below is empty,
                // so any failure leaves the list unchanged.
                if (it is CommonError && it.errorCode == ApiErrorCode.LAST_MANAGER_DELETE) {
                    callbacks.onNext(
                        Callback.OnToast(
                            StringResource.create(StringRes.error_last_manager_delete)
                        )
                    )
                }
            }
            .subscribe({
                removeManagerFromList(userId)
            }, {
            })
            .addTo(disposables)
    }

    private fun removeManagerFromList(userId: Long) {
        // Stops at the first match; continuing the loop after remove would throw
        // ConcurrentModificationException. OnRemoved is still sent when no row matched.
        for (item in managerList.value!!) {
            if (item.userId == userId) {
                managerList.value!!.remove(item)
                managerList.value = managerList.value
                break
            }
        }
        callbacks.onNext(
            Callback.OnRemoved(
                norroTiaId, isMe = getLocalUser().id == userId
            )
        )
    }

    /**
     * The events the fragment receives through callbacks.
     */
    sealed class Callback {
        object CloseRequested : Callback()
        data class OnInvitationCreateSucceeded(val inviteUrl: String) : Callback()
        data class OnInvitationCreateFailed(val throwable: Throwable) : Callback()
        object InviteStarted : Callback()
        data class OnRemoveRequested(val itemViewModel: ManagerItem) : Callback()
        data class OnOpenProfile(val calendarUser: CalendarUser) : Callback()
        data class OnRemoved(val norroTiaId: Long, val isMe: Boolean) : Callback()
        data class OnToast(val message: StringResource) : Callback()
    }

    // Puts the current user's entry before the other managers.
    class MeFirstComparator : Comparator<ManagerItem> {
        override fun compare(o1: ManagerItem?, o2: ManagerItem?): Int {
            // false orders before true, so negating isMe puts the current user first: [other, me]
            // becomes [me, other]. Rows that compare equal keep their order because sortedWith is
            // stable.
            return compareValues(o1!!.isMe.value!!.not(), o2!!.isMe.value!!.not())
        }
    }
}
