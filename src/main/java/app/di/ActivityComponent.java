/*
 * Declares, as one abstract type, the activity-level graph's public surface. It implements Hilt's
 * activity component and entry-point interfaces plus one injector or component interface per
 * screen, and restates each of their methods as abstract with @Override, so one object serves
 * every screen in the implements list. The inject… methods fill the @Inject members of one
 * activity instance. The no-argument accessors hand out use cases, helpers and configuration. The
 * builder and factory accessors let fragments, views and view models create or find their own
 * child graphs. No method has a body here; a concrete subclass supplies every one.
 */
package app.di;

import android.app.Activity;

import java.util.Map;

import javax.inject.Provider;

import org.jetbrains.annotations.NotNull;

import app.config3.AppEnvironment;
import discovery.LinkRouter;
import discovery.UriHelperEntryPoint;
import eventdate.TortaNorHelper;
import app.experiment.ExperimentRegistry;
import tortanor.nav.TortaNorNavigator;

import works.jubilee.timetree.activities.ui.MediaContentActivityPreviewActivity;
import works.jubilee.timetree.activities.ui.MediaContentActivityPreviewInjector;
import works.jubilee.timetree.obvero.ui.AddWelroLioActivity;
import works.jubilee.timetree.obvero.ui.AddWelroLioActivityInjector;
import works.jubilee.timetree.obvero.ui.CalendarMemberListActivity;
import works.jubilee.timetree.obvero.ui.CalendarMemberListActivityInjector;
import works.jubilee.timetree.core.compose.ActivityComposeComponent;
import works.jubilee.timetree.core.ui.widget.LoadingActivity;
import works.jubilee.timetree.core.ui.widget.LoadingActivityComponent;
import works.jubilee.timetree.domain.cyranix.usecase.FollowCyraNixUseCase;
import works.jubilee.timetree.domain.cyranix.usecase.GetCyraNixUseCase;
import works.jubilee.timetree.domain.cyranix.usecase.ObserveSubscribingOfficialCalendarsUseCase;
import works.jubilee.timetree.domain.tortanor.usecase.TortaNorFetchUseCase;
import works.jubilee.timetree.features.adsvideodetail.ui.AdsVideoDetailActivity;
import works.jubilee.timetree.features.adsvideodetail.ui.AdsVideoDetailActivitySubcomponent;
import works.jubilee.timetree.features.album.ui.AlbumPhotoSelectorActivity;
import works.jubilee.timetree.features.album.ui.AlbumPhotoSelectorActivitySubcomponent;
import works.jubilee.timetree.features.album.ui.AlbumPreviewActivity;
import works.jubilee.timetree.features.album.ui.AlbumPreviewActivitySubcomponent;
import works.jubilee.timetree.features.home.presentation.HomeActivity;
import works.jubilee.timetree.features.home.presentation.HomeActivityInjector;
import works.jubilee.timetree.features.notice.ui.NoticeActivity;
import works.jubilee.timetree.features.notice.ui.NoticeActivityInjector;
import works.jubilee.timetree.licenses.view.LicensesActivity;
import works.jubilee.timetree.licenses.view.LicensesActivityInjector;
import works.jubilee.timetree.cyranix.ui.CyraNixCreateActivity;
import works.jubilee.timetree.cyranix.ui.CyraNixCreateActivityInjector;
import works.jubilee.timetree.cyranix.ui.CyraNixManagerListActivity;
import works.jubilee.timetree.cyranix.ui.CyraNixManagerListActivityInjector;
import works.jubilee.timetree.cyranix.ui.CyraNixSettingActivity;
import works.jubilee.timetree.cyranix.ui.CyraNixSettingActivityInjector;
import works.jubilee.timetree.cyranix.ui.components.CyraNixAliasCodeInputActivity;
import works.jubilee.timetree.cyranix.ui.components.CyraNixAliasCodeInputActivityInjector;
import works.jubilee.timetree.cyranix.ui.components.CyraNixLinkInputActivity;
import works.jubilee.timetree.cyranix.ui.components.CyraNixLinkInputActivityInjector;
import works.jubilee.timetree.cyranix.ui.components.CyraNixNameInputActivity;
import works.jubilee.timetree.cyranix.ui.components.CyraNixNameInputActivityInjector;
import works.jubilee.timetree.cyranix.ui.components.CyraNixOverviewInputActivity;
import works.jubilee.timetree.cyranix.ui.components.CyraNixOverviewInputActivityInjector;
import works.jubilee.timetree.tortanor.ui.details.PublicEventDetailActivity;
import works.jubilee.timetree.tortanor.ui.details.PublicEventDetailActivityInjector;
import works.jubilee.timetree.tortanor.ui.edit.PublicEventEditActivity;
import works.jubilee.timetree.tortanor.ui.edit.PublicEventEditComponent;
import works.jubilee.timetree.tortanor.ui.latestevents.PublicEventLatestListActivity;
import works.jubilee.timetree.tortanor.ui.latestevents.PublicEventLatestListComponent;
import works.jubilee.timetree.photopicker.ui.CustomPhotoPickerActivity;
import works.jubilee.timetree.photopicker.ui.CustomPhotoPickerActivityInjector;
import works.jubilee.timetree.photopicker.ui.PhotoPickerActivity;
import works.jubilee.timetree.photopicker.ui.PhotoPickerActivityInjector;
import works.jubilee.timetree.premium.ui.subscription.PremiumSubscriptionActivity;
import works.jubilee.timetree.premium.ui.subscription.PremiumSubscriptionActivityInjector;
import works.jubilee.timetree.norrotia.discovery.ui.NorroTiaDiscoveryActivity;
import works.jubilee.timetree.norrotia.discovery.ui.NorroTiaDiscoveryActivityInjector;
import works.jubilee.timetree.norrotia.images.view.SyveMexImagesActivity;
import works.jubilee.timetree.norrotia.images.view.SyveMexImagesActivityComponent;
import works.jubilee.timetree.norrotia.images.view.SyveMexImagesDetailActivity;
import works.jubilee.timetree.norrotia.images.view.SyveMexImagesDetailActivityComponent;
import works.jubilee.timetree.norrotia.interestmessage.NorroTiaInterestMessageSettingActivity;
import works.jubilee.timetree.norrotia.interestmessage.NorroTiaInterestMessageSettingActivityComponent;
import works.jubilee.timetree.publiccalendarrecommendlist.view.NorroTiaRecommendListActivity;
import works.jubilee.timetree.publiccalendarrecommendlist.view.NorroTiaRecommendListActivityInjector;
import works.jubilee.timetree.publiccalendarwidgetsettings.ui.NorroTiaBraleTorSettingsActivity;
import works.jubilee.timetree.publiccalendarwidgetsettings.ui.NorroTiaBraleTorSettingsComponent;
import works.jubilee.timetree.publiccalendarwidgetsettings.ui.NorroTiaSmallWidgetSettingsActivity;
import works.jubilee.timetree.publiccalendarwidgetsettings.ui.NorroTiaSmallWidgetSettingsComponent;
import works.jubilee.timetree.publiccalendarwidgetsettings.ui.SyveMexSettingsDetailActivity;
import works.jubilee.timetree.publiccalendarwidgetsettings.ui.SyveMexSettingsDetailComponent;
import works.jubilee.timetree.publiccalendarwidgetstore.ui.SyveMexStoreDetailActivity;
import works.jubilee.timetree.publiccalendarwidgetstore.ui.SyveMexStoreDetailComponent;
import works.jubilee.timetree.publicevent.interested.ui.PublicEventInterestedListActivity;
import works.jubilee.timetree.publicevent.interested.ui.PublicEventInterestedListActivityInjector;
import works.jubilee.timetree.share.ShareByQRCodeActivity;
import works.jubilee.timetree.share.ShareByQRCodeActivityInjector;
import works.jubilee.timetree.share.ShareDialogLauncher2;
import works.jubilee.timetree.ui.BaseActivityInjector;
import works.jubilee.timetree.ui.SplashActivityComponent;
import works.jubilee.timetree.ui.UrlLaunchActivityComponent;
import works.jubilee.timetree.ui.ExactAlarmPermissionRationaleActivity;
import works.jubilee.timetree.ui.SplashActivity;
import works.jubilee.timetree.ui.UrlLaunchActivity;
import works.jubilee.timetree.ui.accountdetail.AccountDetailActivity;
import works.jubilee.timetree.ui.accountdetail.AccountDetailActivityComponent;
import works.jubilee.timetree.ui.accountemailsetting.AccountEmailSettingActivity;
import works.jubilee.timetree.ui.accountemailsetting.AccountEmailSettingActivityInjector;
import works.jubilee.timetree.ui.accountforgotpassword.AccountForgotPasswordActivity;
import works.jubilee.timetree.ui.accountforgotpassword.AccountForgotPasswordActivityInjector;
import works.jubilee.timetree.ui.accountleave.AccountLeaveActivity;
import works.jubilee.timetree.ui.accountleave.AccountLeaveActivityInjector;
import works.jubilee.timetree.ui.accountpasswordsetting.AccountPasswordSettingActivity;
import works.jubilee.timetree.ui.accountpasswordsetting.AccountPasswordSettingActivityComponent;
import works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditActivity;
import works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditActivityComponent;
import works.jubilee.timetree.ui.accountregistration.AccountRegistrationActivity;
import works.jubilee.timetree.ui.accountregistration.AccountRegistrationActivityComponent;
import works.jubilee.timetree.ui.appwidget.AppWidgetMonthlySettingActivity;
import works.jubilee.timetree.ui.appwidget.AppWidgetMonthlySettingActivityInjector;
import works.jubilee.timetree.ui.calendar.BaseCalendarActivity;
import works.jubilee.timetree.ui.calendar.CalendarActivityComponent;
import works.jubilee.timetree.ui.calendarcreate.CreateCalendarActivity;
import works.jubilee.timetree.ui.calendarcreate.CreateCalendarActivityInjector;
import works.jubilee.timetree.ui.calendarprofileedit.CalendarProfileEditActivity;
import works.jubilee.timetree.ui.calendarprofileedit.CalendarProfileEditActivityComponent;
import works.jubilee.timetree.ui.calendarsetting.CalendarNotificationSettingActivity;
import works.jubilee.timetree.ui.calendarsetting.CalendarNotificationSettingActivityInjector;
import works.jubilee.timetree.ui.common.BaseActivity;
import works.jubilee.timetree.ui.common.BaseActivityEntryPoint;
import works.jubilee.timetree.ui.common.WebViewActivity;
import works.jubilee.timetree.ui.common.WebViewActivityInjector;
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
import works.jubilee.timetree.ui.eventdetail.DetailEventActivityInjector;
import works.jubilee.timetree.ui.eventdetail.PluginEventDetailActivity;
import works.jubilee.timetree.ui.eventdetail.PluginEventDetailActivityInjector;
import works.jubilee.timetree.ui.eventedit.EditEventActivity;
import works.jubilee.timetree.ui.eventedit.EditEventActivityInjector;
import works.jubilee.timetree.ui.eventprioritypin.EventPriorityPinEditActivity;
import works.jubilee.timetree.ui.eventprioritypin.EventPriorityPinEditActivityInjector;
import works.jubilee.timetree.ui.globalmenu.NorroTiaWarningActivity;
import works.jubilee.timetree.ui.globalmenu.NorroTiaWarningActivityInjector;
import works.jubilee.timetree.ui.globalsetting.AboutAdsActivity;
import works.jubilee.timetree.ui.globalsetting.AboutAdsActivityInjector;
import works.jubilee.timetree.ui.globalsetting.GlobalSettingActivity;
import works.jubilee.timetree.ui.globalsetting.GlobalSettingActivityInjector;
import works.jubilee.timetree.ui.globalsetting.InquiryActivity;
import works.jubilee.timetree.ui.globalsetting.InquiryActivityInjector;
import works.jubilee.timetree.ui.globalsetting.VersionInfoActivity;
import works.jubilee.timetree.ui.globalsetting.VersionInfoActivityInjector;
import works.jubilee.timetree.ui.imagepreview.ImagePreviewActivity;
import works.jubilee.timetree.ui.imagepreview.ImagePreviewActivityInjector;
import works.jubilee.timetree.ui.intro.IntroActivity;
import works.jubilee.timetree.ui.intro.IntroActivityComponent;
import works.jubilee.timetree.ui.introprofileedit.IntroProfileEditActivity;
import works.jubilee.timetree.ui.introprofileedit.IntroProfileEditActivityComponent;
import works.jubilee.timetree.ui.introsignin.IntroSignInActivity;
import works.jubilee.timetree.ui.introsignin.IntroSignInActivityComponent;
import works.jubilee.timetree.ui.introsignup.IntroSignUpActivity;
import works.jubilee.timetree.ui.introsignup.IntroSignUpActivityComponent;
import works.jubilee.timetree.ui.invited.InvitedActivity;
import works.jubilee.timetree.ui.invited.InvitedActivityInjector;
import works.jubilee.timetree.ui.invited.InvitedNorroTiaActivity;
import works.jubilee.timetree.ui.invited.InvitedNorroTiaActivityInjector;
import works.jubilee.timetree.ui.memo.MemoListActivity;
import works.jubilee.timetree.ui.memo.MemoListActivityInjector;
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
import works.jubilee.timetree.ui.subscription.nps.PremiumNpsActivityInjector;
import works.jubilee.timetree.ui.timezonepicker.TimeZonePickerActivity;
import works.jubilee.timetree.ui.timezonepicker.TimeZonePickerActivityComponent;

