/*
 * Injects nine dependencies into an AdVideoDetailActivity. It keeps one Provider per dependency,
 * and injectMembers calls get() on each and hands the result to a static setter. The first six
 * setters belong to BaseActivityMembersInjector and fill fields the activity inherits. The last
 * three are defined here and assign the activity's own fields directly.
 */
package works.jubilee.timetree.ui.common.ad;

import javax.inject.Provider;

import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.domain.ads.usecase.timetree.RecordPoppedBounceUseCase;
import works.jubilee.timetree.domain.ads.usecase.timetree.SetAdsVideoPlayUseCase;
import works.jubilee.timetree.repository.account.AccountRepository;
import works.jubilee.timetree.repository.ad.AdRepository;
import works.jubilee.timetree.repository.event.EventRepository3;
import works.jubilee.timetree.application.DeviceNetworkHelper;
import works.jubilee.timetree.ui.common.BaseActivityMembersInjector;
import works.jubilee.timetree.ui.home.legacy.AccountEventHandler;
import works.jubilee.timetree.ui.home.legacy.EventCreateNotifier;

import zm.b_2;

public final class AdVideoDetailActivityMembersInjector implements b_2<AdVideoDetailActivity> {
  private final Provider<LocaleManager> localeManagerProvider;

  private final Provider<EventRepository3> eventRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  /**
   * Supplies a DeviceNetworkHelper, which injectMembers passes to
   * BaseActivityMembersInjector.injectDeviceManager.
   */
  private final Provider<DeviceNetworkHelper> deviceManagerProvider;

  /**
   * Supplies an EventCreateNotifier, which is passed on through
   * injectCreateEventActionEventHandler.
   */
  private final Provider<EventCreateNotifier> createEventActionEventHandlerProvider;

  private final Provider<AccountEventHandler> accountEventsHandlerProvider;

  private final Provider<AdRepository> adRepositoryProvider;

  /**
   * Supplies the RecordPoppedBounceUseCase that ends up in the activity's recordAdsTimeTreeBounce
   * field.
   */
  private final Provider<RecordPoppedBounceUseCase> recordAdsTimeTreeBounceProvider;

  /**
   * Supplies the SetAdsVideoPlayUseCase that is stored in the activity's setAdsTimeTreeVideoPlay
   * field.
   */
  private final Provider<SetAdsVideoPlayUseCase> setAdsTimeTreeVideoPlayProvider;

  /**
   * Stores the providers without checking them, so a null provider only shows up as a
   * NullPointerException when injectMembers calls get() on it. Every parameter has a distinct
   * type, so passing them in the wrong order does not compile.
   */
  public AdVideoDetailActivityMembersInjector(Provider<LocaleManager> localeManagerProvider,
      Provider<EventRepository3> eventRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<DeviceNetworkHelper> deviceManagerProvider,
      Provider<EventCreateNotifier> createEventActionEventHandlerProvider,
      Provider<AccountEventHandler> accountEventsHandlerProvider,
      Provider<AdRepository> adRepositoryProvider,
      Provider<RecordPoppedBounceUseCase> recordAdsTimeTreeBounceProvider,
      Provider<SetAdsVideoPlayUseCase> setAdsTimeTreeVideoPlayProvider) {
    this.localeManagerProvider = localeManagerProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.createEventActionEventHandlerProvider = createEventActionEventHandlerProvider;
    this.accountEventsHandlerProvider = accountEventsHandlerProvider;
    this.adRepositoryProvider = adRepositoryProvider;
    this.recordAdsTimeTreeBounceProvider = recordAdsTimeTreeBounceProvider;
    this.setAdsTimeTreeVideoPlayProvider = setAdsTimeTreeVideoPlayProvider;
  }

  /**
   * Static factory that builds the same object the constructor would, typed as b_2 of
   * AdVideoDetailActivity.
   */
  public static b_2<AdVideoDetailActivity> create(
      Provider<LocaleManager> localeManagerProvider,
      Provider<EventRepository3> eventRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<DeviceNetworkHelper> deviceManagerProvider,
      Provider<EventCreateNotifier> createEventActionEventHandlerProvider,
      Provider<AccountEventHandler> accountEventsHandlerProvider,
      Provider<AdRepository> adRepositoryProvider,
      Provider<RecordPoppedBounceUseCase> recordAdsTimeTreeBounceProvider,
      Provider<SetAdsVideoPlayUseCase> setAdsTimeTreeVideoPlayProvider) {
    return new AdVideoDetailActivityMembersInjector(localeManagerProvider, eventRepositoryProvider, accountRepositoryProvider, deviceManagerProvider, createEventActionEventHandlerProvider, accountEventsHandlerProvider, adRepositoryProvider, recordAdsTimeTreeBounceProvider, setAdsTimeTreeVideoPlayProvider);
  }

  /**
   * Calls get() once on each provider per invocation, in the order listed. Calling it twice on the
   * same activity overwrites all nine fields with whatever the providers return the second time.
   */
  @Override
  public void injectMembers(AdVideoDetailActivity instance) {
    // The inherited fields are filled first through BaseActivityMembersInjector, and the fields
    // declared on AdVideoDetailActivity are filled after them.
    BaseActivityMembersInjector.injectLocaleManager(instance, localeManagerProvider.get());
    BaseActivityMembersInjector.injectEventRepository(instance, eventRepositoryProvider.get());
    BaseActivityMembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get());
    BaseActivityMembersInjector.injectDeviceManager(instance, deviceManagerProvider.get());
    BaseActivityMembersInjector.injectCreateEventActionEventHandler(instance, createEventActionEventHandlerProvider.get());
    BaseActivityMembersInjector.injectAccountEventsHandler(instance, accountEventsHandlerProvider.get());
    injectAdRepository(instance, adRepositoryProvider.get());
    injectRecordAdsTimeTreeBounce(instance, recordAdsTimeTreeBounceProvider.get());
    injectSetAdsTimeTreeVideoPlay(instance, setAdsTimeTreeVideoPlayProvider.get());
  }

  /**
   * Plain field assignment: the field must be visible from this package, and a null argument is
   * stored as is.
   */
  public static void injectAdRepository(AdVideoDetailActivity instance, AdRepository adRepository) {
    instance.adRepository = adRepository;
  }

  /**
   * Writes the RecordPoppedBounceUseCase into the field named recordAdsTimeTreeBounce.
   */
  public static void injectRecordAdsTimeTreeBounce(AdVideoDetailActivity instance,
      RecordPoppedBounceUseCase recordAdsTimeTreeBounce) {
    instance.recordAdsTimeTreeBounce = recordAdsTimeTreeBounce;
  }

  /**
   * Writes the SetAdsVideoPlayUseCase into setAdsTimeTreeVideoPlay; like the other setters, it
   * does no null check.
   */
  public static void injectSetAdsTimeTreeVideoPlay(AdVideoDetailActivity instance,
      SetAdsVideoPlayUseCase setAdsTimeTreeVideoPlay) {
    instance.setAdsTimeTreeVideoPlay = setAdsTimeTreeVideoPlay;
  }
}
