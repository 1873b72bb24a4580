/*
 * Shows a grid of images for picking several at once and returns the chosen file paths to the host
 * activity as its result. The view model holds the data and selection state, and reports events
 * through its callbacks stream. The fragment turns each event into a UI action: refreshing the
 * grid, scrolling, showing a toast, opening the preview, or showing and hiding the loading dialog.
 * A directory dialog, a camera picker and an album-app picker run as child fragments and send
 * results back through fragment result listeners keyed by request strings. Every way of finishing
 * ends in setResultAndFinish, which sets RESULT_OK with the media source and the path list.
 */
package works.jubilee.timetree.ui.imageselect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import decoration.GridSpacingItemDecoration
import app.resources4.StringResources
import works.jubilee.timetree.LayoutIds
import app.resources3.MenuIds
import works.jubilee.timetree.ViewIds
import works.jubilee.timetree.core.core.putEnumExtra
import works.jubilee.timetree.core.navigation.ImagePickerNavigation.ImageMediaSource
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.core.ui.view.requireMenuItem
import works.jubilee.timetree.core.ui.view.FragmentExtensions.setChildFragmentResultListener
import works.jubilee.timetree.core.ui.view.setupWithFragment
import works.jubilee.timetree.databinding.ImageMultipleSelectFragmentBinding
import works.jubilee.timetree.databinding.ImageMultipleSelectItemBinding
import works.jubilee.timetree.ui.common.MessageDialogFragment
import works.jubilee.timetree.ui.imagepreview.ImagePreviewActivity
import works.jubilee.timetree.ui.common.BindingViewHolder
import works.jubilee.timetree.util.ImagePickerDialogFragment
import works.jubilee.timetree.util.disposeOnLifecycle

class ImageMultipleSelectFragment : ImageMultipleSelectFragmentBase() {
    /**
     * Created once when the fragment is constructed and reused by both showLoadingDialog and
     * dismissLoadingDialog. In the shown code only the LoadFailed callback dismisses it.
     */
    private val loadingDialog = MessageDialogFragment.newInstance(false)

    /**
     * Public so the layout can bind it through binding.viewModel and the item layout through the
     * adapter.
     */
    val viewModel by viewModels<ImageMultipleSelectViewModel>()

