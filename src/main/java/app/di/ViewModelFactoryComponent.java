package app.di;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import dagger.hilt.internal.GeneratedComponent;
import app.di.ViewModelComponent;
import mavericks.ViewModelComponentBuilder;
import mavericks.ViewModelFactoriesProvider;

public abstract class ViewModelFactoryComponent
    implements GeneratedComponent, ViewModelFactoriesProvider, ViewModelComponent {
  /**
   * Raw Map: keys and values come back as Object, so callers must cast each entry.
   */
  @Override
  @NotNull
  public abstract Map getViewModelFactories();

  abstract interface ViewModelFactoryComponentBuilder extends ViewModelComponentBuilder {
    @Override
    @NotNull
    ViewModelComponent build();
  }
}
