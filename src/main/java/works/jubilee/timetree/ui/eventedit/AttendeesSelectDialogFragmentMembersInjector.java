package works.jubilee.timetree.ui.eventedit;

import works.jubilee.timetree.domain.GetCalendarUsersUseCase;
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;
import works.jubilee.timetree.ui.common.TooltipController;

import nd.b_2;
import zd.g_2;

/**
 * Writes provided dependencies straight into AttendeesDialogFragment fields, so those fields must
 * not be private.
 */
public final class AttendeesSelectDialogFragmentMembersInjector implements b_2<AttendeesDialogFragment> {
  private final g_2<TooltipController> tooltipManagerProvider;

  private final g_2<LocalUserRepositoryImpl> localUserRepositoryProvider;

  private final g_2<GetCalendarUsersUseCase> getUsersFromCalendarsProvider;

  /**
   * Stores the providers and does not resolve them. get() is called only when members are
   * injected.
   */
  public AttendeesSelectDialogFragmentMembersInjector(g_2<TooltipController> tooltipManagerProvider, g_2<LocalUserRepositoryImpl> localUserRepositoryProvider, g_2<GetCalendarUsersUseCase> getUsersFromCalendarsProvider) {
    this.tooltipManagerProvider = tooltipManagerProvider;
    this.localUserRepositoryProvider = localUserRepositoryProvider;
    this.getUsersFromCalendarsProvider = getUsersFromCalendarsProvider;
  }

  public static b_2<AttendeesDialogFragment> create(g_2<TooltipController> tooltipManagerProvider, g_2<LocalUserRepositoryImpl> localUserRepositoryProvider, g_2<GetCalendarUsersUseCase> getUsersFromCalendarsProvider) {
    return new AttendeesSelectDialogFragmentMembersInjector(tooltipManagerProvider, localUserRepositoryProvider, getUsersFromCalendarsProvider);
  }

  @Override
  public void injectMembers(AttendeesDialogFragment instance) {
    // Each call fetches a value from every provider, in the order tooltip, local user, calendar
    // users.
    injectTooltipManager(instance, tooltipManagerProvider.get());
    injectLocalUserRepository(instance, localUserRepositoryProvider.get());
    injectGetUsersFromCalendars(instance, getUsersFromCalendarsProvider.get());
  }

  /**
   * Static setters let a single field be assigned without going through the providers.
   */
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
