package app.di;

/**
 * A component to coordinate activity retained components.
 */
public abstract class ActivityRetainedComponent implements qd.b_2, vd.a_2.a_3, vd.i_2, yd.a_2 {
    interface ActivityRetainedComponentBuilder extends td.b_2 {
        @Override
        td.b_2 savedStateHandleHolder(vd.j_2 savedStateHandleHolder);

        @Override
        qd.b_2 build();
    }

    /**
     * Declared as td.a_2, the type that ActivityComponent.ActivityComponentBuilder extends.
     */
    @Override
    public abstract td.a_2 activityComponentBuilder();

    @Override
    public abstract pd.a_2 getActivityRetainedLifecycle();
}
