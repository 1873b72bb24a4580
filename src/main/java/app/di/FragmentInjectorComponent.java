/*
 * Gathers the fragment-level injection contracts into one abstract class whose abstract methods
 * each override a method of a type in its implements list. Most are void inject methods that take
 * an existing fragment or dialog and fill its injected members; two others expose the view-model
 * factory entry point and the builder for view graphs that live inside a fragment. A nested
 * builder takes the Fragment and then builds the FragmentComponent. The concrete subclass supplies
 * every body, so only the signatures are fixed here, and each must match the method it overrides.
 * Several methods take a type whose name differs from the method's own name.
 */
package app.di;

import androidx.fragment.app.Fragment;

import builders.FragmentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedComponent;
import lifecycle.ViewModelFactories;
import lifecycle.ViewModelFactories.HiltInternalFactoryFactory;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import works.jubilee.timetree.obvero.ui.SelectMemberRelationshipFragment;
import works.jubilee.timetree.obvero.ui.SelectMemberRelationshipFragmentInjector;
import works.jubilee.timetree.features.announcement.AnnouncementDialogFragment;
import works.jubilee.timetree.features.announcement.BaseAlarm;
import works.jubilee.timetree.features.home.presentation.HomeFragment;
import works.jubilee.timetree.features.home.presentation.ViewModelFragment;
import works.jubilee.timetree.features.shareschedule.ShareScheduleFragment;
import works.jubilee.timetree.tortanor.ui.details.EventCreateDialog;
import works.jubilee.timetree.tortanor.ui.details.PublicEventAnalyticsDialogFragment;
import works.jubilee.timetree.tortanor.ui.edit.PublicEventLabelPickerDialogFragment;
import works.jubilee.timetree.tortanor.ui.edit.PublicEventLabelPickerComponent;
import works.jubilee.timetree.photopicker.PhotoPickerComponent;
import works.jubilee.timetree.photopicker.PhotoPickerFragment;
import works.jubilee.timetree.publicevent.interested.ui.PublicEventInterestedViewModel;
import works.jubilee.timetree.publiccalendarwidgetnps.ui.BaseViewModel;
import works.jubilee.timetree.publiccalendarwidgetnps.ui.NpsDialogFragment;
import works.jubilee.timetree.publiccalendarwidgetnps.ui.NpsThankYouDialogFragment;
import works.jubilee.timetree.publiccalendarwidgetstore.ui.SyveMexSizeSelectDialogFragment;
import works.jubilee.timetree.publiccalendarwidgetstore.ui.SyveMexSizeSelectDialogFragmentComponent;
import works.jubilee.timetree.ui.accountdetail.AccountDetailFragment;
import works.jubilee.timetree.ui.accountdetail.AccountDetailFragmentComponent;
import works.jubilee.timetree.ui.accountemailsetting.AccountEmailSettingFragment;
import works.jubilee.timetree.ui.accountemailsetting.AccountEmailSettingFragmentInjector;
import works.jubilee.timetree.ui.accountforgotpassword.AccountForgotPasswordFragment;
import works.jubilee.timetree.ui.accountforgotpassword.AccountForgotPasswordFragmentInjector;
import works.jubilee.timetree.ui.accountleave.AccountLeaveFragment;
import works.jubilee.timetree.ui.accountleave.AccountLeaveFragmentInjector;
import works.jubilee.timetree.ui.accountpasswordsetting.AccountPasswordSettingFragment;
import works.jubilee.timetree.ui.accountpasswordsetting.AccountPasswordSettingFragmentComponent;
import works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditFragment;
import works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditFragmentComponent;
import works.jubilee.timetree.ui.accountregistration.AccountRegistrationFragment;
import works.jubilee.timetree.ui.accountregistration.AccountRegistrationFragmentComponent;
import works.jubilee.timetree.ui.appwidget.AppWidgetMonthlySettingCalendarSelectFragment;
import works.jubilee.timetree.ui.appwidget.AppWidgetMonthlySettingCalendarSelectFragmentInjector;
import works.jubilee.timetree.ui.appwidget.AppWidgetMonthlySettingPreviewFragment;
import works.jubilee.timetree.ui.appwidget.AppWidgetMonthlySettingPreviewFragmentInjector;
import works.jubilee.timetree.ui.calendar.BaseCalendarFragment;
import works.jubilee.timetree.ui.calendar.BaseCalendarFragmentInjector;
import works.jubilee.timetree.ui.calendar.InviteDialogGuideBottomSheetFragment;
import works.jubilee.timetree.ui.calendar.InviteDialogGuideBottomSheetInjector;
import works.jubilee.timetree.ui.calendarlabeledit.CalendarLabelEditFragment;
import works.jubilee.timetree.ui.calendarlabeledit.CalendarLabelEditFragmentInjector;
import works.jubilee.timetree.ui.calendarmonthly.DailyEventFragment;
import works.jubilee.timetree.ui.calendarmonthly.DailyEventFragmentInjector;
import works.jubilee.timetree.ui.calendarmonthly.DailyStickerMenuFragment;
import works.jubilee.timetree.ui.calendarmonthly.DailyStickerMenuDialogFragmentInjector;
import works.jubilee.timetree.ui.calendarmonthly.DailyCalendarDialogFragment;
import works.jubilee.timetree.ui.calendarmonthly.DailyCalendarDialogFragmentInjector;
import works.jubilee.timetree.ui.calendarpicker.CalendarPickerDialogFragment;
import works.jubilee.timetree.ui.calendarpicker.CalendarPickerDialogInjector;
import works.jubilee.timetree.ui.calendarprofileedit.CalendarProfileEditFragment;
import works.jubilee.timetree.ui.calendarprofileedit.CalendarProfileEditFragmentInjector;
import works.jubilee.timetree.ui.calendarpurpose.CalendarPurposeSelectFragment;
import works.jubilee.timetree.ui.calendarpurpose.CalendarPurposeSelectFragmentInjector;
import works.jubilee.timetree.ui.calendarsort.CalendarSortComponent;
import works.jubilee.timetree.ui.calendarsort.CalendarSortFragment;
import works.jubilee.timetree.ui.common.ColorPickerModalSheetDialogFragment;
import works.jubilee.timetree.ui.common.ColorPickerModalSheetDialogFragmentInjector;
import works.jubilee.timetree.ui.common.LabelPickerDialogFragmentInjector;
import works.jubilee.timetree.ui.common.LabelSelectionDialogFragment;
import works.jubilee.timetree.ui.common.TimeMenuDialogFragment;
import works.jubilee.timetree.ui.common.TimeMenuDialogFragmentInjector;
import works.jubilee.timetree.ui.common.TimeSelectDialog;
import works.jubilee.timetree.ui.common.TimeSelectDialogFragmentInjector;
import works.jubilee.timetree.ui.common.ad.AdsEventCreateDialogFragment;
import works.jubilee.timetree.ui.common.ad.AdsEventCreateDialogFragmentInjector;
import works.jubilee.timetree.ui.common.ad.AdsHabituationEventCreateDialogFragment;
import works.jubilee.timetree.ui.common.ad.AdsHabituationEventCreateDialogFragmentInjector;
import works.jubilee.timetree.ui.common.ad.AdsMenuDialogFragment;
import works.jubilee.timetree.ui.common.ad.AdsMenuDialogFragmentInjector;
import works.jubilee.timetree.ui.debug.CountryDebugPreferences;
import works.jubilee.timetree.ui.debug.DebugAdsFragment;
import works.jubilee.timetree.ui.debug.DebugAdsFragmentInjector;
import works.jubilee.timetree.ui.debug.DebugAnnouncementFragment;
import works.jubilee.timetree.ui.debug.DebugAnnouncementFragmentInjector;
import works.jubilee.timetree.ui.debug.DebugAppScreensFragment;
import works.jubilee.timetree.ui.debug.DebugAppScreensFragmentInjector;
import works.jubilee.timetree.ui.debug.DebugCountryFragmentInjector;
import works.jubilee.timetree.ui.debug.DebugDataFragment;
import works.jubilee.timetree.ui.debug.DebugDataFragmentInjector;
import works.jubilee.timetree.ui.debug.DebugExperimentsFragment;
import works.jubilee.timetree.ui.debug.DebugExperimentsFragmentInjector;
import works.jubilee.timetree.ui.debug.DebugImportCalendarFragmentInjector;
import works.jubilee.timetree.ui.debug.DebugImportEventFragmentInjector;
import works.jubilee.timetree.ui.debug.DebugImportInstanceFragment;
import works.jubilee.timetree.ui.debug.DebugImportInstanceFragmentInjector;
import works.jubilee.timetree.ui.debug.DebugImportableCalendarFragment;
import works.jubilee.timetree.ui.debug.DebugIncomingBirthdayListBottomSheetFragment;
import works.jubilee.timetree.ui.debug.DebugIncomingBirthdayListFragmentInjector;
import works.jubilee.timetree.ui.debug.DebugMetricsFragment;
import works.jubilee.timetree.ui.debug.DebugMetricsFragmentInjector;
import works.jubilee.timetree.ui.debug.DebugNotificationFragment;
import works.jubilee.timetree.ui.debug.DebugNotificationFragmentInjector;
import works.jubilee.timetree.ui.debug.DebugPreferencesFragment;
import works.jubilee.timetree.ui.debug.DebugPrefsFragmentInjector;
import works.jubilee.timetree.ui.debug.DebugNorroTiaFragment;
import works.jubilee.timetree.ui.debug.DebugNorroTiaFragmentInjector;
import works.jubilee.timetree.ui.debug.DebugSubscriptionFragment;
import works.jubilee.timetree.ui.debug.DebugSubscriptionFragmentInjector;
import works.jubilee.timetree.ui.debug.DebugThemingFragmentInjector;
import works.jubilee.timetree.ui.debug.DebugThemingPreferencesFragment;
import works.jubilee.timetree.ui.debug.DebugWelroLioFragment;
import works.jubilee.timetree.ui.debug.DebugWelroLioFragmentInjector;
import works.jubilee.timetree.ui.debug.ImportableCalendarDebugFragment;
import works.jubilee.timetree.ui.event.CalendarSelectDialogFragment;
import works.jubilee.timetree.ui.event.CalendarSelectDialogFragmentComponent;
import works.jubilee.timetree.ui.eventcreate.CreateEventConfirmDialogFragment;
import works.jubilee.timetree.ui.eventcreate.CreateEventConfirmDialogFragmentInjector;
import works.jubilee.timetree.ui.eventcreate.CreateEventFragment;
import works.jubilee.timetree.ui.eventcreate.CreateEventFragmentInjector;
import works.jubilee.timetree.ui.eventcreate.CreateEventMultipleCopyDialogFragment;
import works.jubilee.timetree.ui.eventcreate.CreateEventMultipleCopyDialogFragmentInjector;
import works.jubilee.timetree.ui.eventdetail.AttendeeListDialogFragment;
import works.jubilee.timetree.ui.eventdetail.AttendeeListDialogFragmentInjector;
import works.jubilee.timetree.ui.eventdetail.DayCountListDialogFragment;
import works.jubilee.timetree.ui.eventdetail.DayCountListDialogInjector;
import works.jubilee.timetree.ui.eventdetail.EventDetailFragment;
import works.jubilee.timetree.ui.eventdetail.EventUpdateHistoryDialog;
import works.jubilee.timetree.ui.eventdetail.EventUpdateHistoryDialogFragmentInjector;
import works.jubilee.timetree.ui.eventdetail.LikedUsersListDialogFragmentInjector;
import works.jubilee.timetree.ui.eventdetail.LocalDetailEventFragmentInjector;
import works.jubilee.timetree.ui.eventdetail.LocalEventDetailFragment;
import works.jubilee.timetree.ui.eventdetail.MemberListDialog;
import works.jubilee.timetree.ui.eventdetail.OvenDetailEventFragment;
import works.jubilee.timetree.ui.eventdetail.OvenDetailEventFragmentInjector;
import works.jubilee.timetree.ui.eventdetail.PluginDetailEventFragmentInjector;
import works.jubilee.timetree.ui.eventedit.AttendeesSelectDialogFragment;
import works.jubilee.timetree.ui.eventedit.AttendeesSelectDialogFragmentInjector;
import works.jubilee.timetree.ui.eventedit.CustomReminderPickerDialogFragment;
import works.jubilee.timetree.ui.eventedit.CustomReminderPickerDialogInjector;
import works.jubilee.timetree.ui.eventedit.DateTimePickerDialogFragment;
import works.jubilee.timetree.ui.eventedit.EditEventFragmentInjector;
import works.jubilee.timetree.ui.eventedit.EventAtPickerDialogFragmentInjector;
import works.jubilee.timetree.ui.eventedit.EventDateTimeDialogFragment;
import works.jubilee.timetree.ui.eventedit.EventEditFragment;
import works.jubilee.timetree.ui.eventedit.ReminderPickerDialogFragment;
import works.jubilee.timetree.ui.eventedit.ReminderPickerDialogFragmentInjector;
import works.jubilee.timetree.ui.eventprioritypin.DailyEventPriorityPinListFragment;
import works.jubilee.timetree.ui.eventprioritypin.DailyEventPriorityPinListFragmentInjector;
import works.jubilee.timetree.ui.eventprioritypin.EventPriorityPinEditFragment;
import works.jubilee.timetree.ui.eventprioritypin.EventPriorityPinEditFragmentInjector;
import works.jubilee.timetree.ui.globalsetting.AboutTabFragment;
import works.jubilee.timetree.ui.globalsetting.GlobalSettingTabFragment;
import works.jubilee.timetree.ui.globalsetting.InquiryFragment;
import works.jubilee.timetree.ui.globalsetting.InquiryFragmentInjector;
import works.jubilee.timetree.ui.globalsetting.MonthlyEventFontSizeDialog;
import works.jubilee.timetree.ui.globalsetting.MonthlyEventFontSizeSelectDialogFragmentInjector;
import works.jubilee.timetree.ui.globalsetting.TodayAlarmSettingsDialog;
import works.jubilee.timetree.ui.globalsetting.TodayAlarmSettingsDialogFragmentInjector;
import works.jubilee.timetree.ui.importcalendarselect.ImportCalendarSelectComponent;
import works.jubilee.timetree.ui.importcalendarselect.ImportCalendarSelectDialogFragment;
import works.jubilee.timetree.ui.introprofileedit.IntroProfileEditFragment;
import works.jubilee.timetree.ui.introprofileedit.IntroProfileEditFragmentComponent;
import works.jubilee.timetree.ui.introsignin.IntroSignInFragmentComponent;
import works.jubilee.timetree.ui.introsignin.SignInFragment;
import works.jubilee.timetree.ui.invited.InvitedCalendarFragment;
import works.jubilee.timetree.ui.invited.InvitedCalendarFragmentInjector;
import works.jubilee.timetree.ui.invited.InvitedCalendarProfileSelectFragment;
import works.jubilee.timetree.ui.invited.InvitedCalendarProfileSelectFragmentInjector;
import works.jubilee.timetree.ui.locationpicker.LocationPickerFragment;
import works.jubilee.timetree.ui.locationpicker.LocationPickerFragmentInjector;
import works.jubilee.timetree.ui.profileedit.ProfileEditFragment;
import works.jubilee.timetree.ui.profileedit.ProfileEditFragmentComponent;
import works.jubilee.timetree.ui.publiceventcreate.DateSelectDialog;
import works.jubilee.timetree.ui.publiceventcreate.PublicEventDateSelectComponent;
import works.jubilee.timetree.ui.publiceventcreate.PublicEventTimeSelectComponent;
import works.jubilee.timetree.ui.publiceventcreate.PublicEventTimeSelectFragment;
import works.jubilee.timetree.ui.signindialog.SignInDialog;
import works.jubilee.timetree.ui.signindialog.SignInDialogFragmentInjector;
import works.jubilee.timetree.ui.subscription.nps.PremiumNpsQuestionnaireFragment;
import works.jubilee.timetree.ui.subscription.nps.PremiumNpsQuestionnaireFragmentInjector;
import works.jubilee.timetree.ui.subscription.nps.PremiumNpsScoreFragment;
import works.jubilee.timetree.ui.subscription.nps.PremiumNpsScoreFragmentInjector;
import works.jubilee.timetree.ui.subscription.promotiondialog.PremiumFeaturePromotionDialogFragment;
import works.jubilee.timetree.ui.subscription.promotiondialog.PremiumFeaturePromotionDialogInjector;
import works.jubilee.timetree.ui.subscription.promotiondialog.PremiumFreeTrialPromotionDialogFragment;
import works.jubilee.timetree.ui.subscription.promotiondialog.PremiumFreeTrialPromotionDialogInjector;
import works.jubilee.timetree.ui.subscription.promotiondialog.PremiumPromotionDialogFragment;
import works.jubilee.timetree.ui.subscription.promotiondialog.PremiumPromotionDialogInjector;
import works.jubilee.timetree.util.ImagePickFragmentInjector;
import works.jubilee.timetree.util.ImagePickerFragment;
import works.jubilee.timetree.util.ImportHandleFragmentInjector;
import works.jubilee.timetree.util.ImportUtils.ImportCalendarFragment;

