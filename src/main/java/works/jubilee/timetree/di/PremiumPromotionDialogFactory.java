/*
 * Exposes a PremiumPromotionDialog as a DialogCandidate. get() takes the concrete dialog from
 * premiumPromotionDialogProvider and passes it to DialogModule.providesPremiumPromotionDialog,
 * returning the module's result. The factory stores no result, so each call repeats the module
 * call.
 */
package works.jubilee.timetree.di;

import works.jubilee.timetree.dialogmanager.DialogCandidate;
import works.jubilee.timetree.ui.dialogcandidates.PremiumPromotionDialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PremiumPromotionDialogFactory implements Factory<DialogCandidate> {
  private final DialogModule module;

  /**
   * Called lazily inside get() and not in the constructor.
   */
  private final Provider<PremiumPromotionDialog> premiumPromotionDialogProvider;

  public PremiumPromotionDialogFactory(DialogModule module,
      Provider<PremiumPromotionDialog> premiumPromotionDialogProvider) {
    this.module = module;
    this.premiumPromotionDialogProvider = premiumPromotionDialogProvider;
  }

  @Override
  public DialogCandidate get() {
    return providesPremiumPromotionDialog(module, premiumPromotionDialogProvider.get());
  }

  public static PremiumPromotionDialogFactory create(DialogModule module,
      Provider<PremiumPromotionDialog> premiumPromotionDialogProvider) {
    return new PremiumPromotionDialogFactory(module, premiumPromotionDialogProvider);
  }

  /**
   * A null from the module raises NullPointerException.
   */
  public static DialogCandidate providesPremiumPromotionDialog(DialogModule module,
      PremiumPromotionDialog premiumPromotionDialog) {
    return Preconditions.checkNotNullFromProvides(module.providesPremiumPromotionDialog(premiumPromotionDialog));
  }
}
