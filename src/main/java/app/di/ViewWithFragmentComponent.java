/*
 * Declares a View-scoped child component with no injector interfaces of its own; its builder binds
 * the View being injected.
 */
package app.di;

import android.view.View;

@dagger.hilt.android.scopes.ViewScoped
@dagger.Subcomponent
public abstract class ViewWithFragmentComponent
    implements dagger.hilt.android.components.ViewWithFragmentComponent, dagger.hilt.internal.GeneratedComponent {

    @dagger.Subcomponent.Builder
    interface ViewWithFragmentComponentBuilder extends dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder {
        /**
         * As in ViewInjectorComponent, view() must be called with a non-null View before build().
         */
        @Override
        @dagger.BindsInstance
        dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder view(View view);

        @Override
        dagger.hilt.android.components.ViewWithFragmentComponent build();
    }
}
