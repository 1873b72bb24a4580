/*
 * Implements the single calendar settings handler: each override turns one settings action into an
 * activity launch, a dialog or a child fragment. Actions that need stored data first read the
 * calendar, its default user or its member count inside the host activity's lifecycleScope, and
 * database reads move to the database dispatcher from AppCoroutineDispatchers. Permission results
 * and photo picker results come back to the settings fragment. Choices that change the calendar,
 * such as leaving it or replacing or deleting its cover, are not carried out here but handed to
 * the caller's SingleCalendarSettingsHandlerCallback.
 */
package works.jubilee.timetree.di.feature.calendarsettings

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.content.Context
import android.content.Intent
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.calendaruser.badgeType
import com.canhub.cropper.CropImageOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.rxkotlin.safeSubscribeWith
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.activity.SafeLauncher
import permission.dialog.showPermissionDialog
import app.prefs.SharedPreferencesHelper
import app.resources4.StringResources
import app.resources5.Styles
import java.io.File
import javax.inject.Inject
import works.jubilee.timetree.obvero.domain.WelroLioType
import works.jubilee.timetree.obvero.ui.AddWelroLioActivity
import works.jubilee.timetree.obvero.ui.CalendarMemberListActivity
import works.jubilee.timetree.obvero.ui.showAddWelroLioSelectionBottomSheetWithGuideIfRequired
import works.jubilee.timetree.obvero.usecase.WelroLioCountChecker
import works.jubilee.timetree.obvero.usecase.WelroLioGuideHelper
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.toJoda
import works.jubilee.timetree.core.permissions.PermissionGroup
import works.jubilee.timetree.core.permissions.PermissionRequestResult
import works.jubilee.timetree.core.ui.display.requireActivityContext
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsHandler
import works.jubilee.timetree.features.shareschedule.ShareScheduleFragment
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig.Companion.toCalendarDisplayConfig
import works.jubilee.timetree.model.CalendarUserRepository
import works.jubilee.timetree.photopicker.PhotoPickerFragment
import works.jubilee.timetree.premium.constant.PremiumFeaturedFeature
import works.jubilee.timetree.premium.ui.subscription.PremiumSubscriptionActivity
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.share.ShareDialogLauncher2
import works.jubilee.timetree.ui.calendarlabeledit.LabelEditActivity
import works.jubilee.timetree.ui.calendarlabeledit.LabelEditArgs
import works.jubilee.timetree.ui.calendarprofileedit.CalendarProfileEditActivity
import works.jubilee.timetree.ui.calendarsetting.CalendarNotificationSettingActivity
import works.jubilee.timetree.ui.eventprioritypin.EventPriorityPinEditActivity
import works.jubilee.timetree.util.TimeZoneUtils as CalendarImportUtils
import works.jubilee.timetree.util.setFragmentResultListenerToChild

/**
 * Handles the actions of the single calendar settings screen.
 */
