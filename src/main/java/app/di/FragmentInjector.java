/*
 * Declares the fragment-level Dagger subcomponent that Hilt uses as its FragmentComponent, with
 * one instance per fragment. A parent component creates it through the nested builder. fragment()
 * binds the Fragment instance into the graph, then build() returns the component, and fragment
 * bases cast it to the per-screen injector interface they need. Its module registers
 * ViewWithFragmentComponent as a child, so views hosted in a fragment get a component built from
 * this one. Those views can use the Fragment and every object scoped here, while this component
 * can use the objects of its parent.
 */
package app.di;

import androidx.fragment.app.Fragment;

/**
 * FragmentScoped makes each scoped binding installed in this component a single instance per
 * component, and so per fragment, while unscoped bindings are created anew for each injection. As
 * a Subcomponent it has no standalone factory and can only be built through a parent that declares
 * it, which is what lets its bindings use the parent's objects. The FragmentComponent supertype
 * marks it as Hilt's fragment component. The DefaultViewModelFactories entry point lets Hilt fetch
 * the fragment's default ViewModel factory, and the builder entry point gives hosted views the
 * child builder. A screen injector left out of this list makes the cast fail with
 * ClassCastException.
 */
@dagger.hilt.android.scopes.FragmentScoped
@dagger.Subcomponent(modules = FragmentInjector.SubcomponentsModule.class)
public abstract class FragmentInjector implements
        dagger.hilt.android.components.FragmentComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.android.internal.managers.ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent,
        works.jubilee.timetree.chat.ui.ChatActionDialogFragmentInjector,
        works.jubilee.timetree.chat.ui.ChatMainFragmentInjector,
        works.jubilee.timetree.eventsuggestion.ui.EventSuggestionsFragmentInjector,
        works.jubilee.timetree.features.announcement.AnnouncementDialogFragmentInjector,
        works.jubilee.timetree.gift.ui.GiftBirthdayNotificationInjector,
        works.jubilee.timetree.gift.ui.GiftDailyEventsNotificationInjector,
        works.jubilee.timetree.gift.ui.GiftMemorialDayNotificationInjector,
        works.jubilee.timetree.gift.ui.GiftReceiptNotificationComponent,
        works.jubilee.timetree.features.home.presentation.HomeFragmentComponent,
        works.jubilee.timetree.features.shareschedule.ShareScheduleInjector,
        works.jubilee.timetree.obvero.ui.SelectMemberRelationshipFragmentInjector,
        works.jubilee.timetree.photopicker.PhotoPickerComponent,
        works.jubilee.timetree.publiccalendarwidgetnps.ui.NpsDialogFragmentInjector,
        works.jubilee.timetree.publiccalendarwidgetnps.ui.NpsThankYouDialogFragmentInjector,
        works.jubilee.timetree.publiccalendarwidgetstore.ui.SyveMexSizeSelectDialogFragmentComponent,
        works.jubilee.timetree.tortanor.ui.details.PublicEventAnalyticsDialogInjector,
        works.jubilee.timetree.ui.accountdetail.AccountDetailFragmentComponent,
        works.jubilee.timetree.ui.calendarsort.CalendarSortFragmentComponent,
        works.jubilee.timetree.ui.accountemailsetting.AccountEmailSettingFragmentInjector,
        works.jubilee.timetree.ui.accountforgotpassword.AccountForgotPasswordFragmentInjector,
        works.jubilee.timetree.ui.accountleave.AccountLeaveFragmentInjector,
        works.jubilee.timetree.ui.accountpasswordsetting.AccountPasswordSettingFragmentComponent,
        works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditFragmentComponent,
        works.jubilee.timetree.ui.accountregistration.AccountRegistrationFragmentComponent,
        works.jubilee.timetree.ui.appwidget.AppWidgetMonthlySettingCalendarSelectFragmentInjector,
        works.jubilee.timetree.ui.appwidget.AppWidgetMonthlySettingPreviewFragmentInjector,
        works.jubilee.timetree.ui.calendar.BaseCalendarFragmentInjector,
        works.jubilee.timetree.ui.calendar.CalendarFragmentInjector,
        works.jubilee.timetree.ui.calendar.InviteDialogGuideBottomSheetInjector,
        works.jubilee.timetree.ui.calendarlabeledit.CalendarLabelEditFragmentInjector,
        works.jubilee.timetree.ui.calendarmonthly.DailyCalendarDialogFragmentInjector,
        works.jubilee.timetree.ui.calendarmonthly.DailyEventFragmentInjector,
        works.jubilee.timetree.ui.calendarmonthly.DailyStickerMenuDialogFragmentInjector,
        works.jubilee.timetree.ui.calendarmonthly.BirthdayStickerMenuFragmentInjector,
        works.jubilee.timetree.ui.calendarpicker.CalendarPickerDialogInjector,
        works.jubilee.timetree.ui.calendarprofileedit.CalendarProfileEditFragmentInjector,
        works.jubilee.timetree.ui.calendarpurpose.CalendarPurposeSelectFragmentInjector,
        works.jubilee.timetree.ui.calendarsetting.BackgroundPresetImageSelectFragmentInjector,
        works.jubilee.timetree.ui.common.ColorPickerModalSheetDialogFragmentInjector,
        works.jubilee.timetree.ui.common.LabelPickerDialogFragmentInjector,
        works.jubilee.timetree.ui.common.TimeMenuDialogFragmentInjector,
        works.jubilee.timetree.ui.common.TimeSelectDialogFragmentInjector,
        works.jubilee.timetree.tortanor.ui.edit.PublicEventLabelPickerComponent,
        works.jubilee.timetree.ui.publiceventcreate.PublicEventDateSelectComponent,
        works.jubilee.timetree.ui.publiceventcreate.PublicEventTimeSelectComponent,
        works.jubilee.timetree.ui.common.ad.AdsEventCreateDialogFragmentInjector,
        works.jubilee.timetree.ui.common.ad.AdsHabituationEventCreateDialogFragmentInjector,
        works.jubilee.timetree.ui.common.ad.AdsMenuDialogFragmentInjector,
        works.jubilee.timetree.ui.connect.OAuthAppInstallFragmentComponent,
        works.jubilee.timetree.ui.debug.DebugAdsFragmentInjector,
        works.jubilee.timetree.ui.debug.DebugAnnouncementFragmentInjector,
        works.jubilee.timetree.ui.debug.DebugGiftFragmentInjector,
        works.jubilee.timetree.ui.debug.DebugIncomingBirthdayListBottomSheetFragmentInjector,
        works.jubilee.timetree.ui.debug.DebugAppScreensFragmentInjector,
        works.jubilee.timetree.ui.debug.DebugCountryFragmentInjector,
        works.jubilee.timetree.ui.debug.DebugDataFragmentInjector,
        works.jubilee.timetree.ui.debug.DebugExperimentsFragmentInjector,
        works.jubilee.timetree.ui.debug.DebugImportCalendarFragmentInjector,
        works.jubilee.timetree.ui.debug.DebugImportEventFragmentInjector,
        works.jubilee.timetree.ui.debug.DebugImportInstanceFragmentInjector,
        works.jubilee.timetree.ui.debug.DebugNorroTiaFragmentInjector,
        works.jubilee.timetree.ui.debug.DebugNotificationFragmentInjector,
        works.jubilee.timetree.ui.debug.DebugPrefsFragmentInjector,
        works.jubilee.timetree.ui.debug.DebugSubscriptionFragmentInjector,
        works.jubilee.timetree.ui.debug.DebugThemingFragmentInjector,
        works.jubilee.timetree.ui.debug.DebugWelroLioFragmentInjector,
        works.jubilee.timetree.ui.event.CalendarSelectDialogFragmentComponent,
        works.jubilee.timetree.ui.event.CalendarSelectDialogFragmentInjector,
        works.jubilee.timetree.ui.eventcreate.CreateEventConfirmDialogFragmentInjector,
        works.jubilee.timetree.ui.eventcreate.CreateEventFragmentInjector,
        works.jubilee.timetree.ui.eventcreate.CreateEventMultipleCopyDialogFragmentInjector,
        works.jubilee.timetree.ui.eventdetail.AttendeeListDialogFragmentInjector,
        works.jubilee.timetree.ui.eventdetail.DayCountListDialogInjector,
        works.jubilee.timetree.ui.eventdetail.EventUpdateHistoryDialogFragmentInjector,
        works.jubilee.timetree.ui.eventdetail.LocalDetailEventFragmentInjector,
        works.jubilee.timetree.ui.eventdetail.OvenDetailEventFragmentInjector,
        works.jubilee.timetree.ui.eventdetail.PluginDetailEventFragmentInjector,
        works.jubilee.timetree.ui.eventedit.AttendeesSelectDialogFragmentInjector,
        works.jubilee.timetree.ui.eventedit.CustomReminderPickerDialogInjector,
        works.jubilee.timetree.ui.eventedit.EditEventFragmentInjector,
        works.jubilee.timetree.ui.eventedit.EventAtPickerDialogFragmentInjector,
        works.jubilee.timetree.ui.eventedit.ReminderPickerDialogFragmentInjector,
        works.jubilee.timetree.ui.eventprioritypin.DailyEventPriorityPinListFragmentInjector,
        works.jubilee.timetree.ui.eventprioritypin.EventPriorityPinEditFragmentInjector,
        works.jubilee.timetree.ui.globalsetting.AboutTabFragmentInjector,
        works.jubilee.timetree.ui.globalsetting.GlobalSettingTabFragmentInjector,
        works.jubilee.timetree.ui.globalsetting.InquiryFragmentInjector,
        works.jubilee.timetree.ui.globalsetting.MonthlyEventFontSizeSelectDialogFragmentInjector,
        works.jubilee.timetree.ui.globalsetting.ReviewRequestDialogFragmentInjector,
        works.jubilee.timetree.ui.globalsetting.TodayAlarmSettingsDialogFragmentInjector,
        works.jubilee.timetree.ui.imageselect.ImageDirectorySelectDialogFragmentComponent,
        works.jubilee.timetree.ui.imageselect.ImageMultipleSelectFragmentComponent,
        works.jubilee.timetree.ui.importcalendarselect.ImportCalendarSelectComponent,
        works.jubilee.timetree.ui.introprofileedit.IntroProfileEditFragmentComponent,
        works.jubilee.timetree.ui.introsignin.IntroSignInFragmentComponent,
        works.jubilee.timetree.ui.invited.InvitedCalendarFragmentInjector,
        works.jubilee.timetree.ui.invited.InvitedCalendarProfileSelectFragmentInjector,
        works.jubilee.timetree.ui.locationpicker.LocationPickerFragmentInjector,
        works.jubilee.timetree.ui.profileedit.ProfileEditFragmentComponent,
        works.jubilee.timetree.ui.signindialog.SignInDialogFragmentInjector,
        works.jubilee.timetree.ui.subscription.nps.PremiumNpsQuestionnaireFragmentInjector,
        works.jubilee.timetree.ui.subscription.nps.PremiumNpsScoreFragmentInjector,
        works.jubilee.timetree.ui.subscription.promotiondialog.PremiumFeaturePromotionDialogInjector,
        works.jubilee.timetree.ui.subscription.promotiondialog.PremiumFreeTrialPromotionDialogInjector,
        works.jubilee.timetree.ui.subscription.promotiondialog.PremiumPromotionDialogInjector,
        works.jubilee.timetree.ui.today.TodayFragmentInjector,
        works.jubilee.timetree.ui.today.TodayWebViewFragmentInjector,
        works.jubilee.timetree.util.ImagePickFragmentInjector,
        works.jubilee.timetree.util.ImportHandleFragmentInjector {

  // The injector interfaces above are the ones the built Hilt bases cast their component to;
  // Dagger implements their inject methods and the Hilt accessors.

  @dagger.Subcomponent.Builder
  interface FragmentComponentBuilder extends dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    /**
     * The return type matches the base builder's contract, so Hilt's fragment component manager
     * can call build() without knowing this class. The object returned is still a
     * FragmentInjector, which is why it can be cast to any of the injector interfaces listed
     * above. Because the Fragment is a required BindsInstance argument, Dagger's implementation
     * throws IllegalStateException from build() if fragment() was not called first. Calling
     * fragment() more than once simply keeps the last Fragment passed.
     */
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

  // Naming ViewWithFragmentComponent in subcomponents makes it a child of this component, so its
  // bindings can use the bound Fragment and the fragment-scoped objects. Dagger can then supply
  // that child's builder inside this graph, and without this entry the binding below would have
  // nothing to resolve. Each view component built this way is separate, so view-scoped objects are
  // not shared between views of the same fragment.
  @dagger.Module(subcomponents = ViewWithFragmentComponent.class)
  interface SubcomponentsModule {
    /**
     * Binds aliases the child's own builder type to Hilt's ViewWithFragmentComponentBuilder
     * interface without a hand-written provider. A view that reaches this component through the
     * builder entry point therefore receives a builder for the child component, and each request
     * yields a fresh builder. Binds only compiles when the parameter type is assignable to the
     * return type, so the child's builder must extend Hilt's interface.
     */
    @dagger.Binds
    dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder(ViewWithFragmentComponent.ViewWithFragmentComponentBuilder builder);
  }
}
