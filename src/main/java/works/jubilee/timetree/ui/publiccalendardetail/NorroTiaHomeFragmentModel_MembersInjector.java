/*
 * Holds one Provider per repository, and in injectMembers takes a value from each and writes it
 * into the matching field of an already built NorroTiaHomeFragmentModel. The static create factory
 * builds an injector from the three providers. The static inject methods each set one field, so a
 * caller can assign a single repository without an injector.
 */
package works.jubilee.timetree.ui.publiccalendardetail;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.publiccalendarsubscription.NorroTiaSubscriptionRepository;
import works.jubilee.timetree.repository.publicevent.PublicEventRepository;

/**
 * Dagger members injector that assigns the three repository fields of an existing
 * NorroTiaHomeFragmentModel. Because it assigns them directly from this package, those
 * fields must not be private.
 */
public final class NorroTiaHomeFragmentModel_MembersInjector implements MembersInjector<NorroTiaHomeFragmentModel> {
  /**
   * Each provider is asked again on every injectMembers call; whether that yields a new repository
   * depends on the provider.
   */
  private final Provider<NorroTiaRepository> norroTiaRepositoryProvider;

  private final Provider<NorroTiaSubscriptionRepository> norroTiaSubscriptionRepositoryProvider;

  private final Provider<PublicEventRepository> publicEventRepositoryProvider;

  public NorroTiaHomeFragmentModel_MembersInjector(Provider<NorroTiaRepository> norroTiaRepositoryProvider, Provider<NorroTiaSubscriptionRepository> norroTiaSubscriptionRepositoryProvider, Provider<PublicEventRepository> publicEventRepositoryProvider) {  
    this.norroTiaRepositoryProvider = norroTiaRepositoryProvider;
    this.norroTiaSubscriptionRepositoryProvider = norroTiaSubscriptionRepositoryProvider;
    this.publicEventRepositoryProvider = publicEventRepositoryProvider;
  }

  public static MembersInjector<NorroTiaHomeFragmentModel> create(Provider<NorroTiaRepository> norroTiaRepositoryProvider, Provider<NorroTiaSubscriptionRepository> norroTiaSubscriptionRepositoryProvider, Provider<PublicEventRepository> publicEventRepositoryProvider) {  
      return new NorroTiaHomeFragmentModel_MembersInjector(norroTiaRepositoryProvider, norroTiaSubscriptionRepositoryProvider, publicEventRepositoryProvider);
  }

  @Override
  public void injectMembers(NorroTiaHomeFragmentModel instance) {  
    // Fields are set in the order norroTia, subscription, public event; a provider that throws
    // leaves the later fields unset.
    injectNorroTiaRepository(instance, norroTiaRepositoryProvider.get());
    injectNorroTiaSubscriptionRepository(instance, norroTiaSubscriptionRepositoryProvider.get());
    injectPublicEventRepository(instance, publicEventRepositoryProvider.get());
  }

  /**
   * Writes the field directly, with no null check.
   */
  public static void injectNorroTiaRepository(NorroTiaHomeFragmentModel instance, NorroTiaRepository norroTiaRepository) {  
    instance.norroTiaRepository = norroTiaRepository;
  }

  public static void injectNorroTiaSubscriptionRepository(NorroTiaHomeFragmentModel instance, NorroTiaSubscriptionRepository norroTiaSubscriptionRepository) {  
    instance.norroTiaSubscriptionRepository = norroTiaSubscriptionRepository;
  }

  public static void injectPublicEventRepository(NorroTiaHomeFragmentModel instance, PublicEventRepository publicEventRepository) {  
    instance.publicEventRepository = publicEventRepository;
  }
}
