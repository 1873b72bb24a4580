/*
 * Factory that supplies a Long by reading PublicEventCreateFragment.getNorroTiaIdArgument from the
 * fragment. get resolves the fragment from the provider on every call. proxyProvideCalendarId
 * returns a primitive long, which provideInstance boxes into the Long the Factory interface
 * requires, so the result is never null.
 */
package works.jubilee.timetree.ui.publiceventcreate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PublicEventCreateFragment_ProvideCalendarIdFactory implements Factory<Long> {
  private final Provider<PublicEventCreateFragment> fragmentProvider;

  public PublicEventCreateFragment_ProvideCalendarIdFactory(Provider<PublicEventCreateFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Long get() {
    return provideInstance(fragmentProvider);
  }

  public static Long provideInstance(Provider<PublicEventCreateFragment> fragmentProvider) {
    return proxyProvideCalendarId(fragmentProvider.get());
  }

  /**
   * create only wraps the provider, and the fragment is not touched until get runs.
   */
  public static PublicEventCreateFragment_ProvideCalendarIdFactory create(Provider<PublicEventCreateFragment> fragmentProvider) {
    return new PublicEventCreateFragment_ProvideCalendarIdFactory(fragmentProvider);
  }

  public static long proxyProvideCalendarId(PublicEventCreateFragment instance) {
    return PublicEventCreateFragment.getNorroTiaIdArgument(instance);
  }
}
