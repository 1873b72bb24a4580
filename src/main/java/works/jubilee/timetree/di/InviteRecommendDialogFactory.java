/*
 * Supplies an InviteRecommendDialog as a DialogCandidate by way of
 * DialogModule.providesInviteRecommendDialog. Every get call resolves the dialog provider first
 * and forwards the instance; a null from the module is turned into a NullPointerException by the
 * not-null check.
 */
package works.jubilee.timetree.di;

import javax.inject.Provider;

import works.jubilee.timetree.dialogmanager.DialogCandidate;
import works.jubilee.timetree.ui.dialogcandidates.InviteRecommendDialog;

public final class InviteRecommendDialogFactory implements dagger.internal.Factory<DialogCandidate> {
  private final DialogModule module;

  /**
   * Resolved on each get call; this factory caches nothing itself.
   */
  private final Provider<InviteRecommendDialog> inviteRecommendDialogProvider;

  public InviteRecommendDialogFactory(DialogModule module,
      Provider<InviteRecommendDialog> inviteRecommendDialogProvider) {
    this.module = module;
    this.inviteRecommendDialogProvider = inviteRecommendDialogProvider;
  }

  @Override
  public DialogCandidate get() {
    return providesInviteRecommendDialog(module, inviteRecommendDialogProvider.get());
  }

  public static InviteRecommendDialogFactory create(DialogModule module,
      Provider<InviteRecommendDialog> inviteRecommendDialogProvider) {
    return new InviteRecommendDialogFactory(module, inviteRecommendDialogProvider);
  }

  /**
   * Static form taking an already resolved dialog, despite the parameter's Provider-style name.
   */
  public static DialogCandidate providesInviteRecommendDialog(DialogModule instance,
      InviteRecommendDialog inviteRecommendDialogProvider) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providesInviteRecommendDialog(inviteRecommendDialogProvider));
  }
}
