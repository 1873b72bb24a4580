package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.ui.debug.DebugNorroTiaSearchActivity;

public abstract class ActivityBuildersModule_ContributeDebugNorroTiaListActivity {

    /**
     * Binds DebugNorroTiaSearchActivity, a search activity, whatever the enclosing list name
     * suggests. Builder receives the instance to inject.
     */
    public interface DebugNorroTiaSearchActivitySubcomponent extends AndroidInjector<DebugNorroTiaSearchActivity> {
        abstract class Builder extends AndroidInjector.Builder<DebugNorroTiaSearchActivity> {
        }
    }

}
