package app.di;

import androidx.fragment.app.Fragment;

import works.jubilee.timetree.chat.ui.ChatMainFragment;
import works.jubilee.timetree.chat.ui.ChatMainFragmentInjector;
import works.jubilee.timetree.eventsuggestion.ui.EventSuggestionsFragment;
import works.jubilee.timetree.ui.appwidget.AppWidgetMonthlySettingCalendarSelectFragment;
import works.jubilee.timetree.ui.calendar.InviteDialogGuideBottomSheetFragment;
import works.jubilee.timetree.ui.calendar.InviteDialogGuideBottomSheetInjector;
import works.jubilee.timetree.ui.calendarmonthly.DailyEventFragment;
import works.jubilee.timetree.ui.calendarmonthly.DailyEventFragmentInjector;
import works.jubilee.timetree.ui.common.ad.AdsEventCreateDialogFragment;
import works.jubilee.timetree.ui.common.ad.AdsHabituationEventCreateDialogFragment;
import works.jubilee.timetree.ui.common.ad.AdsHabituationEventCreateDialogFragmentInjector;
import works.jubilee.timetree.ui.common.ad.AdsMenuListItemDialogFragment;
import works.jubilee.timetree.ui.common.ad.AdsMenuListItemDialogComponent;
import works.jubilee.timetree.ui.common.TimeMenuDialogFragment;
import works.jubilee.timetree.ui.common.TimeMenuComponent;
import works.jubilee.timetree.ui.common.TimePickerDialogFragment;
import works.jubilee.timetree.ui.common.TimeSelectDialogInjector;
import works.jubilee.timetree.ui.common.LabelPickerDialogFragmentInjector;
import works.jubilee.timetree.ui.debug.DebugIncomingBirthdayListBottomSheetFragment;
import works.jubilee.timetree.ui.debug.ImportableCalendarDebugFragment;
import works.jubilee.timetree.ui.debug.ImportEventFragmentInjector;
import works.jubilee.timetree.ui.debug.DebugAppScreensFragment;
import works.jubilee.timetree.ui.debug.AppScreensFragmentInjector;
import works.jubilee.timetree.ui.debug.ImportInstanceFragment;
import works.jubilee.timetree.ui.debug.DebugImportInstanceFragmentInjector;
import works.jubilee.timetree.ui.debug.DebugIncomingBirthdayListBottomSheetFragmentInjector;
import works.jubilee.timetree.ui.debug.DebugWelroLioFragment;
import works.jubilee.timetree.ui.debug.DebugCountryFragment;
import works.jubilee.timetree.ui.debug.DebugMetricsFragment;
import works.jubilee.timetree.ui.debug.DebugWelroLioFragmentInjector;
import works.jubilee.timetree.ui.debug.DebugCountryFragmentInjector;
import works.jubilee.timetree.ui.debug.DebugMetricsFragmentInjector;
import works.jubilee.timetree.ui.debug.DebugNotificationFragment;
import works.jubilee.timetree.ui.debug.DebugNotificationFragmentInjector;
import works.jubilee.timetree.ui.debug.DebugPrefsFragmentInjector;
import works.jubilee.timetree.ui.debug.DebugDataFragmentInjector;
import works.jubilee.timetree.ui.debug.DebugNorroTiaFragment;
import works.jubilee.timetree.ui.debug.DebugExperimentsFragment;
import works.jubilee.timetree.ui.debug.DebugNorroTiaFragmentInjector;
import works.jubilee.timetree.ui.debug.DebugExperimentsFragmentInjector;
import works.jubilee.timetree.ui.debug.DebugSubscriptionFragment;
import works.jubilee.timetree.ui.debug.DebugGiftFragment;
import works.jubilee.timetree.ui.debug.DebugSubscriptionFragmentInjector;
import works.jubilee.timetree.ui.debug.DebugGiftFragmentInjector;
import works.jubilee.timetree.ui.debug.DebugCalendarListFragment;
import works.jubilee.timetree.ui.debug.DebugImportCalendarFragmentInjector;
import works.jubilee.timetree.ui.debug.DebugThemingPreferenceFragment;
import works.jubilee.timetree.ui.debug.DebugThemingFragmentInjector;
import works.jubilee.timetree.ui.eventdetail.EventDetailFragment;
import works.jubilee.timetree.ui.eventdetail.PluginDetailEventFragmentComponent;
import works.jubilee.timetree.ui.eventdetail.OvenDetailEventFragmentComponent;
import works.jubilee.timetree.ui.eventdetail.EventUpdateHistoryDialogFragmentComponent;
import works.jubilee.timetree.ui.eventdetail.MemberListDialogFragment;
import works.jubilee.timetree.ui.eventdetail.LocalDetailEventFragmentComponent;
import works.jubilee.timetree.ui.eventedit.CustomReminderPickerDialogFragment;
import works.jubilee.timetree.ui.eventedit.ReminderPickerDialogFragment;
import works.jubilee.timetree.ui.eventedit.CustomReminderPickerDialogComponent;
import works.jubilee.timetree.ui.eventedit.EventEditFragment;
import works.jubilee.timetree.ui.eventedit.EditEventFragmentComponent;
import works.jubilee.timetree.ui.eventedit.ReminderPickerDialogComponent;
import works.jubilee.timetree.ui.eventedit.EventAtPickerDialogFragmentInjector;
import works.jubilee.timetree.ui.globalmenu.GlobalMenuCalendarFragment;
import works.jubilee.timetree.ui.globalsetting.InquiryFragmentInjector;
import works.jubilee.timetree.ui.globalsetting.TodayAlarmSettingsDialog;
import works.jubilee.timetree.ui.globalsetting.TodayAlarmSettingsDialogFragmentInjector;
import works.jubilee.timetree.ui.globalsetting.MonthlyEventFontSizeSelectDialogFragmentInjector;
import works.jubilee.timetree.ui.globalsetting.PlusOneDialogFragment;
import works.jubilee.timetree.ui.globalsetting.PlusOneDialogFragmentComponent;
import works.jubilee.timetree.ui.globalsetting.ReviewRequestDialogFragment;
import works.jubilee.timetree.ui.globalsetting.ReviewRequestDialogFragmentInjector;

