/*
 * Keeps the list of public calendars the user manages, newest updatedAt first, and turns menu taps
 * into callbacks. Loading starts in init: manageNorroTia streams NorroTia items fetched on the IO
 * scheduler, and each one either removes its entry or is upserted into the bound list on the main
 * thread. Callbacks go out through a PublishSubject, so the screen must subscribe before taps
 * arrive.
 */
package works.jubilee.timetree.ui.globalmenu

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import works.jubilee.timetree.repository.setting.SettingRepository
import works.jubilee.timetree.constant.NorroTiaListItem
import works.jubilee.timetree.db.NorroTia
import works.jubilee.timetree.domain.DisposableObserver
import works.jubilee.timetree.domain.ManageNorroTia
import works.jubilee.timetree.repository.account.AccountRepository
import works.jubilee.timetree.repository.norrotia.NorroTiaStatus

class GlobalMenuNorroTiaFragmentViewModel @Inject constructor(
    private val manageNorroTia: ManageNorroTia,
    private val accountRepository: AccountRepository,
    private val settingRepository: SettingRepository,
) : ViewModel() {

    /**
     * A PublishSubject does not replay, so events sent while nothing is subscribed are lost.
     */
    val callbacks: PublishSubject<Callback> = PublishSubject.create()
    private val disposables = CompositeDisposable()

    sealed class Callback {
        object OnShowWarning : Callback()
        object OnCreateNorroTia : Callback()
        object OnCreateRequiresEmailLogin : Callback()

        data class OnNorroTiaItemSelected(val norroTiaId: Long) : Callback()
    }

    var norroTiaListItems = ObservableArrayList<NorroTiaListItem>()

    init {
        loadPublicCalendars()
    }

    private fun loadPublicCalendars() {
        manageNorroTia.execute(
            object : DisposableObserver<NorroTia>() {
                override fun onNext(norroTia: NorroTia) {
                    // Publicカレンダーの管理者でないものは削除
                    if (!norroTia.isManager) {
                        deleteNorroTiaItem(norroTia.id)
                        return
                    }

                    upsertNorroTiaItem(toNorroTiaListItem(norroTia))
                }
            },
            null,
            Schedulers.io(),
            AndroidSchedulers.mainThread()
        )
    }

    /**
     * Keeps descending updatedAt order, with ties placed before existing equal items: for
     * updatedAt [30, 20, 10], a new 20 goes to index 1 and a new 5 is appended.
     */
    private fun insertSortedItem(item: NorroTiaListItem) {
        for ((index, e) in norroTiaListItems.withIndex()) {
            if (item.updatedAt >= e.updatedAt) {
                norroTiaListItems.add(
                    index,
                    item
                )
                // Returning right after the add stops the loop from iterating a list it has just
                // changed.
                return
            }
        }
        norroTiaListItems.add(item)
    }

    private fun upsertNorroTiaItem(item: NorroTiaListItem) {
        // Deleting first lets an item with a new updatedAt move to its sorted place and leaves no
        // duplicate id.
        deleteNorroTiaItem(item.id)
        insertSortedItem(item)
    }

    /**
     * Removes only the first entry with this id and does nothing if none matches.
     */
    internal fun deleteNorroTiaItem(norroTiaId: Long) {
        for ((index, e) in norroTiaListItems.withIndex()) {
            if (e.id == norroTiaId) {
                norroTiaListItems.removeAt(index)
                return
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        // The load subscription was started through manageNorroTia, not added to disposables, so
        // it is disposed here separately.
        manageNorroTia.dispose()
    }

    /**
     * The warning check comes first, so the email-login check runs only after the warning is
     * complete.
     */
    fun onNorroTiaCreateMenuSelected() {
        if (!settingRepository.norroTiaWarningComplete) {
            callbacks.onNext(Callback.OnShowWarning)
        } else if (accountRepository.isAuthenticatedEmailLogin()) {
            callbacks.onNext(Callback.OnCreateNorroTia)
        } else {
            callbacks.onNext(Callback.OnCreateRequiresEmailLogin)
        }
    }

    fun onNorroTiaItemSelected(item: NorroTiaListItem) {
        // Items with any other status ignore the tap.
        if (item.status.get() == NorroTiaStatus.ENABLED ||
            item.status.get() == NorroTiaStatus.SUSPEND
        ) {
            callbacks.onNext(Callback.OnNorroTiaItemSelected(item.id))
        }
    }

    fun toNorroTiaListItem(norroTia: NorroTia): NorroTiaListItem {
        return NorroTiaListItem(
            norroTia.id,
            norroTia.name,
            norroTia.color,
            norroTia.cover,
            norroTia.badge,
            norroTia.updatedAt,
            norroTia.norroTiaStatus
        )
    }
}
