package app.di;

import android.app.Activity;

import java.util.Map;

import javax.inject.Provider;

import org.jetbrains.annotations.NotNull;

import works.jubilee.timetree.activities.ui.ActivitiesActivity;
import works.jubilee.timetree.activities.ui.ActivitiesActivityComponent;
import works.jubilee.timetree.obvero.ui.AddWelroLioActivity;
import works.jubilee.timetree.obvero.ui.AddWelroLioActivityInjector;
import works.jubilee.timetree.obvero.ui.CalendarMemberListActivity;
import works.jubilee.timetree.obvero.ui.CalendarMemberListActivityInjector;
import works.jubilee.timetree.chat.ui.ChatActivity;
import works.jubilee.timetree.chat.ui.ChatActivityInjector;
import works.jubilee.timetree.core.compose.ComposeInjectComponentProvider;
import works.jubilee.timetree.core.ui.widget.LoadingActivity;
import works.jubilee.timetree.core.ui.widget.LoadingActivityInjector;
import works.jubilee.timetree.features.home.presentation.HomeActivity;
import works.jubilee.timetree.features.home.presentation.HomeActivityComponent;
import works.jubilee.timetree.features.notice.ui.NoticeActivity;
import works.jubilee.timetree.features.notice.ui.NoticeActivityComponent;
import works.jubilee.timetree.gift.ui.GiftActivity;
import works.jubilee.timetree.gift.ui.GiftActivityInjector;
import works.jubilee.timetree.licenses.view.LicensesActivity;
import works.jubilee.timetree.licenses.view.LicensesActivityComponent;
import works.jubilee.timetree.cyranix.ui.CyraNixCreateActivity;
import works.jubilee.timetree.cyranix.ui.CyraNixCreateInjector;
import works.jubilee.timetree.cyranix.ui.CyraNixDetailActivity;
import works.jubilee.timetree.cyranix.ui.CyraNixDetailInjector;
import works.jubilee.timetree.cyranix.ui.CyraNixManagerListActivity;
import works.jubilee.timetree.cyranix.ui.CyraNixManagerListInjector;
import works.jubilee.timetree.cyranix.ui.CyraNixSettingActivity;
import works.jubilee.timetree.cyranix.ui.CyraNixSettingInjector;
import works.jubilee.timetree.cyranix.ui.components.AliasCodeInputActivityInjector;
import works.jubilee.timetree.cyranix.ui.components.LinkInputActivityInjector;
import works.jubilee.timetree.cyranix.ui.components.NameInputActivityInjector;
import works.jubilee.timetree.cyranix.ui.components.CyraNixAliasCodeInputActivity;
import works.jubilee.timetree.cyranix.ui.components.CyraNixLinkInputActivity;
import works.jubilee.timetree.cyranix.ui.components.CyraNixNameInputActivity;
import works.jubilee.timetree.cyranix.ui.components.CyraNixOverviewInputActivity;
import works.jubilee.timetree.cyranix.ui.components.OverviewInputActivityInjector;
import works.jubilee.timetree.tortanor.ui.details.PublicEventDetailActivity;
import works.jubilee.timetree.tortanor.ui.details.PublicEventDetailActivityInjector;
import works.jubilee.timetree.tortanor.ui.edit.PublicEventEditActivity;
import works.jubilee.timetree.tortanor.ui.edit.PublicEventEditActivityGeneratedInjector;
import works.jubilee.timetree.tortanor.ui.latestevents.PublicEventLatestListActivity;
import works.jubilee.timetree.tortanor.ui.latestevents.PublicEventLatestListActivityGeneratedInjector;
import works.jubilee.timetree.premium.ui.subscription.PremiumSubscriptionActivity;
import works.jubilee.timetree.premium.ui.subscription.PremiumSubscriptionActivityInjector;
import works.jubilee.timetree.publiccalendarrecommendlist.view.NorroTiaRecommendListActivity;
import works.jubilee.timetree.publiccalendarrecommendlist.view.NorroTiaRecommendListActivity_GeneratedInjector;
import works.jubilee.timetree.ui.ExactAlarmPermissionRationaleActivity;
import works.jubilee.timetree.ui.ExactAlarmPermissionRationaleActivity_GeneratedInjector;
import works.jubilee.timetree.ui.SplashActivity;
import works.jubilee.timetree.ui.SplashActivity_GeneratedInjector;
import works.jubilee.timetree.ui.UrlLaunchActivity;
import works.jubilee.timetree.ui.UrlLaunchActivityInjector;
import works.jubilee.timetree.ui.accountdetail.AccountDetailActivity;
import works.jubilee.timetree.ui.accountdetail.AccountDetailActivityInjector;
import works.jubilee.timetree.ui.accountemailsetting.AccountEmailSettingActivity;
import works.jubilee.timetree.ui.accountemailsetting.AccountEmailSettingActivityInjector;
import works.jubilee.timetree.ui.accountforgotpassword.AccountForgotPasswordActivity;
import works.jubilee.timetree.ui.accountforgotpassword.AccountForgotPasswordActivityInjector;
import works.jubilee.timetree.ui.accountleave.AccountLeaveActivity;
import works.jubilee.timetree.ui.accountleave.AccountLeaveActivityInjector;
import works.jubilee.timetree.ui.accountpasswordsetting.AccountPasswordSettingActivity;
import works.jubilee.timetree.ui.accountpasswordsetting.AccountPasswordSettingActivityInjector;
import works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditActivity;
import works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditActivityInjector;
import works.jubilee.timetree.ui.accountregistration.AccountRegistrationActivity;
import works.jubilee.timetree.ui.accountregistration.AccountRegistrationActivityInjector;
import works.jubilee.timetree.ui.appwidget.AppWidgetMonthlySettingActivity;
import works.jubilee.timetree.ui.appwidget.AppWidgetMonthlySettingActivityInjector;
import works.jubilee.timetree.ui.calendar.BaseCalendarActivity;
import works.jubilee.timetree.ui.calendar.CalendarActivityInjector;
import works.jubilee.timetree.ui.calendarcreate.CreateCalendarActivity;
import works.jubilee.timetree.ui.calendarcreate.CreateCalendarActivityInjector;
import works.jubilee.timetree.ui.calendarprofileedit.CalendarProfileEditActivity;
import works.jubilee.timetree.ui.calendarprofileedit.CalendarProfileEditActivityInjector;
import works.jubilee.timetree.ui.calendarsetting.BackgroundPresetImageSelectActivity;
import works.jubilee.timetree.ui.calendarsetting.BackgroundPresetImageSelectActivityInjector;
import works.jubilee.timetree.ui.calendarsetting.CalendarNotificationSettingActivity;
import works.jubilee.timetree.ui.calendarsetting.CalendarNotificationSettingActivityInjector;
import works.jubilee.timetree.ui.calendarsort.CalendarSortActivity;
import works.jubilee.timetree.ui.calendarsort.CalendarSortActivityInjector;
import works.jubilee.timetree.ui.common.BaseActivity;
import works.jubilee.timetree.ui.common.BaseActivityComponent;
import works.jubilee.timetree.ui.common.WebViewActivity;
import works.jubilee.timetree.ui.common.WebViewActivityInjector;
import works.jubilee.timetree.ui.common.ad.AdVideoDetailActivity;
import works.jubilee.timetree.ui.common.ad.AdVideoDetailActivityInjector;
import works.jubilee.timetree.ui.connect.ConnectAppsActivity;
import works.jubilee.timetree.ui.connect.ConnectAppsActivityComponent;
import works.jubilee.timetree.ui.debug.DebugActivity;
import works.jubilee.timetree.ui.debug.DebugActivityInjector;
import works.jubilee.timetree.ui.debug.DebugSylaRaTestActivity;
import works.jubilee.timetree.ui.debug.DebugSylaRaTestActivityInjector;
import works.jubilee.timetree.ui.diagnoseusage.DiagnoseUsageActivity;
import works.jubilee.timetree.ui.diagnoseusage.DiagnoseUsageActivityInjector;
import works.jubilee.timetree.ui.diagnoseusage.DiagnosisResultActivity;
import works.jubilee.timetree.ui.diagnoseusage.DiagnosisResultActivityInjector;
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity;
import works.jubilee.timetree.ui.eventcreate.CreateEventActivityInjector;
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity;
import works.jubilee.timetree.ui.eventdetail.DetailEventActivityComponent;
import works.jubilee.timetree.ui.eventdetail.PluginEventDetailActivity;
import works.jubilee.timetree.ui.eventdetail.PluginEventDetailActivityComponent;
import works.jubilee.timetree.ui.eventedit.EditEventActivity;
import works.jubilee.timetree.ui.eventedit.EditEventActivityComponent;
import works.jubilee.timetree.ui.eventprioritypin.EventPriorityPinEditActivity;
import works.jubilee.timetree.ui.eventprioritypin.EventPriorityPinEditActivityInjector;
import works.jubilee.timetree.ui.globalmenu.NorroTiaWarningActivity;
import works.jubilee.timetree.ui.globalmenu.NorroTiaWarningComponent;
import works.jubilee.timetree.ui.globalsetting.AboutAdsActivity;
import works.jubilee.timetree.ui.globalsetting.AboutAdsActivityInjector;
import works.jubilee.timetree.ui.globalsetting.GlobalSettingActivity;
import works.jubilee.timetree.ui.globalsetting.GlobalSettingActivityInjector;
import works.jubilee.timetree.ui.globalsetting.InquiryActivity;
import works.jubilee.timetree.ui.globalsetting.InquiryActivityInjector;
import works.jubilee.timetree.ui.globalsetting.VersionInfoActivity;
import works.jubilee.timetree.ui.globalsetting.VersionInfoActivityComponent;
import works.jubilee.timetree.ui.imagepreview.ImagePreviewActivity;
import works.jubilee.timetree.ui.imagepreview.ImagePreviewActivityComponent;
import works.jubilee.timetree.ui.imageselect.ImageMultipleSelectActivity;
import works.jubilee.timetree.ui.imageselect.ImageMultipleSelectActivityComponent;
import works.jubilee.timetree.ui.intro.IntroActivity;
import works.jubilee.timetree.ui.intro.IntroActivityInjector;
import works.jubilee.timetree.ui.introprofileedit.IntroProfileEditActivity;
import works.jubilee.timetree.ui.introprofileedit.IntroProfileEditActivityInjector;
import works.jubilee.timetree.ui.introsignin.IntroSignInActivity;
import works.jubilee.timetree.ui.introsignin.IntroSignInActivityInjector;
import works.jubilee.timetree.ui.introsignup.IntroSignUpActivity;
import works.jubilee.timetree.ui.introsignup.IntroSignUpActivityInjector;
import works.jubilee.timetree.ui.invited.InvitedActivity;
import works.jubilee.timetree.ui.invited.InvitedActivityComponent;
import works.jubilee.timetree.ui.invited.InvitedNorroTiaActivity;
import works.jubilee.timetree.ui.invited.InvitedNorroTiaActivityComponent;
import works.jubilee.timetree.ui.oauth.OAuthApplicationsActivity;
import works.jubilee.timetree.ui.oauth.OAuthApplicationsActivityInjector;
import works.jubilee.timetree.ui.onboarding.OnboardingActivity;
import works.jubilee.timetree.ui.onboarding.OnboardingActivityInjector;
import works.jubilee.timetree.ui.onboarding.OnboardingStartActivity;
import works.jubilee.timetree.ui.onboarding.OnboardingStartActivityInjector;
import works.jubilee.timetree.ui.publiccalendarsharecard.NorroTiaShareCardActivity;
import works.jubilee.timetree.ui.publiccalendarsharecard.NorroTiaShareCardComponent;
import works.jubilee.timetree.ui.publiccalendarsharecard.ScheduleImageColorSelectActivity;
import works.jubilee.timetree.ui.publiccalendarsharecard.ScheduleImageColorSelectComponent;
import works.jubilee.timetree.ui.searchevent.SearchEventActivity;
import works.jubilee.timetree.ui.searchevent.SearchEventActivityInjector;
import works.jubilee.timetree.ui.searchmonthly.SearchMonthlyActivity;
import works.jubilee.timetree.ui.searchmonthly.SearchMonthlyActivityComponent;
import works.jubilee.timetree.ui.subscription.nps.PremiumNpsActivity;
import works.jubilee.timetree.ui.subscription.nps.PremiumNpsActivityComponent;
import works.jubilee.timetree.ui.timezonepicker.TimeZonePickerActivity;
import works.jubilee.timetree.ui.timezonepicker.TimeZonePickerActivityInjector;

