/*
 * Shows a transparent, undimmed banner dialog pinned near the bottom of the screen, previewing the
 * first of the suggested pictures. The picture content URIs are stored in the arguments by
 * newInstance. Tapping the banner card posts the whole arguments bundle, URI list included, as a
 * fragment result under the caller's request key and then dismisses. Cancelling only logs.
 */
package works.jubilee.timetree.ui.eventdetail

import android.app.Dialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.resource.StyleIds
import timber.log.Timber
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.ViewIds
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.core.ui.view.setImageUrl
import works.jubilee.timetree.repository.LocalImage

class PicSuggestBannerFragment : DialogFragment() {

    companion object {
        private const val EXTRA_REQUEST_KEY = "request_key"
        const val EXTRA_FILE_URI_LIST = "file_uri_list"

        @JvmStatic
        fun newInstance(requestKey: String, matchedPictures: List<LocalImage>) = PicSuggestBannerFragment().apply {
            val args = bundleOf(EXTRA_REQUEST_KEY to requestKey)
            // Only the content URIs are kept, as a parcelable ArrayList in the same order as
            // matchedPictures. The first one becomes the preview image.
            args.putParcelableArrayList(EXTRA_FILE_URI_LIST, ArrayList(matchedPictures.map { it.contentUri }))
            arguments = args
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        Timber.tag("PicSuggest").d("Dialog: Cancel")

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AppCompatDialog(requireContext(), StyleIds.TransparentDialogTheme)
            .apply {
                setContentView(LayoutIds.pic_suggest_banner)
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Adjusts the dialog window before inflating the view: bottom gravity, no background dim,
        // and a vertical offset of 112 in the window's y coordinate.
        requireDialog().window?.setGravity(Gravity.BOTTOM)
        requireDialog().window?.attributes?.dimAmount = 0f
        requireDialog().window?.attributes?.gravity = Gravity.BOTTOM
        requireDialog().window?.attributes?.y = 112
        val view = inflater.inflate(LayoutIds.pic_suggest_banner, container)
        view.findViewById<View>(ViewIds.suggest_banner_card)!!.setOnClickListener {
            Timber.tag("PicSuggest").d("Dialog: Click")
            // The arguments bundle itself is the result, so the listener receives the
            // EXTRA_FILE_URI_LIST entry under that public key.
            setFragmentResult(requireArguments().requireString(EXTRA_REQUEST_KEY), requireArguments())
            // dismissAllowingStateLoss lets the dismissal go through even if the host has already
            // saved its state.
            dismissAllowingStateLoss()
        }
        // A missing or empty URI list leaves the preview image unset instead of failing.
        BundleCompat.getParcelableArrayList(requireArguments(), EXTRA_FILE_URI_LIST, Uri::class.java)?.firstOrNull()?.let {
            view.findViewById<ImageView>(ViewIds.suggest_image)!!.setImageUrl(it)
        }
        return view
    }
}
