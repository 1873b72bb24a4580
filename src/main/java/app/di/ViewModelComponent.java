package app.di;

import androidx.lifecycle.SavedStateHandle;

import java.util.Map;

/**
 * Per-ViewModel component. Both maps are raw, so their keys and values need casting.
 */
public abstract class ViewModelComponent implements dagger.hilt.android.components.ViewModelComponent, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.d_2, dagger.hilt.internal.GeneratedComponent {
  @Override
  public abstract Map getHiltViewModelMap();

  @Override
  public abstract Map getHiltViewModelAssistedMap();

  /**
   * Takes SavedStateHandle and lifecycle before build().
   */
  interface ViewModelComponentBuilder extends dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    @Override
    dagger.hilt.android.internal.builders.ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle);

    @Override
    dagger.hilt.android.internal.builders.ViewModelComponentBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle viewModelLifecycle);

    @Override
    dagger.hilt.android.components.ViewModelComponent build();
  }
}
