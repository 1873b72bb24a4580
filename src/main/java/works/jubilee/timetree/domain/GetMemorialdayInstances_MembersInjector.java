/*
 * Dagger members injector for GetMemorialdayInstances. It writes appManager and
 * memorialdayRepository straight into the instance's package-private fields, so those fields
 * cannot be private. injectMembers asks each provider for a value on every call and sets
 * appManager before memorialdayRepository. The static inject methods let a caller set one field
 * with a value it already has.
 */
package works.jubilee.timetree.domain;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.repository.memorialday.MemorialdayRepository;

public final class GetMemorialdayInstances_MembersInjector implements MembersInjector<GetMemorialdayInstances> {
  private final Provider<AppManager> appManagerProvider;

  private final Provider<MemorialdayRepository> memorialdayRepositoryProvider;

  public GetMemorialdayInstances_MembersInjector(
      Provider<AppManager> appManagerProvider,
      Provider<MemorialdayRepository> memorialdayRepositoryProvider) {
    this.appManagerProvider = appManagerProvider;
    this.memorialdayRepositoryProvider = memorialdayRepositoryProvider;
  }

  public static MembersInjector<GetMemorialdayInstances> create(
      Provider<AppManager> appManagerProvider,
      Provider<MemorialdayRepository> memorialdayRepositoryProvider) {
    return new GetMemorialdayInstances_MembersInjector(appManagerProvider, memorialdayRepositoryProvider);
  }

  @Override
  public void injectMembers(GetMemorialdayInstances instance) {
    injectAppManager(instance, appManagerProvider.get());
    injectMemorialdayRepository(instance, memorialdayRepositoryProvider.get());
  }

  /**
   * A plain field assignment, in which the passed value replaces any earlier one.
   */
  public static void injectAppManager(GetMemorialdayInstances instance, AppManager appManager) {
    instance.appManager = appManager;
  }

  public static void injectMemorialdayRepository(
      GetMemorialdayInstances instance, MemorialdayRepository memorialdayRepository) {
    instance.memorialdayRepository = memorialdayRepository;
  }
}
