/*
 * Shows a rounded bottom sheet listing the image directories passed in its arguments and reports
 * which one the user picked. newInstance stores the list and an accent color in the arguments, and
 * onCreateDialog reads them back to build the Adapter. Tapping a row records that directory's id
 * in the adapter and dismisses the dialog. Every dismiss then sends an OK result carrying the
 * adapter's current bucket id under EXTRA_DIR.
 */
package works.jubilee.timetree.ui.imageselect

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import android.graphics.PorterDuff
import android.os.Bundle
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.annimon.stream.Stream

import works.jubilee.timetree.R
import works.jubilee.timetree.databinding.DialogImageDirectorySelectBinding
import works.jubilee.timetree.databinding.ViewImageDirectoryListItemBinding
import works.jubilee.timetree.ui.common.BaseDialogFragment
import works.jubilee.timetree.ui.common.RoundBottomSheetDialog
import works.jubilee.timetree.ui.common.BindingViewHolder
import works.jubilee.timetree.util.ColorUtils

class ImageDirectorySelectDialogFragment : BaseDialogFragment() {

    private lateinit var adapter: Adapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val themeCompatContext = requireContext()
        val dialog = RoundBottomSheetDialog(themeCompatContext, theme)
        val binding = DialogImageDirectorySelectBinding.inflate(LayoutInflater.from(context))

        // The arguments are expected to come from newInstance, so the list is read back with the
        // same key and cast to the type it was stored as.
        val imageDirectoryList = arguments!!.getSerializable(EXTRA_DIR) as ObservableArrayList<ImageMultipleSelectViewModel.ImageDirectory>
        // If no color was stored, the blue color resource is used as the accent.
        @ColorInt val color = arguments!!.getInt(EXTRA_COLOR, ContextCompat.getColor(context!!, R.color.blue))

        // Selecting a row only dismisses the dialog here, and onDismiss sends the result, so the
        // chosen id reaches the caller through the dismiss path.
        adapter = Adapter(object : Adapter.Callback {
            override fun onDirectorySelected() {
                dismiss()
            }
        }, imageDirectoryList, color)
        binding.list.adapter = adapter

        dialog.setContentView(binding.root)
        return dialog
    }

    /**
     * This runs on any dismiss, including back press or swiping the sheet away. In that case
     * bucketId still holds the directory that was selected when the dialog opened, so the caller
     * gets the unchanged id.
     */
    override fun onDismiss(di: DialogInterface?) {
        super.onDismiss(di)
        val intent = Intent()
        intent.putExtra(EXTRA_DIR, adapter.bucketId)
        sendOkResult(intent)
    }

    class Adapter internal constructor(private val callback: Adapter.Callback, private val imageDirectories: ObservableArrayList<ImageMultipleSelectViewModel.ImageDirectory>, @param:ColorInt @field:ColorInt
    private val color: Int) : RecyclerView.Adapter<BindingViewHolder<ViewImageDirectoryListItemBinding>>() {
        /**
         * Holds the id sent back as the result. It starts at the pre-selected directory and
         * changes with each tap.
         */
        internal var bucketId: Int = 0

        /**
         * single() expects exactly one directory with isSelected set and fails when there are none
         * or several.
         */
        init {
            // Start from the id of the directory that is currently selected
            bucketId = Stream.of(imageDirectories)
                .filter { directory -> directory.isSelected }
                .map { directory -> directory.id }
                .single()
        }

        /**
         * The adapter is handed to each row's binding, which exposes this method to the item
         * layout.
         */
        fun onItemSelected(imageDirectory: ImageMultipleSelectViewModel.ImageDirectory) {
            bucketId = imageDirectory.id
            callback.onDirectorySelected()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewImageDirectoryListItemBinding> {
            val binding = DataBindingUtil.inflate<ViewImageDirectoryListItemBinding>(LayoutInflater.from(parent.context), R.layout.view_image_directory_list_item, parent, false)
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BindingViewHolder<ViewImageDirectoryListItemBinding>, position: Int) {
            val binding = holder.binding
            binding.imageDirectory = imageDirectories[position]
            binding.adapter = this
            // The row gets a color built by ColorUtils.getARGBColor from 0.1f and the accent,
            // while the radio dot gets the full accent.
            binding.color = ColorUtils.getARGBColor(0.1f, color)
            binding.radioDot.drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }

        override fun getItemCount(): Int {
            return imageDirectories.size
        }

        interface Callback {
            fun onDirectorySelected()
        }
    }

    companion object {

        /**
         * The same key carries the directory list in the arguments and the selected bucket id in
         * the result.
         */
        const val EXTRA_DIR = "dir"
        private const val EXTRA_COLOR = "color"

        fun newInstance(imageDirectoryList: ObservableArrayList<ImageMultipleSelectViewModel.ImageDirectory>,
                        @ColorInt color: Int): ImageDirectorySelectDialogFragment {
            val fragment = ImageDirectorySelectDialogFragment()
            val args = Bundle()
            args.putSerializable(EXTRA_DIR, imageDirectoryList)
            args.putInt(EXTRA_COLOR, color)
            fragment.arguments = args
            return fragment
        }
    }
}
