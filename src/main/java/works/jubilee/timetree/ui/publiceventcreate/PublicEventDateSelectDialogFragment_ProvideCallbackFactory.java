/*
 * Hands out the fragment as the view model's Callback: get reads the fragment from its provider
 * and passes it through provideCallback. The result is checked for null, so a null fragment fails
 * here with a NullPointerException carrying the message below instead of later inside the view
 * model.
 */
package works.jubilee.timetree.ui.publiceventcreate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PublicEventDateSelectDialogFragment_ProvideCallbackFactory implements Factory<PublicEventDateSelectDialogViewModel.Callback> {
  private final Provider<PublicEventDateSelectDialogFragment> fragmentProvider;

  public PublicEventDateSelectDialogFragment_ProvideCallbackFactory(
      Provider<PublicEventDateSelectDialogFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public PublicEventDateSelectDialogViewModel.Callback get() {
    return provideInstance(fragmentProvider);
  }

  public static PublicEventDateSelectDialogViewModel.Callback provideInstance(
      Provider<PublicEventDateSelectDialogFragment> fragmentProvider) {
    return proxyProvideCallback(fragmentProvider.get());
  }

  public static PublicEventDateSelectDialogFragment_ProvideCallbackFactory create(
      Provider<PublicEventDateSelectDialogFragment> fragmentProvider) {
    return new PublicEventDateSelectDialogFragment_ProvideCallbackFactory(fragmentProvider);
  }

  public static PublicEventDateSelectDialogViewModel.Callback proxyProvideCallback(PublicEventDateSelectDialogFragment instance) {
    // provideCallback returns its argument unchanged, so this check fails only when the fragment
    // provider yields null.
    return Preconditions.checkNotNull(PublicEventDateSelectDialogFragment.provideCallback(instance), "Cannot return null from a non-@Nullable @Provides method");
  }
}
