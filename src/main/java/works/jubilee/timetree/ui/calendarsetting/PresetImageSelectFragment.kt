/*
 * Lets the user pick a background from a grid of preset images or preset colors, or choose the
 * album instead, and hands that choice back to the hosting activity as its result. The image type
 * in the fragment arguments decides whether the view model is told to work with colors.
 * onViewCreated then subscribes to the view model's events. A loaded list installs a
 * PresetImageAdapter and sets the toolbar title. Item clicks travel from the item binding to
 * PresetImageAdapter.onItemClicked, then to the click listener, which sets RESULT_OK with the URL
 * and type and finishes the activity. Close and album selection also finish the activity.
 */
package works.jubilee.timetree.ui.calendarsetting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources4.StringResources
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.R
import works.jubilee.timetree.ViewIds
import works.jubilee.timetree.core.error.ErrorDialogs
import works.jubilee.timetree.core.ui.view.NavigationIcon
import works.jubilee.timetree.core.ui.view.setupWithFragment
import works.jubilee.timetree.databinding.FragmentBackgroundPresetImageSelectBinding
import works.jubilee.timetree.databinding.ViewBackgroundColorImageListItemBinding
import works.jubilee.timetree.databinding.BackgroundPresetImageItemBinding
import works.jubilee.timetree.ui.calendarsetting.BackgroundPresetImageSelectViewModel.Event
import works.jubilee.timetree.ui.calendarsetting.BackgroundPresetImageSelectViewModel.PresetImageItemViewModel
import works.jubilee.timetree.ui.common.BindingViewHolder
import works.jubilee.timetree.util.disposeOnLifecycle
import com.wada811.databindingktx.dataBinding
import decoration.GridSpacingItemDecoration

class PresetImageSelectFragment : BackgroundPresetImageSelectFragmentBase {

    val viewModel: BackgroundPresetImageSelectViewModel by viewModels()
    private val binding by dataBinding<FragmentBackgroundPresetImageSelectBinding>()
    /**
     * Read once, on first use. requireArguments throws if the fragment has no arguments, so it
     * must be built through newInstance or be given a bundle. A missing key yields 0.
     */
    private val imageType by lazy {
        requireArguments().getInt(EXTRA_IMAGE_TYPE, 0)
    }

    constructor() : super(LayoutIds.fragment_background_preset_image_select)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model gets true only when the type equals TYPE_COLOR. Any other value,
        // including the default 0, is treated as not color.
        this.viewModel.setImageType(this.imageType == BackgroundPresetImageSelectActivity.TYPE_COLOR)

