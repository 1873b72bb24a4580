/*
 * get() obtains a fresh value from its provider and passes it to
 * DialogModule.providesWelroLioTooltipDialog, returning the module's result unchanged unless it is
 * null. The factory holds only the module and the provider and caches nothing, so repeated get()
 * calls repeat the module call.
 */
package works.jubilee.timetree.di;

import works.jubilee.timetree.dialogmanager.DialogCandidate;
import works.jubilee.timetree.ui.dialogcandidates.WelroLioTooltipCandidate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Binds WelroLioTooltipCandidate as a DialogCandidate via DialogModule.
 */
public final class WelroLioTooltipDialogFactory implements Factory<DialogCandidate> {
  private final DialogModule module;

  /**
   * Called lazily in get(); constructing the factory builds no tooltip candidate.
   */
  private final Provider<WelroLioTooltipCandidate> welroLioTooltipDialogProvider;

  public WelroLioTooltipDialogFactory(DialogModule module,
      Provider<WelroLioTooltipCandidate> welroLioTooltipDialogProvider) {
    this.module = module;
    this.welroLioTooltipDialogProvider = welroLioTooltipDialogProvider;
  }

  @Override
  public DialogCandidate get() {
    return providesWelroLioTooltipDialog(module, welroLioTooltipDialogProvider.get());
  }

  /**
   * Generated code uses this in place of the constructor; it resolves nothing.
   */
  public static WelroLioTooltipDialogFactory create(DialogModule module,
      Provider<WelroLioTooltipCandidate> welroLioTooltipDialogProvider) {
    return new WelroLioTooltipDialogFactory(module, welroLioTooltipDialogProvider);
  }

  /**
   * Static so generated code can call it directly; a null from the module throws
   * NullPointerException.
   */
  public static DialogCandidate providesWelroLioTooltipDialog(DialogModule module,
      WelroLioTooltipCandidate welroLioTooltipDialog) {
    return Preconditions.checkNotNullFromProvides(module.providesWelroLioTooltipDialog(welroLioTooltipDialog));
  }
}
