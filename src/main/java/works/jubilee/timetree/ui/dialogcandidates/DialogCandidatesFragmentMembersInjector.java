/*
 * Sets the tooltipManager and eventLogger fields of an InviteGuideDialogCandidate from two Dagger
 * providers. The create factory and the constructor only store the providers. injectMembers takes
 * one value from each provider and passes it to the matching static setter, which writes the field
 * directly with no null check. The setters can also be called on their own with a value that is
 * already built.
 */
package works.jubilee.timetree.ui.dialogcandidates;

import javax.inject.Provider;

import dagger.MembersInjector;

import works.jubilee.timetree.eventlogger.EventLogger;
import works.jubilee.timetree.ui.common.TooltipManager;

public final class DialogCandidatesFragmentMembersInjector implements MembersInjector<InviteGuideDialogCandidate> {
  private final Provider<TooltipManager> tooltipManagerProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  public DialogCandidatesFragmentMembersInjector(Provider<TooltipManager> tooltipManagerProvider,
      Provider<EventLogger> eventLoggerProvider) {
    this.tooltipManagerProvider = tooltipManagerProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  public static MembersInjector<InviteGuideDialogCandidate> create(
      Provider<TooltipManager> tooltipManagerProvider, Provider<EventLogger> eventLoggerProvider) {
    return new DialogCandidatesFragmentMembersInjector(tooltipManagerProvider, eventLoggerProvider);
  }

  @Override
  public void injectMembers(InviteGuideDialogCandidate instance) {
    // The tooltip manager is set first, so if the event logger provider throws, only eventLogger
    // is left unset.
    injectTooltipManager(instance, tooltipManagerProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
  }

  public static void injectTooltipManager(InviteGuideDialogCandidate instance, TooltipManager tooltipManager) {
    instance.tooltipManager = tooltipManager;
  }

  public static void injectEventLogger(InviteGuideDialogCandidate instance, EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }
}
