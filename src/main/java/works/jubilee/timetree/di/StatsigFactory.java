/*
 * Supplies a Statsig object from AppModule.providesStatSig, which needs no dependencies. Each
 * get() calls the module again, and a null result makes checkNotNullFromProvides throw.
 */
package works.jubilee.timetree.di;

import com.statsig.androidsdk.Statsig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StatsigFactory implements Factory<Statsig> {
  private final AppModule module;

  public StatsigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Statsig get() {
    return providesStatSig(module);
  }

  public static StatsigFactory create(AppModule module) {
    return new StatsigFactory(module);
  }

  public static Statsig providesStatSig(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesStatSig());
  }
}
