/*
 * Holds the injector contract for AccountDetailActivity. Its Builder takes the activity instance
 * and builds a subcomponent, and that subcomponent then injects the activity's members.
 */
package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.ui.accountdetail.AccountDetailActivity;

public abstract class ActivityBuildersModule_ContributeAccountSettingsActivity {

    public interface AccountDetailActivitySubcomponent extends AndroidInjector<AccountDetailActivity> {
        abstract class Builder extends AndroidInjector.Builder<AccountDetailActivity> {
        }
    }
}
