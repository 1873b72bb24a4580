/*
 * Backs a multi-image picker screen. It reads the selection limits and any already-chosen image
 * URIs from the saved state, builds an all-photos entry plus the device's image directories, and
 * lists the images of the chosen bucket as ImageSelectItem rows. Taps toggle selection and
 * renumber every row by its position in selectedImageUriList, the one shared record of what is
 * chosen. The view hears about results only through the callbacks subject, and loading starts only
 * when onCreateView is called.
 */
package works.jubilee.timetree.ui.imageselect

import android.app.Application
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import app.res.ThemeColorResources
import app.resources4.StringResources
import designsystem.obtainThemeColor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.safeSubscribeWith
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.rx2.rxSingle
import javax.inject.Inject
import works.jubilee.timetree.photopicker.CompressImageOptions
import works.jubilee.timetree.photopicker.ImageResizer
import works.jubilee.timetree.repository.ImageRepository
import works.jubilee.timetree.repository.file.ImageDirectory

class ImageMultipleSelectViewModel @Inject constructor(
    application: Application,
    private val fileRepository: ImageRepository,
    private val resizeImageCommand: ImageResizer,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {
    /**
     * One-shot events sent to the view through callbacks, so the view model holds no reference to
     * the view.
     */
    sealed class ViewCallback {
        object LoadFailed : ViewCallback()
        object CameraRequested : ViewCallback()
        object ItemsLoaded : ViewCallback()
        data class ScrollToPosition(val position: Int) : ViewCallback()
        object ShowProgress : ViewCallback()
        data class SetResultAndFinish(val selectedImagePathList: List<String>) : ViewCallback()
        data class ShowToast(val message: String) : ViewCallback()
        data class StartImagePreviewActivity(
            val selectedImagePathList: List<String>,
            val initialImageIndex: Int
        ) : ViewCallback()
    }

    companion object {
        const val EXTRA_SELECTABLE_MAX_COUNT = "selectable_max_count"
        const val EXTRA_IS_SKIP_SELECTED_STATE = "is_skip_selected_state"
        const val EXTRA_SELECTED_COUNT = "selected_count"
        const val EXTRA_SELECTED_IMAGE_URI_LIST = "selected_image_uri_list"

        private const val MAX_IMAGE_SIZE = 1280
        private const val DEFAULT_MAX_FILE_SIZE = 1024 * 1024
    }

    /**
     * Pairs a directory with whether it is the one currently shown. writeToParcel writes the
     * directory and then the flag as 1 or 0, and createFromParcel reads them back in that same
     * order, so the two must change together.
     */
    data class ImageDirectoryItem(
        val directory: ImageDirectory,
        var isSelected: Boolean = false
    ) : Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            directory.writeToParcel(dest, flags)
            dest.writeInt(if (isSelected) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ImageDirectoryItem> {
                override fun createFromParcel(dest: Parcel) =
                    ImageDirectoryItem(ImageDirectory.CREATOR.createFromParcel(dest), dest.readInt() != 0)

                override fun newArray(size: Int): Array<ImageDirectoryItem?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * A PublishSubject keeps no history, so events emitted before the view subscribes are not
     * replayed to it.
     */
    val callbacks = PublishSubject.create<ViewCallback>()

    val selectableMaxCount: Int = savedStateHandle.get<Int>(EXTRA_SELECTABLE_MAX_COUNT) ?: 0
    private val selectedCount: Int = savedStateHandle.get<Int>(EXTRA_SELECTED_COUNT) ?: 0
    /**
     * Ordered list of chosen URIs: its order gives each row's badge number, and it is the list
     * that onAddButtonClicked resizes and returns.
     */
    private val selectedImageUriList = savedStateHandle.get<ArrayList<Uri>>(EXTRA_SELECTED_IMAGE_URI_LIST) ?: arrayListOf()
    private val isSkipSelectedState: Boolean = savedStateHandle.get<Boolean>(EXTRA_IS_SKIP_SELECTED_STATE) ?: false

    /**
     * Keeps only the first URIs up to the limit: with a max of 3 and 5 URIs passed in, only the
     * first 3 stay. If no max was passed, the default of 0 empties the list.
     */
    init {
        if (selectedImageUriList.size > selectableMaxCount) {
            val imageUris = selectedImageUriList.take(selectableMaxCount)
            selectedImageUriList.clear()
            selectedImageUriList.addAll(imageUris)
        }
    }

    /**
     * Rows of the bucket currently shown, replaced whole on each reload.
     */
    val imageItemViewModelList: MutableList<ImageSelectItem> = mutableListOf()

    val isImageSelected = ObservableBoolean(selectedImageUriList.isNotEmpty())
    val directoryItems = ObservableArrayList<ImageDirectoryItem>()
    /**
     * -1 stands for the all-photos entry built in loadDirectories.
     */
    var selectedBucketId = 0
    val title = ObservableField<String>()
    val isImageDirectorySelecting = ObservableBoolean()

    val color = ObservableInt(application.obtainThemeColor(ThemeColorResources.brandColor))
    private val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * In skip mode with a limit of one, the tap is taken as the final choice and goes straight to
     * resizing and finishing.
     */
    fun onItemClicked(viewModel: ImageSelectItem) {
        if (isSkipSelectedState && selectableMaxCount == 1) {
            selectedImageUriList.add(viewModel.imageUri)
            onAddButtonClicked()
            return
        }

        // 最大枚数を選択している場合はToastで処理
        if (!viewModel.isSelected.get() && selectedImageUriList.size + selectedCount >= selectableMaxCount) {
            val message =
                getApplication<Application>().getString(
                    StringResources.images_exceed_upper_limit_message,
                    selectableMaxCount.toString()
                )
            callbacks.onNext(ViewCallback.ShowToast(message))
            return
        }

        viewModel.isSelected.set(!viewModel.isSelected.get())
        if (viewModel.isSelected.get()) {
            selectedImageUriList.add(viewModel.imageUri)
        } else {
            selectedImageUriList.remove(viewModel.imageUri)
        }

        // indexOf returns -1 for unselected rows, so they get 0, and selected rows get 1-based
        // numbers; removing the second of three picks moves the third from 3 to 2.
        imageItemViewModelList.forEach { imageItemViewModel ->
            val index = selectedImageUriList.indexOf(imageItemViewModel.imageUri)
            imageItemViewModel.selectedIndex.set(index + 1)
        }

        isImageSelected.set(selectedImageUriList.isNotEmpty())
    }

    /**
     * Previews every image of the current bucket, not only the selected ones, starting at the
     * pressed row; returning true consumes the long press.
     */
    fun onItemLongClicked(viewModel: ImageSelectItem): Boolean {
        val selectedImagePathList = imageItemViewModelList.map { it.imageUri.toString() }
        val initialImageIndex = imageItemViewModelList.indexOf(viewModel)
        callbacks.onNext(
            ViewCallback.StartImagePreviewActivity(
                selectedImagePathList,
                initialImageIndex
            )
        )
        return true
    }

    fun onCreateView() {
        loadDirectories()
    }

    /**
     * Maps bucket -1 to null, the same argument loadDirectories uses when counting all images.
     * Rows already in selectedImageUriList come back selected with their number, so choices
     * survive a change of directory.
     */
    private fun reloadImagesForBucket() {
        val bucketId = if (selectedBucketId == -1) null else selectedBucketId

        fileRepository.getLocalImagesByBucketId(bucketId).map { images ->
            images.map { image ->
                val index = selectedImageUriList.indexOf(image.contentUri)
                ImageSelectItem(isSelected = index != -1, selectedIndex = index + 1, imageUri = image.contentUri)
            }
        }.safeSubscribeWith(disposables) {
            imageItemViewModelList.clear()
            imageItemViewModelList.addAll(it)
            callbacks.onNext(ViewCallback.ItemsLoaded)

            // After a load, scrolls to the first selected row, if there is one.
            val index = imageItemViewModelList
                .asSequence()
                .indexOfFirst { it.isSelected.get() }

            if (index != -1) {
                callbacks.onNext(ViewCallback.ScrollToPosition(index))
            }
        }
    }

    /**
     * First builds the all-photos entry from the first image returned for bucket null (used as its
     * cover) and the total count for bucket null. It then shows that entry and loads its images on
     * the main thread, fetches the real directories on io, and appends them. directoryItems is
     * cleared only in the first step, so the all-photos entry stays first.
     */
    private fun loadDirectories() {
        fileRepository
            .getLocalImagesByBucketId(null, 1L)
            .zipWith(fileRepository.getImageCountByBucketId(null)) { images, allImagesCount ->
                val displayName = getApplication<Application>().getString(StringResources.image_select_all_photos)
                val contentUri = images.firstOrNull()?.contentUri
                val directory = ImageDirectory(-1, displayName, contentUri, allImagesCount)
                ImageDirectoryItem(directory)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { allImagesDirectory ->
                this.directoryItems.clear()
                this.directoryItems += allImagesDirectory

                this.onImageDirectoryChanged(allImagesDirectory.directory.bucketId)
            }
            .observeOn(Schedulers.io())
            .flatMap {
                fileRepository.getAllImageDirectories().map { directories ->
                    directories.map { directory ->
                        ImageDirectoryItem(directory)
                    }
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .safeSubscribeWith(disposables) { otherDirectories ->
                this.directoryItems.addAll(otherDirectories)
            }
    }

    /**
     * Resizes each selected URI in order with default CompressImageOptions inside a coroutine. A
     * URI whose resize fails is skipped, so the returned path list can be shorter than the
     * selection. ShowProgress is sent on subscribe, and SetResultAndFinish carries the paths on
     * success.
     */
    fun onAddButtonClicked() {
        @Suppress("MagicNumber")
        rxSingle {
            val imagePathList = arrayListOf<String>()
            selectedImageUriList.forEach { contentUri ->
                resizeImageCommand(contentUri, CompressImageOptions())
                    .map { it.absolutePath }
                    .getOrNull()?.let {
                        imagePathList.add(it)
                    }
            }
            imagePathList.toList()
        }
            .doOnSubscribe {
                callbacks.onNext(ViewCallback.ShowProgress)
            }
            .doOnEvent { _, _ ->
                callbacks.onNext(ViewCallback.LoadFailed)
            }
            .doOnSuccess { paths ->
                callbacks.onNext(ViewCallback.SetResultAndFinish(paths))
            }
            .safeSubscribeWith(disposables)
    }

    fun onCameraButtonClicked() {
        callbacks.onNext(ViewCallback.CameraRequested)
    }

    /**
     * Marks only the matching directory as selected, sets the title to its name, then reloads that
     * bucket. single() throws unless exactly one entry in directoryItems has the id, so bucket ids
     * there must be unique and the id must be present.
     */
    fun onImageDirectoryChanged(bucketId: Int): Unit {
        selectedBucketId = bucketId
        title.set(
            directoryItems
                .asSequence()
                .onEach {
                    it.isSelected = it.directory.bucketId == bucketId
                }
                .filter { it.directory.bucketId == bucketId }
                .map { it.directory.displayName }
                .single()
        )

        reloadImagesForBucket()
    }
}