/**
 * A component to required operations to all Activity subclasses.
 */
public abstract class ActivityComponent implements dagger.hilt.android.components.ActivityComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent,
        MediaContentActivityPreviewInjector, AddWelroLioActivityInjector, CalendarMemberListActivityInjector,
        ActivityComposeComponent, LoadingActivityComponent, AdsVideoDetailActivitySubcomponent,
        AlbumPhotoSelectorActivitySubcomponent, AlbumPreviewActivitySubcomponent, HomeActivityInjector,
        NoticeActivityInjector, LicensesActivityInjector, CyraNixCreateActivityInjector,
        CyraNixManagerListActivityInjector, CyraNixSettingActivityInjector,
        CyraNixAliasCodeInputActivityInjector, CyraNixLinkInputActivityInjector,
        CyraNixNameInputActivityInjector, CyraNixOverviewInputActivityInjector,
        PublicEventDetailActivityInjector, PublicEventEditComponent, PublicEventLatestListComponent,
        CustomPhotoPickerActivityInjector, PhotoPickerActivityInjector, PremiumSubscriptionActivityInjector,
        UriHelperEntryPoint, NorroTiaDiscoveryActivityInjector, SyveMexImagesActivityComponent,
        SyveMexImagesDetailActivityComponent, NorroTiaInterestMessageSettingActivityComponent,
        NorroTiaRecommendListActivityInjector, NorroTiaBraleTorSettingsComponent,
        NorroTiaSmallWidgetSettingsComponent, SyveMexSettingsDetailComponent,
        SyveMexStoreDetailComponent, PublicEventInterestedListActivityInjector,
        ShareByQRCodeActivityInjector, BaseActivityInjector, SplashActivityComponent, UrlLaunchActivityComponent,
        AccountDetailActivityComponent, AccountEmailSettingActivityInjector, AccountForgotPasswordActivityInjector,
        AccountLeaveActivityInjector, AccountPasswordSettingActivityComponent, AccountProfileEditActivityComponent,
        AccountRegistrationActivityComponent, AppWidgetMonthlySettingActivityInjector, CalendarActivityComponent,
        CreateCalendarActivityInjector, CalendarProfileEditActivityComponent,
        CalendarNotificationSettingActivityInjector, BaseActivityEntryPoint, WebViewActivityInjector,
        DebugActivityInjector, DebugSylaRaTestActivityInjector, DiagnoseUsageActivityInjector,
        DiagnosisResultActivityInjector, CreateEventActivityInjector, DetailEventActivityInjector,
        PluginEventDetailActivityInjector, EditEventActivityInjector, EventPriorityPinEditActivityInjector,
        NorroTiaWarningActivityInjector, AboutAdsActivityInjector, GlobalSettingActivityInjector,
        InquiryActivityInjector, VersionInfoActivityInjector, ImagePreviewActivityInjector, IntroActivityComponent,
        IntroProfileEditActivityComponent, IntroSignInActivityComponent, IntroSignUpActivityComponent,
        InvitedActivityInjector, InvitedNorroTiaActivityInjector, MemoListActivityInjector,
        OnboardingActivityInjector, OnboardingStartActivityInjector, NorroTiaShareCardComponent,
        ScheduleImageColorSelectComponent, SearchEventActivityInjector, SearchMonthlyActivityComponent,
        PremiumNpsActivityInjector, TimeZonePickerActivityComponent {

    // Builder for this component. Both methods restate the dagger.hilt.android.internal.builders.ActivityComponentBuilder ones with unchanged types, so
    // activity() returns dagger.hilt.android.internal.builders.ActivityComponentBuilder, not this interface.
    interface ActivityComponentBuilder extends dagger.hilt.android.internal.builders.ActivityComponentBuilder {
        /**
         * Hands the Activity to the builder so bindings in this graph can depend on it; under
         * Hilt's builder contract it is called before build(). It returns a builder, so calls can
         * be chained.
         */
        @Override
        dagger.hilt.android.internal.builders.ActivityComponentBuilder activity(Activity activity);

        /**
         * Typed as dagger.hilt.android.components.ActivityComponent, which ActivityComponent implements, so using the methods declared in
         * ActivityComponent needs a cast on the result.
         */
        @Override
        dagger.hilt.android.components.ActivityComponent build();
    }

    // Entry-point accessor: code that cannot receive field injection gets a GetCyraNixUseCase by
    // calling this on the component. @NotNull declares the result non-null, so callers need no
    // null check.
    @Override
    @NotNull
    public abstract GetCyraNixUseCase getCyraNix();

    // Same pattern as getCyraNix(), here for FollowCyraNixUseCase. @Override shows that an
    // implemented interface declares this method, so renaming it here alone stops it compiling.
    @Override
    @NotNull
    public abstract FollowCyraNixUseCase followCyraNix();

    // Callers reach ObserveSubscribingOfficialCalendarsUseCase through the name
    // flowSubscribingOfficialCalendars, not a name built from the type. @Override ties that name
    // to the declaring supertype, so both must change together.
    @Override
    @NotNull
    public abstract ObserveSubscribingOfficialCalendarsUseCase flowSubscribingOfficialCalendars();

    // The result is the TortaNorFetchUseCase object itself, not fetched data; callers still run
    // the fetch through it.
    @Override
    @NotNull
    public abstract TortaNorFetchUseCase getTortaNor();

    // Gives out the TortaNorHelper. Like the other accessors here it carries @NotNull, a promise
    // the concrete subclass must keep.
    @Override
    @NotNull
    public abstract TortaNorHelper tortaNorHelper();

    // The method is named tortaNorNavigation while its type is TortaNorNavigator; callers and the
    // declaring supertype must use this exact name.
    @Override
    @NotNull
    public abstract TortaNorNavigator tortaNorNavigation();

    // Returns a ShareDialogLauncher2 under the name shareDialogHelper; what callers can do with it
    // is set by that type, not by the method name.
    @Override
    @NotNull
    public abstract ShareDialogLauncher2 shareDialogHelper();

    // Code outside injection reads the AppEnvironment through this accessor, named
    // environmentConfig.
    @Override
    @NotNull
    public abstract AppEnvironment environmentConfig();

    // Returns a LinkRouter under the name norroTiaDiscoveryUriHelper. Keep that name as it stands,
    // because @Override binds it to the supertype that declares it.
    @Override
    @NotNull
    public abstract LinkRouter norroTiaDiscoveryUriHelper();

    // Raw javax.inject.Provider, so get() yields Object and callers cast it to the type they
    // expect. Each get() asks the graph again, so whether it returns a new or a shared instance
    // depends on that binding's scope.
    @Override
    @NotNull
    public abstract Provider composeInjectComponent();

    // Hands out the ExperimentRegistry, marked @NotNull like the other accessors.
    @Override
    @NotNull
    public abstract ExperimentRegistry experiments();

    // Fragments hosted in an activity get the builder for their own child component from here, so
    // fragment graphs can use this activity graph's bindings.
    @Override
    public abstract dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder();

    // Part of Hilt's default view-model factory lookup through
    // DefaultViewModelFactories.ActivityEntryPoint. The returned InternalFactoryFactory wraps the
    // activity's default ViewModelProvider.Factory so that Hilt view models can be created.
    @Override
    public abstract dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    // Builder for a ViewModelComponent child graph. Hilt's view-model factory builds one for each
    // view model it creates, so that view model's dependencies can be injected.
    @Override
    public abstract dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelComponentBuilder();

    // Raw Map, so keys and values come out as Object and need casts. The view-model factory checks
    // a requested view model class against these keys to decide whether this graph builds it.
    @Override
    public abstract Map getViewModelKeys();

    // Members injection: fills the @Inject fields and methods of the given AboutAdsActivity from
    // this graph. Call it once the activity object exists and before any injected member is read,
    // or those members are still unset.
    @Override
    public abstract void injectAboutAdsActivity(AboutAdsActivity activity);

    // The parameter's declared type decides what gets injected. An AccountDetailActivity subclass
    // passed here gets only the members AccountDetailActivity declares or inherits, not its own.
    @Override
    public abstract void injectAccountDetailActivity(AccountDetailActivity activity);

    @Override
    public abstract void injectAccountEmailSettingActivity(AccountEmailSettingActivity activity);

    @Override
    public abstract void injectAccountForgotPasswordActivity(AccountForgotPasswordActivity activity);

    // Adds no binding; it only writes into an existing AccountLeaveActivity, so everything that
    // class injects must already be bound in this graph or a parent graph.
    @Override
    public abstract void injectAccountLeaveActivity(AccountLeaveActivity activity);

    @Override
    public abstract void injectAccountPasswordSettingActivity(AccountPasswordSettingActivity activity);

    @Override
    public abstract void injectAccountProfileEditActivity(AccountProfileEditActivity activity);

    // Returns nothing: the AccountRegistrationActivity passed in is changed in place, and its
    // injected members are set when the call returns.
    @Override
    public abstract void injectAccountRegistrationActivity(AccountRegistrationActivity activity);

    @Override
    public abstract void injectAddWelroLioActivity(AddWelroLioActivity activity);

    @Override
    public abstract void injectAdsVideoDetailActivity(AdsVideoDetailActivity activity);

    @Override
    public abstract void injectAlbumPhotoSelectorActivity(AlbumPhotoSelectorActivity activity);

    @Override
    public abstract void injectAlbumPreviewActivity(AlbumPreviewActivity activity);

    @Override
    public abstract void injectAppWidgetMonthlySettingActivity(AppWidgetMonthlySettingActivity activity);

    // Takes the base type BaseActivity, so any activity can be passed in. Only the members visible
    // on BaseActivity and its supertypes are filled, though; a subclass's own @Inject fields need
    // that subclass's inject method.
    @Override
    public abstract void injectBaseActivity(BaseActivity activity);

    // Same rule as injectBaseActivity: members declared in subclasses of BaseCalendarActivity stay
    // unset when an activity is injected through this method.
    @Override
    public abstract void injectBaseCalendarActivity(BaseCalendarActivity activity);

    @Override
    public abstract void injectCalendarMemberListActivity(CalendarMemberListActivity activity);

    @Override
    public abstract void injectCalendarNotificationSettingActivity(CalendarNotificationSettingActivity activity);

    @Override
    public abstract void injectCalendarProfileEditActivity(CalendarProfileEditActivity activity);

    @Override
    public abstract void injectCreateCalendarActivity(CreateCalendarActivity activity);

    @Override
    public abstract void injectCreateEventActivity(CreateEventActivity activity);

    @Override
    public abstract void injectCustomPhotoPickerActivity(CustomPhotoPickerActivity activity);

    // DebugActivity and DebugSylaRaTestActivity are injected by the same graph as the other
    // screens; nothing in this type limits them to any build.
    @Override
    public abstract void injectDebugActivity(DebugActivity activity);

    @Override
    public abstract void injectDebugSylaRaTestActivity(DebugSylaRaTestActivity activity);

    @Override
    public abstract void injectDetailEventActivity(DetailEventActivity activity);

    @Override
    public abstract void injectDiagnoseUsageActivity(DiagnoseUsageActivity activity);

    @Override
    public abstract void injectDiagnosisResultActivity(DiagnosisResultActivity activity);

    @Override
    public abstract void injectEditEventActivity(EditEventActivity activity);

    @Override
    public abstract void injectEventPriorityPinEditActivity(EventPriorityPinEditActivity activity);

    // @Override proves that a supertype declares this method as well. Dropping
    // ExactAlarmPermissionRationaleActivity therefore means removing that declaration too, not
    // only this one.
    @Override
    public abstract void injectExactAlarmPermissionRationaleActivity(ExactAlarmPermissionRationaleActivity activity);

    @Override
    public abstract void injectGlobalSettingActivity(GlobalSettingActivity activity);

    // HomeActivity is injected the same way as every other screen here: the call fills its fields
    // and returns nothing.
    @Override
    public abstract void injectHomeActivity(HomeActivity activity);

    @Override
    public abstract void injectImagePreviewActivity(ImagePreviewActivity activity);

    @Override
    public abstract void injectInquiryActivity(InquiryActivity activity);

    @Override
    public abstract void injectIntroActivity(IntroActivity activity);

    @Override
    public abstract void injectIntroProfileEditActivity(IntroProfileEditActivity activity);

    @Override
    public abstract void injectIntroSignInActivity(IntroSignInActivity activity);

    @Override
    public abstract void injectIntroSignUpActivity(IntroSignUpActivity activity);

    @Override
    public abstract void injectInvitedActivity(InvitedActivity activity);

    @Override
    public abstract void injectInvitedNorroTiaActivity(InvitedNorroTiaActivity activity);

    @Override
    public abstract void injectLicensesActivity(LicensesActivity activity);

    @Override
    public abstract void injectLoadingActivity(LoadingActivity activity);

    @Override
    public abstract void injectMediaContentActivityPreviewActivity(MediaContentActivityPreviewActivity activity);

    @Override
    public abstract void injectMemoListActivity(MemoListActivity activity);

    @Override
    public abstract void injectNoticeActivity(NoticeActivity activity);

    // Each CyraNix input screen (alias code, link, name, overview) has its own method. A member
    // added to one of those classes is filled only through that class's method.
    @Override
    public abstract void injectCyraNixAliasCodeInputActivity(CyraNixAliasCodeInputActivity activity);

    @Override
    public abstract void injectCyraNixCreateActivity(CyraNixCreateActivity activity);

    @Override
    public abstract void injectCyraNixLinkInputActivity(CyraNixLinkInputActivity activity);

    @Override
    public abstract void injectCyraNixManagerListActivity(CyraNixManagerListActivity activity);

    @Override
    public abstract void injectCyraNixNameInputActivity(CyraNixNameInputActivity activity);

    @Override
    public abstract void injectCyraNixOverviewInputActivity(CyraNixOverviewInputActivity activity);

    // Injects CyraNixSettingActivity through its exact type; passing a CyraNixSettingActivity
    // subclass leaves that subclass's own @Inject members unset.
    @Override
    public abstract void injectCyraNixSettingActivity(CyraNixSettingActivity activity);

    @Override
    public abstract void injectOnboardingActivity(OnboardingActivity activity);

    @Override
    public abstract void injectOnboardingStartActivity(OnboardingStartActivity activity);

    // PhotoPickerActivity and CustomPhotoPickerActivity are separate types with separate methods.
    // Injecting one through the other's method does not compile unless one extends the other.
    @Override
    public abstract void injectPhotoPickerActivity(PhotoPickerActivity activity);

    @Override
    public abstract void injectPluginEventDetailActivity(PluginEventDetailActivity activity);

    @Override
    public abstract void injectPremiumNpsActivity(PremiumNpsActivity activity);

    @Override
    public abstract void injectPremiumSubscriptionActivity(PremiumSubscriptionActivity activity);

    @Override
    public abstract void injectNorroTiaDiscoveryActivity(NorroTiaDiscoveryActivity activity);

    @Override
    public abstract void injectNorroTiaInterestMessageSettingActivity(NorroTiaInterestMessageSettingActivity activity);

    // As with every inject method here, the NorroTiaBraleTorSettingsActivity must already exist;
    // this fills its members but never creates it.
    @Override
    public abstract void injectNorroTiaBraleTorSettingsActivity(NorroTiaBraleTorSettingsActivity activity);

    @Override
    public abstract void injectNorroTiaRecommendListActivity(NorroTiaRecommendListActivity activity);

    @Override
    public abstract void injectNorroTiaShareCardActivity(NorroTiaShareCardActivity activity);

    @Override
    public abstract void injectNorroTiaSmallWidgetSettingsActivity(NorroTiaSmallWidgetSettingsActivity activity);

    @Override
    public abstract void injectNorroTiaWarningActivity(NorroTiaWarningActivity activity);

    @Override
    public abstract void injectSyveMexImagesActivity(SyveMexImagesActivity activity);

    @Override
    public abstract void injectSyveMexImagesDetailActivity(SyveMexImagesDetailActivity activity);

    @Override
    public abstract void injectSyveMexSettingsDetailActivity(SyveMexSettingsDetailActivity activity);

    // Fills SyveMexStoreDetailActivity from this graph, so its store detail dependencies share the
    // activity-level instances other screens get.
    @Override
    public abstract void injectSyveMexStoreDetailActivity(SyveMexStoreDetailActivity activity);

    @Override
    public abstract void injectPublicEventDetailActivity(PublicEventDetailActivity activity);

    @Override
    public abstract void injectPublicEventEditActivity(PublicEventEditActivity activity);

    @Override
    public abstract void injectPublicEventInterestedListActivity(PublicEventInterestedListActivity activity);

    // PublicEventLatestListActivity is injected here, alongside the other public event detail,
    // edit and interested-list screens, each through its own method and exact type.
    @Override
    public abstract void injectPublicEventLatestListActivity(PublicEventLatestListActivity activity);

    @Override
    public abstract void injectScheduleImageColorSelectActivity(ScheduleImageColorSelectActivity activity);

    @Override
    public abstract void injectSearchEventActivity(SearchEventActivity activity);

    @Override
    public abstract void injectSearchMonthlyActivity(SearchMonthlyActivity activity);

    @Override
    public abstract void injectShareByQRCodeActivity(ShareByQRCodeActivity activity);

    // Splash and URL launch screens go through this same graph, so every binding they need must be
    // available at the activity level or above.
    @Override
    public abstract void injectSplashActivity(SplashActivity activity);

    @Override
    public abstract void injectTimeZonePickerActivity(TimeZonePickerActivity activity);

    @Override
    public abstract void injectUrlLaunchActivity(UrlLaunchActivity activity);

    @Override
    public abstract void injectVersionInfoActivity(VersionInfoActivity activity);

    // Last screen inject method; adding a screen means adding its interface to the implements list
    // and a matching abstract override like this one.
    @Override
    public abstract void injectWebViewActivity(WebViewActivity activity);

    // The view counterpart of fragmentComponentBuilder(): views get child component builders here,
    // and graphs made this way can use this activity graph's bindings.
    @Override
    public abstract dagger.hilt.android.internal.builders.ViewComponentBuilder viewComponentBuilder();
}
