package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.ui.norrotia.NorroTiaSearchWarningActivity;

public abstract class ActivityBuildersModule_ContributeNorroTiaSearchWarningActivity {

    /**
     * Injector for NorroTiaSearchWarningActivity in the norrotia package. It is a
     * different type from NorroTiaWarningActivity in globalmenu.
     */
    public interface NorroTiaSearchWarningActivitySubcomponent extends AndroidInjector<NorroTiaSearchWarningActivity> {
        abstract class Builder extends AndroidInjector.Builder<NorroTiaSearchWarningActivity> {
        }
    }
}
