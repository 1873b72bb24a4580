/*
 * Declares the injector for NoticeActivity. The nested Builder receives the activity, and the
 * built subcomponent injects its fields.
 */
package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.ui.globalsetting.NoticeActivity;

public abstract class ActivityBuildersModule_ContributeNoticeActivity {

    public interface NoticeActivitySubcomponent extends AndroidInjector<NoticeActivity> {
        abstract class Builder extends AndroidInjector.Builder<NoticeActivity> {
        }
    }
}
