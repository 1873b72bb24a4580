/*
 * Drives a WebView through a pluggable UrlInterceptor, picked by the class key held in Mavericks
 * state. WebView callbacks such as page start and finish, URL requests and back presses go to the
 * interceptor. processAction turns the WebViewAction the interceptor returns into the processing
 * Async field. Async requests run on the network scheduler. Result actions get the connected ids
 * and browsed titles added before being published as Success.
 */
package works.jubilee.timetree.webview

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Parcelable
import android.webkit.WebResourceRequest
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.withState
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import dagger.hilt.android.EntryPointAccessors
import di.WebViewEntryPoint
import kotlinx.parcelize.Parcelize
import app.rx.AppRxSchedulers
import viewmodelfactory.AssistedViewModelFactory
import viewmodelfactory.FactoryDelegate
import works.jubilee.timetree.mavericks.executeOn

class WebViewWithInterceptorViewModel @AssistedInject constructor(
  @Assisted state: State,
  app: Application,
  private val appRxSchedulers: AppRxSchedulers
) : MavericksViewModel<State>(state) {
  @works.jubilee.timetree.webview.AssistedFactory
  interface AssistedFactory : AssistedViewModelFactory<WebViewWithInterceptorViewModel, State> {
    override fun create(state: State): WebViewWithInterceptorViewModel
  }

  @Parcelize
  data class Args(
    val uri: Uri,
    val urlInterceptorKey: Class<out UrlInterceptor>,
    val browsedPageTitlesRequestKey: String? = null
  ) : Parcelable

  data class State(
    @PersistState val uri: Uri,
    @PersistState val urlInterceptorKey: Class<out UrlInterceptor>,
    @PersistState val isLoadingPage: Boolean = false,
    @PersistState val connectedNorroTiaIds: Set<String> = emptySet(),
    @PersistState val browsedPageTitles: Set<String> = emptySet(),
    @PersistState val browsedPageTitlesRequestKey: String? = null,
    val processing: Async<WebViewAction> = Uninitialized
  ) : MavericksState {
    constructor(args: Args) : this(
      uri = args.uri,
      urlInterceptorKey = args.urlInterceptorKey,
      browsedPageTitlesRequestKey = args.browsedPageTitlesRequestKey
    )
  }

  companion object : MavericksViewModelFactory<WebViewWithInterceptorViewModel, State> by FactoryDelegate(
    WebViewWithInterceptorViewModel::class.java,
    { null }
  )

  private val entryPoint = EntryPointAccessors.fromApplication(app, WebViewEntryPoint::class.java)

  /**
   * Resolved on first use by looking up the state's urlInterceptorKey in the entry point's map.
   * getValue throws if no interceptor is registered for that key, and the first instance is kept
   * for the view model's lifetime.
   */
  private val urlInterceptorDelegate = lazy {
    val interceptorKey = withState(this) { it.urlInterceptorKey }
    entryPoint.webViewUrlInterceptors.getValue(interceptorKey).get() as UrlInterceptor
  }

  private fun executeAsyncRequest(asyncRequest: WebViewAction.AsyncRequest) = withState { state ->
    if (state.processing !is Loading) {
      executeOn(asyncRequest.request, appRxSchedulers.network) {
        copy(processing = it)
      }
    }
  }

  private fun getUrlInterceptor() = urlInterceptorDelegate.value

  // Adds the connected calendar ids and browsed page titles to the result once for the requesting key.
  private fun attachBrowsedPageData(
    action: WebViewAction.Result,
    state: State
  ): WebViewAction.Result {
    // For example, with requestKey "k" and empty resultKeys, the result becomes resultKeys ["k"]
    // plus both string arrays. Passing that result back in returns it unchanged, because "k" is
    // already present.
    return state.browsedPageTitlesRequestKey
      ?.takeIf { !action.resultKeys.contains(it) }
      ?.let { requestKey ->
        val resultKeys = action.resultKeys + requestKey
        // apply mutates the action's own result object, so the original action's result also gains
        // the arrays.
        val result = action.result.apply {
          putStringArray(
            "connected_public_calendar_ids",
            state.connectedNorroTiaIds.toTypedArray()
          )
          putStringArray(
            "browsed_page_titles",
            state.browsedPageTitles.toTypedArray()
          )
        }
        action.copy(resultKeys = resultKeys, result = result)
      } ?: action
  }

  fun onBack(canGoBack: Boolean): Boolean {
    val action = getUrlInterceptor().onBack(canGoBack)
    processAction(action)
    // True for every action except Result, None included.
    return action !is WebViewAction.Result
  }

  fun onPageFinished(url: String) {
    getUrlInterceptor().onPageFinished(url)
    // Resetting processing clears the Loading set in onPageStarted, so async requests are accepted
    // again.
    setState { copy(isLoadingPage = false, processing = Uninitialized) }
  }

  fun onPageStarted(url: String) {
    getUrlInterceptor().onPageStarted(url)
    // isLoadingPage and processing are always set together here and in onPageFinished.
    setState { copy(isLoadingPage = true, processing = Loading(WebViewAction.None)) }
  }

  fun onNorroTiaConnected(connectedNorroTiaId: String) = setState {
    // The ids and titles are sets, so repeated ids or titles are stored once.
    copy(connectedNorroTiaIds = connectedNorroTiaIds + connectedNorroTiaId)
  }

  fun onReceivedTitle(title: String) = setState {
    copy(
      browsedPageTitles = browsedPageTitles + title
    )
  }

  fun onReceivedUrl(context: Context, request: WebResourceRequest?): Boolean {
    // A null request returns false. Otherwise the result is processAction's, which is false only
    // for None.
    return request?.let {
      val action = getUrlInterceptor().actionForRequest(context, it)
      processAction(action)
    } ?: false
  }

  fun processAction(action: WebViewAction): Boolean {
    if (action == WebViewAction.None) {
      // None also ends any Loading state and reports the action as not handled.
      setState { copy(processing = Uninitialized) }
      return false
    }
    when (action) {
      is WebViewAction.AsyncRequest -> {
        executeAsyncRequest(action)
      }
      is WebViewAction.Result -> {
        setState {
          // The reducer's current state is passed in, so the latest ids and titles set by earlier
          // setState calls are attached.
          copy(processing = Success(attachBrowsedPageData(action, this)))
        }
      }
      else -> {
        // Any other action kind is published as Success unchanged.
        setState { copy(processing = Success(action)) }
      }
    }
    return true
  }
}
