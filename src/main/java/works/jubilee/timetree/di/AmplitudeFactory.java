/*
 * Supplies ba.g_2 values by calling AppModule.providesAmplitude on every get call, and throws
 * NullPointerException if the module returns null.
 */
package works.jubilee.timetree.di;

public final class AmplitudeFactory implements dagger.internal.Factory<ba.g_2> {
  private final AppModule module;

  public AmplitudeFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ba.g_2 get() {
    // Nothing is cached here, so each call reaches the module again.
    return providesAmplitude(module);
  }

  public static AmplitudeFactory create(AppModule module) {
    return new AmplitudeFactory(module);
  }

  public static ba.g_2 providesAmplitude(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providesAmplitude());
  }
}