import works.jubilee.timetree.chat.ui.ChatActionDialogFragment;
import works.jubilee.timetree.features.announcement.AnnouncementDialogFragment;
import works.jubilee.timetree.features.home.presentation.HomeFragment;
import works.jubilee.timetree.gift.ui.GiftBirthdayNotificationDialogFragment;
import works.jubilee.timetree.gift.ui.GiftDailyEventsNotificationDialogFragment;
import works.jubilee.timetree.gift.ui.GiftMemorialDayNotificationDialogFragment;
import works.jubilee.timetree.gift.ui.GiftReceiptNotificationDialogFragment;
import works.jubilee.timetree.tortanor.ui.details.PublicEventAnalyticsDialogFragment;
import works.jubilee.timetree.tortanor.ui.edit.PublicEventLabelPickerDialogFragment;
import works.jubilee.timetree.photopicker.PhotoPickerFragment;
import works.jubilee.timetree.ui.accountdetail.AccountDetailFragment;
import works.jubilee.timetree.ui.accountemailsetting.EmailSettingFragment;
import works.jubilee.timetree.ui.accountforgotpassword.AccountForgotPasswordFragment;
import works.jubilee.timetree.ui.accountleave.AccountLeaveFragment;
import works.jubilee.timetree.ui.accountpasswordsetting.AccountPasswordSettingFragment;
import works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditFragment;
import works.jubilee.timetree.ui.accountregistration.AccountRegistrationFragment;
import works.jubilee.timetree.ui.appwidget.MonthlyWidgetSettingFragment;
import works.jubilee.timetree.ui.calendar.CalendarIdsFragment;
import works.jubilee.timetree.ui.calendarlabeledit.LabelEditFragment;
import works.jubilee.timetree.ui.calendarmonthly.DailyBirthdayStickerMenuDialogFragment;
import works.jubilee.timetree.ui.calendarmonthly.DailyCalendarDialog;
import works.jubilee.timetree.ui.calendarpicker.CalendarPickerDialogFragment;
import works.jubilee.timetree.ui.calendarprofileedit.CalendarProfileEditFragment;
import works.jubilee.timetree.ui.calendarpurpose.CalendarTypeSelectFragment;
import works.jubilee.timetree.ui.calendarrecommend.CalendarRecommendFragment;
import works.jubilee.timetree.ui.calendarsetting.PresetImageSelectFragment;
import works.jubilee.timetree.ui.calendarsort.CalendarSortFragment;
import works.jubilee.timetree.ui.common.ColorPickerModalSheetDialogFragment;
import works.jubilee.timetree.ui.common.LabelSelectDialog;
import works.jubilee.timetree.ui.common.ad.AdConsentFragment;
import works.jubilee.timetree.ui.connect.AuthorizeFragment;
import works.jubilee.timetree.ui.debug.DebugAnnouncementFragment;
import works.jubilee.timetree.ui.debug.DebugDataFragment;
import works.jubilee.timetree.ui.debug.DebugPreferencesFragment;
import works.jubilee.timetree.ui.event.CalendarSelectBottomSheet;
import works.jubilee.timetree.ui.eventcreate.CreateEventMultipleCopyDialogFragment;
import works.jubilee.timetree.ui.eventcreate.EventCreateConfirmDialog;
import works.jubilee.timetree.ui.eventcreate.EventCreateFragment;
import works.jubilee.timetree.ui.eventdetail.EventDayCountFragment;
import works.jubilee.timetree.ui.eventdetail.EventMembersDialogFragment;
import works.jubilee.timetree.ui.eventdetail.EventUpdateHistoryDialog;
import works.jubilee.timetree.ui.eventdetail.LocalEventDetailFragment;
import works.jubilee.timetree.ui.eventdetail.OvenEventDetailFragment;
import works.jubilee.timetree.ui.eventedit.AttendeesDialogFragment;
import works.jubilee.timetree.ui.eventedit.DateTimePickerDialogFragment;
import works.jubilee.timetree.ui.eventprioritypin.DailyEventPriorityPinListFragment;
import works.jubilee.timetree.ui.eventprioritypin.EventPriorityPinEditFragment;
import works.jubilee.timetree.ui.globalmenu.CreateCalendarTypeSelectFragment;
import works.jubilee.timetree.ui.globalsetting.AboutTabFragment;
import works.jubilee.timetree.ui.globalsetting.GlobalSettingTabFragment;
import works.jubilee.timetree.ui.globalsetting.InquiryFragment;
import works.jubilee.timetree.ui.globalsetting.MonthlyEventFontSizeDialog;
import works.jubilee.timetree.ui.imageselect.ImageDirectoryDialog;
import works.jubilee.timetree.ui.imageselect.ImageMultipleSelectFragment;
import works.jubilee.timetree.ui.importcalendarselect.ImportCalendarSelectFragment;
import works.jubilee.timetree.ui.intro.EULADialogFragment;
import works.jubilee.timetree.ui.introprofileedit.IntroProfileEditFragment;
import works.jubilee.timetree.ui.introsignin.IntroSignInFragment;
import works.jubilee.timetree.ui.invited.InvitedCalendarFragment;
import works.jubilee.timetree.ui.invited.ProfileSelectFragment;
import works.jubilee.timetree.ui.locationpicker.LocationPickerFragment;
import works.jubilee.timetree.ui.profileedit.ProfileEditFragment;
import works.jubilee.timetree.ui.publiceventcreate.PublicEventCalendarDialogFragment;
import works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateFragment;
import works.jubilee.timetree.ui.signindialog.SignInDialogFragment;
import works.jubilee.timetree.ui.subscription.nps.PremiumNpsQuestionnaireFragment;
import works.jubilee.timetree.ui.subscription.nps.PremiumNpsScoreFragment;
import works.jubilee.timetree.ui.subscription.promotiondialog.PremiumFeaturePromotionDialogFragment;
import works.jubilee.timetree.ui.subscription.promotiondialog.PremiumFreeTrialPromotionDialogFragment;
import works.jubilee.timetree.ui.dialogcandidates.PremiumPromotionDialog;
import works.jubilee.timetree.util.ImagePickerDialogFragment;
import works.jubilee.timetree.util.ImportUtils.ImportCalendarFragment;

