/*
 * Holds one Provider per repository, and in injectMembers takes a value from each and writes the
 * norroTia field, then the public event field, of an existing NorroTiaMonthlyViewModel. The static
 * create factory and the per-field inject methods let a caller build the injector or set one field
 * on its own.
 */
package works.jubilee.timetree.ui.publiccalendardetail;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.publicevent.PublicEventRepository;

/**
 * Dagger members injector that assigns the two repository fields of
 * NorroTiaMonthlyViewModel. Because it assigns them directly from this package, those fields
 * must not be private.
 */
public final class NorroTiaMonthlyViewModel_MembersInjector implements MembersInjector<NorroTiaMonthlyViewModel> {
  /**
   * Each provider is asked again on every injectMembers call.
   */
  private final Provider<NorroTiaRepository> norroTiaRepositoryProvider;

  private final Provider<PublicEventRepository> publicEventRepositoryProvider;

  public NorroTiaMonthlyViewModel_MembersInjector(Provider<NorroTiaRepository> norroTiaRepositoryProvider, Provider<PublicEventRepository> publicEventRepositoryProvider) {  
    this.norroTiaRepositoryProvider = norroTiaRepositoryProvider;
    this.publicEventRepositoryProvider = publicEventRepositoryProvider;
  }

  public static MembersInjector<NorroTiaMonthlyViewModel> create(Provider<NorroTiaRepository> norroTiaRepositoryProvider, Provider<PublicEventRepository> publicEventRepositoryProvider) {  
      return new NorroTiaMonthlyViewModel_MembersInjector(norroTiaRepositoryProvider, publicEventRepositoryProvider);
  }

  @Override
  public void injectMembers(NorroTiaMonthlyViewModel instance) {  
    // The order is norroTia, then public event; a throwing provider leaves the second field unset.
    injectNorroTiaRepository(instance, norroTiaRepositoryProvider.get());
    injectPublicEventRepository(instance, publicEventRepositoryProvider.get());
  }

  /**
   * Assigns the field directly, with no null check.
   */
  public static void injectNorroTiaRepository(NorroTiaMonthlyViewModel instance, NorroTiaRepository norroTiaRepository) {  
    instance.norroTiaRepository = norroTiaRepository;
  }

  public static void injectPublicEventRepository(NorroTiaMonthlyViewModel instance, PublicEventRepository publicEventRepository) {  
    instance.publicEventRepository = publicEventRepository;
  }
}
