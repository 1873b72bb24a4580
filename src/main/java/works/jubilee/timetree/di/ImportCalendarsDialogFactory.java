/*
 * Feeds an ImportCalendarDialogCandidate through DialogModule.providesImportCalendarsDialog to
 * yield it as a DialogCandidate. get resolves the candidate provider on each call, passes the
 * instance along, and lets the not-null check turn a null module result into a
 * NullPointerException.
 */
package works.jubilee.timetree.di;

import javax.inject.Provider;

import works.jubilee.timetree.dialogmanager.DialogCandidate;
import works.jubilee.timetree.ui.dialogcandidates.ImportCalendarDialogCandidate;

public final class ImportCalendarsDialogFactory implements dagger.internal.Factory<DialogCandidate> {
  private final DialogModule module;

  /**
   * Resolved fresh on each get call, so this factory holds no candidate between calls.
   */
  private final Provider<ImportCalendarDialogCandidate> importCalendarsDialogProvider;

  public ImportCalendarsDialogFactory(DialogModule module,
      Provider<ImportCalendarDialogCandidate> importCalendarsDialogProvider) {
    this.module = module;
    this.importCalendarsDialogProvider = importCalendarsDialogProvider;
  }

  @Override
  public DialogCandidate get() {
    return providesImportCalendarsDialog(module, importCalendarsDialogProvider.get());
  }

  /**
   * Only wraps the arguments; nothing is resolved until get runs.
   */
  public static ImportCalendarsDialogFactory create(DialogModule module,
      Provider<ImportCalendarDialogCandidate> importCalendarsDialogProvider) {
    return new ImportCalendarsDialogFactory(module, importCalendarsDialogProvider);
  }

  public static DialogCandidate providesImportCalendarsDialog(DialogModule instance,
      ImportCalendarDialogCandidate importCalendarsDialogProvider) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providesImportCalendarsDialog(importCalendarsDialogProvider));
  }
}
