/*
 * Drives an OAuth connect screen: at construction it reads an authorize request body from saved
 * state, loads it through the repository, and either publishes the resulting authorization request
 * for the user to confirm or emits OpenBrowser straight away. Two derived LiveData rebuild the
 * description and scope texts whenever that request changes. Screen events leave through the
 * callbacks subject, and onInstallClick authorizes the loaded request and then emits OpenBrowser
 * with the redirect URI. Every subscription is kept in disposables and released in onCleared.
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
import app.res.ColorResources
import app.resources4.StringResources
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import works.jubilee.timetree.repository.oauthapp.OAuthAppRepository
import works.jubilee.timetree.repository.oauthapp.OAuthAuthorizationResult
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.repository.oauthapp.AuthorizationRequest
import works.jubilee.timetree.repository.oauthapp.AuthorizeRequestBody
import works.jubilee.timetree.repository.oauthapp.AuthorizeResponse
import works.jubilee.timetree.util.RxLifecycleTransformers
import works.jubilee.timetree.util.SpannableTextUtils

class OAuthConnectViewModel @Inject constructor(
    context: Context,
    savedStateHandle: SavedStateHandle,
    private val eventLogger: EventLogger,
    private val oAuthAppRepository: OAuthAppRepository,
) : ViewModel() {

    companion object {
        /**
         * The caller must store an AuthorizeRequestBody under this key, because init reads it with
         * !! and throws at construction if it is absent.
         */
        const val EXTRA_AUTHORIZE_REQUEST_BODY = "authorize_request_body"
    }

    sealed class ConnectEvent {
        object Cancel : ConnectEvent()
        data class OpenBrowser(val uri: Uri) : ConnectEvent()
        data class ShowErrorToast(val error: Throwable) : ConnectEvent()
    }

    /**
     * PublishSubject does not replay, so a subscriber only receives events emitted after it
     * subscribes, including the OpenBrowser or error event from the load started in init.
     */
    val callbacks: PublishSubject<ConnectEvent> = PublishSubject.create()

    /**
     * Stays null until the load in init posts a PreAuthorization request, and onInstallClick does
     * nothing while it is null.
     */
    val oAuthApp: MutableLiveData<AuthorizationRequest> = MutableLiveData()

    val authorizeDescription: LiveData<Spannable>
    val scopesText: LiveData<Spannable>

    /**
     * Reports whether an authorize call is in flight, going true on subscribe and back to false
     * when it succeeds or fails.
     */
    val installRequesting: MutableLiveData<Boolean> = MutableLiveData(false)

    private val disposables: CompositeDisposable = CompositeDisposable()

    init {

        authorizeDescription = MediatorLiveData<Spannable>().also { mediatorLiveData ->
            mediatorLiveData.addSource(oAuthApp) {
                // This source only fires after the load posts a non-null request, so the cast
                // holds there.
                val oAuthApp = oAuthApp.value as AuthorizationRequest
                mediatorLiveData.value = SpannableTextUtils
                    .parseIOSHighlightText(
                        context.getString(
                            StringResources.connect_authorize_description,
                            oAuthApp.clientName
                        ),
                        ContextCompat.getColor(context, ColorResources.text_primary),
                        true
                    )
            }
        }.distinctUntilChanged()

        scopesText = MediatorLiveData<Spannable>().also { mediatorLiveData ->
            mediatorLiveData.addSource(oAuthApp) {
                val oAuthApp = oAuthApp.value as AuthorizationRequest
                mediatorLiveData.value = ScopesTextFormatter.createScopesText(context, oAuthApp.scopes)
            }
        }.distinctUntilChanged()

        val authorizeRequestBody = savedStateHandle.get<AuthorizeRequestBody>(EXTRA_AUTHORIZE_REQUEST_BODY)!!

        oAuthAppRepository.load(authorizeRequestBody)
            .compose(RxLifecycleTransformers.applySingleSchedulers())
            .doOnSuccess { oAuthApp ->
                if (oAuthApp.status == AuthorizeResponse.AuthorizeStatus.PreAuthorization) {
                    // postValue can be called from any thread and delivers on the main thread.
                    this.oAuthApp.postValue(oAuthApp as AuthorizationRequest)
                } else {
                    callbacks.onNext(ConnectEvent.OpenBrowser(oAuthApp.redirectUri))
                }
            }
            .doOnError { error ->
                callbacks.onNext(ConnectEvent.ShowErrorToast(error))
            }
            .subscribe({ }, { })
            .addTo(disposables)
    }

    override fun onCleared() {
        // Disposing stops pending load or authorize chains, so they no longer post values or emit
        // events.
        disposables.dispose()
    }

    fun onCancelClick() {
        callbacks.onNext(ConnectEvent.Cancel)
    }

    fun onInstallClick() {
        oAuthApp.value ?: return

        oAuthAppRepository.authorize(oAuthApp.value!!)
            .compose(RxLifecycleTransformers.applySingleSchedulers())
            .doOnSubscribe {
                installRequesting.postValue(true)
            }
            .doOnEvent { _, _ ->
                installRequesting.postValue(false)
            }
            .doOnError { error ->
                callbacks.onNext(ConnectEvent.ShowErrorToast(error))
            }
            .subscribe({ oAuthAuthorizationResult: OAuthAuthorizationResult ->
                callbacks.onNext(ConnectEvent.OpenBrowser(oAuthAuthorizationResult.redirectUri))
            }, { }).addTo(disposables)
    }
}
