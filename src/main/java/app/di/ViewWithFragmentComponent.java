package app.di;

import android.view.View;

public abstract class ViewWithFragmentComponent
    implements dagger.hilt.android.components.ViewWithFragmentComponent, dagger.hilt.internal.GeneratedComponent {

    /**
     * view() binds the View; build() then returns the component.
     */
    interface ViewWithFragmentComponentBuilder extends dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder {
        @Override
        dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder view(View view);

        @Override
        dagger.hilt.android.components.ViewWithFragmentComponent build();
    }
}