@dagger.hilt.android.scopes.FragmentScoped
@dagger.Subcomponent(modules = FragmentInjector.SubcomponentsModule.class)
public abstract class FragmentInjector implements dagger.hilt.android.components.FragmentComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.android.internal.managers.ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent, works.jubilee.timetree.chat.ui.ChatActionDialogFragmentInjector, ChatMainFragmentInjector, works.jubilee.timetree.eventsuggestion.ui.EventSuggestionsFragmentInjector, works.jubilee.timetree.features.announcement.AnnouncementDialogFragmentInjector, works.jubilee.timetree.features.home.presentation.HomeFragmentInjector, works.jubilee.timetree.features.shareschedule.ShareScheduleInjector, works.jubilee.timetree.gift.ui.GiftBirthdayNotificationDialogFragmentInjector, works.jubilee.timetree.gift.ui.GiftDailyEventsNotificationDialogFragmentInjector, works.jubilee.timetree.gift.ui.GiftMemorialDayNotificationDialogFragmentInjector, works.jubilee.timetree.gift.ui.GiftReceiptNotificationDialogFragmentInjector, works.jubilee.timetree.tortanor.ui.details.PublicEventAnalyticsDialogFragmentInjector, works.jubilee.timetree.tortanor.ui.edit.PublicEventLabelPickerDialogFragmentInjector, works.jubilee.timetree.photopicker.PhotoPickerFragmentInjector, works.jubilee.timetree.ui.accountdetail.AccountDetailFragmentInjector, works.jubilee.timetree.ui.accountemailsetting.AccountEmailSettingFragmentInjector, works.jubilee.timetree.ui.accountforgotpassword.AccountForgotPasswordFragmentInjector, works.jubilee.timetree.ui.accountleave.AccountLeaveFragmentInjector, works.jubilee.timetree.ui.accountpasswordsetting.AccountPasswordSettingFragmentInjector, works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditFragmentInjector, works.jubilee.timetree.ui.accountregistration.AccountRegistrationFragmentInjector, works.jubilee.timetree.ui.appwidget.AppWidgetMonthlySettingCalendarSelectFragmentInjector, works.jubilee.timetree.ui.appwidget.AppWidgetMonthlySettingPreviewFragmentInjector, works.jubilee.timetree.ui.calendar.BaseCalendarFragmentInjector, InviteDialogGuideBottomSheetInjector, works.jubilee.timetree.ui.calendarlabeledit.LabelEditFragmentInjector, works.jubilee.timetree.ui.calendarmonthly.DailyBirthdayStickerMenuDialogFragmentInjector, works.jubilee.timetree.ui.calendarmonthly.DailyCalendarDialogFragmentInjector, DailyEventFragmentInjector, works.jubilee.timetree.ui.calendarpicker.CalendarPickerDialogFragmentInjector, works.jubilee.timetree.ui.calendarprofileedit.CalendarProfileEditFragmentInjector, works.jubilee.timetree.ui.calendarpurpose.CalendarPurposeSelectFragmentInjector, works.jubilee.timetree.ui.calendarrecommend.CalendarRecommendFragmentInjector, works.jubilee.timetree.ui.calendarsetting.BackgroundPresetImageSelectFragmentInjector, works.jubilee.timetree.ui.calendarsort.CalendarSortFragmentInjector, works.jubilee.timetree.ui.common.ColorPickerModalSheetDialogFragmentInjector, LabelPickerDialogFragmentInjector, TimeMenuComponent, TimeSelectDialogInjector, works.jubilee.timetree.ui.common.ad.AdGdprConsentDialogFragmentInjector, works.jubilee.timetree.ui.common.ad.AdsEventCreateDialogFragmentInjector, AdsHabituationEventCreateDialogFragmentInjector, AdsMenuListItemDialogComponent, works.jubilee.timetree.ui.connect.OAuthAppInstallFragmentInjector, works.jubilee.timetree.ui.debug.DebugAnnouncementFragmentInjector, AppScreensFragmentInjector, DebugCountryFragmentInjector, DebugDataFragmentInjector, DebugExperimentsFragmentInjector, DebugGiftFragmentInjector, DebugImportCalendarFragmentInjector, ImportEventFragmentInjector, DebugImportInstanceFragmentInjector, DebugIncomingBirthdayListBottomSheetFragmentInjector, DebugMetricsFragmentInjector, DebugNotificationFragmentInjector, DebugPrefsFragmentInjector, DebugNorroTiaFragmentInjector, DebugSubscriptionFragmentInjector, DebugThemingFragmentInjector, DebugWelroLioFragmentInjector, works.jubilee.timetree.ui.event.CalendarSelectDialogFragmentInjector, works.jubilee.timetree.ui.eventcreate.CreateEventConfirmDialogFragmentInjector, works.jubilee.timetree.ui.eventcreate.CreateEventFragmentInjector, works.jubilee.timetree.ui.eventcreate.CreateEventMultipleCopyDialogFragmentInjector, works.jubilee.timetree.ui.eventdetail.AttendeeListDialogFragmentInjector, works.jubilee.timetree.ui.eventdetail.DayCountListDialogFragmentInjector, EventUpdateHistoryDialogFragmentComponent, works.jubilee.timetree.ui.eventdetail.LikedUsersListDialogFragmentInjector, LocalDetailEventFragmentComponent, OvenDetailEventFragmentComponent, PluginDetailEventFragmentComponent, works.jubilee.timetree.ui.eventedit.AttendeesSelectDialogFragmentInjector, CustomReminderPickerDialogComponent, EditEventFragmentComponent, EventAtPickerDialogFragmentInjector, ReminderPickerDialogComponent, works.jubilee.timetree.ui.eventprioritypin.DailyEvenPriorityPinListFragmentInjector, works.jubilee.timetree.ui.eventprioritypin.EventPriorityPinEditFragmentInjector, works.jubilee.timetree.ui.globalmenu.CreateCalendarTypeSelectFragmentInjector, works.jubilee.timetree.ui.globalmenu.GlobalMenuCalendarFragmentInjector, works.jubilee.timetree.ui.globalsetting.AboutTabFragmentInjector, works.jubilee.timetree.ui.globalsetting.GlobalSettingTabFragmentInjector, InquiryFragmentInjector, MonthlyEventFontSizeSelectDialogFragmentInjector, PlusOneDialogFragmentComponent, ReviewRequestDialogFragmentInjector, TodayAlarmSettingsDialogFragmentInjector, works.jubilee.timetree.ui.imageselect.ImageDirectorySelectDialogFragmentInjector, works.jubilee.timetree.ui.imageselect.ImageMultipleSelectFragmentInjector, works.jubilee.timetree.ui.importcalendarselect.ImportCalendarSelectDialogFragmentInjector, works.jubilee.timetree.ui.intro.EulaDialogFragmentInjector, works.jubilee.timetree.ui.introprofileedit.IntroProfileEditFragmentInjector, works.jubilee.timetree.ui.introsignin.IntroSignInFragmentInjector, works.jubilee.timetree.ui.invited.InvitedCalendarFragmentInjector, works.jubilee.timetree.ui.invited.InvitedCalendarProfileSelectFragmentInjector, works.jubilee.timetree.ui.locationpicker.LocationPickerFragmentInjector, works.jubilee.timetree.ui.profileedit.ProfileEditFragmentInjector, works.jubilee.timetree.ui.publiceventcreate.PublicEventDateSelectDialogFragmentInjector, works.jubilee.timetree.ui.publiceventcreate.PublicEventTimeSelectModalSheetDialogInjector, works.jubilee.timetree.ui.signindialog.SignInDialogFragmentInjector, works.jubilee.timetree.ui.subscription.nps.PremiumNpsQuestionnaireFragmentInjector, works.jubilee.timetree.ui.subscription.nps.PremiumNpsScoreFragmentInjector, works.jubilee.timetree.ui.subscription.promotiondialog.PremiumFeaturePromotionDialogFragmentInjector, works.jubilee.timetree.ui.subscription.promotiondialog.PremiumFreeTrialPromotionDialogFragmentInjector, works.jubilee.timetree.ui.subscription.promotiondialog.PremiumPromotionDialogFragmentInjector, works.jubilee.timetree.util.ImagePickFragmentInjector, works.jubilee.timetree.util.ImportHandleFragmentInjector {
  // Abstract like every method here; its return type must stay compatible with the overridden
  // declaration.
  @Override
  public abstract dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

