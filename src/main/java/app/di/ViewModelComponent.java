package app.di;

import androidx.lifecycle.SavedStateHandle;

import java.util.Map;

/**
 * Per-ViewModel component. Both maps are raw, so their keys and values need casting.
 */
public abstract class ViewModelComponent implements qd.f_2, ud.c_2.d_2, yd.a_2 {
  @Override
  public abstract Map getHiltViewModelMap();

  @Override
  public abstract Map getHiltViewModelAssistedMap();

  /**
   * Takes SavedStateHandle and lifecycle before build().
   */
  interface ViewModelComponentBuilder extends td.f_2 {
    @Override
    td.f_2 savedStateHandle(SavedStateHandle handle);

    @Override
    td.f_2 viewModelLifecycle(pd.c_2 viewModelLifecycle);

    @Override
    qd.f_2 build();
  }
}
