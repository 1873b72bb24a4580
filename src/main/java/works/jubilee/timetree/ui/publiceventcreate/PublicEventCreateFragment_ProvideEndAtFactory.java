/*
 * Factory that supplies a Long read from the fragment through
 * PublicEventCreateFragment.getEndAtArgument. The fragment comes from the provider on each get.
 * proxyProvideEndAt returns a primitive long, which provideInstance boxes, so the Long it returns
 * is never null.
 */
package works.jubilee.timetree.ui.publiceventcreate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PublicEventCreateFragment_ProvideEndAtFactory implements Factory<Long> {
  private final Provider<PublicEventCreateFragment> fragmentProvider;

  public PublicEventCreateFragment_ProvideEndAtFactory(Provider<PublicEventCreateFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Long get() {
    return provideInstance(fragmentProvider);
  }

  public static Long provideInstance(Provider<PublicEventCreateFragment> fragmentProvider) {
    return proxyProvideEndAt(fragmentProvider.get());
  }

  /**
   * create only stores the provider, and the fragment is resolved only when get runs.
   */
  public static PublicEventCreateFragment_ProvideEndAtFactory create(Provider<PublicEventCreateFragment> fragmentProvider) {
    return new PublicEventCreateFragment_ProvideEndAtFactory(fragmentProvider);
  }

  public static long proxyProvideEndAt(PublicEventCreateFragment instance) {
    return PublicEventCreateFragment.getEndAtArgument(instance);
  }
}
