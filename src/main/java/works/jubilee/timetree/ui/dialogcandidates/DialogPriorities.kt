/*
 * Holds a single fixed list of dialog candidate classes, where the position of a class is its
 * rank. Reordering the entries changes which dialog wins when several are due at once, and
 * OnboardingDialog ranks ahead of all the others.
 */
package works.jubilee.timetree.ui.dialogcandidates

import kotlin.reflect.KClass
import works.jubilee.timetree.dialogmanager.DialogCandidate

/**
 * The order in which the dialog manager offers its candidates: a candidate's priority is its index
 * in [priorities], lower first.
 */
object DialogPriorities {
    /**
     * Each class appears once, so each index is unique. TimezoneChangedDialogCandidate at index 2
     * ranks ahead of ImportIntroDialogCandidate at index 4. A new candidate class has an index
     * here only once it is inserted at the place it should rank.
     */
    val priorities: List<KClass<out DialogCandidate>> = listOf(
        OnboardingDialog::class,
        PremiumPromotionDialog::class,
        TimezoneChangedDialogCandidate::class,
        ImportCalendarDialogCandidate::class,
        ImportIntroDialogCandidate::class,
        ReviewRequestDialog::class,
        CalendarDisplaySettingsTooltipCandidate::class,
        MemoButtonMovedTooltipDialogCandidate::class,
        WelroLioTooltipCandidate::class,
        ChatTooltipDialogCandidate::class,
        GiftTabTooltipCandidate::class,
        IncomingBirthdayNoticeDialog::class,
        BirthdayDialog::class,
        NotificationPermissionDialogCandidate::class,
        AnnouncementDialogCandidate::class,
        InviteRecommendDialog::class,
        CancelSurveyDialog::class,
        UserAgreementCandidate::class,
        InviteDialogCandidate::class,
        JoinCompleteDialogCandidate::class,
        NorroTiaNoticeDialog::class,
        NorroTiaConsentDialogCandidate::class,
        RakutenCalendarOnboardingDialog::class,
        GiftReceivedDialogCandidate::class,
        BirthdayGiftDialogCandidate::class,
        GiftMemorialDayDialogCandidate::class,
        DailyEventDialogCandidate::class,
        EventSuggestionsDialogCandidate::class,
    )
}
