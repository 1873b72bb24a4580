/*
 * Builds a ProfileOpener from ActivitiesModule out of four collaborators: a calendar user
 * repository, a mapper to domain models, the local user repository and a member display helper.
 * The factory only stores providers. All four are resolved on each get() and passed as instances,
 * so no laziness reaches the opener from here. Nothing is cached, so repeated get() calls ask the
 * module each time.
 */
package works.jubilee.timetree.di.feature.home;

import works.jubilee.timetree.activities.usecase.ProfileOpener;
import works.jubilee.timetree.obvero.ui.MemberDisplayHelper;
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository;
import works.jubilee.timetree.repository.calendaruser.CalendarUserDomainMapper;
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;

public final class OpenProfileFactory implements dagger.internal.Factory<ProfileOpener> {
  private final ActivitiesModule module;

  private final dagger.internal.Provider<CalendarUserRepository> calendarUserRepositoryProvider;

  private final dagger.internal.Provider<CalendarUserDomainMapper> calendarUserToDomainModelMapperProvider;

  private final dagger.internal.Provider<LocalUserRepositoryImpl> localUserRepositoryProvider;

  private final dagger.internal.Provider<MemberDisplayHelper> calendarMemberListHelperProvider;

  public OpenProfileFactory(ActivitiesModule module,
      dagger.internal.Provider<CalendarUserRepository> calendarUserRepositoryProvider,
      dagger.internal.Provider<CalendarUserDomainMapper> calendarUserToDomainModelMapperProvider,
      dagger.internal.Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
      dagger.internal.Provider<MemberDisplayHelper> calendarMemberListHelperProvider) {
    this.module = module;
    this.calendarUserRepositoryProvider = calendarUserRepositoryProvider;
    this.calendarUserToDomainModelMapperProvider = calendarUserToDomainModelMapperProvider;
    this.localUserRepositoryProvider = localUserRepositoryProvider;
    this.calendarMemberListHelperProvider = calendarMemberListHelperProvider;
  }

  public static OpenProfileFactory create(ActivitiesModule module,
      dagger.internal.Provider<CalendarUserRepository> calendarUserRepositoryProvider,
      dagger.internal.Provider<CalendarUserDomainMapper> calendarUserToDomainModelMapperProvider,
      dagger.internal.Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
      dagger.internal.Provider<MemberDisplayHelper> calendarMemberListHelperProvider) {
    return new OpenProfileFactory(module, calendarUserRepositoryProvider, calendarUserToDomainModelMapperProvider, localUserRepositoryProvider, calendarMemberListHelperProvider);
  }

  /**
   * Can be called directly with ready instances. It forwards them to the module in the same order
   * and throws through the Dagger check if the module returns null.
   */
  public static ProfileOpener providesOpenProfile(ActivitiesModule module,
      CalendarUserRepository calendarUserRepository,
      CalendarUserDomainMapper calendarUserToDomainModelMapper,
      LocalUserRepositoryImpl localUserRepository,
      MemberDisplayHelper calendarMemberListHelper) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providesOpenProfile(calendarUserRepository, calendarUserToDomainModelMapper, localUserRepository, calendarMemberListHelper));
  }

  @Override
  public ProfileOpener get() {
    // Java evaluates the arguments left to right, so the providers are resolved in order:
    // repository, mapper, local user repository, then helper. If one throws, the later ones are
    // never asked and the module is not called.
    return providesOpenProfile(module, calendarUserRepositoryProvider.get(), calendarUserToDomainModelMapperProvider.get(), localUserRepositoryProvider.get(), calendarMemberListHelperProvider.get());
  }
}
