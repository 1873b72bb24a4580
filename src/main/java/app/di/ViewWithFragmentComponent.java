package app.di;

import android.view.View;

public abstract class ViewWithFragmentComponent
    implements qd.g_2, yd.a_2 {

    /**
     * view() binds the View; build() then returns the component.
     */
    interface ViewWithFragmentComponentBuilder extends td.g_2 {
        @Override
        td.g_2 view(View view);

        @Override
        qd.g_2 build();
    }
}
