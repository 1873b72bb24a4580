/*
 * Keeps a URL field in saved state and loads link-preview data for it. Each change of url goes
 * through inputObserver into inputFlow, is debounced by 500 ms, and reaches UrlInputConsumer,
 * which asks the repository and writes the result, or null on failure, into ogpObject. callbacks
 * carries Submit or Dismiss events to whoever subscribes.
 */
package works.jubilee.timetree.ui.eventextension

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import works.jubilee.timetree.db.OgpData
import ogp.OgpRepository
import works.jubilee.timetree.ui.common.BaseViewModel
import works.jubilee.timetree.util.RxSchedulers
import java.util.concurrent.TimeUnit

@SuppressLint("NullSafeMutableLiveData")
class EventExtensionUrlViewModel(
    private val savedStateHandle: SavedStateHandle,
    ogpRepository: OgpRepository,
) : BaseViewModel(savedStateHandle) {
    val callbacks = PublishSubject.create<Callback>()

    /**
     * Restored from saved state under EXTRA_URL, or starts from the EXTRA_INIT_URL value when
     * nothing is saved there.
     */
    val url: MutableLiveData<String> = savedStateHandle.getLiveData(EXTRA_URL, savedStateHandle.get<String>(EXTRA_INIT_URL))
    val ogpObject = MutableLiveData<OgpData?>()

    /**
     * With an initial URL "a", typing "ab" makes this true, and going back to "a" makes it false
     * again.
     */
    fun isDirty() = url.value != savedStateHandle.get<String>(EXTRA_INIT_URL)

    override fun onCleared() {
        super.onCleared()
        // observeForever has no lifecycle owner, so it must be removed here by hand.
        url.removeObserver(inputObserver)
        disposables.dispose()
    }

    private val disposables = CompositeDisposable()

    private val inputFlow = PublishSubject.create<String>()

    private inner class UrlInputConsumer(private val ogpRepository: OgpRepository) : Consumer<String> {
        // Setting a new request disposes the previous one, so only the latest URL's result reaches
        // ogpObject.
        private val request = SerialDisposable().also { disposables.add(it) }

        override fun accept(url: String) {
            // The empty error handler in subscribe keeps a failed load from being raised as an
            // undelivered error.
            request.set(
                ogpRepository
                    .loadByUrl(url)
                    .compose(RxSchedulers.applySingleSchedulers())
                    .doOnSuccess(OgpSuccessConsumer())
                    .doOnError(OgpErrorConsumer())
                    .subscribe({ }, { })
            )
        }

        private inner class OgpSuccessConsumer : Consumer<OgpData> {
            override fun accept(ogpData: OgpData) {
                ogpObject.value = ogpData
            }
        }

        private inner class OgpErrorConsumer : Consumer<Throwable> {
            override fun accept(ignore: Throwable) {
                ogpObject.value = null
            }
        }
    }

    private val inputObserver = object : Observer<String> {
        override fun onChanged(url: String?) {
            url?.let { inputFlow.onNext(it) }
        }
    }

    /**
     * This block must stay below disposables, inputFlow and inputObserver, which are set up in the
     * order they are written.
     */
    init {
        inputFlow
            .debounce(500, TimeUnit.MILLISECONDS)
            .subscribe(UrlInputConsumer(ogpRepository))
            .addTo(disposables)

        url.observeForever(inputObserver)
    }

    sealed class Callback {
        object Submit : Callback()
        object Dismiss : Callback()
    }

    companion object {
        const val EXTRA_INIT_URL = "init_url"
        const val EXTRA_URL = "url"
    }
}
