/*
 * Supplies the BinaryFunction that HomeModule.providesHomeDrawerView returns, with no inputs to
 * resolve. Every get() calls the module again, and a null result makes the Dagger check throw
 * rather than return null.
 */
package works.jubilee.timetree.di.feature.home;

import works.jubilee.timetree.features.home.presentation.BinaryFunction;

public final class HomeDrawerViewFactory implements dagger.internal.Factory<BinaryFunction> {
  private final HomeModule module;

  public HomeDrawerViewFactory(HomeModule module) {
    this.module = module;
  }

  public static HomeDrawerViewFactory create(HomeModule module) {
    return new HomeDrawerViewFactory(module);
  }

  public static BinaryFunction providesHomeDrawerView(HomeModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providesHomeDrawerView());
  }

  @Override
  public BinaryFunction get() {
    return providesHomeDrawerView(module);
  }
}
