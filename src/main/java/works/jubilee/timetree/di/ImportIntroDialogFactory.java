/*
 * Yields a DialogCandidate built from an ImportIntroDialogCandidate by
 * DialogModule.providesImportIntroDialog. On each get call the intro candidate provider is
 * resolved first, its instance goes to the module, and a null from the module becomes a
 * NullPointerException.
 */
package works.jubilee.timetree.di;

import javax.inject.Provider;

import works.jubilee.timetree.dialogmanager.DialogCandidate;
import works.jubilee.timetree.ui.dialogcandidates.ImportIntroDialogCandidate;

public final class ImportIntroDialogFactory implements dagger.internal.Factory<DialogCandidate> {
  private final DialogModule module;

  private final Provider<ImportIntroDialogCandidate> importIntroDialogProvider;

  public ImportIntroDialogFactory(DialogModule module,
      Provider<ImportIntroDialogCandidate> importIntroDialogProvider) {
    this.module = module;
    this.importIntroDialogProvider = importIntroDialogProvider;
  }

  @Override
  public DialogCandidate get() {
    return providesImportIntroDialog(module, importIntroDialogProvider.get());
  }

  public static ImportIntroDialogFactory create(DialogModule module,
      Provider<ImportIntroDialogCandidate> importIntroDialogProvider) {
    return new ImportIntroDialogFactory(module, importIntroDialogProvider);
  }

  /**
   * The parameter is a resolved candidate despite its Provider-style name, so no further get call
   * happens here.
   */
  public static DialogCandidate providesImportIntroDialog(DialogModule instance,
      ImportIntroDialogCandidate importIntroDialogProvider) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providesImportIntroDialog(importIntroDialogProvider));
  }
}
