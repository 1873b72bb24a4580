/*
 * Dagger members injector that fills the three repository fields of GetNorroTiaNotificationIcon
 * from providers. injectMembers calls each provider once per injection, in the order norroTia
 * repository, manager repository, then public event repository. It hands the results to the static
 * inject methods, which are plain assignments. Those static methods can also be called one at a
 * time with values already at hand, and each touches only its own field.
 */
package works.jubilee.timetree.domain;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.publiccalendarmanager.NorroTiaManagerRepository;
import works.jubilee.timetree.repository.publicevent.PublicEventRepository;

/**
 * Dagger members injector. It writes fields directly, so they must stay non-private in
 * GetNorroTiaNotificationIcon.
 */
public final class GetNorroTiaNotificationIcon_MembersInjector implements MembersInjector<GetNorroTiaNotificationIcon> {
  /**
   * Providers are kept rather than values, so each injection gets whatever the provider returns at
   * that moment. That may be a shared or a new instance, depending on how the provider is bound.
   */
  private final Provider<NorroTiaRepository> norroTiaRepositoryProvider;

  private final Provider<NorroTiaManagerRepository> norroTiaManagerRepositoryProvider;

  private final Provider<PublicEventRepository> publicEventRepositoryProvider;

  public GetNorroTiaNotificationIcon_MembersInjector(
      Provider<NorroTiaRepository> norroTiaRepositoryProvider,
      Provider<NorroTiaManagerRepository> norroTiaManagerRepositoryProvider,
      Provider<PublicEventRepository> publicEventRepositoryProvider) {
    this.norroTiaRepositoryProvider = norroTiaRepositoryProvider;
    this.norroTiaManagerRepositoryProvider = norroTiaManagerRepositoryProvider;
    this.publicEventRepositoryProvider = publicEventRepositoryProvider;
  }

  public static MembersInjector<GetNorroTiaNotificationIcon> create(
      Provider<NorroTiaRepository> norroTiaRepositoryProvider,
      Provider<NorroTiaManagerRepository> norroTiaManagerRepositoryProvider,
      Provider<PublicEventRepository> publicEventRepositoryProvider) {
    return new GetNorroTiaNotificationIcon_MembersInjector(norroTiaRepositoryProvider, norroTiaManagerRepositoryProvider, publicEventRepositoryProvider);
  }

  @Override
  public void injectMembers(GetNorroTiaNotificationIcon instance) {
    injectNorroTiaRepository(instance, norroTiaRepositoryProvider.get());
    injectNorroTiaManagerRepository(instance, norroTiaManagerRepositoryProvider.get());
    injectPublicEventRepository(instance, publicEventRepositoryProvider.get());
  }

  /**
   * Overwrites only the norroTiaRepository field and leaves the other two untouched.
   */
  public static void injectNorroTiaRepository(
      GetNorroTiaNotificationIcon instance,
      NorroTiaRepository norroTiaRepository) {
    instance.norroTiaRepository = norroTiaRepository;
  }

  public static void injectNorroTiaManagerRepository(
      GetNorroTiaNotificationIcon instance,
      NorroTiaManagerRepository norroTiaManagerRepository) {
    instance.norroTiaManagerRepository = norroTiaManagerRepository;
  }

  public static void injectPublicEventRepository(
      GetNorroTiaNotificationIcon instance, PublicEventRepository publicEventRepository) {
    instance.publicEventRepository = publicEventRepository;
  }
}
