/*
 * Exposes an IncomingBirthdayNoticeDialog as a DialogCandidate through
 * DialogModule.providesIncomingBirthdayNotice. Each get call resolves the notice provider, hands
 * the instance to the module, and checks the result, so a null from the module raises
 * NullPointerException instead of returning.
 */
package works.jubilee.timetree.di;

import javax.inject.Provider;

import works.jubilee.timetree.dialogmanager.DialogCandidate;
import works.jubilee.timetree.ui.dialogcandidates.IncomingBirthdayNoticeDialog;

public final class IncomingBirthdayNoticeDialogFactory implements dagger.internal.Factory<DialogCandidate> {
  private final DialogModule module;

  /**
   * Held unresolved; get is called on it once per factory get call.
   */
  private final Provider<IncomingBirthdayNoticeDialog> incomingBirthdayNoticeDialogProvider;

  public IncomingBirthdayNoticeDialogFactory(DialogModule module,
      Provider<IncomingBirthdayNoticeDialog> incomingBirthdayNoticeDialogProvider) {
    this.module = module;
    this.incomingBirthdayNoticeDialogProvider = incomingBirthdayNoticeDialogProvider;
  }

  @Override
  public DialogCandidate get() {
    return providesIncomingBirthdayNotice(module, incomingBirthdayNoticeDialogProvider.get());
  }

  public static IncomingBirthdayNoticeDialogFactory create(DialogModule module,
      Provider<IncomingBirthdayNoticeDialog> incomingBirthdayNoticeDialogProvider) {
    return new IncomingBirthdayNoticeDialogFactory(module, incomingBirthdayNoticeDialogProvider);
  }

  /**
   * Shared by get; callers passing a notice directly skip the provider entirely.
   */
  public static DialogCandidate providesIncomingBirthdayNotice(DialogModule instance,
      IncomingBirthdayNoticeDialog incomingBirthdayNoticeDialogProvider) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providesIncomingBirthdayNotice(incomingBirthdayNoticeDialogProvider));
  }
}
