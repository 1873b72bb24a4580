/*
 * Builds a NorroTiaManagerListFragmentViewModel from eight providers: the context, the calendar
 * id, the color, three repositories, the local user and the callback. The factory keeps only
 * providers and no built view model, so each get call produces a new view model. create builds the
 * factory. provideInstance turns providers into constructor arguments without needing a factory
 * instance. newNorroTiaManagerListFragmentViewModel takes values that are already resolved, for
 * callers that have them.
 */
package works.jubilee.timetree.ui.publiccalendarmanagerlist;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.model.LocalUser;
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository;
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.publiccalendarmanager.NorroTiaManagerRepository;

public final class NorroTiaManagerListFragmentViewModel_Factory
    implements Factory<NorroTiaManagerListFragmentViewModel> {
  /**
   * All eight providers are stored unresolved; none is called until get or provideInstance runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Long> norroTiaIdProvider;

  private final Provider<Integer> colorProvider;

  private final Provider<NorroTiaRepository> norroTiaRepositoryProvider;

  private final Provider<NorroTiaManagerRepository> norroTiaManagerRepositoryProvider;

  private final Provider<CalendarUserRepository> calendarUserRepositoryProvider;

  private final Provider<LocalUser> localUserProvider;

  private final Provider<NorroTiaManagerListFragmentViewModel.Callback> callbackProvider;

  public NorroTiaManagerListFragmentViewModel_Factory(
      Provider<Context> contextProvider,
      Provider<Long> norroTiaIdProvider,
      Provider<Integer> colorProvider,
      Provider<NorroTiaRepository> norroTiaRepositoryProvider,
      Provider<NorroTiaManagerRepository> norroTiaManagerRepositoryProvider,
      Provider<CalendarUserRepository> calendarUserRepositoryProvider,
      Provider<LocalUser> localUserProvider,
      Provider<NorroTiaManagerListFragmentViewModel.Callback> callbackProvider) {
    this.contextProvider = contextProvider;
    this.norroTiaIdProvider = norroTiaIdProvider;
    this.colorProvider = colorProvider;
    this.norroTiaRepositoryProvider = norroTiaRepositoryProvider;
    this.norroTiaManagerRepositoryProvider = norroTiaManagerRepositoryProvider;
    this.calendarUserRepositoryProvider = calendarUserRepositoryProvider;
    this.localUserProvider = localUserProvider;
    this.callbackProvider = callbackProvider;
  }

  /**
   * Delegates to provideInstance, so each call resolves every provider again.
   */
  @Override
  public NorroTiaManagerListFragmentViewModel get() {
    return provideInstance(
        contextProvider,
        norroTiaIdProvider,
        colorProvider,
        norroTiaRepositoryProvider,
        norroTiaManagerRepositoryProvider,
        calendarUserRepositoryProvider,
        localUserProvider,
        callbackProvider);
  }

  public static NorroTiaManagerListFragmentViewModel provideInstance(
      Provider<Context> contextProvider,
      Provider<Long> norroTiaIdProvider,
      Provider<Integer> colorProvider,
      Provider<NorroTiaRepository> norroTiaRepositoryProvider,
      Provider<NorroTiaManagerRepository> norroTiaManagerRepositoryProvider,
      Provider<CalendarUserRepository> calendarUserRepositoryProvider,
      Provider<LocalUser> localUserProvider,
      Provider<NorroTiaManagerListFragmentViewModel.Callback> callbackProvider) {
    // Calls get on each provider once per view model, in constructor parameter order. If one
    // provider throws, construction stops before the view model exists.
    return new NorroTiaManagerListFragmentViewModel(
        contextProvider.get(),
        norroTiaIdProvider.get(),
        colorProvider.get(),
        norroTiaRepositoryProvider.get(),
        norroTiaManagerRepositoryProvider.get(),
        calendarUserRepositoryProvider.get(),
        localUserProvider.get(),
        callbackProvider.get());
  }

  /**
   * Only wraps the providers; calling create asks none of them for a value.
   */
  public static NorroTiaManagerListFragmentViewModel_Factory create(
      Provider<Context> contextProvider,
      Provider<Long> norroTiaIdProvider,
      Provider<Integer> colorProvider,
      Provider<NorroTiaRepository> norroTiaRepositoryProvider,
      Provider<NorroTiaManagerRepository> norroTiaManagerRepositoryProvider,
      Provider<CalendarUserRepository> calendarUserRepositoryProvider,
      Provider<LocalUser> localUserProvider,
      Provider<NorroTiaManagerListFragmentViewModel.Callback> callbackProvider) {
    return new NorroTiaManagerListFragmentViewModel_Factory(
        contextProvider,
        norroTiaIdProvider,
        colorProvider,
        norroTiaRepositoryProvider,
        norroTiaManagerRepositoryProvider,
        calendarUserRepositoryProvider,
        localUserProvider,
        callbackProvider);
  }

  /**
   * Skips the providers and takes already resolved values in constructor order, yielding the same
   * object that provideInstance would build from the same inputs.
   */
  public static NorroTiaManagerListFragmentViewModel newNorroTiaManagerListFragmentViewModel(
      Context context,
      long norroTiaId,
      int color,
      NorroTiaRepository norroTiaRepository,
      NorroTiaManagerRepository norroTiaManagerRepository,
      CalendarUserRepository calendarUserRepository,
      LocalUser localUser,
      NorroTiaManagerListFragmentViewModel.Callback callback) {
    return new NorroTiaManagerListFragmentViewModel(
        context,
        norroTiaId,
        color,
        norroTiaRepository,
        norroTiaManagerRepository,
        calendarUserRepository,
        localUser,
        callback);
  }
}
