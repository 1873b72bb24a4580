package app.di;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import dagger.hilt.internal.GeneratedComponent;
import mavericks.ViewModelComponent;
import mavericks.ViewModelComponentBuilder;
import mavericks.ViewModelFactoriesProvider;

// The per-view-model graph of Mavericks (mavericks.ViewModelComponentBuilder builds it); its map holds
// the assisted factory of each Mavericks view model (mavericks.ViewModelFactoriesModule).
@dagger.Subcomponent(modules = mavericks.ViewModelFactoriesModule.class)
public abstract class ViewModelFactoryComponent
    implements GeneratedComponent, ViewModelFactoriesProvider, ViewModelComponent {
  @Override
  @NotNull
  public abstract Map<Class<? extends com.airbnb.mvrx.MavericksViewModel<?>>, mavericks.ViewModelFactory<?, ?>> getViewModelFactories();

  @dagger.Subcomponent.Builder
  abstract interface ViewModelFactoryComponentBuilder extends ViewModelComponentBuilder {
    @Override
    @NotNull
    ViewModelComponent build();
  }
}
