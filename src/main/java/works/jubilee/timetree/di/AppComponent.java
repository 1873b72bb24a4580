/*
 * Declares the singleton-scoped graph contract: a Builder that takes the Application and yields
 * the component, plus entry points for member injection. Each inject call receives an object that
 * was created elsewhere and fills that object's injected fields from the graph's bindings.
 */
package works.jubilee.timetree.di;

import android.app.Application;

import javax.inject.Singleton;

import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.application.alarm.NorroTiaAnalyticsAlarm;
import works.jubilee.timetree.domain.GetNorroTiaNotificationIcon;
import works.jubilee.timetree.ui.publiccalendardetail.NorroTiaMonthlyViewModel;
import works.jubilee.timetree.ui.eventdetail.EventActivityListChannelItemViewModel;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventFeedViewModel;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventListActivityModel;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventListItemViewModel;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventOgpViewModel;

// The older code's component, reached through OvenApplication.getComponent(): the application graph
// (app.di.ApplicationComponent) implements it. Its inject methods are the ones of classes that are built.
@Singleton
public interface AppComponent {

    /**
     * application(...) returns the Builder itself, so it can be chained straight into build(), the
     * only method here that returns the component.
     */
    interface Builder {
        Builder application(Application application);

        AppComponent build();
    }

    /**
     * The application object is injected like any other instance, so its injected fields are set
     * only after this call returns.
     */
    void inject(OvenApplication application);

    void inject(NorroTiaAnalyticsAlarm norroTiaAnalyticsAlarm);

    void inject(GetNorroTiaNotificationIcon getNorroTiaNotificationIcon);

    /**
     * These overloads let models and view models that are created by their own code receive graph
     * dependencies. Java chooses the overload by the static type of the argument.
     */
    void inject(PublicEventListActivityModel publicEventListActivityModel);

    void inject(PublicEventListItemViewModel publicEventListItemViewModel);

    void inject(NorroTiaMonthlyViewModel norroTiaMonthlyViewModel);

    void inject(PublicEventOgpViewModel publicEventOgpViewModel);

    void inject(PublicEventFeedViewModel publicEventFeedViewModel);

    void inject(EventActivityListChannelItemViewModel eventActivityListChannelItemViewModel);
}
