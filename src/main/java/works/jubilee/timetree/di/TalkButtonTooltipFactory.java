/*
 * Supplies a DialogCandidate by passing a ChatTooltipDialogCandidate from its provider to
 * DialogModule.providesTalkButtonTooltip. Each get() requests a candidate and calls the module
 * anew with nothing cached, and checkNotNullFromProvides rejects a null result.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.dialogmanager.DialogCandidate;
import works.jubilee.timetree.ui.dialogcandidates.ChatTooltipDialogCandidate;

public final class TalkButtonTooltipFactory implements Factory<DialogCandidate> {
  private final DialogModule module;

  private final Provider<ChatTooltipDialogCandidate> chatButtonTooltipProvider;

  public TalkButtonTooltipFactory(DialogModule module,
      Provider<ChatTooltipDialogCandidate> chatButtonTooltipProvider) {
    this.module = module;
    this.chatButtonTooltipProvider = chatButtonTooltipProvider;
  }

  @Override
  public DialogCandidate get() {
    // The candidate is pulled from the provider on every call, so the provider's scope decides
    // whether two calls share one candidate.
    return providesTalkButtonTooltip(module, chatButtonTooltipProvider.get());
  }

  public static TalkButtonTooltipFactory create(DialogModule module,
      Provider<ChatTooltipDialogCandidate> chatButtonTooltipProvider) {
    return new TalkButtonTooltipFactory(module, chatButtonTooltipProvider);
  }

  public static DialogCandidate providesTalkButtonTooltip(DialogModule instance,
      ChatTooltipDialogCandidate chatTooltipDialogCandidate) {
    return Preconditions.checkNotNullFromProvides(instance.providesTalkButtonTooltip(chatTooltipDialogCandidate));
  }
}
