/*
 * Turns an InviteDialogCandidate into the DialogCandidate returned by
 * DialogModule.providesCalendarInviteGuideDialog. get() pulls the candidate from the stored
 * provider and calls the static helper, so both paths end in the same module call and the same
 * null check.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import works.jubilee.timetree.dialogmanager.DialogCandidate;
import works.jubilee.timetree.ui.dialogcandidates.InviteDialogCandidate;

public final class CalendarInviteGuideDialogFactory implements Factory<DialogCandidate> {
  private final DialogModule module;

  /**
   * Named for an invite guide dialog but typed as Provider<InviteDialogCandidate>, which is the
   * type the module method accepts.
   */
  private final Provider<InviteDialogCandidate> calendarInviteGuideDialogProvider;

  public CalendarInviteGuideDialogFactory(DialogModule module,
      Provider<InviteDialogCandidate> calendarInviteGuideDialogProvider) {
    this.module = module;
    this.calendarInviteGuideDialogProvider = calendarInviteGuideDialogProvider;
  }

  @Override
  public DialogCandidate get() {
    return providesCalendarInviteGuideDialog(module, calendarInviteGuideDialogProvider.get());
  }

  public static CalendarInviteGuideDialogFactory create(DialogModule module,
      Provider<InviteDialogCandidate> calendarInviteGuideDialogProvider) {
    return new CalendarInviteGuideDialogFactory(module, calendarInviteGuideDialogProvider);
  }

  public static DialogCandidate providesCalendarInviteGuideDialog(DialogModule instance,
      InviteDialogCandidate calendarInviteGuideDialog) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesCalendarInviteGuideDialog(calendarInviteGuideDialog));
  }
}
