package works.jubilee.timetree.ui.globalsetting;

import Qe.P_2;

import nd.b_2;

import works.jubilee.timetree.domain.LoggerUserPropertiesUpdater;
import works.jubilee.timetree.domain.ads.usecase.ClearConfigSyncTimeUseCase;
import works.jubilee.timetree.domain.ads.usecase.timetree.AdsOptoutUseCase;
import works.jubilee.timetree.domain.ads.usecase.timetree.FlowOptoutUseCase;
import works.jubilee.timetree.domain.ads.usecase.timetree.IsTargetUserJpUseCase;

import consent.check.ConsentChangeableCheck;
import consent.check.ConsentFormLoader;

import zd.g_2;

/**
 * Assigns eight AboutAdsActivity fields directly, each from its own provider. Those fields must
 * stay assignable from this package, or the static setters stop compiling.
 */
public final class AboutAdsActivityMembersInjector implements b_2<AboutAdsActivity> {
  private final g_2<IsTargetUserJpUseCase> isAdsTimeTreeTargetUserJpProvider;

  private final g_2<ConsentFormLoader> getAdsGdprConsentFormProvider;

  private final g_2<ConsentChangeableCheck> isAdsGdprConsentChangeableProvider;

  private final g_2<FlowOptoutUseCase> flowAdsTimeTreeOptoutProvider;

  private final g_2<AdsOptoutUseCase> setAdsTimeTreeOptoutProvider;

  private final g_2<ClearConfigSyncTimeUseCase> setAdsConfigForceSyncableProvider;

  private final g_2<LoggerUserPropertiesUpdater> updateLoggerUserPropertiesProvider;

  private final g_2<P_2> applicationScopeProvider;

  /**
   * Providers are only stored here. None is called until injectMembers runs.
   */
  public AboutAdsActivityMembersInjector(
      g_2<IsTargetUserJpUseCase> isAdsTimeTreeTargetUserJpProvider,
      g_2<ConsentFormLoader> getAdsGdprConsentFormProvider,
      g_2<ConsentChangeableCheck> isAdsGdprConsentChangeableProvider,
      g_2<FlowOptoutUseCase> flowAdsTimeTreeOptoutProvider,
      g_2<AdsOptoutUseCase> setAdsTimeTreeOptoutProvider,
      g_2<ClearConfigSyncTimeUseCase> setAdsConfigForceSyncableProvider,
      g_2<LoggerUserPropertiesUpdater> updateLoggerUserPropertiesProvider,
      g_2<P_2> applicationScopeProvider) {
    this.isAdsTimeTreeTargetUserJpProvider = isAdsTimeTreeTargetUserJpProvider;
    this.getAdsGdprConsentFormProvider = getAdsGdprConsentFormProvider;
    this.isAdsGdprConsentChangeableProvider = isAdsGdprConsentChangeableProvider;
    this.flowAdsTimeTreeOptoutProvider = flowAdsTimeTreeOptoutProvider;
    this.setAdsTimeTreeOptoutProvider = setAdsTimeTreeOptoutProvider;
    this.setAdsConfigForceSyncableProvider = setAdsConfigForceSyncableProvider;
    this.updateLoggerUserPropertiesProvider = updateLoggerUserPropertiesProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  /**
   * Equivalent to the constructor, returned as the injector interface type.
   */
  public static b_2<AboutAdsActivity> create(
      g_2<IsTargetUserJpUseCase> isAdsTimeTreeTargetUserJpProvider,
      g_2<ConsentFormLoader> getAdsGdprConsentFormProvider,
      g_2<ConsentChangeableCheck> isAdsGdprConsentChangeableProvider,
      g_2<FlowOptoutUseCase> flowAdsTimeTreeOptoutProvider,
      g_2<AdsOptoutUseCase> setAdsTimeTreeOptoutProvider,
      g_2<ClearConfigSyncTimeUseCase> setAdsConfigForceSyncableProvider,
      g_2<LoggerUserPropertiesUpdater> updateLoggerUserPropertiesProvider,
      g_2<P_2> applicationScopeProvider) {
    return new AboutAdsActivityMembersInjector(isAdsTimeTreeTargetUserJpProvider, getAdsGdprConsentFormProvider, isAdsGdprConsentChangeableProvider, flowAdsTimeTreeOptoutProvider, setAdsTimeTreeOptoutProvider, setAdsConfigForceSyncableProvider, updateLoggerUserPropertiesProvider, applicationScopeProvider);
  }

  /**
   * Every call asks each provider once, in field order, and caches nothing between calls. No
   * result is checked for null, so whatever get() returns is stored as is. Calling this twice on
   * one activity overwrites every field with fresh results.
   */
  @Override
  public void injectMembers(AboutAdsActivity instance) {
    injectIsAdsTimeTreeTargetUserJp(instance, isAdsTimeTreeTargetUserJpProvider.get());
    injectGetAdsGdprConsentForm(instance, getAdsGdprConsentFormProvider.get());
    injectIsAdsGdprConsentChangeable(instance, isAdsGdprConsentChangeableProvider.get());
    injectFlowAdsTimeTreeOptout(instance, flowAdsTimeTreeOptoutProvider.get());
    injectSetAdsTimeTreeOptout(instance, setAdsTimeTreeOptoutProvider.get());
    injectSetAdsConfigForceSyncable(instance, setAdsConfigForceSyncableProvider.get());
    injectUpdateLoggerUserProperties(instance, updateLoggerUserPropertiesProvider.get());
    injectApplicationScope(instance, applicationScopeProvider.get());
  }

  /**
   * The static setters let one field be assigned without building the whole injector.
   * injectMembers uses them for every field.
   */
  public static void injectIsAdsTimeTreeTargetUserJp(AboutAdsActivity instance,
      IsTargetUserJpUseCase isAdsTimeTreeTargetUserJp) {
    instance.isAdsTimeTreeTargetUserJp = isAdsTimeTreeTargetUserJp;
  }

  public static void injectGetAdsGdprConsentForm(AboutAdsActivity instance,
      ConsentFormLoader getAdsGdprConsentForm) {
    instance.getAdsGdprConsentForm = getAdsGdprConsentForm;
  }

  public static void injectIsAdsGdprConsentChangeable(AboutAdsActivity instance,
      ConsentChangeableCheck isAdsGdprConsentChangeable) {
    instance.isAdsGdprConsentChangeable = isAdsGdprConsentChangeable;
  }

  public static void injectFlowAdsTimeTreeOptout(AboutAdsActivity instance,
      FlowOptoutUseCase flowAdsTimeTreeOptout) {
    instance.flowAdsTimeTreeOptout = flowAdsTimeTreeOptout;
  }

  public static void injectSetAdsTimeTreeOptout(AboutAdsActivity instance,
      AdsOptoutUseCase setAdsTimeTreeOptout) {
    instance.setAdsTimeTreeOptout = setAdsTimeTreeOptout;
  }

  public static void injectSetAdsConfigForceSyncable(AboutAdsActivity instance,
      ClearConfigSyncTimeUseCase setAdsConfigForceSyncable) {
    instance.setAdsConfigForceSyncable = setAdsConfigForceSyncable;
  }

  public static void injectUpdateLoggerUserProperties(AboutAdsActivity instance,
      LoggerUserPropertiesUpdater updateLoggerUserProperties) {
    instance.updateLoggerUserProperties = updateLoggerUserProperties;
  }

  /**
   * The scope is stored as given. This class does not start, cancel or otherwise manage it.
   */
  public static void injectApplicationScope(AboutAdsActivity instance,
      P_2 applicationScope) {
    instance.applicationScope = applicationScope;
  }
}
