/*
 * Supplies an AppsFlyerLib for injection by delegating to AppModule.providesAppsFlyer; it needs no
 * other dependencies, and every get() call invokes the module method again.
 */
package works.jubilee.timetree.di;

import com.appsflyer.AppsFlyerLib;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppsFlyerFactory implements Factory<AppsFlyerLib> {
  private final AppModule module;

  public AppsFlyerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppsFlyerLib get() {
    return providesAppsFlyer(module);
  }

  public static AppsFlyerFactory create(AppModule module) {
    return new AppsFlyerFactory(module);
  }

  /**
   * get() and generated component code both use this static path; a null from the module throws
   * NullPointerException here.
   */
  public static AppsFlyerLib providesAppsFlyer(AppModule module) {
    return Preconditions.checkNotNullFromProvides(module.providesAppsFlyer());
  }
}
