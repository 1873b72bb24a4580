/*
 * Loads an OAuth app's pre-authorization details from a request body kept in saved state. It
 * exposes the app and two styled texts derived from it as LiveData, and sends navigation and error
 * events through a PublishSubject of Callback. On creation, a repository load either fills
 * oAuthApp, when the status is PreAuthorization, or at once emits OpenBrowser with the result's
 * redirect URI. After loading, onInstallClick authorizes the app, toggles installRequesting around
 * the request and emits OpenBrowser with the returned URI. Every subscription joins one
 * CompositeDisposable, which onCleared disposes.
 */
package works.jubilee.timetree.ui.connect

import android.content.Context
import android.net.Uri
import android.text.Spannable
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import app.resources4.StringResources as AppStrings
import app.res.ColorResources
import oauthapp.OAuthAppAuthorization
import oauthapp.OAuthAppRepository
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.repository.oauthapp.AuthorizeRequestBody
import works.jubilee.timetree.repository.oauthapp.AuthorizeResult
import works.jubilee.timetree.repository.oauthapp.PreAuthorizationOAuthApp
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.parseIOSHighlightText

class OAuthAppInstallViewModel @Inject constructor(
    context: Context,
    savedStateHandle: SavedStateHandle,
    private val eventLogger: EventLogger,
    private val oAuthAppRepository: OAuthAppRepository,
) : ViewModel() {

    /**
     * Events for the screen to act on; ShowErrorToast carries a failure from either the load or
     * the authorize request.
     */
    sealed class Callback {
        object Cancel : Callback()

        data class OpenBrowser(val uri: Uri) : Callback()

        data class ShowErrorToast(val error: Throwable) : Callback()
    }

    companion object {
        const val EXTRA_AUTHORIZE_REQUEST_BODY = "authorize_request_body"
    }

    /**
     * A PublishSubject replays nothing, so events emitted before the screen subscribes never reach
     * it.
     */
    val callbacks = PublishSubject.create<Callback>()

    val oAuthApp = MutableLiveData<PreAuthorizationOAuthApp>()
    val authorizeDescription: LiveData<Spannable>
    val scopesText: LiveData<Spannable>
    /**
     * True while an authorize request is in flight.
     */
    val installRequesting = MutableLiveData(false)

    private val disposables = CompositeDisposable()

    init {
        // Each mediator re-reads the current app from oAuthApp whenever it changes
        val authorizeDescriptionSource = MediatorLiveData<Spannable>()
        authorizeDescriptionSource.addSource(oAuthApp) {
            val app = oAuthApp.value!!
            authorizeDescriptionSource.value =
                context.getString(AppStrings.connect_authorize_description, app.clientName)
                    .parseIOSHighlightText(
                        ContextCompat.getColor(context, ColorResources.text_primary),
                        true
                    )
        }
        // distinctUntilChanged drops an emission equal to the previous Spannable, so observers see
        // only real changes.
        authorizeDescription = authorizeDescriptionSource.distinctUntilChanged()

        val scopesTextSource = MediatorLiveData<Spannable>()
        scopesTextSource.addSource(oAuthApp) {
            val app = oAuthApp.value!!
            scopesTextSource.value = createScopesText(context, app.scopes)
        }
        scopesText = scopesTextSource.distinctUntilChanged()

        // The request body must be stored under EXTRA_AUTHORIZE_REQUEST_BODY; if it is absent, !!
        // throws while the ViewModel is being built.
        savedStateHandle.get<AuthorizeRequestBody>(EXTRA_AUTHORIZE_REQUEST_BODY)!!.let { authorizeRequestBody ->
            oAuthAppRepository.load(authorizeRequestBody)
                .compose(RxSchedulers.applySingleSchedulers<AuthorizeResult>())
                .doOnSuccess { result ->
                    if (result.status == AuthorizeResult.Status.PreAuthorization) {
                        // The cast relies on the PreAuthorization status meaning the result is a
                        // PreAuthorizationOAuthApp; postValue can be called from any thread.
                        oAuthApp.postValue(result as PreAuthorizationOAuthApp)
                    } else {
                        // Any other status skips the consent screen and goes straight to the
                        // redirect URI.
                        callbacks.onNext(Callback.OpenBrowser(result.redirectUri))
                    }
                }
                .doOnError { error -> callbacks.onNext(Callback.ShowErrorToast(error)) }
                .subscribe({ }, { })
                .addTo(disposables)
        }
    }

    fun onCancelClick() {
        callbacks.onNext(Callback.Cancel)
    }

    /**
     * Disposing stops pending load and authorize requests from emitting callbacks once the
     * ViewModel is gone.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    fun onInstallClick() {
        // Ignores clicks made before the load has produced an app.
        if (oAuthApp.value == null) return
        oAuthAppRepository.authorize(oAuthApp.value!!)
            .compose(RxSchedulers.applySingleSchedulers<OAuthAppAuthorization>())
            .doOnSubscribe { installRequesting.postValue(true) }
            .doOnEvent { _, _ -> installRequesting.postValue(false) }
            .doOnError { error -> callbacks.onNext(Callback.ShowErrorToast(error)) }
            .subscribe({ oAuthAppAuthorization ->
                callbacks.onNext(Callback.OpenBrowser(oAuthAppAuthorization.redirectUri))
            }, { })
            .addTo(disposables)
    }
}
