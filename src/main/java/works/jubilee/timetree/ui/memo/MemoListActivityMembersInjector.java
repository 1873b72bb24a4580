/*
 * Member injector for MemoListActivity that holds five providers and writes one value from each
 * into a field of the activity. injectMembers calls get() in a fixed order: calendar state, user
 * settings, create-event notifier, event-action view model, then open-event-detail use case. Each
 * value goes through a public static setter that can also be used alone. The activity's field
 * names do not follow their types, so the setter names, not the types, decide which field a value
 * lands in.
 */
package works.jubilee.timetree.ui.memo;

import dagger.MembersInjector;

import works.jubilee.timetree.data.state.CalendarState;
import works.jubilee.timetree.data.usersetting.UserSettingRepository;
import works.jubilee.timetree.domain.OpenEventDetailUseCase;
import works.jubilee.timetree.ui.home.legacy.CreateEventNotifier;
import works.jubilee.timetree.ui.home.legacy.EventActionViewModel;

import dagger.internal.Provider;

public final class MemoListActivityMembersInjector implements MembersInjector<MemoListActivity> {
  /**
   * Supplies the CalendarState that is written to calendarDisplayState.
   */
  private final Provider<CalendarState> calendarDisplayStateProvider;

  /**
   * Supplies the UserSettingRepository that is written to userSettingsManager.
   */
  private final Provider<UserSettingRepository> userSettingsManagerProvider;

  /**
   * Supplies the CreateEventNotifier that is written to createEventActionEventHandler.
   */
  private final Provider<CreateEventNotifier> createEventActionEventHandlerProvider;

  /**
   * Supplies the EventActionViewModel that is written to eventActionHandler.
   */
  private final Provider<EventActionViewModel> eventActionHandlerProvider;

  /**
   * Supplies the OpenEventDetailUseCase that is written to showEventRelatedInfoAiAssistDialog.
   */
  private final Provider<OpenEventDetailUseCase> showEventRelatedInfoAiAssistDialogProvider;

  /**
   * Only stores the providers; nothing is fetched until injectMembers runs.
   */
  public MemoListActivityMembersInjector(Provider<CalendarState> calendarDisplayStateProvider,
                                         Provider<UserSettingRepository> userSettingsManagerProvider,
                                         Provider<CreateEventNotifier> createEventActionEventHandlerProvider,
                                         Provider<EventActionViewModel> eventActionHandlerProvider,
                                         Provider<OpenEventDetailUseCase> showEventRelatedInfoAiAssistDialogProvider) {
    this.calendarDisplayStateProvider = calendarDisplayStateProvider;
    this.userSettingsManagerProvider = userSettingsManagerProvider;
    this.createEventActionEventHandlerProvider = createEventActionEventHandlerProvider;
    this.eventActionHandlerProvider = eventActionHandlerProvider;
    this.showEventRelatedInfoAiAssistDialogProvider = showEventRelatedInfoAiAssistDialogProvider;
  }

  /**
   * Static factory that matches the constructor and returns the result as the MembersInjector
   * interface.
   */
  public static MembersInjector<MemoListActivity> create(
      Provider<CalendarState> calendarDisplayStateProvider,
      Provider<UserSettingRepository> userSettingsManagerProvider,
      Provider<CreateEventNotifier> createEventActionEventHandlerProvider,
      Provider<EventActionViewModel> eventActionHandlerProvider,
      Provider<OpenEventDetailUseCase> showEventRelatedInfoAiAssistDialogProvider) {
    return new MemoListActivityMembersInjector(calendarDisplayStateProvider, userSettingsManagerProvider, createEventActionEventHandlerProvider, eventActionHandlerProvider, showEventRelatedInfoAiAssistDialogProvider);
  }

  @Override
  public void injectMembers(MemoListActivity instance) {
    // Every call fetches fresh values from all five providers; if a get() throws, injection stops
    // there and the later fields stay unset.
    injectCalendarDisplayState(instance, calendarDisplayStateProvider.get());
    injectUserSettingsManager(instance, userSettingsManagerProvider.get());
    injectCreateEventActionEventHandler(instance, createEventActionEventHandlerProvider.get());
    injectEventActionHandler(instance, eventActionHandlerProvider.get());
    injectShowEventRelatedInfoAiAssistDialog(instance, showEventRelatedInfoAiAssistDialogProvider.get());
  }

  /**
   * Each setter is a plain field write with no null check, so a null argument is stored as given.
   */
  public static void injectCalendarDisplayState(MemoListActivity instance,
      CalendarState calendarDisplayState) {
    instance.calendarDisplayState = calendarDisplayState;
  }

  public static void injectUserSettingsManager(MemoListActivity instance,
      UserSettingRepository userSettingsManager) {
    instance.userSettingsManager = userSettingsManager;
  }

  public static void injectCreateEventActionEventHandler(MemoListActivity instance,
      CreateEventNotifier createEventActionEventHandler) {
    instance.createEventActionEventHandler = createEventActionEventHandler;
  }

  public static void injectEventActionHandler(MemoListActivity instance,
      EventActionViewModel eventActionHandler) {
    instance.eventActionHandler = eventActionHandler;
  }

  public static void injectShowEventRelatedInfoAiAssistDialog(MemoListActivity instance,
      OpenEventDetailUseCase showEventRelatedInfoAiAssistDialog) {
    instance.showEventRelatedInfoAiAssistDialog = showEventRelatedInfoAiAssistDialog;
  }
}
