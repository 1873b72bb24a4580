/*
 * Exposes a ReviewRequestDialog as a DialogCandidate. get() obtains the concrete dialog from its
 * provider and passes it to DialogModule.providesReviewRequestDialog, and the module's return
 * value is what gets injected. Each get() repeats both steps.
 */
package works.jubilee.timetree.di;

import works.jubilee.timetree.dialogmanager.DialogCandidate;
import works.jubilee.timetree.ui.dialogcandidates.ReviewRequestDialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ReviewRequestDialogFactory implements Factory<DialogCandidate> {
  private final DialogModule module;

  /**
   * Resolved on every get(), so the dialog is only built when it is requested.
   */
  private final Provider<ReviewRequestDialog> reviewRequestDialogProvider;

  public ReviewRequestDialogFactory(DialogModule module,
      Provider<ReviewRequestDialog> reviewRequestDialogProvider) {
    this.module = module;
    this.reviewRequestDialogProvider = reviewRequestDialogProvider;
  }

  @Override
  public DialogCandidate get() {
    return providesReviewRequestDialog(module, reviewRequestDialogProvider.get());
  }

  public static ReviewRequestDialogFactory create(DialogModule module,
      Provider<ReviewRequestDialog> reviewRequestDialogProvider) {
    return new ReviewRequestDialogFactory(module, reviewRequestDialogProvider);
  }

  /**
   * A null return from the module causes a NullPointerException.
   */
  public static DialogCandidate providesReviewRequestDialog(DialogModule module,
      ReviewRequestDialog reviewRequestDialog) {
    return Preconditions.checkNotNullFromProvides(module.providesReviewRequestDialog(reviewRequestDialog));
  }
}
