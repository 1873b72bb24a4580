/*
 * Fills the injectable fields of a FeedFragment through Dagger's MembersInjector interface. The
 * constructor, or the static create factory, stores nine Providers without calling them. Each
 * injectMembers call then asks every Provider for a value and passes it to the matching static
 * inject method, which writes one field on the fragment. The static inject methods can also be
 * called on their own to set a single field, for example when a test supplies its own dependency.
 * Nothing is cached here, so each injectMembers call fetches fresh values, and whether those are
 * new or shared objects depends on how each Provider was bound.
 */
package works.jubilee.timetree.ui.feed;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.application.DeviceManager;
import works.jubilee.timetree.domain.CreateEventActivity;
import works.jubilee.timetree.domain.SuggestPicture;
import works.jubilee.timetree.repository.ad.AdRepository;
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository;
import works.jubilee.timetree.repository.eventpicsuggest.EventPicSuggestRepository;
import works.jubilee.timetree.repository.memorialday.MemorialdayRepository;
import works.jubilee.timetree.repository.todayalarm.TodayAlarmRepository;
import works.jubilee.timetree.repository.todayitem.TodayItemRepository;

public final class FeedFragment_MembersInjector implements MembersInjector<FeedFragment> {
  private final Provider<AdRepository> adRepositoryProvider;

  private final Provider<EventActivityRepository> eventActivityRepositoryProvider;

  private final Provider<EventPicSuggestRepository> eventPicSuggestRepositoryProvider;

  private final Provider<TodayItemRepository> todayItemRepositoryProvider;

  private final Provider<TodayAlarmRepository> todayAlarmRepositoryProvider;

  private final Provider<MemorialdayRepository> memorialdayRepositoryProvider;

  private final Provider<SuggestPicture> suggestPictureProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<CreateEventActivity> createEventActivityProvider;

  /**
   * Only stores the Providers, so no dependency is built until injectMembers runs.
   */
  public FeedFragment_MembersInjector(
      Provider<AdRepository> adRepositoryProvider,
      Provider<EventActivityRepository> eventActivityRepositoryProvider,
      Provider<EventPicSuggestRepository> eventPicSuggestRepositoryProvider,
      Provider<TodayItemRepository> todayItemRepositoryProvider,
      Provider<TodayAlarmRepository> todayAlarmRepositoryProvider,
      Provider<MemorialdayRepository> memorialdayRepositoryProvider,
      Provider<SuggestPicture> suggestPictureProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<CreateEventActivity> createEventActivityProvider) {
    this.adRepositoryProvider = adRepositoryProvider;
    this.eventActivityRepositoryProvider = eventActivityRepositoryProvider;
    this.eventPicSuggestRepositoryProvider = eventPicSuggestRepositoryProvider;
    this.todayItemRepositoryProvider = todayItemRepositoryProvider;
    this.todayAlarmRepositoryProvider = todayAlarmRepositoryProvider;
    this.memorialdayRepositoryProvider = memorialdayRepositoryProvider;
    this.suggestPictureProvider = suggestPictureProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.createEventActivityProvider = createEventActivityProvider;
  }

  /**
   * Each parameter has a distinct type, so passing arguments in the wrong order fails to compile
   * instead of filling the wrong field.
   */
  public static MembersInjector<FeedFragment> create(
      Provider<AdRepository> adRepositoryProvider,
      Provider<EventActivityRepository> eventActivityRepositoryProvider,
      Provider<EventPicSuggestRepository> eventPicSuggestRepositoryProvider,
      Provider<TodayItemRepository> todayItemRepositoryProvider,
      Provider<TodayAlarmRepository> todayAlarmRepositoryProvider,
      Provider<MemorialdayRepository> memorialdayRepositoryProvider,
      Provider<SuggestPicture> suggestPictureProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<CreateEventActivity> createEventActivityProvider) {
    return new FeedFragment_MembersInjector(
        adRepositoryProvider,
        eventActivityRepositoryProvider,
        eventPicSuggestRepositoryProvider,
        todayItemRepositoryProvider,
        todayAlarmRepositoryProvider,
        memorialdayRepositoryProvider,
        suggestPictureProvider,
        deviceManagerProvider,
        createEventActivityProvider);
  }

  @Override
  public void injectMembers(FeedFragment instance) {
    // Fields are written in this fixed order by direct assignment, so the fragment's fields must
    // not be private. An exception from any Provider stops injection partway and leaves the later
    // fields unset.
    injectAdRepository(instance, adRepositoryProvider.get());
    injectEventActivityRepository(instance, eventActivityRepositoryProvider.get());
    injectEventPicSuggestRepository(instance, eventPicSuggestRepositoryProvider.get());
    injectTodayItemRepository(instance, todayItemRepositoryProvider.get());
    injectTodayAlarmRepository(instance, todayAlarmRepositoryProvider.get());
    injectMemorialdayRepository(instance, memorialdayRepositoryProvider.get());
    injectSuggestPicture(instance, suggestPictureProvider.get());
    injectDeviceManager(instance, deviceManagerProvider.get());
    injectCreateEventActivity(instance, createEventActivityProvider.get());
  }

  /**
   * A plain assignment with no null check: passing null leaves the fragment holding a null
   * adRepository.
   */
  public static void injectAdRepository(FeedFragment instance, AdRepository adRepository) {
    instance.adRepository = adRepository;
  }

  public static void injectEventActivityRepository(FeedFragment instance,
      EventActivityRepository eventActivityRepository) {
    instance.eventActivityRepository = eventActivityRepository;
  }

  public static void injectEventPicSuggestRepository(FeedFragment instance,
      EventPicSuggestRepository eventPicSuggestRepository) {
    instance.eventPicSuggestRepository = eventPicSuggestRepository;
  }

  public static void injectTodayItemRepository(FeedFragment instance,
      TodayItemRepository todayItemRepository) {
    instance.todayItemRepository = todayItemRepository;
  }

  public static void injectTodayAlarmRepository(FeedFragment instance,
      TodayAlarmRepository todayAlarmRepository) {
    instance.todayAlarmRepository = todayAlarmRepository;
  }

  public static void injectMemorialdayRepository(FeedFragment instance,
      MemorialdayRepository memorialdayRepository) {
    instance.memorialdayRepository = memorialdayRepository;
  }

  public static void injectSuggestPicture(FeedFragment instance, SuggestPicture suggestPicture) {
    instance.suggestPicture = suggestPicture;
  }

  public static void injectDeviceManager(FeedFragment instance, DeviceManager deviceManager) {
    instance.deviceManager = deviceManager;
  }

  public static void injectCreateEventActivity(FeedFragment instance,
      CreateEventActivity createEventActivity) {
    instance.createEventActivity = createEventActivity;
  }
}
