/*
 * Factory that supplies a Long read from the fragment through
 * PublicEventCreateFragment.getEventIdArgument. The fragment comes from the provider on each get.
 * proxyProvideEventId returns a primitive long, which provideInstance boxes, so the Long it
 * returns is never null.
 */
package works.jubilee.timetree.ui.publiceventcreate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PublicEventCreateFragment_ProvideEventIdFactory implements Factory<Long> {
  private final Provider<PublicEventCreateFragment> fragmentProvider;

  public PublicEventCreateFragment_ProvideEventIdFactory(Provider<PublicEventCreateFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Long get() {
    return provideInstance(fragmentProvider);
  }

  public static Long provideInstance(Provider<PublicEventCreateFragment> fragmentProvider) {
    return proxyProvideEventId(fragmentProvider.get());
  }

  /**
   * create only stores the provider, and the fragment is resolved only when get runs.
   */
  public static PublicEventCreateFragment_ProvideEventIdFactory create(Provider<PublicEventCreateFragment> fragmentProvider) {
    return new PublicEventCreateFragment_ProvideEventIdFactory(fragmentProvider);
  }

  public static long proxyProvideEventId(PublicEventCreateFragment instance) {
    return PublicEventCreateFragment.getEventIdArgument(instance);
  }
}