  @Override
  public abstract void injectAboutTabFragment(AboutTabFragment aboutTabFragment);

  // The name comes from the overridden method and the type from MonthlyEventFontSizeDialog. They
  // differ, and renaming either one alone makes @Override fail.
  @Override
  public abstract void injectMonthlyEventFontSizeSelectDialogFragment(
      MonthlyEventFontSizeDialog monthlyEventFontSizeDialog);

  // Same split as above: the method keeps its overridden name while the parameter is
  // TodayAlarmSettingsDialog.
  @Override
  public abstract void injectTodayAlarmSettingsDialogFragment(
      TodayAlarmSettingsDialog todayAlarmSettingsDialog);

  @Override
  public abstract void injectInquiryFragment(InquiryFragment inquiryFragment);

  @Override
  public abstract void injectGlobalSettingTabFragment(GlobalSettingTabFragment globalSettingTabFragment);

  @Override
  public abstract void injectReviewRequestDialogFragment(ReviewRequestDialogFragment reviewRequestDialogFragment);

  @Override
  public abstract void injectPlusOneDialogFragment(PlusOneDialogFragment plusOneDialogFragment);

  // Takes OvenEventDetailFragment; the name must still match the overridden declaration word for
  // word.
  @Override
  public abstract void injectOvenDetailEventFragment(OvenEventDetailFragment ovenEventDetailFragment);

