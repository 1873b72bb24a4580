/*
 * Backs a screen where the user picks one preset image. fetch loads image categories through the
 * use case in the view model's coroutine scope. It turns each category into a list of per-URL
 * items, each with an observable selected flag, and reports the outcome through callbacks while
 * clearing loading. confirm scans the stored categories for a selected item, so it finds one only
 * after a successful load. color comes from the saved state under EXTRA_COLOR, with the theme's
 * brand color as the initial value.
 */
package works.jubilee.timetree.ui.publiceventcreate

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import design.ThemeAttr
import designsystem.obtainThemeColor
import works.jubilee.timetree.domain.tortanor.usecase.GetTortaNorPresetImagesUseCase
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.launch
import javax.inject.Inject

class PublicEventPresetImageSelectViewModel @Inject constructor(
    context: Context,
    private val getTortaNorPresetImages: GetTortaNorPresetImagesUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    companion object { const val EXTRA_COLOR = "color" }

    /**
     * A PublishSubject delivers only to current subscribers, so events emitted before anyone
     * subscribes are lost.
     */
    val callbacks: PublishSubject<Event> = PublishSubject.create()
    private val disposables: CompositeDisposable = CompositeDisposable()
    val color: MutableLiveData<Int> =
        savedStateHandle.getLiveData(EXTRA_COLOR, context.obtainThemeColor(ThemeAttr.brandColor))
    val isImageSelected: MutableLiveData<Boolean> = MutableLiveData(false)
    val loading: MutableLiveData<Boolean> = MutableLiveData(true)

    private var imageList: List<PresetImagePagerItemList>? = null

    // Returns the URL of the first selected image, or an empty string when none is selected.
    private fun findSelectedImageUrl(): String {
        // Until fetch succeeds, imageList is null and the scan is skipped.
        if ((imageList?.size ?: 0) > 0) {
            imageList!!.forEach { category ->
                category.imagePagerItemList.forEach {
                    // This return leaves findSelectedImageUrl itself, not just the lambda, because
                    // forEach is inline. So the first match wins: with categories A and B both
                    // holding a selected item, A's URL is returned.
                    if (it.selected.get()) return it.imageUrl
                }
            }
        }
        return ""
    }

    fun confirm() {
        callbacks.onNext(Event.OnConfirm(findSelectedImageUrl()))
    }

    fun fetch() {
        viewModelScope.launch {
            // Exceptions from execute or from the mapping go to onFailure instead of escaping the
            // coroutine.
            runCatching {
                getTortaNorPresetImages.execute()?.images?.map { image ->
                    val id = image.id
                    val name = image.name
                    // Each URL becomes an item whose selected flag starts false.
                    val imagePagerItemList = image.urls.map(::PresetImagePagerItemViewModel)
                    PresetImagePagerItemList(id, name, imagePagerItemList)
                }
            }.onFailure {
                callbacks.onNext(Event.OnPresetImageListLoadFailed(it))
                loading.value = false
            }.onSuccess { presetImageList ->
                loading.value = false
                // If execute or its images is null, loading ends with no event and imageList keeps
                // its previous value.
                presetImageList?.let {
                    imageList = it
                    callbacks.onNext(Event.OnPresetImageListLoaded(it))
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    data class PresetImagePagerItemList(
        val categoryId: String,
        val categoryName: String,
        val imagePagerItemList: List<PresetImagePagerItemViewModel>,
    ) {

        /**
         * Clears flags only in this category; other categories keep theirs.
         */
        fun clearSelectedAll() {
            imagePagerItemList.forEach { it.setSelected(false) }
        }
    }

    data class PresetImagePagerItemViewModel(
        val imageUrl: String,
        val selected: ObservableBoolean = ObservableBoolean(false)
    ) {

        fun setSelected(selected: Boolean) {
            this.selected.set(selected)
        }
    }

    sealed class Event {
        data class OnConfirm(val selectedImageUrl: String) : Event()
        data class OnPresetImageListLoadFailed(val throwable: Throwable) : Event()
        data class OnPresetImageListLoaded(val presetImageList:
                                        List<PresetImagePagerItemList>) : Event()
    }
}
