/*
 * Wraps a `CalendarSelectDialog` in a dialog fragment and reports what the user did to the parent
 * fragment manager as a fragment result. The result uses the request key that `newInstance` stored
 * in the arguments. Selecting a calendar, tapping create and tapping cancel each go through
 * `sendResult`. `sendResult` packs a `Result` into a bundle, posts it and dismisses the dialog.
 * The receiver decodes that bundle with `Bundle.toResult`.
 */
package works.jubilee.timetree.ui.calendar

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.BundleCompat
import com.airbnb.mvrx.asMavericksArgs
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import localization.R
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.model.CalendarUserModel
import works.jubilee.timetree.model.OvenCalendarModel

class InviteCalendarSelectDialogFragment : MavericksDialogFragment() {
  /**
   * Both injected models must be set before `onCreateDialog` runs, because they are passed
   * straight into the dialog.
   */
  @Inject
  lateinit var calendarUserModel: CalendarUserModel

  @Inject
  lateinit var ovenCalendarModel: OvenCalendarModel

  @Parcelize
  data class Result(
    val cancel: Boolean,
    val calendarId: Long? = null,
  ) : Parcelable {
    companion object {
      /**
       * Receiver-side decoder for the bundle that `asBundle` builds. It throws if the key is
       * missing, the value is null or the value is not a `Result`.
       */
      fun Bundle.toResult(): Result {
        require(containsKey("mavericks:arg")) { "Bundle has no key mavericks:arg" }
        val parcelable = requireNotNull(BundleCompat.getParcelable(this, "mavericks:arg", Result::class.java))
        return parcelable as? Result ?: error("Wrong type key mavericks:arg")
      }
    }

    fun asBundle(): Bundle {
      return asMavericksArgs()
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = CalendarSelectDialog(
      activity = requireActivity(),
      calendarUserModel = calendarUserModel,
      ovenCalendarModel = ovenCalendarModel
    )
    // Only the calendar id is used; the listener's second value is ignored.
    dialog.setOnCalendarSelectedListener { calendarId, _ ->
      onCalendarSelected(calendarId)
    }
    dialog.setOnCalendarCreateClickListener { view ->
      onCreateCalendarClick(view)
    }
    dialog.setNegativeButton(R.string.cancel) { _, _ ->
      onNegativeClick()
    }
    return dialog
  }

  private fun onCalendarSelected(calendarId: Long) {
    sendResult(cancel = false, calendarId = calendarId)
    dismiss()
  }

  private fun onCreateCalendarClick(v: View) {
    // Reports `cancel = false` with a null `calendarId`. A receiver tells "create" apart from
    // "selected" by the missing id.
    sendResult(cancel = false)
  }

  private fun onNegativeClick() {
    // Cancel always comes with a null `calendarId`.
    sendResult(cancel = true)
  }

  private fun buildResultBundle(
    cancel: Boolean,
    calendarId: Long?,
  ): Bundle {
    return Result(
      cancel = cancel,
      calendarId = calendarId
    ).asBundle()
  }

  private fun sendResult(
    cancel: Boolean,
    calendarId: Long? = null,
  ) {
    // `requireArguments` throws if the fragment was built without `newInstance`. A listener
    // registered on the parent manager under the same key receives this bundle.
    parentFragmentManager.setFragmentResult(
      requireArguments().requireString(EXTRA_REQUEST_KEY),
      buildResultBundle(cancel = cancel, calendarId = calendarId)
    )
    dismiss()
  }

  companion object {
    private const val EXTRA_REQUEST_KEY = "request_key"

    @JvmStatic
    fun newInstance(requestKey: String): InviteCalendarSelectDialogFragment {
      return InviteCalendarSelectDialogFragment().apply {
        arguments = Bundle().apply {
          putString(EXTRA_REQUEST_KEY, requestKey)
        }
      }
    }
  }
}
