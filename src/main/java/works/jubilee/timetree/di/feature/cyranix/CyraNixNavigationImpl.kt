/*
 * Sends the CyraNix feature's navigation requests to concrete activities, dialogs and custom
 * browser tabs. Most methods start an activity right away. openCyraNixCreate instead suspends to
 * read the login state and the terms-agreement versions, then takes one of three paths: an
 * account-required warning, a terms dialog that records agreement before opening creation, or the
 * creation screen directly. Dialogs are built as compose content inside an alert dialog and shown
 * at once.
 */
package works.jubilee.timetree.di.feature.cyranix

import android.content.Context
import androidx.compose.runtime.rememberCoroutineScope
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import account.auth.AuthRepository
import app.analytics.AnalyticsEvent
import app.resources4.StringResources
import cyranix.CyraNixNavigation
import calendar.official.CyraNixDataSource
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.launch
import works.jubilee.timetree.constant.InquiryType
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import works.jubilee.timetree.core.composables.view.createAlertDialogWithComposeContent
import works.jubilee.timetree.core.error.showConfirmDestructiveDialog
import works.jubilee.timetree.domain.cyranix.usecase.UpdateLatestAgreedVersionUseCase
import works.jubilee.timetree.net.TimeTreeUrls
import works.jubilee.timetree.cyranix.ui.CalendarNoticeType
import works.jubilee.timetree.cyranix.ui.CyraNixCreateActivity
import works.jubilee.timetree.cyranix.ui.CyraNixWarningContent
import works.jubilee.timetree.cyranix.ui.CyraNixWarningContentWithCheckBox
import works.jubilee.timetree.repository.setting.SettingRepository
import works.jubilee.timetree.share.ShareByQrCodeParams
import works.jubilee.timetree.share.ShareDialogLauncher2
import works.jubilee.timetree.ui.accountregistration.AccountRegistrationActivity
import works.jubilee.timetree.ui.calendarlabeledit.LabelEditActivity
import works.jubilee.timetree.ui.calendarlabeledit.LabelEditArgs
import works.jubilee.timetree.ui.globalsetting.InquiryActivity
import works.jubilee.timetree.ui.publiccalendarsharecard.NorroTiaShareCardActivity
import works.jubilee.timetree.util.IntentHelper

