/*
 * Provides the dialog's color as an Integer: it takes the dialog instance from a provider and
 * reads its arguments through readColorArgument. Each get repeats that lookup, and it matches the
 * Provider<Integer> type the view-model factory takes, linking fragment arguments to the color the
 * model is built with.
 */
package works.jubilee.timetree.ui.publiceventcreate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PublicEventTimeSelectModalSheetDialog_ProvideColorFactory implements Factory<Integer> {
  private final Provider<PublicEventTimeSelectModalSheetDialog> fragmentProvider;

  public PublicEventTimeSelectModalSheetDialog_ProvideColorFactory(
      Provider<PublicEventTimeSelectModalSheetDialog> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Integer get() {
    return provideInstance(fragmentProvider);
  }

  public static Integer provideInstance(
      Provider<PublicEventTimeSelectModalSheetDialog> fragmentProvider) {
    return proxyProvideColor(fragmentProvider.get());
  }

  public static PublicEventTimeSelectModalSheetDialog_ProvideColorFactory create(
      Provider<PublicEventTimeSelectModalSheetDialog> fragmentProvider) {
    return new PublicEventTimeSelectModalSheetDialog_ProvideColorFactory(fragmentProvider);
  }

  /**
   * Returns a primitive int that get autoboxes; the arguments are read again on every call.
   */
  public static int proxyProvideColor(PublicEventTimeSelectModalSheetDialog instance) {
    return PublicEventTimeSelectModalSheetDialog.readColorArgument(instance);
  }
}
