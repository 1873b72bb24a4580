/*
 * Dagger members injector that fills OpenNorroTiaPresenter's intentOptionRepository field. create
 * builds an injector around a provider. Each injectMembers call takes one repository from that
 * provider and hands it to the static injectIntentOptionRepository. That method writes the field
 * directly and so relies on it being visible within this package.
 */
package works.jubilee.timetree.ui.calendar;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.repository.intentoption.IntentOptionRepository;

public final class OpenNorroTiaPresenter_MembersInjector implements MembersInjector<OpenNorroTiaPresenter> {
  private final Provider<IntentOptionRepository> intentOptionRepositoryProvider;

  public OpenNorroTiaPresenter_MembersInjector(Provider<IntentOptionRepository> intentOptionRepositoryProvider) {
    this.intentOptionRepositoryProvider = intentOptionRepositoryProvider;
  }

  public static MembersInjector<OpenNorroTiaPresenter> create(Provider<IntentOptionRepository> intentOptionRepositoryProvider) {
    return new OpenNorroTiaPresenter_MembersInjector(intentOptionRepositoryProvider);
  }

  @Override
  public void injectMembers(OpenNorroTiaPresenter instance) {
    injectIntentOptionRepository(instance, intentOptionRepositoryProvider.get());
  }

  public static void injectIntentOptionRepository(OpenNorroTiaPresenter instance, IntentOptionRepository intentOptionRepository) {
    instance.intentOptionRepository = intentOptionRepository;
  }
}
