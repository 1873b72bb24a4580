/*
 * Supplies the preset start millis: each get fetches the fragment and boxes what
 * getStartDateMillis returns. A value of 0 means no preset start, in which case the fragment opens
 * on the current month and lets the first click begin a range.
 */
package works.jubilee.timetree.ui.publiceventcreate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PublicEventDateSelectDialogFragment_ProvideStartDateMillisFactory implements Factory<Long> {
  private final Provider<PublicEventDateSelectDialogFragment> fragmentProvider;

  public PublicEventDateSelectDialogFragment_ProvideStartDateMillisFactory(
      Provider<PublicEventDateSelectDialogFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Long get() {
    return provideInstance(fragmentProvider);
  }

  public static Long provideInstance(Provider<PublicEventDateSelectDialogFragment> fragmentProvider) {
    return proxyProvideStartDateMillis(fragmentProvider.get());
  }

  public static PublicEventDateSelectDialogFragment_ProvideStartDateMillisFactory create(
      Provider<PublicEventDateSelectDialogFragment> fragmentProvider) {
    return new PublicEventDateSelectDialogFragment_ProvideStartDateMillisFactory(fragmentProvider);
  }

  public static long proxyProvideStartDateMillis(PublicEventDateSelectDialogFragment instance) {
    // A null instance gives 0, since getStartDateMillis checks for it.
    return PublicEventDateSelectDialogFragment.getStartDateMillis(instance);
  }
}
