/*
 * Produces a DialogCandidate from a GiftTabTooltipCandidate via
 * DialogModule.providesGiftTabTooltipDialog. Every get call resolves the tooltip candidate
 * provider first and then hands the instance to the module; the module's result is checked, and a
 * null one raises NullPointerException.
 */
package works.jubilee.timetree.di;

import javax.inject.Provider;

import works.jubilee.timetree.dialogmanager.DialogCandidate;
import works.jubilee.timetree.ui.dialogcandidates.GiftTabTooltipCandidate;

public final class GiftTabTooltipDialogFactory implements dagger.internal.Factory<DialogCandidate> {
  private final DialogModule module;

  private final Provider<GiftTabTooltipCandidate> giftTabTooltipDialogProvider;

  public GiftTabTooltipDialogFactory(DialogModule module,
      Provider<GiftTabTooltipCandidate> giftTabTooltipDialogProvider) {
    this.module = module;
    this.giftTabTooltipDialogProvider = giftTabTooltipDialogProvider;
  }

  @Override
  public DialogCandidate get() {
    return providesGiftTabTooltipDialog(module, giftTabTooltipDialogProvider.get());
  }

  public static GiftTabTooltipDialogFactory create(DialogModule module,
      Provider<GiftTabTooltipCandidate> giftTabTooltipDialogProvider) {
    return new GiftTabTooltipDialogFactory(module, giftTabTooltipDialogProvider);
  }

  /**
   * Takes the resolved candidate, not its provider, so callers of this static form must call get
   * themselves.
   */
  public static DialogCandidate providesGiftTabTooltipDialog(DialogModule instance,
      GiftTabTooltipCandidate giftTabTooltipDialogProvider) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providesGiftTabTooltipDialog(giftTabTooltipDialogProvider));
  }
}
