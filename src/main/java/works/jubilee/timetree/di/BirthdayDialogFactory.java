/*
 * Builds the DialogCandidate bound to a BirthdayDialog. get() fetches the dialog from its provider
 * and hands it to DialogModule.providesBirthdayDialog, whose result is returned unchanged unless
 * it is null.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import works.jubilee.timetree.dialogmanager.DialogCandidate;
import works.jubilee.timetree.ui.dialogcandidates.BirthdayDialog;

public final class BirthdayDialogFactory implements Factory<DialogCandidate> {
  private final DialogModule module;

  private final Provider<BirthdayDialog> birthdayDialogProvider;

  public BirthdayDialogFactory(DialogModule module,
      Provider<BirthdayDialog> birthdayDialogProvider) {
    this.module = module;
    this.birthdayDialogProvider = birthdayDialogProvider;
  }

  @Override
  public DialogCandidate get() {
    return providesBirthdayDialog(module, birthdayDialogProvider.get());
  }

  /**
   * Only stores the module and provider, so nothing is resolved until get() runs.
   */
  public static BirthdayDialogFactory create(DialogModule module,
      Provider<BirthdayDialog> birthdayDialogProvider) {
    return new BirthdayDialogFactory(module, birthdayDialogProvider);
  }

  public static DialogCandidate providesBirthdayDialog(DialogModule instance,
      BirthdayDialog birthdayDialog) {
    // A null from the module fails here with NullPointerException rather than reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.providesBirthdayDialog(birthdayDialog));
  }
}