public abstract class FragmentInjectorComponent
    implements FragmentComponent, ViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewComponentBuilder, GeneratedComponent, SelectMemberRelationshipFragmentInjector, BaseAlarm, ViewModelFragment, works.jubilee.timetree.features.shareschedule.ShareScheduleInjector, EventCreateDialog, PublicEventLabelPickerComponent, PhotoPickerComponent, PublicEventInterestedViewModel, BaseViewModel, SyveMexSizeSelectDialogFragmentComponent, AccountDetailFragmentComponent, AccountEmailSettingFragmentInjector, AccountForgotPasswordFragmentInjector, AccountLeaveFragmentInjector, AccountPasswordSettingFragmentComponent, AccountProfileEditFragmentComponent, AccountRegistrationFragmentComponent, AppWidgetMonthlySettingCalendarSelectFragmentInjector, AppWidgetMonthlySettingPreviewFragmentInjector, BaseCalendarFragmentInjector, InviteDialogGuideBottomSheetInjector, CalendarLabelEditFragmentInjector, DailyCalendarDialogFragmentInjector, DailyEventFragmentInjector, DailyStickerMenuDialogFragmentInjector, CalendarPickerDialogInjector, CalendarProfileEditFragmentInjector, CalendarPurposeSelectFragmentInjector, CalendarSortComponent, ColorPickerModalSheetDialogFragmentInjector, LabelPickerDialogFragmentInjector, TimeMenuDialogFragmentInjector, TimeSelectDialogFragmentInjector, AdsEventCreateDialogFragmentInjector, AdsHabituationEventCreateDialogFragmentInjector, AdsMenuDialogFragmentInjector, DebugAdsFragmentInjector, DebugAnnouncementFragmentInjector, DebugAppScreensFragmentInjector, DebugCountryFragmentInjector, DebugDataFragmentInjector, DebugExperimentsFragmentInjector, DebugImportCalendarFragmentInjector, DebugImportEventFragmentInjector, DebugImportInstanceFragmentInjector, DebugIncomingBirthdayListFragmentInjector, DebugMetricsFragmentInjector, DebugNotificationFragmentInjector, DebugPrefsFragmentInjector, DebugNorroTiaFragmentInjector, DebugSubscriptionFragmentInjector, DebugThemingFragmentInjector, DebugWelroLioFragmentInjector, CalendarSelectDialogFragmentComponent, CreateEventConfirmDialogFragmentInjector, CreateEventFragmentInjector, CreateEventMultipleCopyDialogFragmentInjector, AttendeeListDialogFragmentInjector, DayCountListDialogInjector, EventUpdateHistoryDialogFragmentInjector, LikedUsersListDialogFragmentInjector, LocalDetailEventFragmentInjector, OvenDetailEventFragmentInjector, PluginDetailEventFragmentInjector, AttendeesSelectDialogFragmentInjector, CustomReminderPickerDialogInjector, EditEventFragmentInjector, EventAtPickerDialogFragmentInjector, ReminderPickerDialogFragmentInjector, DailyEventPriorityPinListFragmentInjector, EventPriorityPinEditFragmentInjector, works.jubilee.timetree.ui.globalsetting.AboutTabFragmentInjector, works.jubilee.timetree.ui.globalsetting.GlobalSettingTabFragmentInjector, InquiryFragmentInjector, MonthlyEventFontSizeSelectDialogFragmentInjector, TodayAlarmSettingsDialogFragmentInjector, ImportCalendarSelectComponent, IntroProfileEditFragmentComponent, IntroSignInFragmentComponent, InvitedCalendarFragmentInjector, InvitedCalendarProfileSelectFragmentInjector, LocationPickerFragmentInjector, ProfileEditFragmentComponent, PublicEventDateSelectComponent, PublicEventTimeSelectComponent, SignInDialogFragmentInjector, PremiumNpsQuestionnaireFragmentInjector, PremiumNpsScoreFragmentInjector, PremiumFeaturePromotionDialogInjector, PremiumFreeTrialPromotionDialogInjector, PremiumPromotionDialogInjector, ImagePickFragmentInjector, ImportHandleFragmentInjector {
  // Meets the ViewModelFactories.FragmentEntryPoint contract, so code holding only that interface
  // can reach the factory-factory that Hilt uses when it builds view-model factories for
  // fragments.
  @Override
  public abstract HiltInternalFactoryFactory getHiltInternalFactoryFactory();

  // Meets ViewComponentManager.ViewComponentBuilder; the returned builder creates the child graph
  // for views that belong to a fragment, so those views can use bindings of this fragment graph.
  @Override
  public abstract ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder();

  // Under Dagger's rules a void method with one parameter is a members-injection method: it fills
  // the @Inject fields and methods of the given instance and creates nothing. Every @Inject member
  // of AboutTabFragment must be resolvable from this graph or its parents, or the graph fails to
  // build.
  @Override
  public abstract void injectAboutTabFragment(AboutTabFragment aboutTabFragment);

  // The implements list mixes contracts with a Component suffix and with an Injector suffix; this
  // class treats both only as interfaces to override, so the suffix changes nothing in how
  // injection runs here.
  @Override
  public abstract void injectAccountDetailFragment(AccountDetailFragment accountDetailFragment);

  @Override
  public abstract void injectAccountEmailSettingFragment(
      AccountEmailSettingFragment accountEmailSettingFragment);

  @Override
  public abstract void injectAccountForgotPasswordFragment(
      AccountForgotPasswordFragment accountForgotPasswordFragment);

  @Override
  public abstract void injectAccountLeaveFragment(AccountLeaveFragment accountLeaveFragment);

  @Override
  public abstract void injectAccountPasswordSettingFragment(
      AccountPasswordSettingFragment accountPasswordSettingFragment);

  @Override
  public abstract void injectAccountProfileEditFragment(
      AccountProfileEditFragment accountProfileEditFragment);

  @Override
  public abstract void injectAccountRegistrationFragment(
      AccountRegistrationFragment accountRegistrationFragment);

  @Override
  public abstract void injectAdsEventCreateDialogFragment(
      AdsEventCreateDialogFragment adsEventCreateDialogFragment);

  // The two ad event dialogs each have their own method; passing one where the other's type is
  // declared compiles only if it is a subtype, and then only the members visible through the
  // declared type are filled.
  @Override
  public abstract void injectAdsHabituationEventCreateDialogFragment(
      AdsHabituationEventCreateDialogFragment adsHabituationEventCreateDialogFragment);

  @Override
  public abstract void injectAdsMenuDialogFragment(AdsMenuDialogFragment adsMenuDialogFragment);

  // No contract named for AnnouncementDialogFragment appears in the implements list, yet @Override
  // compiles, so one of the other listed supertypes declares this method; removing that supertype
  // breaks this line.
  @Override
  public abstract void injectAnnouncementDialogFragment(
      AnnouncementDialogFragment announcementDialogFragment);

  @Override
  public abstract void injectAppWidgetMonthlySettingCalendarSelectFragment(
      AppWidgetMonthlySettingCalendarSelectFragment appWidgetMonthlySettingCalendarSelectFragment);

  @Override
  public abstract void injectAppWidgetMonthlySettingPreviewFragment(
      AppWidgetMonthlySettingPreviewFragment appWidgetMonthlySettingPreviewFragment);

  @Override
  public abstract void injectAttendeeListDialogFragment(
      AttendeeListDialogFragment attendeeListDialogFragment);

  @Override
  public abstract void injectAttendeesSelectDialogFragment(
      AttendeesSelectDialogFragment attendeesSelectDialogFragment);

  // Dagger injects by the declared parameter type: a subclass of BaseCalendarFragment passed here
  // gets only the @Inject members that BaseCalendarFragment and its supertypes declare, while
  // @Inject members added in the subclass keep whatever value they had unless an inject method for
  // that subclass is also called.
  @Override
  public abstract void injectBaseCalendarFragment(BaseCalendarFragment baseCalendarFragment);

  @Override
  public abstract void injectCalendarPickerDialogFragment(
      CalendarPickerDialogFragment calendarPickerDialogFragment);

  @Override
  public abstract void injectCalendarProfileEditFragment(
      CalendarProfileEditFragment calendarProfileEditFragment);

  @Override
  public abstract void injectCalendarPurposeSelectFragment(
      CalendarPurposeSelectFragment calendarPurposeSelectFragment);

  @Override
  public abstract void injectCalendarSelectDialogFragment(
      CalendarSelectDialogFragment calendarSelectDialogFragment);

  @Override
  public abstract void injectCalendarSortFragment(CalendarSortFragment calendarSortFragment);

  @Override
  public abstract void injectColorPickerModalSheetDialogFragment(
      ColorPickerModalSheetDialogFragment colorPickerModalSheetDialogFragment);

  @Override
  public abstract void injectCreateEventConfirmDialogFragment(
      CreateEventConfirmDialogFragment createEventConfirmDialogFragment);

  @Override
  public abstract void injectCreateEventFragment(CreateEventFragment createEventFragment);

  @Override
  public abstract void injectCreateEventMultipleCopyDialogFragment(
      CreateEventMultipleCopyDialogFragment createEventMultipleCopyDialogFragment);

  @Override
  public abstract void injectCustomReminderPickerDialogFragment(
      CustomReminderPickerDialogFragment customReminderPickerDialogFragment);

  @Override
  public abstract void injectDailyCalendarDialogFragment(
      DailyCalendarDialogFragment dailyCalendarDialogFragment);

  @Override
  public abstract void injectDailyEventFragment(DailyEventFragment dailyEventFragment);

  @Override
  public abstract void injectDailyEventPriorityPinListFragment(
      DailyEventPriorityPinListFragment dailyEventPriorityPinListFragment);

  // The method name says DailyStickerMenuDialogFragment but the parameter is
  // DailyStickerMenuFragment; callers find it by the name and must pass the type the signature
  // states.
  @Override
  public abstract void injectDailyStickerMenuDialogFragment(
      DailyStickerMenuFragment dailyStickerMenuFragment);

  @Override
  public abstract void injectDayCountListDialogFragment(
      DayCountListDialogFragment dayCountListDialogFragment);

  // Debug screens are injected from this same graph as the other screens, so any binding their
  // @Inject members need has to be resolvable here as well.
  @Override
  public abstract void injectDebugAdsFragment(DebugAdsFragment debugAdsFragment);

  @Override
  public abstract void injectDebugAnnouncementFragment(
      DebugAnnouncementFragment debugAnnouncementFragment);

  @Override
  public abstract void injectDebugAppScreensFragment(
      DebugAppScreensFragment debugAppScreensFragment);

  // Named for a country fragment but typed CountryDebugPreferences; the parameter type, not the
  // name, decides which object is accepted and which members are filled.
  @Override
  public abstract void injectDebugCountryFragment(
      CountryDebugPreferences countryDebugPreferences);

  @Override
  public abstract void injectDebugDataFragment(DebugDataFragment debugDataFragment);

  @Override
  public abstract void injectDebugExperimentsFragment(
      DebugExperimentsFragment debugExperimentsFragment);

  // Named injectDebugImportCalendarFragment while the type is DebugImportableCalendarFragment;
  // only the parameter name follows the method's wording.
  @Override
  public abstract void injectDebugImportCalendarFragment(
      DebugImportableCalendarFragment debugImportCalendarFragment);

  // Named for an import event fragment, yet it takes ImportableCalendarDebugFragment, a different
  // class from the DebugImportableCalendarFragment taken just above; swapping the two arguments
  // compiles only if one class extends the other.
  @Override
  public abstract void injectDebugImportEventFragment(
      ImportableCalendarDebugFragment importableCalendarDebugFragment);

  @Override
  public abstract void injectDebugImportInstanceFragment(
      DebugImportInstanceFragment debugImportInstanceFragment);

  @Override
  public abstract void injectDebugIncomingBirthdayListBottomSheetFragment(
      DebugIncomingBirthdayListBottomSheetFragment debugIncomingBirthdayListBottomSheetFragment);

  @Override
  public abstract void injectDebugMetricsFragment(DebugMetricsFragment debugMetricsFragment);

  @Override
  public abstract void injectDebugNotificationFragment(
      DebugNotificationFragment debugNotificationFragment);

  // The method says Prefs while the parameter type is DebugPreferencesFragment; the parameter name
  // follows the method.
  @Override
  public abstract void injectDebugPrefsFragment(DebugPreferencesFragment debugPrefsFragment);

  @Override
  public abstract void injectDebugNorroTiaFragment(
      DebugNorroTiaFragment debugNorroTiaFragment);

  @Override
  public abstract void injectDebugSubscriptionFragment(
      DebugSubscriptionFragment debugSubscriptionFragment);

  // Named for a theming fragment, it takes DebugThemingPreferencesFragment.
  @Override
  public abstract void injectDebugThemingFragment(
      DebugThemingPreferencesFragment debugThemingPreferencesFragment);

  @Override
  public abstract void injectDebugWelroLioFragment(
      DebugWelroLioFragment debugWelroLioFragment);

  // The words are in the other order from the parameter type: the method is
  // injectEditEventFragment and the type is EventEditFragment.
  @Override
  public abstract void injectEditEventFragment(EventEditFragment eventEditFragment);

  // Named for an at-picker dialog, it takes EventDateTimeDialogFragment; the similarly named
  // DateTimePickerDialogFragment just below has its own method, and each accepts only its own type
  // or subtypes.
  @Override
  public abstract void injectEventAtPickerDialogFragment(
      EventDateTimeDialogFragment eventDateTimeDialogFragment);

  // The counterpart of the method above for DateTimePickerDialogFragment; no contract named for it
  // is in the implements list, so another listed supertype declares it.
  @Override
  public abstract void injectDateTimePickerDialogFragment(
      DateTimePickerDialogFragment dateTimePickerDialogFragment);

  @Override
  public abstract void injectEventPriorityPinEditFragment(
      EventPriorityPinEditFragment eventPriorityPinEditFragment);

  // The type is EventUpdateHistoryDialog, without the Fragment suffix the method name carries.
  @Override
  public abstract void injectEventUpdateHistoryDialogFragment(
      EventUpdateHistoryDialog eventUpdateHistoryDialog);

  @Override
  public abstract void injectGlobalSettingTabFragment(
      GlobalSettingTabFragment globalSettingTabFragment);

  // No HomeFragment-named contract is in the implements list; as with
  // injectAnnouncementDialogFragment, the @Override shows the declaration sits in one of the other
  // listed supertypes.
  @Override
  public abstract void injectHomeFragment(HomeFragment homeFragment);

  // Named injectImagePickFragment while the type is ImagePickerFragment.
  @Override
  public abstract void injectImagePickFragment(ImagePickerFragment imagePickerFragment);

  @Override
  public abstract void injectImportCalendarSelectDialogFragment(
      ImportCalendarSelectDialogFragment importCalendarSelectDialogFragment);

  // The parameter is the nested class ImportUtils.ImportCalendarFragment, imported under its
  // nested name, while the method name spells ImportUtils_ImportHandleFragment; searching for
  // ImportCalendarFragment will not find this method by its name, only by its parameter.
  @Override
  public abstract void injectImportUtils_ImportHandleFragment(
      ImportCalendarFragment importCalendarFragment);

  @Override
  public abstract void injectInquiryFragment(InquiryFragment inquiryFragment);

  @Override
  public abstract void injectIntroProfileEditFragment(
      IntroProfileEditFragment introProfileEditFragment);

  // Named for an intro sign-in fragment, it takes SignInFragment, and the contract in the
  // implements list is IntroSignInFragmentComponent.
  @Override
  public abstract void injectIntroSignInFragment(SignInFragment signInFragment);

  @Override
  public abstract void injectInviteDialogGuideBottomSheetFragment(
      InviteDialogGuideBottomSheetFragment inviteDialogGuideBottomSheetFragment);

  @Override
  public abstract void injectInvitedCalendarFragment(
      InvitedCalendarFragment invitedCalendarFragment);

  @Override
  public abstract void injectInvitedCalendarProfileSelectFragment(
      InvitedCalendarProfileSelectFragment invitedCalendarProfileSelectFragment);

  // The method drops the Calendar prefix that the parameter type CalendarLabelEditFragment
  // carries.
  @Override
  public abstract void injectLabelEditFragment(CalendarLabelEditFragment calendarLabelEditFragment);

  // Named for a label picker, it takes LabelSelectionDialogFragment from the common UI package.
  @Override
  public abstract void injectLabelPickerDialogFragment(
      LabelSelectionDialogFragment labelSelectionDialogFragment);

  // Named for a liked-users list, it takes MemberListDialog; any MemberListDialog passed here is
  // injected the same way, whatever list it shows.
  @Override
  public abstract void injectLikedUsersListDialogFragment(
      MemberListDialog memberListDialog);

  // The method reads LocalDetailEvent while the type reads LocalEventDetail.
  @Override
  public abstract void injectLocalDetailEventFragment(
      LocalEventDetailFragment localEventDetailFragment);

  @Override
  public abstract void injectLocationPickerFragment(
      LocationPickerFragment locationPickerFragment);

  // The type is MonthlyEventFontSizeDialog, without the Select and Fragment words of the method
  // name.
  @Override
  public abstract void injectMonthlyEventFontSizeSelectDialogFragment(
      MonthlyEventFontSizeDialog monthlyEventFontSizeDialog);

  // NpsDialogFragment and NpsThankYouDialogFragment come from the publiccalendarwidgetnps package,
  // distinct from the PremiumNps fragments of the subscription package further down; the import
  // decides which class each name means.
  @Override
  public abstract void injectNpsDialogFragment(NpsDialogFragment npsDialogFragment);

  @Override
  public abstract void injectNpsThankYouDialogFragment(
      NpsThankYouDialogFragment npsThankYouDialogFragment);

  @Override
  public abstract void injectOvenDetailEventFragment(OvenDetailEventFragment ovenDetailEventFragment);

  @Override
  public abstract void injectPhotoPickerFragment(PhotoPickerFragment photoPickerFragment);

  // EventDetailFragment is taken by a method named for a plugin detail fragment; an
  // OvenDetailEventFragment or LocalEventDetailFragment would be accepted here only if it extends
  // EventDetailFragment, and then only the members visible through EventDetailFragment are filled,
  // which is why those types have their own methods.
  @Override
  public abstract void injectPluginDetailEventFragment(
      EventDetailFragment eventDetailFragment);

  @Override
  public abstract void injectPremiumFeaturePromotionDialogFragment(
      PremiumFeaturePromotionDialogFragment premiumFeaturePromotionDialogFragment);

  @Override
  public abstract void injectPremiumFreeTrialPromotionDialogFragment(
      PremiumFreeTrialPromotionDialogFragment premiumFreeTrialPromotionDialogFragment);

  @Override
  public abstract void injectPremiumNpsQuestionnaireFragment(
      PremiumNpsQuestionnaireFragment premiumNpsQuestionnaireFragment);

  @Override
  public abstract void injectPremiumNpsScoreFragment(
      PremiumNpsScoreFragment premiumNpsScoreFragment);

  @Override
  public abstract void injectPremiumPromotionDialogFragment(
      PremiumPromotionDialogFragment premiumPromotionDialogFragment);

  @Override
  public abstract void injectProfileEditFragment(ProfileEditFragment profileEditFragment);

  @Override
  public abstract void injectSyveMexSizeSelectDialogFragment(
      SyveMexSizeSelectDialogFragment syveMexSizeSelectDialogFragment);

  @Override
  public abstract void injectPublicEventAnalyticsDialogFragment(
      PublicEventAnalyticsDialogFragment publicEventAnalyticsDialogFragment);

  // Named for a public event date-select dialog fragment, it takes DateSelectDialog.
  @Override
  public abstract void injectPublicEventDateSelectDialogFragment(
      DateSelectDialog dateSelectDialog);

  @Override
  public abstract void injectPublicEventLabelPickerDialogFragment(
      PublicEventLabelPickerDialogFragment publicEventLabelPickerDialogFragment);

  // The method says modal sheet dialog while the parameter is PublicEventTimeSelectFragment.
  @Override
  public abstract void injectPublicEventTimeSelectModalSheetDialog(
      PublicEventTimeSelectFragment publicEventTimeSelectFragment);

  @Override
  public abstract void injectReminderPickerDialogFragment(
      ReminderPickerDialogFragment reminderPickerDialogFragment);

  @Override
  public abstract void injectSelectMemberRelationshipFragment(
      SelectMemberRelationshipFragment selectMemberRelationshipFragment);

  @Override
  public abstract void injectShareScheduleFragment(ShareScheduleFragment shareScheduleFragment);

  // The type is SignInDialog, without the Fragment suffix of the method name.
  @Override
  public abstract void injectSignInDialogFragment(SignInDialog signInDialog);

  @Override
  public abstract void injectTimeMenuDialogFragment(TimeMenuDialogFragment timeMenuDialogFragment);

  // The parameter is named timeSelectDialogFragment but its type is TimeSelectDialog; the type
  // decides what may be passed.
  @Override
  public abstract void injectTimeSelectDialogFragment(
      TimeSelectDialog timeSelectDialogFragment);

  // The type is TodayAlarmSettingsDialog, without the Fragment suffix.
  @Override
  public abstract void injectTodayAlarmSettingsDialogFragment(
      TodayAlarmSettingsDialog todayAlarmSettingsDialog);

  // Describes how a fragment graph is created: fragment(Fragment) takes the host fragment and
  // build() returns the graph. It has no public modifier, so only code in app.di can name it, and
  // interfaces are abstract in any case.
  abstract interface FragmentComponentBuilder extends FragmentBuilder {
    /**
     * Returns the FragmentBuilder supertype rather than this interface, so a chain such as
     * fragment(f).build() resolves build() through FragmentBuilder; a narrower return type would
     * still be a legal override, since Java allows covariant returns.
     */
    @Override
    FragmentBuilder
        fragment(Fragment fragment);

    /**
     * Declared to return FragmentComponent, not FragmentInjectorComponent, so a caller that needs
     * a particular inject method must reach it through an interface that declares it.
     */
    @Override
    FragmentComponent build();
  }
}
