/*
 * Factory that supplies a Long read from the fragment through
 * PublicEventCreateFragment.getStartAtArgument. The fragment comes from the provider on each get.
 * proxyProvideStartAt returns a primitive long, which provideInstance boxes, so the Long it
 * returns is never null.
 */
package works.jubilee.timetree.ui.publiceventcreate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PublicEventCreateFragment_ProvideStartAtFactory implements Factory<Long> {
  private final Provider<PublicEventCreateFragment> fragmentProvider;

  public PublicEventCreateFragment_ProvideStartAtFactory(Provider<PublicEventCreateFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Long get() {
    return provideInstance(fragmentProvider);
  }

  public static Long provideInstance(Provider<PublicEventCreateFragment> fragmentProvider) {
    return proxyProvideStartAt(fragmentProvider.get());
  }

  /**
   * create only stores the provider, and the fragment is resolved only when get runs.
   */
  public static PublicEventCreateFragment_ProvideStartAtFactory create(Provider<PublicEventCreateFragment> fragmentProvider) {
    return new PublicEventCreateFragment_ProvideStartAtFactory(fragmentProvider);
  }

  public static long proxyProvideStartAt(PublicEventCreateFragment instance) {
    return PublicEventCreateFragment.getStartAtArgument(instance);
  }
}
