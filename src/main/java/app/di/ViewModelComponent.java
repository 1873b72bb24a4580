/*
 * Declares the ViewModel-scoped child component whose two maps let HiltViewModelFactory create
 * view models; it is built from a SavedStateHandle and a ViewModelLifecycle.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import java.util.Map;

/**
 * Per-ViewModel component: the view-model maps that HiltViewModelFactory reads.
 */
@dagger.hilt.android.scopes.ViewModelScoped
@dagger.Subcomponent(modules = {dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule.class, HiltViewModelsModule.class})
public abstract class ViewModelComponent implements dagger.hilt.android.components.ViewModelComponent, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {
  // The map is keyed by ViewModel class, and each value is a Provider, so each lookup can build a
  // new ViewModel.
  @Override
  @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
  public abstract Map<Class<?>, javax.inject.Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap();

  // Values are typed Object, so whoever reads this map casts each one to the type it expects.
  @Override
  @dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap
  public abstract Map<Class<?>, Object> getHiltViewModelAssistedMap();

  @dagger.Subcomponent.Builder
  interface ViewModelComponentBuilder extends dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    /**
     * Both instances must be bound before build(); they then become injectable into any view model
     * this component makes.
     */
    @Override
    @dagger.BindsInstance
    dagger.hilt.android.internal.builders.ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle);

    @Override
    @dagger.BindsInstance
    dagger.hilt.android.internal.builders.ViewModelComponentBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle viewModelLifecycle);

    @Override
    dagger.hilt.android.components.ViewModelComponent build();
  }
}
