/*
 * Loads the preset background images for a calendar from the repository and turns each entry into
 * a pair of thumbnail and full-image URLs. It reports the results and the user's actions to the
 * screen as events on a subject. The screen calls setImageType to start a load, and loading starts
 * true and turns false on success or failure. Subscriptions are kept until the ViewModel is
 * cleared.
 */
package works.jubilee.timetree.ui.calendarsetting

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.res.ThemeColorResources
import designsystem.obtainThemeColor
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import works.jubilee.timetree.repository.calendar.CalendarRepository2
import works.jubilee.timetree.util.RxLifecycleTransformers

/**
 * Background image selection screen ViewModel
 */
class BackgroundPresetImageSelectViewModel @Inject constructor(
    val context: Context,
    val calendarRepository: CalendarRepository2
) : ViewModel() {
    /**
     * Events the screen observes through callbacks. A successful load is sent as one of two types,
     * chosen by whether colour presets were requested.
     */
    sealed class Event {
        data class OnPresetImageListLoaded(val presetImageList: ArrayList<PresetImageItemViewModel>) : Event()
        data class OnPresetColorImageListLoaded(val presetImageList: ArrayList<PresetImageItemViewModel>) : Event()
        data class OnPresetImageListLoadFailed(val throwable: Throwable) : Event()
        object AlbumSelected : Event()
        object Close : Event()
    }

    /**
     * A PublishSubject keeps no past events, so a subscriber that attaches after a load has
     * finished misses its result.
     */
    val callbacks = PublishSubject.create<Event>()

    private val disposables = CompositeDisposable()

    val color = MutableLiveData<Int>(context.obtainThemeColor(ThemeColorResources.brandColor))

    val loading = MutableLiveData<Boolean>(true)

    private var presetImageList: ArrayList<PresetImageItemViewModel> = arrayListOf()

    fun setImageType(isColorType: Boolean) {
        calendarRepository.fetchBackgroundPresetImageList(isColorType)
            .compose(RxLifecycleTransformers.applySingleSchedulers())
            .doOnError {
                // doOnError runs before the subscriber's error handler, so the failure event and
                // the loading reset happen here and not in subscribe.
                callbacks.onNext(Event.OnPresetImageListLoadFailed(it))
                loading.value = false
            }
            .map(PresetImageItemMapper)
            .subscribe({
                presetImageList = it as ArrayList<PresetImageItemViewModel>
                loading.value = false

                // The same isColorType flag that chose the fetch also chooses which loaded event
                // is sent.
                if (isColorType) {
                    callbacks.onNext(Event.OnPresetColorImageListLoaded(presetImageList))
                } else {
                    callbacks.onNext(Event.OnPresetImageListLoaded(presetImageList))
                }
            }, {
                // Already reported to the screen in doOnError above.
            })
        .addTo(disposables)
    }

    fun close() {
        callbacks.onNext(Event.Close)
    }

    fun albumSelect() {
        callbacks.onNext(Event.AlbumSelected)
    }

    override fun onCleared() {
        super.onCleared()

        // Disposing cancels any pending fetch, so no result is delivered after the ViewModel is
        // gone.
        disposables.dispose()
    }

    data class PresetImageItemViewModel(
        val thumbnailUrl: String,
        val imageUrl: String
    )

    /**
     * presetImageList [[thumbnail_url, image_url]...]
     */
    private object PresetImageItemMapper : (List<Array<String>>) -> List<PresetImageItemViewModel> {
        /**
         * Each entry is read by position, with index 0 as the thumbnail and index 1 as the image,
         * so ["t.png", "i.png"] gives thumbnailUrl "t.png" and imageUrl "i.png". An entry with
         * fewer than two strings throws.
         */
        override fun invoke(imageList: List<Array<String>>): List<PresetImageItemViewModel> =
            imageList.map { PresetImageItemViewModel(thumbnailUrl = it[0], imageUrl = it[1]) }
    }
}