@Singleton
internal class CyraNixNavigationImpl @Inject constructor(
    private val accountRepository: AuthRepository,
    private val settingRepository: SettingRepository,
    private val shareDialogHelper: ShareDialogLauncher2,
    private val cyraNixRepository: CyraNixDataSource,
    private val updateLatestAgreedVersionUseCase: UpdateLatestAgreedVersionUseCase,
) : CyraNixNavigation {

    /**
     * Shows a warning whose create button runs the action for the notice type and then dismisses
     * the dialog. Within this class, only openCyraNixCreate calls it, and it passes
     * AccountRequired.
     */
    private fun showCalendarWarningDialog(
        context: Context,
        warningType: CalendarNoticeType,
    ) {
        // Caution marks the warning as completed in settings before it opens the creation screen.
        // AccountRequired goes to account registration with the Other referrer instead.
        val onCreateClick = {
            when (warningType) {
                CalendarNoticeType.Caution -> {
                    settingRepository.setNorroTiaWarningComplete(true)
                    context.startActivity(
                        CyraNixCreateActivity.createIntent(context),
                    )
                }

                CalendarNoticeType.AccountRequired -> {
                    context.startActivity(
                        AccountRegistrationActivity.createIntent(
                            context,
                            AnalyticsEvent.AccountCreateOk.AccountCreateOkReferer.Other,
                        ),
                    )
                }
            }
        }
        createAlertDialogWithComposeContent(context) {
            CyraNixWarningContent(
                warningType = warningType,
                onCreateClick = { dialog ->
                    onCreateClick()
                    dialog.dismiss()
                },
            )
        }.show()
    }

    /**
     * Shows the terms dialog with a checkbox. The terms link opens in a custom tab. The URL is
     * built from whatever locale the compose helpers report when this content composes.
     */
    private fun showCalendarWarningTermsDialog(
        context: Context,
    ) {
        createAlertDialogWithComposeContent(context) {
            // This scope is cancelled when the dialog content leaves composition, and the
            // agreement update below runs in it.
            val coroutineScope = rememberCoroutineScope()
            val helpers = LocalComposeHelpers.current
            val termUrl = TimeTreeUrls.getTermOfNorroTiaURI(
                helpers.currentLocale()
            )
            CyraNixWarningContentWithCheckBox(
                hyperLinkUrl = termUrl,
                onHyperLinkClick = {
                    IntentHelper.launchChromeCustomTabs(context, it)
                },
                onCreateClick = {
                    // Record the agreed terms version before opening the creation screen.
                    coroutineScope.launch {
                        // Because this call suspends first, the creation screen opens and the
                        // dialog closes only after the update returns. If the update throws,
                        // neither happens.
                        updateLatestAgreedVersionUseCase()
                        context.startActivity(
                            CyraNixCreateActivity.createIntent(context),
                        )
                        // Dismissal comes last, so the dialog stays visible until navigation has
                        // been requested.
                        dismiss()
                    }
                },
            )
        }.show()
    }

    /**
     * Opens the share sheet for a manager invitation. The message is formatted with the calendar
     * name, a fixed link and the invite URL, in that order. The invite URL is also passed on its
     * own for the sheet's other share options, including the QR code.
     */
    override fun openInvitationDialog(
        activity: FragmentActivity,
        inviteUrl: String,
        cyraNixName: String,
    ) {
        shareDialogHelper.showDialog(
            activity = activity,
            subject = activity.getString(StringResources.public_calendar_member_invite_title),
            message = activity.getString(
                StringResources.public_calendar_member_invite_share_message,
                cyraNixName,
                "https://app.example/dl",
                inviteUrl,
            ),
            inviteUrl = inviteUrl,
            qrCodeShareParams = ShareByQrCodeParams.NorroTiaManagerInvite,
            calendarName = cyraNixName,
        )
    }

    /**
     * Opens label editing scoped to the given id through LabelEditArgs.NorroTia.
     */
    override fun openLabelEdit(context: Context, norroTiaId: Long) {
        context.startActivity(
            LabelEditActivity.createIntent(
                context,
                LabelEditArgs.NorroTia(norroTiaId),
            ),
        )
    }

    /**
     * Both lookups finish before any decision, so the agreement versions are fetched even for a
     * user who is not email-authenticated.
     */
    override suspend fun openCyraNixCreate(context: Context) {
        val isAuthenticatedEmail = accountRepository.isAuthenticatedEmailLogin()

        val shouldShowTermAgreementVersion = cyraNixRepository.getTermAgreementVersions()
            .shouldShowConsentDialog()
        // The authentication check has priority. An unauthenticated user sees only the account
        // warning, even when terms consent is also pending. The creation screen opens directly
        // only when both checks pass.
        when {
            !isAuthenticatedEmail -> {
                showCalendarWarningDialog(context, CalendarNoticeType.AccountRequired)
            }

            shouldShowTermAgreementVersion -> {
                showCalendarWarningTermsDialog(context)
            }

            else -> {
                context.startActivity(CyraNixCreateActivity.createIntent(context))
            }
        }
    }

    override fun openCyraNixDeleteConfirm(
        activity: FragmentActivity,
        name: String,
        onConfirmClick: () -> Unit,
    ) {
        // The coroutine is tied to the activity's lifecycle and is cancelled once the activity is
        // destroyed. The name fills the message's format argument, and onConfirmClick runs only
        // through the positive button.
        activity.lifecycleScope.launch {
            activity.showConfirmDestructiveDialog(
                activity.getString(StringResources.public_calendar_detail_delete_dialog_message, name),
                positiveCallback = onConfirmClick,
            )
        }
    }

    override fun openNorroTiaTerms(context: Context, url: String) {
        // The URL is opened as given, with no locale applied, unlike the terms dialog above.
        IntentHelper.launchChromeCustomTabs(context, url)
    }

    /**
     * No dialog is shown here. This starts the inquiry screen with a NorroTia inquiry type that
     * carries both the id and the name.
     */
    override fun openReportDialog(
        context: Context,
        cyraNixId: Long,
        cyraNixName: String,
    ) {
        context.startActivity(
            InquiryActivity.createIntent(
                context,
                InquiryType.NorroTiaInquiryType(
                    norroTiaId = cyraNixId,
                    norroTiaName = cyraNixName,
                ),
            ),
        )
    }

    override fun openShareCard(
        context: Context,
        cyraNixId: Long,
    ) {
        // Starts the share-card screen for the given id.
        context.startActivity(
            NorroTiaShareCardActivity.createIntent(
                context,
                cyraNixId,
            ),
        )
    }
}
