/*
 * Fills the injectable fields of a FeedItemView through Dagger's MembersInjector interface. Eight
 * Providers are stored by the constructor or by the static create factory. injectMembers reads
 * each Provider once per call and hands the value to a static inject method that assigns one field
 * of the view. These fields cover the repositories the view reads from and the like, unlike,
 * attend and unattend actions it triggers. The static inject methods work on their own too, so a
 * single field can be replaced without running the whole injector.
 */
package works.jubilee.timetree.ui.feed;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.domain.AttendEvent;
import works.jubilee.timetree.domain.CreateEventActivity;
import works.jubilee.timetree.domain.LikeEvent;
import works.jubilee.timetree.domain.UnattendEvent;
import works.jubilee.timetree.domain.UnlikeEvent;
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository;
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.publicevent.PublicEventRepository;

public final class FeedItemView_MembersInjector implements MembersInjector<FeedItemView> {
  private final Provider<NorroTiaRepository> norroTiaRepositoryProvider;

  private final Provider<PublicEventRepository> publicEventRepositoryProvider;

  private final Provider<EventActivityRepository> eventActivityRepositoryProvider;

  private final Provider<CreateEventActivity> createEventActivityProvider;

  private final Provider<LikeEvent> likeEventProvider;

  private final Provider<UnlikeEvent> unlikeEventProvider;

  private final Provider<AttendEvent> attendEventProvider;

  private final Provider<UnattendEvent> unattendEventProvider;

  /**
   * Keeps the Providers unread; building the dependencies is deferred to injectMembers.
   */
  public FeedItemView_MembersInjector(
      Provider<NorroTiaRepository> norroTiaRepositoryProvider,
      Provider<PublicEventRepository> publicEventRepositoryProvider,
      Provider<EventActivityRepository> eventActivityRepositoryProvider,
      Provider<CreateEventActivity> createEventActivityProvider,
      Provider<LikeEvent> likeEventProvider,
      Provider<UnlikeEvent> unlikeEventProvider,
      Provider<AttendEvent> attendEventProvider,
      Provider<UnattendEvent> unattendEventProvider) {
    this.norroTiaRepositoryProvider = norroTiaRepositoryProvider;
    this.publicEventRepositoryProvider = publicEventRepositoryProvider;
    this.eventActivityRepositoryProvider = eventActivityRepositoryProvider;
    this.createEventActivityProvider = createEventActivityProvider;
    this.likeEventProvider = likeEventProvider;
    this.unlikeEventProvider = unlikeEventProvider;
    this.attendEventProvider = attendEventProvider;
    this.unattendEventProvider = unattendEventProvider;
  }

  /**
   * Same parameter order as the constructor, and all types differ, so a misordered call is a
   * compile error.
   */
  public static MembersInjector<FeedItemView> create(
      Provider<NorroTiaRepository> norroTiaRepositoryProvider,
      Provider<PublicEventRepository> publicEventRepositoryProvider,
      Provider<EventActivityRepository> eventActivityRepositoryProvider,
      Provider<CreateEventActivity> createEventActivityProvider,
      Provider<LikeEvent> likeEventProvider,
      Provider<UnlikeEvent> unlikeEventProvider,
      Provider<AttendEvent> attendEventProvider,
      Provider<UnattendEvent> unattendEventProvider) {
    return new FeedItemView_MembersInjector(
        norroTiaRepositoryProvider,
        publicEventRepositoryProvider,
        eventActivityRepositoryProvider,
        createEventActivityProvider,
        likeEventProvider,
        unlikeEventProvider,
        attendEventProvider,
        unattendEventProvider);
  }

  @Override
  public void injectMembers(FeedItemView instance) {
    // Each get() runs during this call, in this order. A failing Provider leaves every field after
    // it unassigned. The fields of FeedItemView are written directly, so they must stay visible
    // within this package.
    injectNorroTiaRepository(instance, norroTiaRepositoryProvider.get());
    injectPublicEventRepository(instance, publicEventRepositoryProvider.get());
    injectEventActivityRepository(instance, eventActivityRepositoryProvider.get());
    injectCreateEventActivity(instance, createEventActivityProvider.get());
    injectLikeEvent(instance, likeEventProvider.get());
    injectUnlikeEvent(instance, unlikeEventProvider.get());
    injectAttendEvent(instance, attendEventProvider.get());
    injectUnattendEvent(instance, unattendEventProvider.get());
  }

  /**
   * Direct field write with no null check; a null argument is stored as is.
   */
  public static void injectNorroTiaRepository(FeedItemView instance,
      NorroTiaRepository norroTiaRepository) {
    instance.norroTiaRepository = norroTiaRepository;
  }

  public static void injectPublicEventRepository(FeedItemView instance,
      PublicEventRepository publicEventRepository) {
    instance.publicEventRepository = publicEventRepository;
  }

  public static void injectEventActivityRepository(FeedItemView instance,
      EventActivityRepository eventActivityRepository) {
    instance.eventActivityRepository = eventActivityRepository;
  }

  public static void injectCreateEventActivity(FeedItemView instance,
      CreateEventActivity createEventActivity) {
    instance.createEventActivity = createEventActivity;
  }

  public static void injectLikeEvent(FeedItemView instance, LikeEvent likeEvent) {
    instance.likeEvent = likeEvent;
  }

  public static void injectUnlikeEvent(FeedItemView instance, UnlikeEvent unlikeEvent) {
    instance.unlikeEvent = unlikeEvent;
  }

  public static void injectAttendEvent(FeedItemView instance, AttendEvent attendEvent) {
    instance.attendEvent = attendEvent;
  }

  public static void injectUnattendEvent(FeedItemView instance, UnattendEvent unattendEvent) {
    instance.unattendEvent = unattendEvent;
  }
}
