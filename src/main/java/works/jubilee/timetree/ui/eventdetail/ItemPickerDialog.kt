/*
 * Shows a list dialog whose entries come from an XML resource and reports the picked entry's id
 * through the fragment result API. newInstance reads the android:id and android:title of every
 * item tag into two parallel int arrays stored in the arguments. onCreateDialog resolves the
 * titles to strings and lists them in that order. A tap sends the id at the same index under the
 * request key.
 */
package works.jubilee.timetree.ui.eventdetail

import androidx.core.os.bundleOf
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import org.xmlpull.v1.XmlPullParser

class ItemPickerDialog : DialogFragment() {
  companion object {
    const val EXTRA_MENU_ID = "menu"

    private const val EXTRA_REQUEST_KEY = "request_key"
    private const val EXTRA_ID_ARRAY = "id_array"
    private const val EXTRA_STRING_RES_ID_ARRAY = "string_res_id_array"
    /**
     * Attributes are looked up in this namespace, so items must use the android: prefix for id and
     * title.
     */
    private const val XML_NAMESPACE = "http://schemas.android.com/apk/res/android"

    fun newInstance(requestKey: String, context: Context, resource: Int): ItemPickerDialog {
      val dialogFragment = ItemPickerDialog()
      val idArray = mutableListOf<Int>()
      val stringResIdArray = mutableListOf<Int>()
      val xmlResourceParser = context.resources.getXml(resource)
      try {
        var eventType = xmlResourceParser.eventType
        // Walks every parse event, collecting item tags at any depth in document order.
        while (eventType != XmlPullParser.END_DOCUMENT) {
          if (eventType == XmlPullParser.START_TAG) {
            if ("item" == xmlResourceParser.name) {
              // A missing id or title is stored as 0, and a 0 title makes getString throw
              // Resources.NotFoundException in onCreateDialog.
              idArray.add(xmlResourceParser.getAttributeResourceValue(XML_NAMESPACE, "id", 0))
              stringResIdArray.add(xmlResourceParser.getAttributeResourceValue(XML_NAMESPACE, "title", 0))
            }
          }
          eventType = xmlResourceParser.next()
        }
      } catch (e: Exception) {
        // Any error while walking the parser is rethrown as IllegalArgumentException carrying only
        // the original message; the finally block still closes the parser.
        throw IllegalArgumentException("Could not parse xml : ${e.message}")
      } finally {
        xmlResourceParser.close()
      }
      if (idArray.size != stringResIdArray.size) throw IllegalArgumentException("Array length is not equal.")
      dialogFragment.arguments = bundleOf(
        EXTRA_REQUEST_KEY to requestKey,
        EXTRA_ID_ARRAY to idArray.toIntArray(),
        EXTRA_STRING_RES_ID_ARRAY to stringResIdArray.toIntArray()
      )
      return dialogFragment
    }

    /**
     * i is the tapped row's index, which is also the index into idArray because titles and ids
     * were stored in the same parse order.
     */
    private fun onItemSelected(receiver: ItemPickerDialog, idArray: IntArray, dialogInterface: DialogInterface, i: Int) {
      val requestKey = receiver.requireArguments().getString(EXTRA_REQUEST_KEY)!!
      receiver.setFragmentResult(
        requestKey,
        bundleOf(EXTRA_MENU_ID to idArray[i])
      )
      receiver.dismiss()
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val idArray = requireArguments().getIntArray(EXTRA_ID_ARRAY) ?: throw IllegalArgumentException("Invalid idArray")
    val stringResIdArray = requireArguments().getIntArray(EXTRA_STRING_RES_ID_ARRAY) ?: throw IllegalArgumentException("Invalid stringResIdArray")
    // Title resource ids become strings in stored order, so row i shows the title parsed alongside
    // idArray[i].
    val items = stringResIdArray.map { getString(it) }.toTypedArray()
    return com.google.android.material.dialog.MaterialAlertDialogBuilder(requireActivity())
      .setItems(items) { dialogInterface, i -> onItemSelected(this@ItemPickerDialog, idArray, dialogInterface, i) }
      .create()
  }
}