        this.binding.toolbar.toolbar.setupWithFragment(
                fragment = this,
                titleRes = StringResources.background_image_preset_title,
                navigationIconType = NavigationIcon.Close,
                onBack = this@PresetImageSelectFragment.viewModel::close,
                menuRes = R.menu.menu_actionbar_background_preset_image_select,
                menuItemClickListener = { item ->
                    when (item.itemId) {
                        ViewIds.album -> {
                            this@PresetImageSelectFragment.viewModel.albumSelect()
                            true
                        }

                        else -> false
                    }
                }
        )
        // Gives the layout's binding expressions access to the view model, for example for its own
        // bindings.
        this.binding.viewModel = this.viewModel
        // A load failure only shows a toast, so the recycler view keeps whatever adapter it had
        // before.
        val handler: (Event) -> Unit = { e: Event ->
            when (e) {
                is Event.OnPresetImageListLoaded -> showImagePresets(e.presetImageList)
                is Event.OnPresetColorImageListLoaded -> showColorPresets(e.presetImageList)
                is Event.OnPresetImageListLoadFailed -> showError(e.throwable)
                is Event.Close -> {
                    finishActivity()
                }
                is Event.AlbumSelected -> {
                    finishWithAlbumSelected()
                }
            }
        }
        // The subscription is made last, once the binding and toolbar are set up, because the
        // handler writes to the recycler view and the toolbar title.
        this.viewModel.callbacks.subscribe(handler).disposeOnLifecycle(this)
    }


    /**
     * finish with select album
     */
    private fun finishWithAlbumSelected() {
        // This result carries only the album flag and no URL or type, which lets the caller tell
        // it apart from a preset pick.
        val intent = Intent()
        intent.putExtra(EXTRA_ALBUM_SELECT, true)

        // The activity is null once the fragment is detached, and then nothing happens. The result
        // is set only on an activity that is not already finishing.
        activity?.let {
            if (!it.isFinishing) {
                it.setResult(Activity.RESULT_OK, intent)
                it.finish()
            }
        }
    }

    /**
     * finish activity
     */
    private fun finishActivity() {
        // finish for close
        activity?.finish()
    }

    /**
     * show color list
     */
    private fun showColorPresets(presetImageList: ArrayList<PresetImageItemViewModel>) {
        binding.recyclerView.adapter = PresetImageAdapter(
                presetImageList,
                object : PresetImageAdapter.ImageClickListener {
                    override fun onItemClick(imageUrl: String) {
                        finishWithImageUrl(imageUrl)
                    }
                },
                BackgroundPresetImageSelectActivity.TYPE_COLOR
        )
        // Only the color path sets a layout manager here: five columns, with matching five-column
        // spacing. The image path keeps whatever layout manager the recycler view already has.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 5)
        binding.recyclerView.addItemDecoration(GridSpacingItemDecoration(5, 3, false))

        binding.toolbar.toolbar.title = resources.getText(StringResources.select_background_from_color)
    }

    /**
     * finish with select image
     */
    private fun finishWithImageUrl(selectedImageUrl: String) {
        val intent = Intent().apply {
            putExtra(EXTRA_SELECTED_IMAGE_URL, selectedImageUrl)
            // The type is sent back with the URL, so the caller knows whether the URL names a
            // color or an image preset.
            putExtra(EXTRA_IMAGE_TYPE, imageType)
        }

        activity?.let {
            if (!it.isFinishing) {
                it.setResult(Activity.RESULT_OK, intent)
                it.finish()
            }
        }
    }

    /**
     * show error message
     */
    private fun showError(throwable: Throwable) {
        ErrorDialogs.showErrorAsToast(requireContext(), throwable)
    }

    /**
     * show image list
     */
    private fun showImagePresets(presetImageList: ArrayList<PresetImageItemViewModel>) {
        binding.recyclerView.adapter = PresetImageAdapter(
                presetImageList,
                object : PresetImageAdapter.ImageClickListener {
                    override fun onItemClick(imageUrl: String) {
                        finishWithImageUrl(imageUrl)
                    }
                },
                BackgroundPresetImageSelectActivity.TYPE_IMAGE
        )
        // The image grid uses three-column spacing, compared with five for colors.
        binding.recyclerView.addItemDecoration(GridSpacingItemDecoration(3, 3, false))

        binding.toolbar.toolbar.title = resources.getText(StringResources.select_background_from_image)
    }

    /**
     * The adapter serves one list that all shares a single view type, fixed by imageType. It
     * passes itself and each position into the item binding so the item layout can call
     * onItemClicked.
     */
    class PresetImageAdapter(
            private val imageUrls: List<PresetImageItemViewModel>,
            private val listener: ImageClickListener,
            private val imageType: Int
    )
        : RecyclerView.Adapter<BindingViewHolder<ViewDataBinding>>() {

        interface ImageClickListener {

            fun onItemClick(imageUrl: String)
        }

        override fun getItemCount(): Int {
            return imageUrls.size
        }

        override fun getItemViewType(position: Int): Int {
            // The same type is returned for every position. For example, a color adapter makes
            // every row inflate the color item layout.
            return imageType
        }

        /**
         * The position is the one written into the item binding in onBindViewHolder, and it
         * indexes imageUrls directly.
         */
        fun onItemClicked(position: Int) {
            listener.onItemClick(imageUrls[position].imageUrl)
        }

        override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
            // Types other than the two constants never reach this point, because
            // onCreateViewHolder throws for them first.
            when (holder.itemViewType) {
                BackgroundPresetImageSelectActivity.TYPE_IMAGE -> {
                    (holder.binding as BackgroundPresetImageItemBinding).adapter = this
                    // After the cast on the previous line, holder.binding is smart-cast, so
                    // position and viewModel can be set on the concrete binding type.
                    holder.binding.position = position
                    holder.binding.viewModel = imageUrls[position]
                }
                BackgroundPresetImageSelectActivity.TYPE_COLOR -> {
                    (holder.binding as ViewBackgroundColorImageListItemBinding).adapter = this
                    holder.binding.position = position
                    holder.binding.viewModel = imageUrls[position]
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup,
                                        viewType: Int): BindingViewHolder<ViewDataBinding> {

            val layoutInflater = LayoutInflater.from(parent.context)
            // The view type chooses the layout. TYPE_IMAGE inflates the image item and TYPE_COLOR
            // the color item. Items are not attached to the parent, as RecyclerView requires.
            val binding = when (viewType) {
                BackgroundPresetImageSelectActivity.TYPE_IMAGE -> {
                    BackgroundPresetImageItemBinding.inflate(layoutInflater, parent, false)
                }

                BackgroundPresetImageSelectActivity.TYPE_COLOR -> {
                    ViewBackgroundColorImageListItemBinding.inflate(layoutInflater, parent, false)
                }

                else -> throw java.lang.IllegalStateException("invalid view type")
            }

            // Both binding kinds are held as ViewDataBinding, so onBindViewHolder casts back to
            // the concrete binding according to itemViewType.
            return BindingViewHolder(binding)
        }
    }

    companion object {

        /**
         * key for the image type, in the arguments and in the result
         */
        const val EXTRA_IMAGE_TYPE = "image_type"

        /**
         * result key for the selected image url
         */
        const val EXTRA_SELECTED_IMAGE_URL = "selected_image_url"

        /**
         * result key set when the album was chosen
         */
        const val EXTRA_ALBUM_SELECT = "album_select"

        /**
         * Stores the type under EXTRA_IMAGE_TYPE, the same key that imageType reads and that
         * finishWithImageUrl returns in the result.
         */
        @JvmStatic
        fun newInstance(imageType: Int): PresetImageSelectFragment {
            return PresetImageSelectFragment().apply {
                arguments = bundleOf(
                    EXTRA_IMAGE_TYPE to imageType
                )
            }
        }
    }
}