@dagger.hilt.android.scopes.ActivityScoped
@dagger.Subcomponent(modules = {
    dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule.class,
    dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
    ActivityInjector.SubcomponentsModule.class})
public abstract class ActivityInjector implements ActivitiesActivityComponent,
    AddWelroLioActivityInjector, CalendarMemberListActivityInjector, ChatActivityInjector,
    ComposeInjectComponentProvider, LoadingActivityInjector, HomeActivityComponent, works.jubilee.timetree.share.ShareByQRCodeActivityInjector,
    NoticeActivityComponent, GiftActivityInjector, LicensesActivityComponent,
    CyraNixCreateInjector, CyraNixDetailInjector,
    CyraNixManagerListInjector, CyraNixSettingInjector,
    AliasCodeInputActivityInjector, LinkInputActivityInjector, NameInputActivityInjector,
    OverviewInputActivityInjector, PublicEventDetailActivityInjector,
    PublicEventEditActivityGeneratedInjector, PublicEventLatestListActivityGeneratedInjector,
    PremiumSubscriptionActivityInjector, NorroTiaRecommendListActivity_GeneratedInjector,
    ExactAlarmPermissionRationaleActivity_GeneratedInjector, SplashActivity_GeneratedInjector, UrlLaunchActivityInjector,
    AccountDetailActivityInjector, AccountEmailSettingActivityInjector,
    AccountForgotPasswordActivityInjector, AccountLeaveActivityInjector,
    AccountPasswordSettingActivityInjector, AccountProfileEditActivityInjector,
    AccountRegistrationActivityInjector, AppWidgetMonthlySettingActivityInjector,
    CalendarActivityInjector, CreateCalendarActivityInjector, CalendarProfileEditActivityInjector,
    BackgroundPresetImageSelectActivityInjector, CalendarNotificationSettingActivityInjector,
    CalendarSortActivityInjector, BaseActivityComponent, WebViewActivityInjector,
    AdVideoDetailActivityInjector, ConnectAppsActivityComponent, DebugActivityInjector,
    DebugSylaRaTestActivityInjector, DiagnoseUsageActivityInjector,
    DiagnosisResultActivityInjector, CreateEventActivityInjector, DetailEventActivityComponent,
    PluginEventDetailActivityComponent, EditEventActivityComponent,
    EventPriorityPinEditActivityInjector, NorroTiaWarningComponent, AboutAdsActivityInjector,
    GlobalSettingActivityInjector, InquiryActivityInjector, VersionInfoActivityComponent,
    ImagePreviewActivityComponent, ImageMultipleSelectActivityComponent, IntroActivityInjector,
    IntroProfileEditActivityInjector, IntroSignInActivityInjector, IntroSignUpActivityInjector,
    InvitedActivityComponent, InvitedNorroTiaActivityComponent,
    OAuthApplicationsActivityInjector, OnboardingActivityInjector,
    OnboardingStartActivityInjector, NorroTiaShareCardComponent,
    ScheduleImageColorSelectComponent, SearchEventActivityInjector,
    SearchMonthlyActivityComponent, PremiumNpsActivityComponent, TimeZonePickerActivityInjector,
    dagger.hilt.android.components.ActivityComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
  // A nested interface is implicitly static, and with no access modifier this one can be named
  // only from inside app.di. It redeclares the inherited methods so their return types are spelled
  // out here. An override may narrow a return type but never widen it.
  @dagger.Subcomponent.Builder
  interface ActivityComponentBuilder extends dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    @Override
    @dagger.BindsInstance
    dagger.hilt.android.internal.builders.ActivityComponentBuilder activity(Activity activity);

    /**
     * The return type is dagger.hilt.android.components.ActivityComponent, which ActivityInjector itself implements, so an instance of a
     * concrete subclass satisfies it.
     */
    @Override
    dagger.hilt.android.components.ActivityComponent build();
  }

  // Every activity has its own method name, so there is no overloading. A caller must call the
  // method that matches the activity it holds, and an instance of a subclass is accepted wherever
  // its superclass is the parameter type.
  @Override
  public abstract void injectActivitiesActivity(ActivitiesActivity activity);

  @Override
  public abstract void injectAddWelroLioActivity(AddWelroLioActivity addWelroLioActivity);

  @Override
  public abstract void injectCalendarMemberListActivity(
      CalendarMemberListActivity calendarMemberListActivity);

  @Override
  public abstract void injectChatActivity(ChatActivity chatActivity);

  // Provider is used as a raw type, so nothing checks the element type at compile time and
  // whatever get() returns must be cast by the caller. @NotNull is a contract for callers and
  // analysis tools; javac inserts no runtime check for it.
  @Override
  @NotNull
  public abstract Provider composeInjectComponent();

  @Override
  public abstract void injectLoadingActivity(LoadingActivity loadingActivity);

  @Override
  public abstract void injectHomeActivity(HomeActivity homeActivity);

  @Override
  public abstract void injectNoticeActivity(NoticeActivity noticeActivity);

  @Override
  public abstract void injectGiftActivity(GiftActivity giftActivity);

  @Override
  public abstract void injectLicensesActivity(LicensesActivity licensesActivity);

  @Override
  public abstract void injectCyraNixCreateActivity(
      CyraNixCreateActivity cyraNixCreateActivity);

  @Override
  public abstract void injectCyraNixDetailActivity(
      CyraNixDetailActivity cyraNixDetailActivity);

  @Override
  public abstract void injectCyraNixManagerListActivity(
      CyraNixManagerListActivity cyraNixManagerListActivity);

  @Override
  public abstract void injectCyraNixSettingActivity(
      CyraNixSettingActivity cyraNixSettingActivity);

  @Override
  public abstract void injectCyraNixAliasCodeInputActivity(
      CyraNixAliasCodeInputActivity cyraNixAliasCodeInputActivity);

  @Override
  public abstract void injectCyraNixLinkInputActivity(
      CyraNixLinkInputActivity cyraNixLinkInputActivity);

  @Override
  public abstract void injectCyraNixNameInputActivity(
      CyraNixNameInputActivity cyraNixNameInputActivity);

  @Override
  public abstract void injectCyraNixOverviewInputActivity(
      CyraNixOverviewInputActivity cyraNixOverviewInputActivity);

  @Override
  public abstract void injectPublicEventDetailActivity(PublicEventDetailActivity publicEventDetailActivity);

  @Override
  public abstract void injectPublicEventEditActivity(PublicEventEditActivity publicEventEditActivity);

  @Override
  public abstract void injectPublicEventLatestListActivity(
      PublicEventLatestListActivity publicEventLatestListActivity);

  @Override
  public abstract void injectPremiumSubscriptionActivity(
      PremiumSubscriptionActivity premiumSubscriptionActivity);

  @Override
  public abstract void injectNorroTiaRecommendListActivity(
      NorroTiaRecommendListActivity norroTiaRecommendListActivity);

  @Override
  public abstract void injectExactAlarmPermissionRationaleActivity(
      ExactAlarmPermissionRationaleActivity exactAlarmPermissionRationaleActivity);

  @Override
  public abstract void injectSplashActivity(SplashActivity splashActivity);

  @Override
  public abstract void injectUrlLaunchActivity(UrlLaunchActivity urlLaunchActivity);

  @Override
  public abstract void injectAccountDetailActivity(AccountDetailActivity accountDetailActivity);

  @Override
  public abstract void injectAccountEmailSettingActivity(
      AccountEmailSettingActivity accountEmailSettingActivity);

  @Override
  public abstract void injectAccountForgotPasswordActivity(
      AccountForgotPasswordActivity accountForgotPasswordActivity);

  @Override
  public abstract void injectAccountLeaveActivity(AccountLeaveActivity accountLeaveActivity);

  @Override
  public abstract void injectAccountPasswordSettingActivity(
      AccountPasswordSettingActivity accountPasswordSettingActivity);

  @Override
  public abstract void injectAccountProfileEditActivity(
      AccountProfileEditActivity accountProfileEditActivity);

  @Override
  public abstract void injectAccountRegistrationActivity(
      AccountRegistrationActivity accountRegistrationActivity);

  @Override
  public abstract void injectAppWidgetMonthlySettingActivity(
      AppWidgetMonthlySettingActivity appWidgetMonthlySettingActivity);

  // Any subclass of BaseCalendarActivity can be passed here. Without a cast, the implementation
  // can reach only the members visible through BaseCalendarActivity.
  @Override
  public abstract void injectBaseCalendarActivity(BaseCalendarActivity baseCalendarActivity);

  @Override
  public abstract void injectCreateCalendarActivity(CreateCalendarActivity createCalendarActivity);

  @Override
  public abstract void injectCalendarProfileEditActivity(
      CalendarProfileEditActivity calendarProfileEditActivity);

  @Override
  public abstract void injectBackgroundPresetImageSelectActivity(
      BackgroundPresetImageSelectActivity backgroundPresetImageSelectActivity);

  @Override
  public abstract void injectCalendarNotificationSettingActivity(
      CalendarNotificationSettingActivity calendarNotificationSettingActivity);

  @Override
  public abstract void injectCalendarSortActivity(CalendarSortActivity calendarSortActivity);

  // Any subclass of BaseActivity is accepted here and seen as a BaseActivity. Members declared
  // only on the subclass cannot be reached through this parameter without a cast.
  @Override
  public abstract void injectBaseActivity(BaseActivity baseActivity);

  @Override
  public abstract void injectWebViewActivity(WebViewActivity webViewActivity);

  @Override
  public abstract void injectAdVideoDetailActivity(AdVideoDetailActivity adVideoDetailActivity);

  @Override
  public abstract void injectConnectAppsActivity(ConnectAppsActivity connectAppsActivity);

  @Override
  public abstract void injectDebugActivity(DebugActivity debugActivity);

  @Override
  public abstract void injectDebugSylaRaTestActivity(
      DebugSylaRaTestActivity debugSylaRaTestActivity);

  @Override
  public abstract void injectDiagnoseUsageActivity(DiagnoseUsageActivity diagnoseUsageActivity);

  @Override
  public abstract void injectDiagnosisResultActivity(DiagnosisResultActivity diagnosisResultActivity);

  @Override
  public abstract void injectCreateEventActivity(CreateEventActivity createEventActivity);

  @Override
  public abstract void injectDetailEventActivity(DetailEventActivity detailEventActivity);

  @Override
  public abstract void injectPluginEventDetailActivity(
      PluginEventDetailActivity pluginEventDetailActivity);

  @Override
  public abstract void injectEditEventActivity(EditEventActivity editEventActivity);

  @Override
  public abstract void injectEventPriorityPinEditActivity(
      EventPriorityPinEditActivity eventPriorityPinEditActivity);

  @Override
  public abstract void injectNorroTiaWarningActivity(
      NorroTiaWarningActivity norroTiaWarningActivity);

  @Override
  public abstract void injectAboutAdsActivity(AboutAdsActivity aboutAdsActivity);

  @Override
  public abstract void injectGlobalSettingActivity(GlobalSettingActivity globalSettingActivity);

  @Override
  public abstract void injectInquiryActivity(InquiryActivity inquiryActivity);

  @Override
  public abstract void injectVersionInfoActivity(VersionInfoActivity versionInfoActivity);

  @Override
  public abstract void injectImagePreviewActivity(ImagePreviewActivity imagePreviewActivity);

  @Override
  public abstract void injectImageMultipleSelectActivity(
      ImageMultipleSelectActivity imageMultipleSelectActivity);

  @Override
  public abstract void injectIntroActivity(IntroActivity introActivity);

  @Override
  public abstract void injectIntroProfileEditActivity(IntroProfileEditActivity introProfileEditActivity);

  @Override
  public abstract void injectIntroSignInActivity(IntroSignInActivity introSignInActivity);

  @Override
  public abstract void injectIntroSignUpActivity(IntroSignUpActivity introSignUpActivity);

  @Override
  public abstract void injectInvitedActivity(InvitedActivity invitedActivity);

  @Override
  public abstract void injectInvitedNorroTiaActivity(
      InvitedNorroTiaActivity invitedNorroTiaActivity);

  @Override
  public abstract void injectOAuthApplicationsActivity(OAuthApplicationsActivity oAuthApplicationsActivity);

  @Override
  public abstract void injectOnboardingActivity(OnboardingActivity onboardingActivity);

  @Override
  public abstract void injectOnboardingStartActivity(OnboardingStartActivity onboardingStartActivity);

  @Override
  public abstract void injectNorroTiaShareCardActivity(
      NorroTiaShareCardActivity norroTiaShareCardActivity);

  @Override
  public abstract void injectScheduleImageColorSelectActivity(
      ScheduleImageColorSelectActivity scheduleImageColorSelectActivity);

  @Override
  public abstract void injectSearchEventActivity(SearchEventActivity searchEventActivity);

  @Override
  public abstract void injectSearchMonthlyActivity(SearchMonthlyActivity searchMonthlyActivity);

  @Override
  public abstract void injectPremiumNpsActivity(PremiumNpsActivity premiumNpsActivity);

  @Override
  public abstract void injectTimeZonePickerActivity(TimeZonePickerActivity timeZonePickerActivity);

  // The keys of the activity's @HiltViewModel classes, for the default view-model factory.
  @Override
  @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
  public abstract Map<Class<?>, Boolean> getViewModelKeys();

  @Override
  public abstract dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelComponentBuilder();

  @Override
  public abstract dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

  @Override
  public abstract dagger.hilt.android.internal.builders.ViewComponentBuilder viewComponentBuilder();

  @Override
  public abstract dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder();

  // The child graphs' builders, for fragmentComponentBuilder() and viewComponentBuilder().
  @dagger.Module(subcomponents = {FragmentInjector.class, ViewInjectorComponent.class})
  interface SubcomponentsModule {
    @dagger.Binds
    dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder(FragmentInjector.FragmentComponentBuilder builder);

    @dagger.Binds
    dagger.hilt.android.internal.builders.ViewComponentBuilder viewComponentBuilder(ViewInjectorComponent.ViewComponentBuilder builder);
  }
}
