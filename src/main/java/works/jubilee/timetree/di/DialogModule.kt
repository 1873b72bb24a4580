/*
 * Collects dialog and tooltip candidates into one Set<DialogCandidate>: each @Provides @IntoSet
 * method takes a candidate that Dagger builds from its own binding and returns it unchanged,
 * widened to DialogCandidate, as one element of the set. Code injecting Set<DialogCandidate>
 * receives all of these together. A Dagger multibound set has no defined order, so any order in
 * which candidates are shown has to come from the consumer, not from the sequence of methods here.
 * Adding a candidate means adding one more method of this shape; removing a method silently drops
 * that candidate from the set.
 */
package works.jubilee.timetree.di

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import works.jubilee.timetree.dialogmanager.DialogCandidate
import works.jubilee.timetree.ui.dialogcandidates.BirthdayDialog
import works.jubilee.timetree.ui.dialogcandidates.CalendarDisplaySettingsTooltipCandidate
import works.jubilee.timetree.ui.dialogcandidates.ImportCalendarDialogCandidate
import works.jubilee.timetree.ui.dialogcandidates.ImportIntroDialogCandidate
import works.jubilee.timetree.ui.dialogcandidates.IncomingBirthdayNoticeDialog
import works.jubilee.timetree.ui.dialogcandidates.MemoButtonMovedTooltipDialogCandidate
import works.jubilee.timetree.ui.dialogcandidates.OnboardingDialog
import works.jubilee.timetree.ui.dialogcandidates.PremiumPromotionDialog
import works.jubilee.timetree.ui.dialogcandidates.ReviewRequestDialog
import works.jubilee.timetree.ui.dialogcandidates.TimezoneChangedDialogCandidate
import works.jubilee.timetree.ui.dialogcandidates.WelroLioTooltipCandidate
import works.jubilee.timetree.ui.dialogcandidates.NotificationPermissionDialogCandidate
import works.jubilee.timetree.ui.dialogcandidates.AnnouncementDialogCandidate
import works.jubilee.timetree.ui.dialogcandidates.InviteRecommendDialog
import works.jubilee.timetree.ui.dialogcandidates.CancelSurveyDialog
import works.jubilee.timetree.ui.dialogcandidates.UserAgreementCandidate
import works.jubilee.timetree.ui.dialogcandidates.InviteDialogCandidate
import works.jubilee.timetree.ui.dialogcandidates.JoinCompleteDialogCandidate
import works.jubilee.timetree.ui.dialogcandidates.NorroTiaNoticeDialog
import works.jubilee.timetree.ui.dialogcandidates.GiftReceivedDialogCandidate
import works.jubilee.timetree.ui.dialogcandidates.GiftMemorialDayDialogCandidate
import works.jubilee.timetree.ui.dialogcandidates.BirthdayGiftDialogCandidate
import works.jubilee.timetree.ui.dialogcandidates.DailyEventDialogCandidate
import works.jubilee.timetree.ui.dialogcandidates.NorroTiaConsentDialogCandidate
import works.jubilee.timetree.ui.dialogcandidates.RakutenCalendarOnboardingDialog
import works.jubilee.timetree.ui.dialogcandidates.ChatTooltipDialogCandidate
import works.jubilee.timetree.ui.dialogcandidates.GiftTabTooltipCandidate
import works.jubilee.timetree.ui.dialogcandidates.EventSuggestionsDialogCandidate

@Module
class DialogModule {
    /**
     * These provider methods are unscoped, so whether a candidate object is reused across
     * injections of the set depends on the candidate class's own scope; an unscoped candidate is
     * built anew each time the set is requested.
     */
    @Provides
    @IntoSet
    fun providesPostSignInOnboarding(postSignInOnboarding: OnboardingDialog): DialogCandidate = postSignInOnboarding

    @Provides
    @IntoSet
    fun providesPremiumPromotionDialog(premiumPromotionDialog: PremiumPromotionDialog): DialogCandidate = premiumPromotionDialog

    /**
     * Dagger keys each contribution by its return type, not by method name, so names need not
     * match the classes: this method contributes TimezoneChangedDialogCandidate, and
     * providesTalkButtonTooltip further down contributes ChatTooltipDialogCandidate.
     */
    @Provides
    @IntoSet
    fun providesTimeZoneChangeNoticeDialog(timeZoneChangeNoticeDialog: TimezoneChangedDialogCandidate): DialogCandidate = timeZoneChangeNoticeDialog

    @Provides
    @IntoSet
    fun providesImportCalendarsDialog(importCalendarsDialogProvider: ImportCalendarDialogCandidate): DialogCandidate = importCalendarsDialogProvider

    @Provides
    @IntoSet
    fun providesImportIntroDialog(importIntroDialogProvider: ImportIntroDialogCandidate): DialogCandidate = importIntroDialogProvider

