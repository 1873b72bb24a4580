/*
 * Builds the date-select view model from seven providers. create only stores them; each get reads
 * every provider once and passes the values to a new view model, so no instance is shared between
 * calls. newPublicEventDateSelectDialogViewModel takes plain values for callers that already hold
 * them, bypassing the providers.
 */
package works.jubilee.timetree.ui.publiceventcreate;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.repository.publicevent.PublicEventRepository;

public final class PublicEventDateSelectDialogViewModel_Factory implements Factory<PublicEventDateSelectDialogViewModel> {
  /**
   * Three of these providers share the Long type, so swapping the id, start and end providers
   * compiles without error. Their order in the constructor call must match the view model's
   * parameters.
   */
  private final Provider<Long> norroTiaIdProvider;

  private final Provider<Integer> colorProvider;

  private final Provider<PublicEventRepository> repositoryProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<Long> startDateMillisProvider;

  private final Provider<Long> endDateMillisProvider;

  private final Provider<PublicEventDateSelectDialogViewModel.Callback> callbackProvider;

  public PublicEventDateSelectDialogViewModel_Factory(
      Provider<Long> norroTiaIdProvider, Provider<Integer> colorProvider,
      Provider<PublicEventRepository> repositoryProvider,
      Provider<AppManager> appManagerProvider, Provider<Long> startDateMillisProvider,
      Provider<Long> endDateMillisProvider,
      Provider<PublicEventDateSelectDialogViewModel.Callback> callbackProvider) {
    this.norroTiaIdProvider = norroTiaIdProvider;
    this.colorProvider = colorProvider;
    this.repositoryProvider = repositoryProvider;
    this.appManagerProvider = appManagerProvider;
    this.startDateMillisProvider = startDateMillisProvider;
    this.endDateMillisProvider = endDateMillisProvider;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public PublicEventDateSelectDialogViewModel get() {
    // Delegates to the static builder so both paths create the view model the same way.
    return provideInstance(norroTiaIdProvider, colorProvider, repositoryProvider, appManagerProvider, startDateMillisProvider, endDateMillisProvider, callbackProvider);
  }

  public static PublicEventDateSelectDialogViewModel provideInstance(
      Provider<Long> norroTiaIdProvider, Provider<Integer> colorProvider,
      Provider<PublicEventRepository> repositoryProvider,
      Provider<AppManager> appManagerProvider, Provider<Long> startDateMillisProvider,
      Provider<Long> endDateMillisProvider,
      Provider<PublicEventDateSelectDialogViewModel.Callback> callbackProvider) {
    // Providers are read in argument order: id, color, repository, app manager, start, end, then
    // callback.
    return new PublicEventDateSelectDialogViewModel(norroTiaIdProvider.get(), colorProvider.get(), repositoryProvider.get(), appManagerProvider.get(), startDateMillisProvider.get(), endDateMillisProvider.get(), callbackProvider.get());
  }

  public static PublicEventDateSelectDialogViewModel_Factory create(
      Provider<Long> norroTiaIdProvider, Provider<Integer> colorProvider,
      Provider<PublicEventRepository> repositoryProvider,
      Provider<AppManager> appManagerProvider, Provider<Long> startDateMillisProvider,
      Provider<Long> endDateMillisProvider,
      Provider<PublicEventDateSelectDialogViewModel.Callback> callbackProvider) {
    return new PublicEventDateSelectDialogViewModel_Factory(norroTiaIdProvider, colorProvider, repositoryProvider, appManagerProvider, startDateMillisProvider, endDateMillisProvider, callbackProvider);
  }

  public static PublicEventDateSelectDialogViewModel newPublicEventDateSelectDialogViewModel(
      long norroTiaId, int color, PublicEventRepository repository, AppManager appManager,
      long startDateMillis, long endDateMillis, PublicEventDateSelectDialogViewModel.Callback callback) {
    return new PublicEventDateSelectDialogViewModel(norroTiaId, color, repository, appManager, startDateMillis, endDateMillis, callback);
  }
}
