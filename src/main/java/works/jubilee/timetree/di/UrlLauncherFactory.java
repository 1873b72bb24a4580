/*
 * Exposes a DeepLinkDialog as a DialogCandidate, even though the factory and method are named for
 * a URL launcher. get() obtains the dialog from its provider and passes it to
 * DialogModule.providesUrlLauncher, and it repeats this on each call.
 */
package works.jubilee.timetree.di;

import works.jubilee.timetree.dialogmanager.DialogCandidate;
import works.jubilee.timetree.ui.dialogcandidates.DeepLinkDialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UrlLauncherFactory implements Factory<DialogCandidate> {
  private final DialogModule module;

  /**
   * Resolved on each get(), not at construction.
   */
  private final Provider<DeepLinkDialog> urlLauncherProvider;

  public UrlLauncherFactory(DialogModule module,
      Provider<DeepLinkDialog> urlLauncherProvider) {
    this.module = module;
    this.urlLauncherProvider = urlLauncherProvider;
  }

  @Override
  public DialogCandidate get() {
    return providesUrlLauncher(module, urlLauncherProvider.get());
  }

  public static UrlLauncherFactory create(DialogModule module,
      Provider<DeepLinkDialog> urlLauncherProvider) {
    return new UrlLauncherFactory(module, urlLauncherProvider);
  }

  /**
   * A null from the module causes a NullPointerException.
   */
  public static DialogCandidate providesUrlLauncher(DialogModule module,
      DeepLinkDialog urlLauncher) {
    return Preconditions.checkNotNullFromProvides(module.providesUrlLauncher(urlLauncher));
  }
}