    private lateinit var binding: ImageMultipleSelectFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A maximum of zero means nothing can be picked, so the user gets an error toast and the
        // host activity is closed.
        if (viewModel.selectableMaxCount == 0) {
            ToastUtils.show(requireContext(), getString(StringResources.public_event_image_select_error))
            activity?.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewModel = viewModel
        binding.fragment = this

        binding.toolbar.setupWithFragment(this, menuRes = app.resources.StringResources.menu_actionbar_image_multiple_select) {
            when (it.itemId) {
                ViewIds.camera -> viewModel.onCameraButtonClicked()
                ViewIds.add -> viewModel.onAddButtonClicked()
                else -> return@setupWithFragment false
            }

            true
        }
        // 選択されているかどうかで表示するメニューを変更する
        val isImageSelected = viewModel.isImageSelected.get()
        // The toolbar is set from the current value here because the property callback below fires
        // only on later changes. The camera action shows while nothing is selected, and add shows
        // once something is.
        binding.toolbar.requireMenuItem(ViewIds.camera).isVisible = !isImageSelected
        binding.toolbar.requireMenuItem(ViewIds.add).isVisible = isImageSelected
        viewModel.isImageSelected.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                val isSelected = viewModel.isImageSelected.get()
                binding.toolbar.requireMenuItem(ViewIds.camera).isVisible = !isSelected
                binding.toolbar.requireMenuItem(ViewIds.add).isVisible = isSelected
            }
        })

        // The adapter is built with this fragment's view model and shares that view model's item
        // list.
        adapter = ImageAdapter(requireContext(), viewModel)
        binding.imageList.adapter = adapter
        binding.imageList.addItemDecoration(GridSpacingItemDecoration(4, 5, false))

        // This runs before the callbacks subscription below is made.
        viewModel.onCreateView()

        viewModel.callbacks
            .subscribe { callback ->
                when (callback) {
                    // ItemsLoaded triggers a full adapter refresh. Nothing narrower is signalled,
                    // so every visible cell is rebound.
                    ImageMultipleSelectViewModel.ViewCallback.ItemsLoaded -> notifyAdapterChanged()
                    is ImageMultipleSelectViewModel.ViewCallback.SetResultAndFinish -> setResultAndFinish(ImageMediaSource.Photo, callback.selectedImagePathList)
                    ImageMultipleSelectViewModel.ViewCallback.CameraRequested -> showCameraDialog()
                    is ImageMultipleSelectViewModel.ViewCallback.ScrollToPosition -> scrollToImage(callback.position)
                    is ImageMultipleSelectViewModel.ViewCallback.ShowToast -> showToast(callback.message)
                    is ImageMultipleSelectViewModel.ViewCallback.StartImagePreviewActivity -> openImagePreview(callback.selectedImagePathList, callback.initialImageIndex)
                    ImageMultipleSelectViewModel.ViewCallback.ShowProgress -> showLoadingDialog()
                    // LoadFailed is handled only by closing the loading dialog. No message is
                    // shown here.
                    ImageMultipleSelectViewModel.ViewCallback.LoadFailed -> dismissLoadingDialog()
                }
            }
            .disposeOnLifecycle(this)

        // The album and camera listeners read the picked file the same way. A missing key or a
        // value that is not a File yields null, and then nothing happens. A file returns a single
        // path, tagged Photo for the album and Camera for the camera.
        setChildFragmentResultListener(REQUEST_ALBUM_APP) { _, bundle ->
            // The typed getSerializable overload is only used above API 33
            val file = if (Build.VERSION.SDK_INT > 33) {
                bundle.getSerializable("picked_file", File::class.java)
            } else {
                bundle.getSerializable("picked_file") as? File
            }
            file?.let {
                setResultAndFinish(ImageMediaSource.Photo, arrayListOf(it.absolutePath))
            }
        }
        setChildFragmentResultListener(REQUEST_CAMERA) { _, bundle ->
            val file = if (Build.VERSION.SDK_INT > 33) {
                bundle.getSerializable("picked_file", File::class.java)
            } else {
                bundle.getSerializable("picked_file") as? File
            }
            file?.let {
                setResultAndFinish(ImageMediaSource.Camera, listOf(it.absolutePath))
            }
        }
        // The selecting flag is cleared first, so it resets on every return path below.
        setChildFragmentResultListener(REQUEST_IMAGE_DIR) { _, bundle ->
            viewModel.isImageDirectorySelecting.set(false)

            if (bundle.getBoolean("open_album_app")) {
                showAlbumAppPicker()
                return@setChildFragmentResultListener
            }
            // -1 is the fallback when the dialog sent no "dir" value. For example, with bucket 5
            // selected, a result of 5 changes nothing, while 7 calls onImageDirectoryChanged(7).
            val directory = bundle.getInt("dir", -1)

            if (viewModel.selectedBucketId == directory) {
                return@setChildFragmentResultListener
            }

            viewModel.onImageDirectoryChanged(directory)
        }
    }

    override fun onStop() {
        // Uses dismissAllowingStateLoss so the dialog can be removed even once state saving has
        // begun around onStop.
        dismissImageDirectoryDialog()
        super.onStop()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Must run before onViewCreated, which reads the lateinit binding.
        binding = DataBindingUtil.inflate(inflater, LayoutIds.fragment_image_multiple_select, container, false)
        return binding.root
    }

    private lateinit var adapter: ImageAdapter

    fun onTitleClicked(view: View) {
        // With no directories there is nothing to choose, so the dialog is not opened.
        if (viewModel.directoryItems.size === 0) {
            return
        }

        val dialog = ImageDirectoryDialog.newInstance(
            REQUEST_IMAGE_DIR,
            viewModel.directoryItems,
            viewModel.color.get()
        )

        // `childFragmentManager` を使って子フラグメント上にダイアログを出している。
        // ダイアログのフラグメントマネージャと dismiss を行う部分があっているかを確認する必要があり注意。
        if (isAdded && childFragmentManager.findFragmentByTag(IMAGE_SELECT_DLG_TAG) == null) {
            // The tag check stops a second tap from stacking another dialog. The same tag is used
            // to find it again in dismissImageDirectoryDialog.
            dialog.show(childFragmentManager, IMAGE_SELECT_DLG_TAG)
            viewModel.isImageDirectorySelecting.set(true)
        }
    }

    private fun openImagePreview(selectedImagePathList: List<String>, initialImageIndex: Int) {
        // The preview opens with ActionType.None, and its result is not read here.
        startActivity(ImagePreviewActivity.createIntent(requireContext(), selectedImagePathList, initialImageIndex, ImagePreviewActivity.ActionType.None))
    }

    private fun notifyAdapterChanged() {
        adapter.notifyDataSetChanged()
    }

    private fun showCameraDialog() {
        // REQUEST_CAMERA is both the result key the listener waits on and the dialog's fragment
        // tag.
        ImagePickerDialogFragment
            .newInstance(REQUEST_CAMERA, true, ImagePickerDialogFragment.ImageSource.CAMERA)
            .show(childFragmentManager, REQUEST_CAMERA)
    }

    private fun scrollToImage(position: Int) {
        binding.imageList.scrollToPosition(position)
    }

    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    private fun showAlbumAppPicker() {
        // REQUEST_ALBUM_APP is the result key. The dialog itself is tagged "image_picker".
        ImagePickerDialogFragment.newInstance(
            REQUEST_ALBUM_APP,
            true,
            ImagePickerDialogFragment.ImageSource.ALBUM
        ).show(
            childFragmentManager,
            "image_picker"
        )
    }

    private fun showLoadingDialog() {
        // Shown on the parent fragment manager under the tag "loading", not on
        // childFragmentManager.
        loadingDialog.show(parentFragmentManager, "loading")
    }

    private fun dismissLoadingDialog() {
        loadingDialog.dismiss()
    }

    private fun dismissImageDirectoryDialog() {
        (childFragmentManager.findFragmentByTag(IMAGE_SELECT_DLG_TAG) as? DialogFragment)?.dismissAllowingStateLoss()
    }

    private fun setResultAndFinish(mediaSource: ImageMediaSource, selectedImagePathList: List<String>) {
        val intent = Intent()
        intent.putEnumExtra(EXTRA_SELECTED_IMAGE_MEDIA_SOURCE, mediaSource)
        // The list is copied into an ArrayList because putStringArrayListExtra takes only that
        // type.
        intent.putStringArrayListExtra(EXTRA_SELECTED_IMAGE_PATH_LIST, ArrayList(selectedImagePathList))
        // If there is no activity, or it is already finishing, no result is set. A later call
        // after finishing has started therefore cannot overwrite the first result.
        if (activity == null || requireActivity().isFinishing) {
            return
        }
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    class ImageAdapter(
        private val context: Context,
        private val fragmentViewModel: ImageMultipleSelectViewModel
    ) : RecyclerView.Adapter<BindingViewHolder<ImageMultipleSelectItemBinding>>() {
        /**
         * The list is captured once when the adapter is built. notifyDataSetChanged shows new
         * items only if that same list object changes.
         */
        private val viewModelList: List<ImageSelectItem> = fragmentViewModel.imageItemViewModelList

        override fun getItemCount() = viewModelList.size

        override fun onBindViewHolder(holder: BindingViewHolder<ImageMultipleSelectItemBinding>, position: Int) {
            // Each cell binds both its own item and the shared view model, so the item layout can
            // reach fragment-level state.
            holder.binding.itemViewModel = viewModelList[position]
            holder.binding.fragmentViewModel = fragmentViewModel
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ImageMultipleSelectItemBinding> {
            val binding = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.view_image_multiple_select_list_item, parent, false) as ImageMultipleSelectItemBinding

            binding.apply {
                // The tint is read from the view model's color when the holder is created. Holders
                // that already exist keep the old tint if the color changes later.
                selected.background.colorFilter = PorterDuffColorFilter(fragmentViewModel.color.get(), PorterDuff.Mode.SRC_ATOP)
                number.background.colorFilter = PorterDuffColorFilter(fragmentViewModel.color.get(), PorterDuff.Mode.SRC_ATOP)
            }

            return BindingViewHolder(binding)
        }

        override fun onViewRecycled(holder: BindingViewHolder<ImageMultipleSelectItemBinding>) {
            super.onViewRecycled(holder)
            // The cell's image is cleared when its holder is recycled, before the holder is bound
            // to another position.
            holder.binding.image.clear()
        }
    }

    companion object {
        /**
         * Request keys link each child dialog to its listener in onViewCreated. The two EXTRA keys
         * are the names under which the result Intent carries its data.
         */
        private const val REQUEST_CAMERA = "camera"
        private const val REQUEST_ALBUM_APP = "album_app"
        private const val REQUEST_IMAGE_DIR = "image_dir"
        private const val IMAGE_SELECT_DLG_TAG = "image_dir_select"

        private const val EXTRA_SELECTED_IMAGE_MEDIA_SOURCE = "selected_image_media_source"
        private const val EXTRA_SELECTED_IMAGE_PATH_LIST = "selected_image_path_list"

        /**
         * Passes the maximum and the already chosen URIs, copied into an ArrayList as
         * putParcelableArrayList requires.
         */
        fun newInstance(selectableMaxCount: Int, selectedFileUriList: List<Uri>): ImageMultipleSelectFragment {
            val fragment = ImageMultipleSelectFragment()
            val bundle = Bundle()
            bundle.putInt("selectable_max_count", selectableMaxCount)
            bundle.putParcelableArrayList(
                "selected_image_uri_list",
                ArrayList(selectedFileUriList)
            )
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Passes the maximum, a selected count and a skip flag in place of a URI list, so
         * "selected_image_uri_list" is not set.
         */
        fun newInstance(selectableMaxCount: Int, selectedCount: Int, isSkipSelectedState: Boolean): ImageMultipleSelectFragment {
            val fragment = ImageMultipleSelectFragment()
            val bundle = Bundle()
            bundle.putInt("selectable_max_count", selectableMaxCount)
            bundle.putInt("selected_count", selectedCount)
            bundle.putBoolean("is_skip_selected_state", isSkipSelectedState)
            fragment.arguments = bundle
            return fragment
        }
    }
}
