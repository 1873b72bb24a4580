/*
 * Exposes a NotificationPermissionDialogCandidate as a DialogCandidate. get() obtains the concrete
 * candidate from dialogProvider and passes it to
 * DialogModule.providesNotificationsPermissionDialog, returning whatever the module gives back.
 * Each get() repeats both steps.
 */
package works.jubilee.timetree.di;

import works.jubilee.timetree.dialogmanager.DialogCandidate;
import works.jubilee.timetree.ui.dialogcandidates.NotificationPermissionDialogCandidate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NotificationsPermissionDialogFactory implements Factory<DialogCandidate> {
  private final DialogModule module;

  /**
   * The provider's type is the concrete candidate; only the module's DialogCandidate result
   * reaches consumers.
   */
  private final Provider<NotificationPermissionDialogCandidate> dialogProvider;

  public NotificationsPermissionDialogFactory(DialogModule module,
      Provider<NotificationPermissionDialogCandidate> dialogProvider) {
    this.module = module;
    this.dialogProvider = dialogProvider;
  }

  @Override
  public DialogCandidate get() {
    return providesNotificationsPermissionDialog(module, dialogProvider.get());
  }

  public static NotificationsPermissionDialogFactory create(DialogModule module,
      Provider<NotificationPermissionDialogCandidate> dialogProvider) {
    return new NotificationsPermissionDialogFactory(module, dialogProvider);
  }

  /**
   * A null return from the module throws NullPointerException.
   */
  public static DialogCandidate providesNotificationsPermissionDialog(DialogModule module,
      NotificationPermissionDialogCandidate dialog) {
    return Preconditions.checkNotNullFromProvides(module.providesNotificationsPermissionDialog(dialog));
  }
}
