/*
 * Builds an InviteDialogCandidate for the dependency graph. get() takes a calendar state and
 * dialog preferences from their providers and passes them to the constructor. It then hands the
 * new object to DialogCandidatesMembersInjector's static setters for the tooltip controller and
 * the event logger. The four providers are fixed at construction and are read again on every get()
 * call.
 */
package works.jubilee.timetree.ui.dialogcandidates;

import works.jubilee.timetree.data.state.CalendarState;
import works.jubilee.timetree.dialogmanager.DialogPreferences;
import works.jubilee.timetree.ui.common.TooltipController;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.analytics.EventLogger;

public final class DialogCandidatesFragmentFactory implements Factory<InviteDialogCandidate> {
  private final Provider<CalendarState> calendarDisplayStateProvider;

  private final Provider<DialogPreferences> dialogCandidateStateManagerProvider;

  private final Provider<TooltipController> tooltipManagerProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  public DialogCandidatesFragmentFactory(
      Provider<CalendarState> calendarDisplayStateProvider,
      Provider<DialogPreferences> dialogCandidateStateManagerProvider,
      Provider<TooltipController> tooltipManagerProvider,
      Provider<EventLogger> eventLoggerProvider) {
    this.calendarDisplayStateProvider = calendarDisplayStateProvider;
    this.dialogCandidateStateManagerProvider = dialogCandidateStateManagerProvider;
    this.tooltipManagerProvider = tooltipManagerProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  public static DialogCandidatesFragmentFactory create(
      Provider<CalendarState> calendarDisplayStateProvider,
      Provider<DialogPreferences> dialogCandidateStateManagerProvider,
      Provider<TooltipController> tooltipManagerProvider,
      Provider<EventLogger> eventLoggerProvider) {
    return new DialogCandidatesFragmentFactory(calendarDisplayStateProvider, dialogCandidateStateManagerProvider, tooltipManagerProvider, eventLoggerProvider);
  }

  /**
   * This path only runs the constructor, so the tooltip controller and the event logger are not
   * set here; only get() goes on to fill them.
   */
  public static InviteDialogCandidate newInstance(CalendarState calendarDisplayState,
      DialogPreferences dialogCandidateStateManager) {
    return new InviteDialogCandidate(calendarDisplayState, dialogCandidateStateManager);
  }

  @Override
  public InviteDialogCandidate get() {
    // The field setters run only after the constructor returns, so the tooltip controller and the
    // event logger are still unset while InviteDialogCandidate's constructor runs.
    InviteDialogCandidate instance = newInstance(calendarDisplayStateProvider.get(), dialogCandidateStateManagerProvider.get());
    DialogCandidatesMembersInjector.injectTooltipManager(instance, tooltipManagerProvider.get());
    DialogCandidatesMembersInjector.injectEventLogger(instance, eventLoggerProvider.get());
    return instance;
  }
}
