/*
 * Declares an abstract graph type that hands out the view-model factory map; its Builder's build()
 * yields the Mavericks component type this class also implements.
 */
package app.di;

import java.util.Map;

import app.mavericks.MavericksViewModelComponent;
import app.mavericks.ViewModelComponentBuilder;
import app.mavericks.ViewModelFactoriesProvider;
import dagger.hilt.internal.GeneratedComponent;
import org.jetbrains.annotations.NotNull;

public abstract class ViewModelFactoriesComponent
        implements GeneratedComponent, ViewModelFactoriesProvider, MavericksViewModelComponent {

    interface Builder extends ViewModelComponentBuilder {
        @Override
        @NotNull
        MavericksViewModelComponent build();
    }

    /**
     * Raw Map, so the compiler checks neither key nor value types, and callers must cast the
     * entries.
     */
    @Override
    @NotNull
    public abstract Map getViewModelFactories();
}
