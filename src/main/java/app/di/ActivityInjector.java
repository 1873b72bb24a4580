/*
 * Defines the activity-level Dagger subcomponent for Hilt. Each built graph holds one Activity
 * plus the bindings from four modules, and it can also use whatever its parent graph offers. Code
 * gets the builder, calls activity() and then build(), and the resulting component serves the many
 * screen-specific interfaces it implements. SubcomponentsModule registers three child
 * subcomponents and maps their builders to the builder types that Hilt and the compose code ask
 * for. Fragment, view and compose graphs are therefore created from this activity graph and can
 * read its bindings.
 */
package app.di;

import android.app.Activity;

@dagger.hilt.android.scopes.ActivityScoped
@dagger.Subcomponent(modules = {
    dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule.class,
    dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
    ActivityInjector.SubcomponentsModule.class,
    HiltViewModelsModule.KeyModule.class})
public abstract class ActivityInjector implements
        dagger.hilt.android.components.ActivityComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent,
        works.jubilee.timetree.activities.ui.ActivitiesActivityComponent,
        works.jubilee.timetree.activities.ui.MediaContentActivityPreviewInjector,
        works.jubilee.timetree.chat.ui.ChatActivityInjector,
        works.jubilee.timetree.ui.oauth.OAuthApplicationsActivityInjector,
        works.jubilee.timetree.cyranix.ui.CyraNixCreateActivityInjector,
        works.jubilee.timetree.tortanor.ui.edit.PublicEventEditComponent,
        works.jubilee.timetree.cyranix.ui.CyraNixDetailInjector,
        works.jubilee.timetree.cyranix.ui.CyraNixManagerListActivityInjector,
        works.jubilee.timetree.cyranix.ui.CyraNixSettingActivityInjector,
        works.jubilee.timetree.norrotia.interestmessage.NorroTiaInterestMessageSettingActivityComponent,
        works.jubilee.timetree.cyranix.ui.components.AliasCodeInputActivityInjector,
        works.jubilee.timetree.cyranix.ui.components.LinkInputActivityInjector,
        works.jubilee.timetree.cyranix.ui.components.NameInputActivityInjector,
        works.jubilee.timetree.cyranix.ui.components.OverviewInputActivityInjector,
        works.jubilee.timetree.features.adsvideodetail.ui.AdsVideoDetailActivitySubcomponent,
        works.jubilee.timetree.features.home.presentation.HomeActivityComponent,
        works.jubilee.timetree.features.notice.ui.NoticeActivityComponent,
        works.jubilee.timetree.gift.ui.GiftActivityInjector,
        works.jubilee.timetree.licenses.view.LicensesActivityComponent,
        works.jubilee.timetree.norrotia.discovery.ui.NorroTiaDiscoveryActivityInjector,
        works.jubilee.timetree.norrotia.images.view.SyveMexImagesActivityComponent,
        works.jubilee.timetree.norrotia.images.view.SyveMexImagesDetailActivityComponent,
        works.jubilee.timetree.publiccalendarwidgetsettings.ui.NorroTiaBraleTorSettingsComponent,
        works.jubilee.timetree.publiccalendarwidgetsettings.ui.NorroTiaSmallWidgetSettingsComponent,
        works.jubilee.timetree.publiccalendarwidgetsettings.ui.SyveMexSettingsDetailComponent,
        works.jubilee.timetree.tortanor.ui.latestevents.PublicEventLatestListComponent,
        works.jubilee.timetree.obvero.ui.CalendarMemberListActivityInjector,
        works.jubilee.timetree.photopicker.ui.CustomPhotoPickerActivityInjector,
        works.jubilee.timetree.photopicker.ui.PhotoPickerActivityInjector,
        works.jubilee.timetree.premium.ui.subscription.PremiumSubscriptionActivityInjector,
        works.jubilee.timetree.publiccalendarrecommendlist.view.NorroTiaRecommendListActivity_GeneratedInjector,
        works.jubilee.timetree.publiccalendarwidgetstore.ui.SyveMexStoreDetailComponent,
        works.jubilee.timetree.share.ShareByQRCodeActivityInjector,
        works.jubilee.timetree.tortanor.ui.details.PublicEventDetailActivityInjector,
        works.jubilee.timetree.ui.ExactAlarmPermissionRationaleActivity_GeneratedInjector,
        works.jubilee.timetree.ui.SplashActivity_GeneratedInjector,
        works.jubilee.timetree.ui.UrlLaunchActivityInjector,
        works.jubilee.timetree.ui.accountdetail.AccountDetailActivityComponent,
        works.jubilee.timetree.ui.accountemailsetting.AccountEmailSettingActivityInjector,
        works.jubilee.timetree.ui.accountforgotpassword.AccountForgotPasswordActivityInjector,
        works.jubilee.timetree.ui.accountleave.AccountLeaveActivityInjector,
        works.jubilee.timetree.ui.accountpasswordsetting.AccountPasswordSettingActivityInjector,
        works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditActivityInjector,
        works.jubilee.timetree.ui.accountregistration.AccountRegistrationActivityInjector,
        works.jubilee.timetree.ui.appwidget.AppWidgetMonthlySettingActivityInjector,
        works.jubilee.timetree.ui.calendar.BaseCalendarActivityComponent,
        works.jubilee.timetree.ui.calendarcreate.CreateCalendarActivityInjector,
        works.jubilee.timetree.ui.calendarprofileedit.CalendarProfileEditActivityInjector,
        works.jubilee.timetree.ui.calendarlabeledit.LabelEditActivityInjector,
        works.jubilee.timetree.ui.calendarsetting.CalendarNotificationSettingActivityInjector,
        works.jubilee.timetree.ui.calendarsetting.BackgroundPresetImageSelectActivityInjector,
        works.jubilee.timetree.ui.common.BaseActivityComponent,
        works.jubilee.timetree.ui.common.EnqueteNpsActivityInjector,
        works.jubilee.timetree.ui.common.WebViewActivityInjector,
        works.jubilee.timetree.ui.common.ad.AdVideoDetailActivityInjector,
        works.jubilee.timetree.ui.connect.ConnectAppsActivityComponent,
        works.jubilee.timetree.ui.connect.ConnectedServicesActivitySubcomponent,
        works.jubilee.timetree.ui.debug.DebugActivityInjector,
        works.jubilee.timetree.ui.common.AssistantFeedbackFormActivityInjector,
        works.jubilee.timetree.ui.common.StatGraphActivityComponent,
        works.jubilee.timetree.ui.debug.DebugNorroTiaSearchActivityInjector,
        works.jubilee.timetree.ui.assistantupdate.UpdateAssistantActivityInjector,
        works.jubilee.timetree.ui.introtour.IntroTourActivityInjector,
        works.jubilee.timetree.ui.norrotia.NorroTiaSearchWarningActivityInjector,
        works.jubilee.timetree.ui.diagnoseusage.DiagnoseUsageActivityInjector,
        works.jubilee.timetree.ui.diagnoseusage.DiagnosisResultActivityInjector,
        works.jubilee.timetree.ui.eventcreate.CreateEventActivityInjector,
        works.jubilee.timetree.ui.eventdetail.DetailEventActivityInjector,
        works.jubilee.timetree.ui.eventdetail.PluginEventDetailActivityInjector,
        works.jubilee.timetree.ui.eventedit.EditEventActivityInjector,
        works.jubilee.timetree.ui.eventprioritypin.EventPriorityPinEditActivityInjector,
        works.jubilee.timetree.ui.globalsetting.AboutAdsActivityInjector,
        works.jubilee.timetree.ui.globalsetting.GlobalSettingActivityInjector,
        works.jubilee.timetree.ui.globalsetting.InquiryActivityInjector,
        works.jubilee.timetree.ui.globalsetting.VersionInfoActivityInjector,
        works.jubilee.timetree.ui.imagepreview.ImagePreviewActivityInjector,
        works.jubilee.timetree.ui.imageselect.ImageMultipleSelectActivityComponent,
        works.jubilee.timetree.ui.intro.IntroActivityInjector,
        works.jubilee.timetree.ui.introprofileedit.IntroProfileEditActivityInjector,
        works.jubilee.timetree.ui.introsignin.IntroSignInActivityInjector,
        works.jubilee.timetree.ui.introsignup.IntroSignUpActivityComponent,
        works.jubilee.timetree.ui.invited.InvitedActivityInjector,
        works.jubilee.timetree.ui.invited.InvitedNorroTiaActivityInjector,
        works.jubilee.timetree.ui.memo.MemoListActivityInjector,
        works.jubilee.timetree.ui.onboarding.OnboardingActivityInjector,
        works.jubilee.timetree.ui.onboarding.OnboardingStartActivityInjector,
        works.jubilee.timetree.ui.publiccalendarsharecard.NorroTiaShareCardComponent,
        works.jubilee.timetree.ui.publiccalendarsharecard.ScheduleImageColorSelectComponent,
        works.jubilee.timetree.ui.searchevent.SearchEventActivityInjector,
        works.jubilee.timetree.ui.searchmonthly.SearchMonthlyActivityComponent,
        works.jubilee.timetree.ui.subscription.nps.PremiumNpsActivityInjector,
        works.jubilee.timetree.ui.timezonepicker.TimeZonePickerActivityInjector,
        works.jubilee.timetree.ui.todaytimesale.TimeSaleActivityComponent,
        works.jubilee.timetree.ui.today.NewsListActivityComponent,
        works.jubilee.timetree.core.ui.widget.LoadingActivityInjector,
        works.jubilee.timetree.features.album.ui.AlbumPreviewActivitySubcomponent,
        works.jubilee.timetree.features.album.ui.AlbumPhotoSelectorActivitySubcomponent,
        works.jubilee.timetree.obvero.ui.AddWelroLioActivityInjector,
        entrypoint.PublicCalendarEntryPoint,
        works.jubilee.timetree.core.compose.ActivityComposeComponent {

  // The injector interfaces above are the ones the built Hilt bases cast their component to;
  // Dagger implements their inject methods and the Hilt accessors.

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

  // The child graphs' builders, for fragmentComponentBuilder(), viewComponentBuilder() and the
  // compose graph of composeInjectComponent().
  @dagger.Module(subcomponents = {FragmentInjector.class, ViewInjectorComponent.class, ApplicationComponentBase.class})
  interface SubcomponentsModule {
      // @Binds generates no factory code. It only makes a request for Hilt's
      // FragmentComponentBuilder resolve to FragmentInjector's builder, which Dagger requires to
      // be a subtype of the return type. Hilt reaches it through the
      // FragmentComponentBuilderEntryPoint that ActivityInjector implements. Each fragment graph
      // built this way is a child of this activity graph, so its bindings can use the Activity and
      // the activity-scoped objects.
      @dagger.Binds
      dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder(FragmentInjector.FragmentComponentBuilder builder);

      // The same aliasing applies to views: requests for Hilt's ViewComponentBuilder resolve to
      // ViewInjectorComponent's builder. Hilt reaches it through ViewComponentBuilderEntryPoint,
      // so each view graph is built as a child of this activity graph.
      @dagger.Binds
      dagger.hilt.android.internal.builders.ViewComponentBuilder viewComponentBuilder(ViewInjectorComponent.ViewComponentBuilder builder);

      // Requests for ComposeInjectBuilders.Builder within this graph get
      // ApplicationComponentBase's builder, so the compose graph it builds sits under this
      // activity graph rather than standing alone. Because @Binds aliases a single type, only one
      // such builder binding may exist in this graph. Declaring a second would make Dagger report
      // a duplicate binding.
      @dagger.Binds
      works.jubilee.timetree.core.compose.ComposeInjectBuilders.Builder composeInjectComponent(ApplicationComponentBase.ApplicationComponentBuilder builder);
  }
}
