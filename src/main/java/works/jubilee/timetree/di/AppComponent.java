package works.jubilee.timetree.di;

import android.app.Application;

import javax.inject.Singleton;

import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.application.alarm.NorroTiaAnalyticsAlarm;
import works.jubilee.timetree.domain.GetNorroTiaNotificationIcon;
import works.jubilee.timetree.ui.calendar.OpenNorroTiaPresenter;
import works.jubilee.timetree.ui.calendar.NorroTiaWebSearchWarningDialogPresenter;
import works.jubilee.timetree.ui.eventdetail.EventActivityListChannelItemViewModel;
import works.jubilee.timetree.ui.eventdetail.EventFeedbackPresenter;
import works.jubilee.timetree.ui.eventdetail.PicSuggestPresenter;
import works.jubilee.timetree.ui.feed.FeedAdItemView;
import works.jubilee.timetree.ui.feed.FeedItemView;
import works.jubilee.timetree.ui.keep.KeepItemViewModel;
import works.jubilee.timetree.ui.publiccalendardetail.NorroTiaActivityModel;
import works.jubilee.timetree.ui.publiccalendardetail.NorroTiaCalendarFragmentModel;
import works.jubilee.timetree.ui.publiccalendardetail.NorroTiaEventListItemViewModel;
import works.jubilee.timetree.ui.publiccalendardetail.NorroTiaHomeFragmentModel;
import works.jubilee.timetree.ui.publiccalendardetail.NorroTiaMonthlyViewModel;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventActivityModel;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventContactViewModel;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventFeedViewModel;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventListActivityModel;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventListItemViewModel;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventOgpViewModel;

@Singleton
public interface AppComponent {

    /**
     * application() must be called before build(). The Application it receives is handed to every
     * AppModule method that takes one, and the DAO providers cast it to OvenApplication.
     */
    interface Builder {
        Builder application(Application application);

        AppComponent build();
    }

    void inject(OvenApplication application);

    void inject(NorroTiaAnalyticsAlarm norroTiaAnalyticsAlarm);

    void inject(FeedItemView feedItemView);

    /**
     * The parameter name differs from its type. The object injected here is a KeepItemViewModel.
     */
    void inject(KeepItemViewModel feedKeepItemView);

    void inject(GetNorroTiaNotificationIcon getNorroTiaNotificationIcon);

    void inject(NorroTiaCalendarFragmentModel norroTiaCalendarFragmentModel);

    void inject(NorroTiaEventListItemViewModel norroTiaEventListItemViewModel);

    void inject(PublicEventListActivityModel publicEventListActivityModel);

    void inject(PublicEventListItemViewModel publicEventListItemViewModel);

    void inject(PublicEventContactViewModel publicEventContactViewModel);

    void inject(NorroTiaMonthlyViewModel norroTiaMonthlyViewModel);

    void inject(PublicEventActivityModel publicEventActivityModel);

    void inject(NorroTiaActivityModel norroTiaActivityModel);

    void inject(PublicEventOgpViewModel publicEventOgpViewModel);

    void inject(NorroTiaHomeFragmentModel norroTiaHomeFragmentModel);

    void inject(NorroTiaWebSearchWarningDialogPresenter norroTiaWebSearchWarningDialogPresenter);

    void inject(OpenNorroTiaPresenter openNorroTiaPresenter);

    void inject(FeedAdItemView feedAdItemView);

    void inject(PublicEventFeedViewModel publicEventFeedViewModel);

    void inject(EventActivityListChannelItemViewModel eventActivityListChannelItemViewModel);

    void inject(PicSuggestPresenter picSuggestPresenter);

    void inject(EventFeedbackPresenter eventFeedbackPresenter);
}
