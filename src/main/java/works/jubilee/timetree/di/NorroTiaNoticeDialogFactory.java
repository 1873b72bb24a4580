/*
 * get() asks the stored provider for a NorroTiaNoticeDialog, passes it to
 * DialogModule.provideNorroTiaNoticeDialog and returns the result once it has passed a non-null
 * check. The static helper holds that module call, so code with a dialog already in hand can use
 * it without a factory instance.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import works.jubilee.timetree.dialogmanager.DialogCandidate;
import works.jubilee.timetree.ui.dialogcandidates.NorroTiaNoticeDialog;

/**
 * Exposes NorroTiaNoticeDialog through the module as a DialogCandidate.
 */
public final class NorroTiaNoticeDialogFactory implements Factory<DialogCandidate> {
  private final DialogModule module;

  private final Provider<NorroTiaNoticeDialog> norroTiaNoticeDialogProvider;

  public NorroTiaNoticeDialogFactory(DialogModule module,
      Provider<NorroTiaNoticeDialog> norroTiaNoticeDialogProvider) {
    this.module = module;
    this.norroTiaNoticeDialogProvider = norroTiaNoticeDialogProvider;
  }

  @Override
  public DialogCandidate get() {
    // A new provider lookup runs on each call, so any reuse of the dialog depends on the provider
    // itself.
    return provideNorroTiaNoticeDialog(module, norroTiaNoticeDialogProvider.get());
  }

  public static NorroTiaNoticeDialogFactory create(DialogModule module,
      Provider<NorroTiaNoticeDialog> norroTiaNoticeDialogProvider) {
    return new NorroTiaNoticeDialogFactory(module, norroTiaNoticeDialogProvider);
  }

  public static DialogCandidate provideNorroTiaNoticeDialog(DialogModule instance,
      NorroTiaNoticeDialog norroTiaNoticeDialog) {
    // Null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNorroTiaNoticeDialog(norroTiaNoticeDialog));
  }
}
