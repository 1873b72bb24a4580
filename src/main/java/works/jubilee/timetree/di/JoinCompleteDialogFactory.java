/*
 * Exposes a JoinCompleteDialogCandidate under the DialogCandidate type. get() obtains the concrete
 * candidate from its provider and passes it to DialogModule.providesJoinCompleteDialog, whose
 * return value is the one injected. Each get() repeats both steps.
 */
package works.jubilee.timetree.di;

import works.jubilee.timetree.dialogmanager.DialogCandidate;
import works.jubilee.timetree.ui.dialogcandidates.JoinCompleteDialogCandidate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class JoinCompleteDialogFactory implements Factory<DialogCandidate> {
  private final DialogModule module;

  /**
   * Supplies the concrete candidate; consumers of this binding see only the DialogCandidate that
   * the module returns.
   */
  private final Provider<JoinCompleteDialogCandidate> joinCompleteDialogProvider;

  public JoinCompleteDialogFactory(DialogModule module,
      Provider<JoinCompleteDialogCandidate> joinCompleteDialogProvider) {
    this.module = module;
    this.joinCompleteDialogProvider = joinCompleteDialogProvider;
  }

  @Override
  public DialogCandidate get() {
    return providesJoinCompleteDialog(module, joinCompleteDialogProvider.get());
  }

  public static JoinCompleteDialogFactory create(DialogModule module,
      Provider<JoinCompleteDialogCandidate> joinCompleteDialogProvider) {
    return new JoinCompleteDialogFactory(module, joinCompleteDialogProvider);
  }

  /**
   * A null from the module raises NullPointerException.
   */
  public static DialogCandidate providesJoinCompleteDialog(DialogModule module,
      JoinCompleteDialogCandidate joinCompleteDialog) {
    return Preconditions.checkNotNullFromProvides(module.providesJoinCompleteDialog(joinCompleteDialog));
  }
}
