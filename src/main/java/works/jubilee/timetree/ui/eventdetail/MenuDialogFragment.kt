/*
 * Reads a menu XML resource and shows its items as a list dialog, reporting the tapped item's id
 * back through the fragment result API. newInstance parses every item element into two parallel
 * lists, the item ids and the title string resource ids, and stores them with a request key in the
 * fragment arguments. onCreateDialog needs those arguments, so the fragment must be built through
 * newInstance. A tap sends the matching id under EXTRA_MENU_ID to the request key, then dismisses
 * the dialog.
 */
package works.jubilee.timetree.ui.eventdetail

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.xmlpull.v1.XmlPullParser

class MenuDialogFragment : DialogFragment() {
    companion object {
        const val EXTRA_MENU_ID = "menu"

        private const val EXTRA_REQUEST_KEY = "request_key"

        private const val EXTRA_STRING_RES_ID_ARRAY = "string_res_id_array"
        private const val EXTRA_ID_ARRAY = "id_array"
        private const val XML_NAMESPACE = "http://schemas.android.com/apk/res/android"

        fun newInstance(
            requestKey: String,
            context: Context,
            resource: Int
        ): MenuDialogFragment {
            val fragment = MenuDialogFragment()
            val parser = context.resources.getXml(resource)
            val ids = mutableListOf<Int>()
            val titles = mutableListOf<Int>()
            try {
                var eventType = parser.eventType
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    // Every START_TAG named "item" counts at any depth, so items inside nested
                    // groups or submenus are flattened in document order.
                    if (eventType == XmlPullParser.START_TAG && "item" == parser.name) {
                        // An item without an android:id or android:title attribute records 0 for
                        // that value.
                        ids.add(parser.getAttributeResourceValue(XML_NAMESPACE, "id", 0))
                        titles.add(parser.getAttributeResourceValue(XML_NAMESPACE, "title", 0))
                    }
                    eventType = parser.next()
                }
            } catch (e: Exception) {
                // Any failure while reading, including an I/O error, becomes an
                // IllegalArgumentException that keeps only the message, and the finally block
                // still closes the parser.
                throw IllegalArgumentException("Could not parse xml : ${e.message}")
            } finally {
                parser.close()
            }
            require(ids.size == titles.size) { "Array length is not equal." }
            fragment.arguments = bundleOf(
                EXTRA_REQUEST_KEY to requestKey,
                EXTRA_ID_ARRAY to ids.toIntArray(),
                EXTRA_STRING_RES_ID_ARRAY to titles.toIntArray()
            )
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val idArray = requireArguments().getIntArray(EXTRA_ID_ARRAY)
            ?: throw IllegalArgumentException("Invalid idArray")
        val stringResIdArray = requireArguments().getIntArray(EXTRA_STRING_RES_ID_ARRAY)
            ?: throw IllegalArgumentException("Invalid stringResIdArray")
        // Titles are resolved here with the current resources, and position i in items matches
        // idArray[i], which the click handler relies on.
        val items = stringResIdArray.map { getString(it) }.toTypedArray()
        val builder = MaterialAlertDialogBuilder(requireActivity())
        // which is the tapped row, so tapping the third row gives which = 2 and sends idArray[2].
        return builder.setItems(items) { _: DialogInterface?, which: Int ->
            val id = idArray[which]
            // The !! throws if the fragment was created without newInstance, because only
            // newInstance stores this key.
            val requestKey = requireArguments().getString(EXTRA_REQUEST_KEY)!!
            setFragmentResult(requestKey, bundleOf(EXTRA_MENU_ID to id))
            dismiss()
        }.create()
    }
}
