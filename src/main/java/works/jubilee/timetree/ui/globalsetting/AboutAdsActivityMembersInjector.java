/*
 * Fills the dependency fields of an AboutAdsActivity from eight Dagger providers. A caller builds
 * the injector with create or the constructor, then calls injectMembers on each activity instance.
 * That method asks every provider for one value and hands it to the matching static inject helper,
 * which writes a single field. The static helpers can also be called on their own to set one field
 * without the rest. No state is kept beyond the provider references, so one injector can serve any
 * number of activities.
 */
package works.jubilee.timetree.ui.globalsetting;

import kotlinx.coroutines.CoroutineScope;

import dagger.MembersInjector;

import works.jubilee.timetree.domain.LoggerUserPropertiesUpdater;
import works.jubilee.timetree.domain.ads.usecase.ClearConfigSyncTimeUseCase;
import works.jubilee.timetree.domain.ads.usecase.timetree.AdsOptoutUseCase;
import works.jubilee.timetree.domain.ads.usecase.timetree.FlowOptoutUseCase;
import works.jubilee.timetree.domain.ads.usecase.timetree.IsTargetUserJpUseCase;

import consent.check.ConsentChangeableCheck;
import consent.check.ConsentFormLoader;

import dagger.internal.Provider;

public final class AboutAdsActivityMembersInjector implements MembersInjector<AboutAdsActivity> {
  /**
   * Providers are kept unresolved, so nothing is created until injectMembers runs; whether each
   * get() returns a fresh or a shared object depends on the provider's binding.
   */
  private final Provider<IsTargetUserJpUseCase> isAdsTimeTreeTargetUserJpProvider;

  private final Provider<ConsentFormLoader> getAdsGdprConsentFormProvider;

  private final Provider<ConsentChangeableCheck> isAdsGdprConsentChangeableProvider;

  private final Provider<FlowOptoutUseCase> flowAdsTimeTreeOptoutProvider;

  private final Provider<AdsOptoutUseCase> setAdsTimeTreeOptoutProvider;

  private final Provider<ClearConfigSyncTimeUseCase> setAdsConfigForceSyncableProvider;

  private final Provider<LoggerUserPropertiesUpdater> updateLoggerUserPropertiesProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  /**
   * Stores the providers in parameter order with no null checks, so a null provider only fails
   * later, when injectMembers calls get() on it.
   */
  public AboutAdsActivityMembersInjector(
      Provider<IsTargetUserJpUseCase> isAdsTimeTreeTargetUserJpProvider,
      Provider<ConsentFormLoader> getAdsGdprConsentFormProvider,
      Provider<ConsentChangeableCheck> isAdsGdprConsentChangeableProvider,
      Provider<FlowOptoutUseCase> flowAdsTimeTreeOptoutProvider,
      Provider<AdsOptoutUseCase> setAdsTimeTreeOptoutProvider,
      Provider<ClearConfigSyncTimeUseCase> setAdsConfigForceSyncableProvider,
      Provider<LoggerUserPropertiesUpdater> updateLoggerUserPropertiesProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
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
   * Static factory with the same parameter order as the constructor, returning the instance typed
   * as the MembersInjector interface.
   */
  public static MembersInjector<AboutAdsActivity> create(
      Provider<IsTargetUserJpUseCase> isAdsTimeTreeTargetUserJpProvider,
      Provider<ConsentFormLoader> getAdsGdprConsentFormProvider,
      Provider<ConsentChangeableCheck> isAdsGdprConsentChangeableProvider,
      Provider<FlowOptoutUseCase> flowAdsTimeTreeOptoutProvider,
      Provider<AdsOptoutUseCase> setAdsTimeTreeOptoutProvider,
      Provider<ClearConfigSyncTimeUseCase> setAdsConfigForceSyncableProvider,
      Provider<LoggerUserPropertiesUpdater> updateLoggerUserPropertiesProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new AboutAdsActivityMembersInjector(isAdsTimeTreeTargetUserJpProvider, getAdsGdprConsentFormProvider, isAdsGdprConsentChangeableProvider, flowAdsTimeTreeOptoutProvider, setAdsTimeTreeOptoutProvider, setAdsConfigForceSyncableProvider, updateLoggerUserPropertiesProvider, applicationScopeProvider);
  }

  /**
   * Resolves every provider with get() on each call and assigns the results in a fixed order,
   * ending with the coroutine scope; calling it twice on one activity overwrites the fields with
   * newly fetched values.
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
   * Assigns straight to the activity's field, so that field must not be private for this code to
   * compile; the same holds for every helper below.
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
   * Only stores the CoroutineScope on the activity; nothing is started in it or cancelled here.
   */
  public static void injectApplicationScope(AboutAdsActivity instance,
      CoroutineScope applicationScope) {
    instance.applicationScope = applicationScope;
  }
}