class CalendarSettingsActionsImpl @Inject constructor(
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val calendarUserModel: CalendarUserRepository,
    private val calendarRepository: CalendarRepositoryImpl,
    private val localUserRepository: LocalUserRepositoryImpl,
    private val calendarDisplayState: CalendarState,
    private val shareDialogHelper: ShareDialogLauncher2,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val checkWellaLorMaxCountLimit: WelroLioCountChecker,
    private val welroLioBirthdayStickerGuide: WelroLioGuideHelper,
    private val userSettingManager: UserSettingRepository,
    private val eventLogger: EventLogger
) : SingleCalendarSettingsHandler {

    /**
     * Acts on the read-calendar permission outcome. Granted adds the import fragment, built with
     * calendarId and false, as a child of the settings fragment under IMPORT_TAG. Rejected shows
     * the permission dialog for that rejection. Any other result type does nothing.
     */
    private fun handleImportPermissionResult(
        fragment: Fragment,
        calendarId: Long,
        permissionRequestResult: PermissionRequestResult
    ) {
        if (permissionRequestResult is PermissionRequestResult.Granted) {
            val manager = fragment.childFragmentManager
            val transaction = manager.beginTransaction()
            // The transaction adds the fragment with a tag only, so the import fragment is
            // attached without a container view.
            transaction.add(CalendarImportUtils.ImportCalendarFragment.newInstance(calendarId, false), IMPORT_TAG)
            // commit() schedules the transaction rather than running it at once, so the child
            // fragment is attached after the current main-thread work finishes.
            transaction.commit()
        } else if (permissionRequestResult is PermissionRequestResult.Rejected) {
            fragment.showPermissionDialog(permissionRequestResult)
        }
    }

    // Copies the profile fields of the calendar's default user into a new instance.
    private suspend fun loadCalendarUserCopy(calendarId: Long): CalendarUser {
        // requireUser() is called inside the lambda, so the local user lookup and loadDefaultDummy
        // both run on the database dispatcher before the copy starts.
        val originalCalendarUser = withContext(appCoroutineDispatchers.database) {
            calendarUserModel.loadDefaultDummy(
                calendarId = calendarId,
                userId = localUserRepository.requireUser().id
            )
        }
        // Builds a new CalendarUser and sets only the seven listed fields on it. Every other field
        // keeps the value a new CalendarUser starts with, and the loaded instance itself is never
        // returned to the caller.
        val calendarUser = CalendarUser()
        calendarUser.calendarId = originalCalendarUser.calendarId
        calendarUser.name = originalCalendarUser.name
        calendarUser.oneWord = originalCalendarUser.oneWord
        calendarUser.badgeType = originalCalendarUser.badgeType
        calendarUser.badge = originalCalendarUser.badge
        calendarUser.birthDayFlag = originalCalendarUser.birthDayFlag
        calendarUser.calendarProfile = originalCalendarUser.calendarProfile
        return calendarUser
    }

    /**
     * Suspends on the repository without switching dispatcher, unlike loadCalendarUserCopy, so any
     * thread change is left to requireCalendar.
     */
    private suspend fun getOvenCalendar(calendarId: Long): OvenCalendar {
        return calendarRepository.requireCalendar(calendarId)
    }

    /**
     * When the fragment does not implement SafeLauncher, the safe call stops here and the intent
     * is not launched.
     */
    private fun launchIntentIfSafe(fragment: Fragment, intent: Intent) {
        (fragment as? SafeLauncher)?.launchSafe(intent)
    }
    /**
     * Starts AddWelroLioActivity straight from the fragment for the chosen type, always with the
     * OtherTab creation referer.
     */
    private fun startAddWelroLio(
        fragment: Fragment,
        calendarId: Long,
        type: WelroLioType
    ) {
        fragment.startActivity(
            AddWelroLioActivity.createIntent(
                fragment.requireContext(),
                calendarId,
                type,
                AnalyticsEvent.VirtualUserCreationSuccess.VirtualUserCreationReferer.OtherTab
            )
        )
    }

    override fun copyEventsFromOSCalendar(fragment: Fragment, calendarId: Long) {
        // Requests the read-calendar permission group through the activity. Only an onSuccess
        // handler is given, and it passes the result to handleImportPermissionResult.
        PermissionGroup.ReadCalendarGroup.request(fragment.requireActivity())
            .safeSubscribeWith(
                fragment.requireActivity(),
                onSuccess = { request ->
                    handleImportPermissionResult(fragment, calendarId, request)
                }
            )
    }

    override fun editCustomProfile(context: Context, calendarId: Long) {
        // The resolved activity context is cast to FragmentActivity for its lifecycleScope, so the
        // cast throws if that context is any other kind of activity.
        val activity = context.requireActivityContext() as FragmentActivity
        // lifecycleScope is cancelled when the activity is destroyed, so a load still running at
        // that point starts no edit screen.
        activity.lifecycleScope.launch {
            val calendarUser = loadCalendarUserCopy(calendarId = calendarId)
            val intent = Intent(context, CalendarProfileEditActivity::class.java)
            // Profile fields go out as flat extras, with badgeType sent as its id. The copied
            // calendarProfile is not put in the intent.
            intent.putExtra("calendar_id", calendarUser.calendarId)
            intent.putExtra("profile_name", calendarUser.name)
            intent.putExtra("profile_one_word", calendarUser.oneWord)
            intent.putExtra("profile_badge_type", calendarUser.badgeType.id)
            intent.putExtra("profile_badge", calendarUser.badge)
            intent.putExtra("profile_birthday_flag", calendarUser.birthDayFlag)
            activity.startActivity(intent)
        }
    }

    override fun inviteNewMembers(fragment: Fragment, calendarId: Long) {
        val activity = fragment.requireActivity()
        // The invite_completed flag is written before the share dialog opens, so it is set even if
        // the user then cancels the dialog.
        sharedPreferencesHelper.apply("invite_completed", true)
        // Intents raised by the dialog go through launchIntentIfSafe, so they launch only from a
        // SafeLauncher fragment.
        shareDialogHelper.showDialog(
            activity = activity,
            lifecycleOwner = fragment,
            referer = AnalyticsEvent.CalendarInviteSend.CalendarInviteReferer.Settings,
            launcher = { intent -> launchIntentIfSafe(fragment, intent) }
        )
    }

    override fun leaveCalendar(
        context: Context,
        calendarId: Long,
        callback: SingleCalendarSettingsHandler.SingleCalendarSettingsHandlerCallback
    ) {
        val activity = context.requireActivityContext() as FragmentActivity
        activity.lifecycleScope.launch {
            // isMy is true when more than one user is counted. For example, a count of 3 gives an
            // untitled leave message with a confirm button. A count of 1 gives a delete title, a
            // delete description and a delete button.
            val isMy = withContext(appCoroutineDispatchers.database) {
                calendarUserModel.countUsers(calendarId) > 1
            }
            val dialogTitle =
                if (isMy) null else context.getString(StringResources.calendar_delete_confirm_title)
            val dialogMessage =
                if (isMy) context.getString(StringResources.calendar_edit_leave_confirm) else context.getString(
                    StringResources.calendar_delete_confirm_description
                )
            val dialogPositive =
                if (isMy) context.getString(StringResources.common_confirm) else context.getString(StringResources.common_delete)
            // Both cases use the destructive dialog theme. The positive button always calls
            // onLeaveCalendar, while cancel, back and outside taps only dismiss the dialog.
            MaterialAlertDialogBuilder(context, Styles.ThemeOverlay_DestructiveDialog)
                .setTitle(dialogTitle)
                .setMessage(dialogMessage)
                .setCancelable(true)
                .setPositiveButton(dialogPositive) { _, _ ->
                    callback.onLeaveCalendar()
                }
                .setNegativeButton(StringResources.cancel) { _, _ -> }
                .show()
        }
    }

    override fun manageLabels(context: Context, calendarId: Long) {
        // Opens label editing in its shared-calendar mode right away, with no data load, using the
        // given context.
        val intent = LabelEditActivity.createIntent(
            context,
            LabelEditArgs.SharedCalendar(calendarId = calendarId)
        )
        context.startActivity(intent)
    }

    override fun manageNotifications(fragment: Fragment, calendarId: Long) {
        val activity = fragment.requireActivity()
        activity.lifecycleScope.launch {
            // Reads the calendar so the notification setting screen starts from that calendar's
            // current values via getInstanceFromCalendar.
            val ovenCalendar: OvenCalendar = getOvenCalendar(calendarId)
            // Launches only if the fragment is a SafeLauncher, the same check launchIntentIfSafe
            // applies.
            val intent = CalendarNotificationSettingActivity.createIntent(
                activity,
                CalendarNotificationSettingActivity.Setting.getInstanceFromCalendar(ovenCalendar)
            )
            (fragment as? SafeLauncher)?.launchSafe(intent)
        }
    }

    override fun openShareSchedule(fragment: Fragment, calendarId: Long) {
        // The tap is logged before the sheet is built, so it is counted even if showing the sheet
        // fails.
        eventLogger.logEvent(AnalyticsEvent.CalendarSettingSchedulingTap)
        // The user's current settings are turned into a grid display config, and the sheet is
        // shown as a child dialog of the settings fragment.
        ShareScheduleFragment
            .create(
                calendarDisplayConfig = userSettingManager.userSetting.toCalendarDisplayConfig(),
                calendarId = calendarId,
            )
            .show(
                fragment.childFragmentManager,
                "ShareScheduleFragment"
            )
    }

    override fun selectCoverImage(
        fragment: Fragment,
        calendarId: Long,
        showDelete: Boolean,
        callback: SingleCalendarSettingsHandler.SingleCalendarSettingsHandlerCallback
    ) {
        // The calendar is loaded first because the picker needs to know whether a badge already
        // exists.
        val activity = fragment.requireActivity()
        activity.lifecycleScope.launch {
            val ovenCalendar: OvenCalendar = getOvenCalendar(calendarId)
            // A badge counts only when it is neither null nor empty. For example, an empty string
            // gives hasBadge false.
            val hasBadge = !ovenCalendar.badge.isNullOrEmpty()
            val manager = fragment.childFragmentManager
            val transaction = manager.beginTransaction()
            // The picker receives 1, hasBadge and crop options fixed at a 4:3 ratio. With
            // fixAspectRatio set, the crop frame stays 4 units wide for every 3 units high.
            transaction.add(
                PhotoPickerFragment.newInstance(
                    1,
                    hasBadge,
                    CropImageOptions(fixAspectRatio = true, aspectRatioX = 4, aspectRatioY = 3)
                ),
                "PhotoPickerFragment"
            )
            // After commit, the result listener is registered in the same coroutine. Its branches
            // check the delete flag first, then a rejected permission, then a cropped file, so a
            // bundle holding several keys takes the earliest matching branch.
            transaction.commit()

            // Set fragment result listener for PhotoPickerFragment
            fragment.setFragmentResultListenerToChild("PhotoPickerFragment#request_key") { _, bundle ->
                if (bundle.getBoolean("delete")) {
                    // Deleting is left to the caller, which also owns any confirmation.
                    callback.onDeleteCoverImage()
                } else if (bundle.containsKey("permission_rejected")) {
                    require(bundle.containsKey("permission_rejected")) { "Bundle has no key permission_rejected" }
                    // BundleCompat reads the Parcelable by class across API levels. If no value is
                    // stored under the key, requireNotNull throws IllegalArgumentException.
                    val parcelable = requireNotNull(
                        BundleCompat.getParcelable(
                            bundle,
                            "permission_rejected",
                            PermissionRequestResult.Rejected::class.java
                        )
                    )
                    val permissionRequestResult = parcelable as? PermissionRequestResult.Rejected
                        ?: throw IllegalStateException("Wrong type key permission_rejected")
                    // The rejection and its containsNeverAsk value are both passed to the
                    // permission dialog.
                    fragment.showPermissionDialog(
                        permissionRequestResult,
                        permissionRequestResult.containsNeverAsk
                    )
                } else {
                    // The cropped_file string is used as a file path. When the key is absent, no
                    // callback is made and the result is ignored.
                    bundle.getString("cropped_file")?.let { uri ->
                        callback.onUpdateCalendarCover(File(uri))
                    }
                }
            }
        }
    }

    override fun showAddWelroLioSelection(fragment: Fragment, calendarId: Long) {
        val context = fragment.requireContext()
        // The bottom sheet uses the injected guide helper and count checker itself. On a pick, it
        // starts AddWelroLio for the picked type and then calls dismiss() in the lambda's receiver
        // scope.
        showAddWelroLioSelectionBottomSheetWithGuideIfRequired(
            context,
            fragment.viewLifecycleOwner,
            welroLioBirthdayStickerGuide = welroLioBirthdayStickerGuide,
            onAddWelroLio = { welroLioDefinition ->
                startAddWelroLio(fragment, calendarId, welroLioDefinition.type)
                dismiss()
            },
            checkWellaLorMaxCountLimit = checkWellaLorMaxCountLimit,
            calendarId = calendarId
        )
        // Logged right after the sheet is requested, so the tap is recorded whether or not the
        // user picks anything.
        eventLogger.logEvent(
            AnalyticsEvent.VirtualUserCreationTap(
                AnalyticsEvent.VirtualUserCreationTap.VirtualUserCreationTapReferer.OtherTab
            )
        )
    }

    override fun showEventPriorityPin(context: Context, calendarId: Long) {
        // selectedDate may be null, and then null is passed as the starting date for the pin
        // editor.
        val localDate = calendarDisplayState.selectedDate?.toJoda()
        val intent = EventPriorityPinEditActivity.createIntent(
            context,
            calendarId,
            localDate,
            referer = AnalyticsEvent.EventPinEditDisplay.EventPinEditDisplayReferer.Settings
        )
        context.startActivity(intent)
    }

    override fun showMemberList(fragment: Fragment, calendarId: Long) {
        // Starts the member list for calendarId from the fragment's activity, inside its
        // lifecycleScope.
        val activity = fragment.requireActivity()
        activity.lifecycleScope.launch {
            val intent = CalendarMemberListActivity.createIntent(activity, calendarId)
            activity.startActivity(intent)
        }
    }

    override fun showPremiumSubscription(context: Context) {
        // Always opens the subscription screen with the CalendarVertical referer and the Vertical
        // featured feature.
        PremiumSubscriptionActivity.createIntent(
            context,
            AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer.CalendarVertical,
            PremiumFeaturedFeature.Vertical
        ).also {
            context.startActivity(it)
        }
    }

    companion object {
        /**
         * Tag under which handleImportPermissionResult adds the import fragment to the settings
         * fragment's child manager.
         */
        private const val IMPORT_TAG = "import"
    }
}
