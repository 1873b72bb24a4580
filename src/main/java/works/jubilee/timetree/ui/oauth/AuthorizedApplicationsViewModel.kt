/*
 * Loads the user's authorized OAuth applications when the view model is created and sends the
 * list, reject confirmations, row-refresh requests and errors to the view through one event
 * stream. Rejecting takes two steps: a click asks the view to confirm, then a confirmed reject
 * marks the app as in flight, deletes it, reloads the list and clears the mark whether it succeeds
 * or fails.
 */
package works.jubilee.timetree.ui.oauth

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.oauth.AuthorizedAppRepository
import app.oauth.AuthorizedOAuthApp
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.util.RxLifecycleTransformers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class AuthorizedApplicationsViewModel @Inject constructor(
    application: Application,
    private val eventLogger: EventLogger,
    private val oAuthRepository: AuthorizedAppRepository)
    : AndroidViewModel(application) {

    // Event
    sealed class ViewEvent {
        data class SetApplicationItems(val applications: List<AuthorizedOAuthApp>) : ViewEvent()
        data class ConfirmRejectApplication(val application: AuthorizedOAuthApp) : ViewEvent()
        data class NotifyApplicationItemChanged(val application: AuthorizedOAuthApp) : ViewEvent()
        data class ShowToast(val error: Throwable) : ViewEvent()
    }

    /**
     * A PublishSubject delivers only to current subscribers and replays nothing, so events sent
     * before the view subscribes are not seen.
     */
    val callbacks: PublishSubject<ViewEvent> = PublishSubject.create()

    /**
     * Apps whose delete request is in flight, matched by equals; the view reads this through
     * isRejectRequesting.
     */
    private val rejectingApplications = mutableListOf<AuthorizedOAuthApp>()

    private val disposables = CompositeDisposable()

    init {
        // Failures reach the view only as a toast; the empty error handler keeps Rx from treating
        // the error as unhandled.
        oAuthRepository.loadAuthorizedApplications()
            .compose(RxLifecycleTransformers.applySingleSchedulers())
            .doOnError { callbacks.onNext(ViewEvent.ShowToast(it)) }
            .subscribe({ applications: List<AuthorizedOAuthApp> ->
                callbacks.onNext(ViewEvent.SetApplicationItems(applications))
            }, { })
            .addTo(disposables)
    }

    fun isRejectRequesting(application: AuthorizedOAuthApp): Boolean {
        return rejectingApplications.indexOf(application) != -1
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun onRejectButtonClick(application: AuthorizedOAuthApp) {
        callbacks.onNext(ViewEvent.ConfirmRejectApplication(application))
    }

    fun onRejectConfirmed(application: AuthorizedOAuthApp) {
        // A second confirm for an app already being deleted is ignored, so no duplicate request is
        // sent.
        if (isRejectRequesting(application)) {
            return
        }
        rejectingApplications += application
        // Sent after the app is marked, so the redrawn row sees isRejectRequesting as true.
        callbacks.onNext(ViewEvent.NotifyApplicationItemChanged(application))

        // doOnEvent clears the mark on both success and error, before the error handlers run, so
        // the row redrawn on failure shows the app as no longer rejecting.
        oAuthRepository.deleteAuthorizedApplication(application)
            .andThen(oAuthRepository.loadAuthorizedApplications())
            .compose(RxLifecycleTransformers.applySingleSchedulers())
            .doOnEvent { _, _ -> rejectingApplications -= application }
            .doOnError { callbacks.onNext(ViewEvent.NotifyApplicationItemChanged(application)) }
            .doOnError { callbacks.onNext(ViewEvent.ShowToast(it)) }
            .subscribe({ applications ->
                callbacks.onNext(ViewEvent.SetApplicationItems(applications))
            }, { })
            .addTo(disposables)
    }
}
