/*
 * Supplies a DialogCandidate to Dagger by pulling an AnnouncementDialogCandidate from its provider
 * and passing it to DialogModule.providesAnnouncementDialog. get() and the static helper share
 * that one path, so the module method decides what the candidate actually becomes.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import works.jubilee.timetree.dialogmanager.DialogCandidate;
import works.jubilee.timetree.ui.dialogcandidates.AnnouncementDialogCandidate;

public final class AnnouncementDialogFactory implements Factory<DialogCandidate> {
  private final DialogModule module;

  private final Provider<AnnouncementDialogCandidate> dialogProvider;

  public AnnouncementDialogFactory(DialogModule module,
      Provider<AnnouncementDialogCandidate> dialogProvider) {
    this.module = module;
    this.dialogProvider = dialogProvider;
  }

  @Override
  public DialogCandidate get() {
    return providesAnnouncementDialog(module, dialogProvider.get());
  }

  public static AnnouncementDialogFactory create(DialogModule module,
      Provider<AnnouncementDialogCandidate> dialogProvider) {
    return new AnnouncementDialogFactory(module, dialogProvider);
  }

  public static DialogCandidate providesAnnouncementDialog(DialogModule instance,
      AnnouncementDialogCandidate dialog) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesAnnouncementDialog(dialog));
  }
}