  // Receives EventDetailFragment. Changing the parameter type makes this an overload, and
  // @Override then fails.
  @Override
  public abstract void injectPluginDetailEventFragment(EventDetailFragment eventDetailFragment);

  @Override
  public abstract void injectTimeMenuDialogFragment(TimeMenuDialogFragment timeMenuDialogFragment);

  // The parameter is EventUpdateHistoryDialog; the name ends in DialogFragment because the
  // overridden method's name does.
  @Override
  public abstract void injectEventUpdateHistoryDialogFragment(
      EventUpdateHistoryDialog eventUpdateHistoryDialog);

  // LocalEventDetailFragment is injected here under the overridden name.
  @Override
  public abstract void injectLocalDetailEventFragment(
      LocalEventDetailFragment localEventDetailFragment);

  // MemberListDialogFragment is the injected type. The method name shares little with it, so
  // search by type rather than by name.
  @Override
  public abstract void injectLikedUsersListDialogFragment(
      MemberListDialogFragment memberListDialogFragment);

  // Injects EventDayCountFragment; the overridden name is kept as is.
  @Override
  public abstract void injectDayCountListDialogFragment(
      EventDayCountFragment eventDayCountFragment);

  // Injects EventMembersDialogFragment under an attendee-list name.
  @Override
  public abstract void injectAttendeeListDialogFragment(
      EventMembersDialogFragment eventMembersDialogFragment);

  // DateTimePickerDialogFragment is received through the EventAtPicker method name.
  @Override
  public abstract void injectEventAtPickerDialogFragment(
      DateTimePickerDialogFragment dateTimePickerDialogFragment);

  @Override
  public abstract void injectCustomReminderPickerDialogFragment(
      CustomReminderPickerDialogFragment customReminderPickerDialogFragment);

  @Override
  public abstract void injectReminderPickerDialogFragment(
      ReminderPickerDialogFragment reminderPickerDialogFragment);

