/*
 * Dagger injector that fills a NorroTiaAnalyticsAlarm's repository field by taking a fresh value
 * from the provider on each injectMembers call.
 */
package works.jubilee.timetree.application.alarm;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;

/**
 * Sets the repository on a NorroTiaAnalyticsAlarm instance. The field is assigned directly,
 * so it must not be private.
 */
public final class NorroTiaAnalyticsAlarm_MembersInjector implements MembersInjector<NorroTiaAnalyticsAlarm> {
  private final Provider<NorroTiaRepository> norroTiaRepositoryProvider;

  public NorroTiaAnalyticsAlarm_MembersInjector(Provider<NorroTiaRepository> norroTiaRepositoryProvider) {
    this.norroTiaRepositoryProvider = norroTiaRepositoryProvider;
  }

  /**
   * Factory used by generated components; it behaves the same as the constructor.
   */
  public static MembersInjector<NorroTiaAnalyticsAlarm> create(Provider<NorroTiaRepository> norroTiaRepositoryProvider) {
    return new NorroTiaAnalyticsAlarm_MembersInjector(norroTiaRepositoryProvider);
  }

  @Override
  public void injectMembers(NorroTiaAnalyticsAlarm instance) {
    injectNorroTiaRepository(instance, norroTiaRepositoryProvider.get());
  }

  /**
   * Static so that components can inject an already obtained repository without going through a
   * provider.
   */
  public static void injectNorroTiaRepository(NorroTiaAnalyticsAlarm instance, NorroTiaRepository norroTiaRepository) {
    instance.norroTiaRepository = norroTiaRepository;
  }
}
