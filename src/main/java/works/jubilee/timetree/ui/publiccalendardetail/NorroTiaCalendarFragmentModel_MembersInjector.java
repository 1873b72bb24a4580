/*
 * Fills the three injected fields of `NorroTiaCalendarFragmentModel` from providers. The
 * constructor or `create` stores one provider per dependency. `injectMembers` then draws a value
 * from each provider and hands it to a static setter that assigns the field directly.
 */
package works.jubilee.timetree.ui.publiccalendardetail;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.publicevent.PublicEventRepository;

public final class NorroTiaCalendarFragmentModel_MembersInjector
    implements MembersInjector<NorroTiaCalendarFragmentModel> {
  /**
   * One provider per injected field; each provider is read on every `injectMembers` call.
   */
  private final Provider<NorroTiaRepository> norroTiaRepositoryProvider;

  private final Provider<PublicEventRepository> publicEventRepositoryProvider;

  private final Provider<AppManager> appManagerProvider;

  public NorroTiaCalendarFragmentModel_MembersInjector(
      Provider<NorroTiaRepository> norroTiaRepositoryProvider,
      Provider<PublicEventRepository> publicEventRepositoryProvider,
      Provider<AppManager> appManagerProvider) {
    this.norroTiaRepositoryProvider = norroTiaRepositoryProvider;
    this.publicEventRepositoryProvider = publicEventRepositoryProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<NorroTiaCalendarFragmentModel> create(
      Provider<NorroTiaRepository> norroTiaRepositoryProvider,
      Provider<PublicEventRepository> publicEventRepositoryProvider,
      Provider<AppManager> appManagerProvider) {
    return new NorroTiaCalendarFragmentModel_MembersInjector(
        norroTiaRepositoryProvider, publicEventRepositoryProvider, appManagerProvider);
  }

  /**
   * Must finish before the model's constructor uses any repository, which is why the model calls
   * injection on its first line.
   */
  @Override
  public void injectMembers(NorroTiaCalendarFragmentModel instance) {
    injectNorroTiaRepository(instance, norroTiaRepositoryProvider.get());
    injectPublicEventRepository(instance, publicEventRepositoryProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  /**
   * Writes the package-visible field directly, so `NorroTiaCalendarFragmentModel` must keep it
   * non-private.
   */
  public static void injectNorroTiaRepository(
      NorroTiaCalendarFragmentModel instance,
      NorroTiaRepository norroTiaRepository) {
    instance.norroTiaRepository = norroTiaRepository;
  }

  public static void injectPublicEventRepository(
      NorroTiaCalendarFragmentModel instance,
      PublicEventRepository publicEventRepository) {
    instance.publicEventRepository = publicEventRepository;
  }

  public static void injectAppManager(
      NorroTiaCalendarFragmentModel instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