  // Takes AttendeesDialogFragment; the name must stay identical to the supertype's.
  @Override
  public abstract void injectAttendeesSelectDialogFragment(
      AttendeesDialogFragment attendeesDialogFragment);

  // Receives EventEditFragment; the word order in the name is the reverse of the class name.
  @Override
  public abstract void injectEditEventFragment(EventEditFragment eventEditFragment);

  @Override
  public abstract void injectPublicEventLabelPickerDialogFragment(
      PublicEventLabelPickerDialogFragment publicEventLabelPickerDialogFragment);

  @Override
  public abstract void injectPublicEventAnalyticsDialogFragment(
      PublicEventAnalyticsDialogFragment publicEventAnalyticsDialogFragment);

  @Override
  public abstract void injectIntroProfileEditFragment(
      IntroProfileEditFragment introProfileEditFragment);

  @Override
  public abstract void injectIntroSignInFragment(IntroSignInFragment introSignInFragment);

  // AdConsentFragment is injected here; the name must match the supertype's.
  @Override
  public abstract void injectAdGdprConsentDialogFragment(AdConsentFragment adConsentFragment);

  @Override
  public abstract void injectEULADialogFragment(EULADialogFragment eulaDialogFragment);

  @Override
  public abstract void injectGiftMemorialDayNotificationDialogFragment(
      GiftMemorialDayNotificationDialogFragment giftMemorialDayNotificationDialogFragment);

  @Override
  public abstract void injectGiftReceiptNotificationDialogFragment(
      GiftReceiptNotificationDialogFragment giftReceiptNotificationDialogFragment);

  @Override
  public abstract void injectGiftBirthdayNotificationDialogFragment(
      GiftBirthdayNotificationDialogFragment giftBirthdayNotificationDialogFragment);

  @Override
  public abstract void injectGiftDailyEventsNotificationDialogFragment(
      GiftDailyEventsNotificationDialogFragment giftDailyEventsNotificationDialogFragment);

  @Override
  public abstract void injectHomeFragment(HomeFragment homeFragment);

  @Override
  public abstract void injectDebugWelroLioFragment(DebugWelroLioFragment f);

  @Override
  public abstract void injectDebugCountryFragment(DebugCountryFragment f);

  @Override
  public abstract void injectDebugMetricsFragment(DebugMetricsFragment f);

  @Override
  public abstract void injectChatActionDialogFragment(ChatActionDialogFragment chatActionDialogFragment);

  @Override
  public abstract void injectDebugNotificationFragment(DebugNotificationFragment f);

  @Override
  public abstract void injectDebugDataFragment(DebugDataFragment f);

  // Takes DebugPreferencesFragment under the shorter Prefs name.
  @Override
  public abstract void injectDebugPrefsFragment(DebugPreferencesFragment f);

  @Override
  public abstract void injectColorPickerModalSheetDialogFragment(
      ColorPickerModalSheetDialogFragment colorPickerModalSheetDialogFragment);

  @Override
  public abstract void injectDebugIncomingBirthdayListBottomSheetFragment(
      DebugIncomingBirthdayListBottomSheetFragment f);

  @Override
  public abstract void injectCalendarRecommendFragment(CalendarRecommendFragment calendarRecommendFragment);

  @Override
  public abstract void injectDebugNorroTiaFragment(DebugNorroTiaFragment f);

  @Override
  public abstract void injectDebugExperimentsFragment(DebugExperimentsFragment f);

  @Override
  public abstract void injectAnnouncementDialogFragment(AnnouncementDialogFragment announcementDialogFragment);

  @Override
  public abstract void injectDebugSubscriptionFragment(DebugSubscriptionFragment f);

  @Override
  public abstract void injectDebugGiftFragment(DebugGiftFragment f);

  // ProfileSelectFragment is the injected type.
  @Override
  public abstract void injectInvitedCalendarProfileSelectFragment(ProfileSelectFragment f);

  // The name reads DailyEven, while the parameter type reads DailyEvent. The name must be kept
  // letter for letter for the override to hold.
  @Override
  public abstract void injectDailyEvenPriorityPinListFragment(
      DailyEventPriorityPinListFragment dailyEventPriorityPinListFragment);

  @Override
  public abstract void injectEventPriorityPinEditFragment(
      EventPriorityPinEditFragment eventPriorityPinEditFragment);

  // Injects ImportCalendarSelectFragment, though the name says dialog.
  @Override
  public abstract void injectImportCalendarSelectDialogFragment(
      ImportCalendarSelectFragment importCalendarSelectFragment);

  @Override
  public abstract void injectPremiumNpsQuestionnaireFragment(
      PremiumNpsQuestionnaireFragment premiumNpsQuestionnaireFragment);

  @Override
  public abstract void injectChatMainFragment(ChatMainFragment chatMainFragment);

