/*
 * Fills three fields of an AttendeesDialogFragment with values drawn from Dagger providers. The
 * constructor or create stores the providers, and injectMembers asks each one for a value and
 * passes it to a static helper that assigns the matching field directly. The helpers can also be
 * called alone to set one field without the providers.
 */
package works.jubilee.timetree.ui.eventedit;

import javax.inject.Provider;

import dagger.MembersInjector;

import works.jubilee.timetree.domain.CalendarUsersForCalendarsUseCase;
import works.jubilee.timetree.repository.localuser.LocalUserRepository;
import works.jubilee.timetree.ui.common.TooltipManager;

public final class AttendeesSelectDialogMembersInjector implements MembersInjector<AttendeesDialogFragment> {
  private final Provider<TooltipManager> tooltipManagerProvider;

  private final Provider<LocalUserRepository> localUserRepositoryProvider;

  private final Provider<CalendarUsersForCalendarsUseCase> getUsersFromCalendarsProvider;

  public AttendeesSelectDialogMembersInjector(
      Provider<TooltipManager> tooltipManagerProvider,
      Provider<LocalUserRepository> localUserRepositoryProvider,
      Provider<CalendarUsersForCalendarsUseCase> getUsersFromCalendarsProvider) {
    this.tooltipManagerProvider = tooltipManagerProvider;
    this.localUserRepositoryProvider = localUserRepositoryProvider;
    this.getUsersFromCalendarsProvider = getUsersFromCalendarsProvider;
  }

  public static MembersInjector<AttendeesDialogFragment> create(
      Provider<TooltipManager> tooltipManagerProvider,
      Provider<LocalUserRepository> localUserRepositoryProvider,
      Provider<CalendarUsersForCalendarsUseCase> getUsersFromCalendarsProvider) {
    return new AttendeesSelectDialogMembersInjector(tooltipManagerProvider, localUserRepositoryProvider, getUsersFromCalendarsProvider);
  }

  /**
   * Writes straight to the fragment's field, so that field must be visible to this package; no
   * null check is made on either argument.
   */
  public static void injectGetUsersFromCalendars(AttendeesDialogFragment instance,
      CalendarUsersForCalendarsUseCase getUsersFromCalendars) {
    instance.getUsersFromCalendars = getUsersFromCalendars;
  }

  public static void injectLocalUserRepository(AttendeesDialogFragment instance,
      LocalUserRepository localUserRepository) {
    instance.localUserRepository = localUserRepository;
  }

  public static void injectTooltipManager(AttendeesDialogFragment instance,
      TooltipManager tooltipManager) {
    instance.tooltipManager = tooltipManager;
  }

  /**
   * Calls get on each provider once per injection, in the order tooltip manager, local user
   * repository, use case; if a provider throws, the later fields stay unset.
   */
  @Override
  public void injectMembers(AttendeesDialogFragment instance) {
    injectTooltipManager(instance, tooltipManagerProvider.get());
    injectLocalUserRepository(instance, localUserRepositoryProvider.get());
    injectGetUsersFromCalendars(instance, getUsersFromCalendarsProvider.get());
  }
}
