/*
 * Fills the tooltip controller and event logger fields of an existing InviteDialogCandidate.
 * injectMembers reads both providers and writes the values through the two static setters.
 * DialogCandidatesFragmentFactory also calls these setters directly after constructing an
 * instance.
 */
package works.jubilee.timetree.ui.dialogcandidates;

import works.jubilee.timetree.ui.common.TooltipController;

import dagger.MembersInjector;

import dagger.internal.Provider;

import app.analytics.EventLogger;

public final class DialogCandidatesMembersInjector implements MembersInjector<InviteDialogCandidate> {
  private final Provider<TooltipController> tooltipManagerProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  public DialogCandidatesMembersInjector(Provider<TooltipController> tooltipManagerProvider,
      Provider<EventLogger> eventLoggerProvider) {
    this.tooltipManagerProvider = tooltipManagerProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  public static MembersInjector<InviteDialogCandidate> create(
      Provider<TooltipController> tooltipManagerProvider,
      Provider<EventLogger> eventLoggerProvider) {
    return new DialogCandidatesMembersInjector(tooltipManagerProvider, eventLoggerProvider);
  }

  /**
   * Writes the field directly, so InviteDialogCandidate's tooltipManager must be visible to this
   * package; a null argument is stored as is.
   */
  public static void injectTooltipManager(InviteDialogCandidate instance,
      TooltipController tooltipManager) {
    instance.tooltipManager = tooltipManager;
  }

  public static void injectEventLogger(InviteDialogCandidate instance, EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  @Override
  public void injectMembers(InviteDialogCandidate instance) {
    // The tooltip controller is set first, then the event logger; each call asks its provider at
    // that moment.
    injectTooltipManager(instance, tooltipManagerProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
  }
}