  @Override
  public abstract void injectPhotoPickerFragment(PhotoPickerFragment photoPickerFragment);

  // DebugCalendarListFragment is injected under a debug import-calendar name.
  @Override
  public abstract void injectDebugImportCalendarFragment(DebugCalendarListFragment f);

  // The parameter is the nested class ImportUtils.ImportCalendarFragment. The underscore belongs
  // to the overridden name and must stay.
  @Override
  public abstract void injectImportUtils_ImportHandleFragment(
      ImportCalendarFragment importCalendarFragment);

  // TimePickerDialogFragment is received under a time-select name.
  @Override
  public abstract void injectTimeSelectDialogFragment(TimePickerDialogFragment timePickerDialogFragment);

  // Takes DebugThemingPreferenceFragment under the shorter theming name.
  @Override
  public abstract void injectDebugThemingFragment(DebugThemingPreferenceFragment f);

  // Takes ImagePickerDialogFragment under an image-pick name.
  @Override
  public abstract void injectImagePickFragment(ImagePickerDialogFragment imagePickerDialogFragment);

  @Override
  public abstract void injectEventSuggestionsFragment(EventSuggestionsFragment eventSuggestionsFragment);

  // PremiumPromotionDialog is the type; the name adds Fragment.
  @Override
  public abstract void injectPremiumPromotionDialogFragment(PremiumPromotionDialog premiumPromotionDialog);

  @Override
  public abstract void injectLocationPickerFragment(LocationPickerFragment locationPickerFragment);

  // ImportableCalendarDebugFragment is injected under a debug import-event name.
  @Override
  public abstract void injectDebugImportEventFragment(ImportableCalendarDebugFragment f);

  @Override
  public abstract void injectPremiumFeaturePromotionDialogFragment(
      PremiumFeaturePromotionDialogFragment premiumFeaturePromotionDialogFragment);

  @Override
  public abstract void injectPremiumFreeTrialPromotionDialogFragment(
      PremiumFreeTrialPromotionDialogFragment premiumFreeTrialPromotionDialogFragment);

  // Takes AuthorizeFragment under an OAuth app-install name.
  @Override
  public abstract void injectOAuthAppInstallFragment(AuthorizeFragment authorizeFragment);

  @Override
  public abstract void injectCalendarProfileEditFragment(CalendarProfileEditFragment f);

  @Override
  public abstract void injectProfileEditFragment(ProfileEditFragment profileEditFragment);

  @Override
  public abstract void injectCalendarSortFragment(CalendarSortFragment f);

  @Override
  public abstract void injectSignInDialogFragment(SignInDialogFragment signInDialogFragment);

  @Override
  public abstract void injectCalendarPickerDialogFragment(
      CalendarPickerDialogFragment calendarPickerDialogFragment);

  @Override
  public abstract void injectAdsEventCreateDialogFragment(AdsEventCreateDialogFragment adsEventCreateDialogFragment);

  @Override
  public abstract void injectAdsHabituationEventCreateDialogFragment(
      AdsHabituationEventCreateDialogFragment adsHabituationEventCreateDialogFragment);

  @Override
  public abstract void injectAdsMenuListItemDialogFragment(
      AdsMenuListItemDialogFragment adsMenuListItemDialogFragment);

  @Override
  public abstract void injectGlobalMenuCalendarFragment(GlobalMenuCalendarFragment globalMenuCalendarFragment);

  @Override
  public abstract void injectCreateCalendarTypeSelectFragment(
      CreateCalendarTypeSelectFragment createCalendarTypeSelectFragment);

  @Override
  public abstract void injectAppWidgetMonthlySettingCalendarSelectFragment(
      AppWidgetMonthlySettingCalendarSelectFragment appWidgetMonthlySettingCalendarSelectFragment);

  // ImageDirectoryDialog is received under a directory-select name.
  @Override
  public abstract void injectImageDirectorySelectDialogFragment(
      ImageDirectoryDialog imageDirectoryDialog);

  @Override
  public abstract void injectImageMultipleSelectFragment(
      ImageMultipleSelectFragment imageMultipleSelectFragment);

  // The name says time-select modal sheet, but the parameter is PublicEventCreateFragment; keep
  // both as declared.
  @Override
  public abstract void injectPublicEventTimeSelectModalSheetDialog(
      PublicEventCreateFragment publicEventCreateFragment);

  // PublicEventCalendarDialogFragment is received under a date-select name.
  @Override
  public abstract void injectPublicEventDateSelectDialogFragment(
      PublicEventCalendarDialogFragment publicEventCalendarDialogFragment);

  @Override
  public abstract void injectAccountDetailFragment(AccountDetailFragment accountDetailFragment);

  @Override
  public abstract void injectAccountPasswordSettingFragment(AccountPasswordSettingFragment accountPasswordSettingFragment);

  @Override
  public abstract void injectAccountProfileEditFragment(AccountProfileEditFragment accountProfileEditFragment);

