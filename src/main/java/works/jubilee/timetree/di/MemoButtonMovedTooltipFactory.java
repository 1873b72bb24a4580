/*
 * Exposes a MemoButtonMovedTooltipDialogCandidate as a DialogCandidate by passing it through
 * DialogModule.provideMemoButtonMovedTooltip. get() resolves the candidate from its provider each
 * time, then delegates to the static helper, whose return value is checked for null before it is
 * handed to the caller.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import works.jubilee.timetree.dialogmanager.DialogCandidate;
import works.jubilee.timetree.ui.dialogcandidates.MemoButtonMovedTooltipDialogCandidate;

public final class MemoButtonMovedTooltipFactory implements Factory<DialogCandidate> {
  private final DialogModule module;

  private final Provider<MemoButtonMovedTooltipDialogCandidate> memoButtonMovedTooltipProvider;

  public MemoButtonMovedTooltipFactory(DialogModule module,
      Provider<MemoButtonMovedTooltipDialogCandidate> memoButtonMovedTooltipProvider) {
    this.module = module;
    this.memoButtonMovedTooltipProvider = memoButtonMovedTooltipProvider;
  }

  @Override
  public DialogCandidate get() {
    // The provider lookup happens here rather than in the constructor, so building the factory
    // does not request the tooltip candidate.
    return provideMemoButtonMovedTooltip(module, memoButtonMovedTooltipProvider.get());
  }

  public static MemoButtonMovedTooltipFactory create(DialogModule module,
      Provider<MemoButtonMovedTooltipDialogCandidate> memoButtonMovedTooltipProvider) {
    return new MemoButtonMovedTooltipFactory(module, memoButtonMovedTooltipProvider);
  }

  public static DialogCandidate provideMemoButtonMovedTooltip(DialogModule instance,
      MemoButtonMovedTooltipDialogCandidate memoButtonMovedTooltip) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideMemoButtonMovedTooltip(memoButtonMovedTooltip));
  }
}
