/*
 * Dagger members injector that sets three fields of an AttendeesDialogFragment from providers held
 * since construction. injectMembers takes one value from each provider and passes it to the
 * matching static setter, which writes straight into the fragment's field. The static setters can
 * also be called on their own with values obtained elsewhere.
 */
package works.jubilee.timetree.ui.eventedit;

import works.jubilee.timetree.domain.GetCalendarUsersUseCase;
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;
import works.jubilee.timetree.ui.common.TooltipController;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AttendeesSelectDialogFragmentMembersInjector implements MembersInjector<AttendeesDialogFragment> {
  /**
   * Each provider is asked for a value on every injectMembers call, not once at construction.
   */
  private final Provider<TooltipController> tooltipManagerProvider;

  private final Provider<LocalUserRepositoryImpl> localUserRepositoryProvider;

  private final Provider<GetCalendarUsersUseCase> getUsersFromCalendarsProvider;

  public AttendeesSelectDialogFragmentMembersInjector(Provider<TooltipController> tooltipManagerProvider, Provider<LocalUserRepositoryImpl> localUserRepositoryProvider, Provider<GetCalendarUsersUseCase> getUsersFromCalendarsProvider) {
    this.tooltipManagerProvider = tooltipManagerProvider;
    this.localUserRepositoryProvider = localUserRepositoryProvider;
    this.getUsersFromCalendarsProvider = getUsersFromCalendarsProvider;
  }

  /**
   * Factory taking the same arguments in the same order as the constructor: tooltip controller,
   * local user repository, calendar users use case.
   */
  public static MembersInjector<AttendeesDialogFragment> create(Provider<TooltipController> tooltipManagerProvider, Provider<LocalUserRepositoryImpl> localUserRepositoryProvider, Provider<GetCalendarUsersUseCase> getUsersFromCalendarsProvider) {
    return new AttendeesSelectDialogFragmentMembersInjector(tooltipManagerProvider, localUserRepositoryProvider, getUsersFromCalendarsProvider);
  }

  @Override
  public void injectMembers(AttendeesDialogFragment instance) {
    // Fields are set in this fixed order, and each get() runs just before its field is written, so
    // a provider that throws leaves the later fields unset.
    injectTooltipManager(instance, tooltipManagerProvider.get());
    injectLocalUserRepository(instance, localUserRepositoryProvider.get());
    injectGetUsersFromCalendars(instance, getUsersFromCalendarsProvider.get());
  }

  public static void injectTooltipManager(AttendeesDialogFragment instance,
      TooltipController tooltipManager) {
    instance.tooltipManager = tooltipManager;
  }

  public static void injectLocalUserRepository(AttendeesDialogFragment instance,
      LocalUserRepositoryImpl localUserRepository) {
    instance.localUserRepository = localUserRepository;
  }

  public static void injectGetUsersFromCalendars(AttendeesDialogFragment instance,
      GetCalendarUsersUseCase getUsersFromCalendars) {
    instance.getUsersFromCalendars = getUsersFromCalendars;
  }
}