  @Override
  public abstract void injectAccountLeaveFragment(AccountLeaveFragment accountLeaveFragment);

  @Override
  public abstract void injectAccountRegistrationFragment(AccountRegistrationFragment accountRegistrationFragment);

  @Override
  public abstract void injectAccountForgotPasswordFragment(AccountForgotPasswordFragment accountForgotPasswordFragment);

  @Override
  public abstract void injectInviteDialogGuideBottomSheetFragment(
      InviteDialogGuideBottomSheetFragment f);

  // Takes EmailSettingFragment; the name carries an Account prefix.
  @Override
  public abstract void injectAccountEmailSettingFragment(EmailSettingFragment emailSettingFragment);

  @Override
  public abstract void injectPremiumNpsScoreFragment(PremiumNpsScoreFragment f);

  // ImportInstanceFragment is injected under a Debug-prefixed name.
  @Override
  public abstract void injectDebugImportInstanceFragment(ImportInstanceFragment f);

  @Override
  public abstract void injectDebugAnnouncementFragment(DebugAnnouncementFragment f);

  @Override
  public abstract void injectInvitedCalendarFragment(InvitedCalendarFragment f);

  @Override
  public abstract void injectDebugAppScreensFragment(DebugAppScreensFragment f);

  // Takes PresetImageSelectFragment; the name carries a Background prefix.
  @Override
  public abstract void injectBackgroundPresetImageSelectFragment(
      PresetImageSelectFragment presetImageSelectFragment);

  @Override
  public abstract void injectCreateEventMultipleCopyDialogFragment(
      CreateEventMultipleCopyDialogFragment createEventMultipleCopyDialogFragment);

  // CalendarSelectBottomSheet is received under a dialog-fragment name.
  @Override
  public abstract void injectCalendarSelectDialogFragment(CalendarSelectBottomSheet calendarSelectBottomSheet);

  @Override
  public abstract void injectLabelEditFragment(LabelEditFragment labelEditFragment);

  // LabelSelectDialog is received under a label-picker name.
  @Override
  public abstract void injectLabelPickerDialogFragment(LabelSelectDialog labelSelectDialog);

  // EventCreateFragment is received under a CreateEvent name.
  @Override
  public abstract void injectCreateEventFragment(EventCreateFragment eventCreateFragment);

  // MonthlyWidgetSettingFragment is received under a preview-fragment name.
  @Override
  public abstract void injectAppWidgetMonthlySettingPreviewFragment(MonthlyWidgetSettingFragment monthlyWidgetSettingFragment);

  // CalendarIdsFragment is received under a base-calendar name.
  @Override
  public abstract void injectBaseCalendarFragment(CalendarIdsFragment calendarIdsFragment);

  // EventCreateConfirmDialog is received under a CreateEventConfirm name.
  @Override
  public abstract void injectCreateEventConfirmDialogFragment(EventCreateConfirmDialog eventCreateConfirmDialog);

  // CalendarTypeSelectFragment is received under a purpose-select name.
  @Override
  public abstract void injectCalendarPurposeSelectFragment(
      CalendarTypeSelectFragment calendarTypeSelectFragment);

  // DailyCalendarDialog is received under a dialog-fragment name.
  @Override
  public abstract void injectDailyCalendarDialogFragment(DailyCalendarDialog dailyCalendarDialog);

  @Override
  public abstract void injectDailyEventFragment(DailyEventFragment dailyEventFragment);

  @Override
  public abstract void injectDailyBirthdayStickerMenuDialogFragment(
      DailyBirthdayStickerMenuDialogFragment dailyBirthdayStickerMenuDialogFragment);

  // No dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder value is built in this class; a concrete subclass must return it.
  @Override
  public abstract dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder();

  // Both methods override declarations from dagger.hilt.android.internal.builders.FragmentComponentBuilder. build() is declared to return dagger.hilt.android.components.FragmentComponent, one of
  // the types the enclosing class implements.
  @dagger.Subcomponent.Builder
  interface FragmentComponentBuilder extends dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    @Override
    dagger.hilt.android.components.FragmentComponent build();

    /**
     * The return type is dagger.hilt.android.internal.builders.FragmentComponentBuilder, not this interface. A call chained after it therefore sees only
     * the build() signature that dagger.hilt.android.internal.builders.FragmentComponentBuilder itself declares.
     */
    @Override
    @dagger.BindsInstance
    dagger.hilt.android.internal.builders.FragmentComponentBuilder fragment(Fragment fragment);
  }

  // The child graph's builder, for viewWithFragmentComponentBuilder().
  @dagger.Module(subcomponents = ViewWithFragmentComponent.class)
  interface SubcomponentsModule {
    @dagger.Binds
    dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder(ViewWithFragmentComponent.ViewWithFragmentComponentBuilder builder);
  }
}
