/*
 * Declares a view-with-fragment graph type whose builder takes the View and returns Hilt's
 * ViewWithFragmentComponent.
 */
package app.di;

import android.view.View;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewOnlyComponent implements ViewWithFragmentComponent,
        GeneratedComponent {

    interface ViewOnlyBuilder extends ViewWithFragmentComponentBuilder {
        @Override
        ViewWithFragmentComponentBuilder view(View view);

        /**
         * Returns Hilt's interface, not ViewOnlyComponent, so a caller that needs this class must
         * cast the result.
         */
        @Override
        ViewWithFragmentComponent build();
    }
}
