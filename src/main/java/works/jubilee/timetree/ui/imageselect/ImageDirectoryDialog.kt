/*
 * Shows a bottom-sheet list of image directories followed by one extra row for opening an album
 * app, and reports the user's choice through the fragment result API before dismissing.
 * newInstance packs the request key, the directory list and a tint color into the arguments, and
 * onViewCreated reads them back and hands the list and color to DirectoryAdapter. The adapter
 * gives this dialog to each row binding. onDirectorySelected and onOpenAlbumClicked each publish a
 * result under the stored request key and then dismiss. That result holds either the chosen
 * bucketId under EXTRA_DIR or true under EXTRA_OPEN_ALBUM_APP.
 */
package works.jubilee.timetree.ui.imageselect

import android.app.Dialog
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView
import app.res.DimenResources
import app.res.ThemeColorResources
import designsystem.obtainThemeColor
import com.wada811.databindingktx.dataBinding
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.databinding.DialogImageDirectorySelectBinding
import works.jubilee.timetree.databinding.ImageDirectoryListItemBinding
import works.jubilee.timetree.databinding.ViewImageDirectoryListItemOpenAlbumBinding
import works.jubilee.timetree.ui.common.HideKeyboardBottomSheetDialog
import works.jubilee.timetree.ui.imageselect.ImageMultipleSelectViewModel.ImageDirectoryItem
import works.jubilee.timetree.ui.common.BindingViewHolder
import works.jubilee.timetree.util.ColorUtils

class ImageDirectoryDialog : ImageDirectorySelectDialogFragmentBase() {
    private val binding: DialogImageDirectorySelectBinding by dataBinding()
    private lateinit var adapter: DirectoryAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses HideKeyboardBottomSheetDialog with this fragment's own theme in place of the
        // default dialog.
        return HideKeyboardBottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return DialogImageDirectorySelectBinding.inflate(inflater, container, false).root
    }

    @Suppress("unused")
    fun onDirectorySelected(directoryItem: ImageDirectoryItem) {
        // requireString fails if the arguments lack the request key. newInstance always stores it,
        // so any other way of creating the dialog must store it too. The result reuses the
        // EXTRA_DIR key, but here it carries a single bucketId, not the directory list.
        setFragmentResult(requireArguments().requireString(EXTRA_REQUEST_KEY), bundleOf(EXTRA_DIR to directoryItem.directory.bucketId))
        dismiss()
    }

    @Suppress("unused")
    fun onOpenAlbumClicked() {
        // Sent under the same request key as a directory choice, so each result bundle carries
        // either a bucketId or this flag, never both.
        setFragmentResult(requireArguments().requireString(EXTRA_REQUEST_KEY), bundleOf(EXTRA_OPEN_ALBUM_APP to true))
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        // Fails fast when the arguments carry no directory list. The requireNotNull below also
        // fails if the stored value cannot be read back as ImageDirectoryItem parcelables.
        require(args.containsKey(EXTRA_DIR)) { "Bundle has no key $EXTRA_DIR" }
        val directoryItems =
            requireNotNull(BundleCompat.getParcelableArrayList(args, EXTRA_DIR, ImageDirectoryItem::class.java))
        // The theme's brand color is only a fallback, because newInstance always stores
        // EXTRA_COLOR.
        val color = requireArguments().getInt(EXTRA_COLOR, requireContext().obtainThemeColor(ThemeColorResources.brandColor))
        adapter = DirectoryAdapter(this, directoryItems, color)

        binding.list.adapter = adapter

        binding.list.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // The last adapter position is always the open-album row, so only that row gets
                // the extra top gap of half of space_14dp. For example, 14dp at density 3 is 42px,
                // which gives a 21px offset.
                if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                    // 最後の要素のtopにoffsetを加える
                    outRect.top = resources.getDimensionPixelSize(DimenResources.space_14dp) / 2
                }
            }
        })
    }

    /**
     * Lists every directory in the order given, then one open-album row. Each row is bound
     * directly to the dialog so it can reach the dialog's result methods.
     */
    class DirectoryAdapter(
        private val dialog: ImageDirectoryDialog,
        private val directoryItems: List<ImageDirectoryItem>,
        private val color: Int
    ) : RecyclerView.Adapter<BindingViewHolder<ViewDataBinding>>() {
        companion object {
            const val TYPE_DIRECTORY = 1
            const val TYPE_OPEN_ALBUM = 2
        }

        override fun getItemCount(): Int {
            // The extra slot is the open-album row: 3 directories give 4 items, and an empty list
            // still gives 1.
            return directoryItems.size + 1
        }

        override fun getItemViewType(position: Int): Int {
            // With 3 directories, positions 0 to 2 are directories and position 3 opens the album,
            // so onBindViewHolder never indexes directoryItems past its end.
            if (position == itemCount - 1) {
                // 最後はアルバムを開くエントリー
                return TYPE_OPEN_ALBUM
            }
            return TYPE_DIRECTORY
        }

        override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
            when (val binding = holder.binding) {
                is ImageDirectoryListItemBinding -> {
                    binding.directoryItem = directoryItems[position]
                    binding.dialog = dialog
                    // The row tint is built from the dialog color with a 0.1f factor, while the
                    // radio dot gets the full color. SRC_ATOP paints that color only over the
                    // dot's opaque pixels.
                    binding.color = ColorUtils.getARGBColor(0.1f, color)
                    binding.radioDot.drawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                }
                is ViewImageDirectoryListItemOpenAlbumBinding -> {
                    binding.dialog = dialog
                }
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
            val layoutInflater = LayoutInflater.from(parent.context)
            // Any view type other than the two constants throws, so this when and getItemViewType
            // must stay in step.
            val binding = when (viewType) {
                TYPE_DIRECTORY -> {
                    ImageDirectoryListItemBinding.inflate(layoutInflater, parent, false)
                }
                TYPE_OPEN_ALBUM -> {
                    ViewImageDirectoryListItemOpenAlbumBinding.inflate(layoutInflater, parent, false)
                }
                else -> throw IllegalArgumentException("unknown view type")
            }
            return BindingViewHolder(binding as ViewDataBinding)
        }
    }

    companion object {
        internal const val EXTRA_DIR = "dir"
        internal const val DIR_ALL_IMAGES_ID = -1
        internal const val EXTRA_OPEN_ALBUM_APP = "open_album_app"
        private const val EXTRA_REQUEST_KEY = "request_key"
        private const val EXTRA_COLOR = "color"

        fun newInstance(
            requestKey: String,
            imageDirectoryList: ArrayList<ImageDirectoryItem>,
            color: Int
        ): ImageDirectoryDialog {
            // onViewCreated and the result methods read these arguments back, so they must be set
            // before the dialog is shown.
            return ImageDirectoryDialog().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_REQUEST_KEY, requestKey)
                    putParcelableArrayList(EXTRA_DIR, imageDirectoryList)
                    putInt(EXTRA_COLOR, color)
                }
            }
        }
    }
}
