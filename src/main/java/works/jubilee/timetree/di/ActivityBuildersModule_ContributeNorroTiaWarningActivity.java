package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.ui.globalmenu.NorroTiaWarningActivity;

public abstract class ActivityBuildersModule_ContributeNorroTiaWarningActivity {

    /**
     * Binds NorroTiaWarningActivity from globalmenu. Do not confuse it with the search
     * warning activity bound in its own class.
     */
    public interface NorroTiaWarningActivitySubcomponent extends AndroidInjector<NorroTiaWarningActivity> {
        abstract class Builder extends AndroidInjector.Builder<NorroTiaWarningActivity> {
        }
    }
}
