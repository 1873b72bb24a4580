/*
 * Turns a GiftReceivedDialogCandidate into a DialogCandidate through
 * DialogModule.providesGiftReceiptNotificationDialog. Each get call first resolves the candidate
 * provider, then passes that instance to the module, and a null result from the module raises
 * NullPointerException.
 */
package works.jubilee.timetree.di;

import javax.inject.Provider;

import works.jubilee.timetree.dialogmanager.DialogCandidate;
import works.jubilee.timetree.ui.dialogcandidates.GiftReceivedDialogCandidate;

public final class GiftReceiptNotificationDialogFactory implements dagger.internal.Factory<DialogCandidate> {
  private final DialogModule module;

  /**
   * Resolved once per get call, just before the module method runs.
   */
  private final Provider<GiftReceivedDialogCandidate> giftReceiptNotificationDialogProvider;

  public GiftReceiptNotificationDialogFactory(DialogModule module,
      Provider<GiftReceivedDialogCandidate> giftReceiptNotificationDialogProvider) {
    this.module = module;
    this.giftReceiptNotificationDialogProvider = giftReceiptNotificationDialogProvider;
  }

  @Override
  public DialogCandidate get() {
    return providesGiftReceiptNotificationDialog(module, giftReceiptNotificationDialogProvider.get());
  }

  public static GiftReceiptNotificationDialogFactory create(DialogModule module,
      Provider<GiftReceivedDialogCandidate> giftReceiptNotificationDialogProvider) {
    return new GiftReceiptNotificationDialogFactory(module, giftReceiptNotificationDialogProvider);
  }

  /**
   * Despite its name the second parameter is an already resolved candidate, not a Provider; the
   * return is typed only as DialogCandidate.
   */
  public static DialogCandidate providesGiftReceiptNotificationDialog(DialogModule instance,
      GiftReceivedDialogCandidate giftReceiptNotificationDialogProvider) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providesGiftReceiptNotificationDialog(giftReceiptNotificationDialogProvider));
  }
}