    /**
     * Tooltip candidates such as this one, MemoButtonMoved, WelroLio, ChatTooltip and GiftTab sit
     * in the same set as the dialogs, so whatever consumes the set handles every kind only through
     * DialogCandidate.
     */
    @Provides
    @IntoSet
    fun providesCalendarDisplaySettingsTooltip(tooltip: CalendarDisplaySettingsTooltipCandidate): DialogCandidate = tooltip

    @Provides
    @IntoSet
    fun provideMemoButtonMovedTooltip(memoButtonMovedTooltip: MemoButtonMovedTooltipDialogCandidate): DialogCandidate = memoButtonMovedTooltip

    @Provides
    @IntoSet
    fun providesWelroLioTooltipDialog(welroLioTooltipDialog: WelroLioTooltipCandidate): DialogCandidate = welroLioTooltipDialog

    @Provides
    @IntoSet
    fun providesReviewRequestDialog(reviewRequestDialog: ReviewRequestDialog): DialogCandidate = reviewRequestDialog

    @Provides
    @IntoSet
    @JvmName("providesIncomingBirthdayNotice")
    internal fun providesIncomingBirthdayNotice(incomingBirthdayNoticeDialog: IncomingBirthdayNoticeDialog): DialogCandidate = incomingBirthdayNoticeDialog

    @Provides
    @IntoSet
    fun providesBirthdayDialog(birthdayDialog: BirthdayDialog): DialogCandidate = birthdayDialog

    @Provides
    @IntoSet
    fun providesNotificationsPermissionDialog(dialog: NotificationPermissionDialogCandidate): DialogCandidate = dialog

    @Provides
    @IntoSet
    fun providesAnnouncementDialog(dialog: AnnouncementDialogCandidate): DialogCandidate = dialog

    @Provides
    @IntoSet
    fun providesInviteRecommendDialog(inviteRecommendDialog: InviteRecommendDialog): DialogCandidate = inviteRecommendDialog

    @Provides
    @IntoSet
    fun providesSubscriptionCancelReasonSurveyDialog(dialog: CancelSurveyDialog): DialogCandidate = dialog

    @Provides
    @IntoSet
    fun provideUserAgreementBottomSheetDialog(userAgreementBottomSheetDialog: UserAgreementCandidate): DialogCandidate = userAgreementBottomSheetDialog

    @Provides
    @IntoSet
    fun providesCalendarInviteGuideDialog(calendarInviteGuideDialog: InviteDialogCandidate): DialogCandidate = calendarInviteGuideDialog

    @Provides
    @IntoSet
    fun providesJoinCompleteDialog(joinCompleteDialog: JoinCompleteDialogCandidate): DialogCandidate = joinCompleteDialog

    @Provides
    @IntoSet
    fun provideNorroTiaNoticeDialog(norroTiaNoticeDialog: NorroTiaNoticeDialog): DialogCandidate = norroTiaNoticeDialog

    @Provides
    @IntoSet
    fun providesGiftReceiptNotificationDialog(giftReceiptNotificationDialog: GiftReceivedDialogCandidate): DialogCandidate = giftReceiptNotificationDialog

    @Provides
    @IntoSet
    fun providesGiftMemorialDayDialog(giftMemorialDayDialog: GiftMemorialDayDialogCandidate): DialogCandidate = giftMemorialDayDialog

    @Provides
    @IntoSet
    fun providesBirthdayGiftDialog(birthdayGiftDialog: BirthdayGiftDialogCandidate): DialogCandidate = birthdayGiftDialog

    @Provides
    @IntoSet
    fun providesDailyEventDialog(dailyEventDialog: DailyEventDialogCandidate): DialogCandidate = dailyEventDialog

    @Provides
    @IntoSet
    fun providesNorroTiaConsentDialogCandidate(norroTiaConsentDialogCandidate: NorroTiaConsentDialogCandidate): DialogCandidate = norroTiaConsentDialogCandidate

    @Provides
    @IntoSet
    fun provideOnboardingCalendarDialog(onboardingCalendarDialog: RakutenCalendarOnboardingDialog): DialogCandidate = onboardingCalendarDialog

    @Provides
    @IntoSet
    fun providesTalkButtonTooltip(chatTooltipDialogCandidate: ChatTooltipDialogCandidate): DialogCandidate = chatTooltipDialogCandidate

    @Provides
    @IntoSet
    fun providesGiftTabTooltipDialog(giftTabTooltipDialog: GiftTabTooltipCandidate): DialogCandidate = giftTabTooltipDialog

    /**
     * Every method name in this module must be unique, because Dagger rejects overloaded binding
     * methods; a copied method for a new candidate needs a new name even though its parameter type
     * already differs.
     */
    @Provides
    @IntoSet
    fun providesEventSuggestionsDialog(eventSuggestionsDialog: EventSuggestionsDialogCandidate): DialogCandidate = eventSuggestionsDialog
}
