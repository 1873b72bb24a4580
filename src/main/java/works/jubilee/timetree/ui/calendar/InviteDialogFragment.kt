/*
 * Shows a calendar invite-sharing dialog and reports back whether the user shared it. newInstance
 * packs every input into the fragment arguments. onCreateDialog reads them back and picks one of
 * two dialog types by the purpose flag. onDismiss reads the dialog's isShared flag and posts it as
 * a fragment result under the caller's request key. The lateinit eventLogger must already be
 * injected when onCreate runs, because it is used there.
 */
package works.jubilee.timetree.ui.calendar

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import works.jubilee.timetree.application.ApplicationInfo
import works.jubilee.timetree.core.core.BundleUtils
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.eventlogger.event.InviteScreenEvent
import works.jubilee.timetree.eventlogger.event.InviteReferer.RefererValue
import works.jubilee.timetree.ui.common.ShareResultDialog
import works.jubilee.timetree.util.ShareUtils

class InviteDialogFragment : BaseDialogFragment() {

    @Inject
    internal lateinit var eventLogger: EventLogger

    @Inject
    lateinit var applicationInfo: ApplicationInfo

    @Inject
    lateinit var localeManager: LocaleManager

    @Inject
    lateinit var shareUtils: ShareUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null saved state means first creation, so a restored fragment does not log the screen
        // event a second time.
        if (savedInstanceState == null) {
            eventLogger.logEvent(InviteScreenEvent(InviteScreenEvent.Variant.Control))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val calendarTitle = requireArguments().getString(EXTRA_CALENDAR_TITLE)
        val calendarImageUrl = requireArguments().getString(EXTRA_CALENDAR_IMAGE_URL)
        // Only the invite URL goes through BundleUtils.requireString; the title and image URL are
        // plain getString reads and may be null.
        val inviteUrl = BundleUtils.requireString(requireArguments(), EXTRA_INVITE_URL)
        val purpose = requireArguments().getBoolean(EXTRA_PURPOSE, false)
        val refererValue = BundleUtils.getEnum(requireArguments(), EXTRA_REFERER_VALUE, RefererValue::class.java)

        // The purpose flag decides which extras matter. The calendar dialog takes the calendar id,
        // which falls back to -1 if it was never stored, and the base dialog takes the calendar
        // purpose string instead.
        val dialog = if (purpose) {
            val calendarId = requireArguments().getLong(EXTRA_CALENDAR_ID, -1)
            CalendarInviteDialog(
                requireContext(),
                shareUtils,
                applicationInfo,
                localeManager,
                calendarTitle,
                calendarImageUrl,
                inviteUrl,
                calendarId,
                refererValue,
            )
        } else {
            val calendarPurpose = requireArguments().getString(EXTRA_CALENDAR_PURPOSE)
            BaseInviteDialog(
                requireContext(),
                shareUtils,
                applicationInfo,
                localeManager,
                calendarTitle,
                calendarImageUrl,
                inviteUrl,
                calendarPurpose,
                refererValue,
            )
        }

        dialog.setBaseColor(baseColor)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * Both dialog types built in onCreateDialog must implement ShareResultDialog, because the cast
     * below runs whenever a request key was supplied.
     */
    override fun onDismiss(dialog: DialogInterface) = dialog.let {
        super.onDismiss(it)

        val requestKey = requireArguments().getString(EXTRA_REQUEST_KEY)

        // With the default null request key from newInstance, no result is posted and dismissal is
        // silent.
        if (requestKey != null) {
            val result = Result(
                isShared = (it as ShareResultDialog).isShared,
            )
            // A listener registered with the same request key receives a Bundle whose EXTRA_RESULT
            // entry holds the Result.
            setFragmentResult(
                requestKey,
                bundleOf(EXTRA_RESULT to result),
            )
        }
    }

    /**
     * Parcelable so it can travel inside the result Bundle.
     */
    @Parcelize
    data class Result(
        val isShared: Boolean,
    ) : Parcelable

    companion object {
        private const val EXTRA_REQUEST_KEY = "request_key"
        private const val EXTRA_CALENDAR_TITLE = "calendar_title"
        private const val EXTRA_CALENDAR_IMAGE_URL = "calendar_image_url"
        private const val EXTRA_CALENDAR_PURPOSE = "calendar_purpose"
        private const val EXTRA_PURPOSE = "purpose"
        private const val EXTRA_INVITE_URL = "invite_url"
        private const val EXTRA_INITIAL_INVITE = "initial_invite"
        private const val EXTRA_CALENDAR_ID = "calendar_id"
        private const val EXTRA_REFERER_VALUE = "referer_value"

        /**
         * Public so that callers can read the Result out of the Bundle they receive.
         */
        const val EXTRA_RESULT = "result"

        /**
         * Everything is stored in the arguments rather than in fields, so the values are still
         * available when the fragment is recreated and onCreateDialog runs again.
         */
        fun newInstance(
            requestKey: String? = null,
            calendarTitle: String,
            calendarImageUrl: String?,
            calendarPurpose: String,
            inviteUrl: String,
            initialInvite: Boolean,
            purpose: Boolean,
            calendarId: Long,
            refererValue: RefererValue,
        ): InviteDialogFragment {
            val dialog = InviteDialogFragment()
            val args = Bundle().apply {
                putString(EXTRA_REQUEST_KEY, requestKey)
                putString(EXTRA_INVITE_URL, inviteUrl)
                putString(EXTRA_CALENDAR_TITLE, calendarTitle)
                putString(EXTRA_CALENDAR_IMAGE_URL, calendarImageUrl)
                putString(EXTRA_CALENDAR_PURPOSE, calendarPurpose)
                putBoolean(EXTRA_PURPOSE, purpose)
                putBoolean(EXTRA_INITIAL_INVITE, initialInvite)
                putLong(EXTRA_CALENDAR_ID, calendarId)
                // The referer is written with BundleUtils.putEnum so that onCreateDialog can read
                // it back with BundleUtils.getEnum and the same key.
                BundleUtils.putEnum(this, EXTRA_REFERER_VALUE, refererValue)
            }
            dialog.arguments = args
            return dialog
        }
    }
}
