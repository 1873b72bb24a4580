/*
 * Loads one public event by id together with the calendar it belongs to, and merges both into a
 * single flat Data object for display. getUseCaseObservable starts from the event stream, flatMaps
 * each event into a calendar lookup keyed by the event's calendar id, maps each event and calendar
 * pair through createData, and stops after the first Data. Params carries the Context only because
 * the calendar icon URL is built from it.
 */
package works.jubilee.timetree.domain;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTimeZone;

import works.jubilee.timetree.db.NorroTia;
import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.publicevent.PublicEventRepository;

public class GetPublicEvent extends UseCase<GetPublicEvent.Data, GetPublicEvent.Params> {

    /**
     * Input for one lookup; the fields are private and read only inside this use case.
     */
    public static class Params {
        private final Context context;
        private final long publicEventId;

        public Params(Context context, long publicEventId) {
            this.context = context;
            this.publicEventId = publicEventId;
        }
    }

    /**
     * Flat result, filled only by createData; the fields are public and mutable, and the two
     * groups hold values copied from the event and from its calendar.
     */
    public static class Data {
        // event
        public String name;
        public String overview;
        public int color;
        public String coverImage;
        public List<String> overviewImages;
        public long startAt;
        public long endAt;
        public String holiday;
        public String periodNote;
        public String locationName;
        public String locationAddress;
        public String locationAccess;
        public String locationUrl;
        public String locationNote;
        public boolean allDay;
        public DateTimeZone dateTimeZone;
        // calendar
        public long norroTiaId;
        public String calendarName;
        public String calendarOverview;
        public String calendarIconImage;
        public long calendarSubscriptionCount;
    }

    private final NorroTiaRepository norroTiaRepository;
    private final PublicEventRepository publicEventRepository;

    @Inject
    GetPublicEvent(NorroTiaRepository norroTiaRepository,
                   PublicEventRepository publicEventRepository) {
        this.norroTiaRepository = norroTiaRepository;
        this.publicEventRepository = publicEventRepository;
    }

    @Override
    public Observable<Data> getUseCaseObservable(Params params) {
        // take(1) ends the stream after the first combined Data, so later emissions from either
        // repository do not reach the subscriber and the upstream sources are disposed.
        return publicEventRepository.observableId(params.publicEventId)
                .flatMap(publicEvent -> loadCalendarAndMap(params, publicEvent))
                .take(1);
    }

    /**
     * Looks up the event's calendar through the subscription-count observable and maps each
     * calendar it emits together with the same event and params.
     */
    private ObservableSource loadCalendarAndMap(Params param, PublicEvent event) throws Exception {
        return norroTiaRepository.observableHoldSubscriptionCount(event.getNorroTiaId())
                .map(calendar -> createData(event, param, calendar));
    }

    private static Data createData(PublicEvent publicEvent, Params params, NorroTia calendar) throws Exception {
        final Data ret = new Data();
        // event
        ret.name = publicEvent.getTitle();
        ret.overview = publicEvent.getOverview();
        ret.color = publicEvent.getColor();
        // The cover image chosen depends on whether the current user manages the calendar, so the
        // calendar must already be loaded before this field can be set.
        ret.coverImage = publicEvent.getImageCoverWithStatus(calendar.isManager());
        ret.overviewImages = publicEvent.getImageOverviews();
        ret.startAt = publicEvent.getStartAt();
        // An event with no until value is treated as ending when it starts; for example, startAt
        // 1000 with until null gives endAt 1000.
        ret.endAt = publicEvent.getUntil() == null ? ret.startAt : publicEvent.getUntil();
        // holiday is filled from the event's period-close value, not from a field of the same
        // name.
        ret.holiday = publicEvent.getPeriodClose();
        ret.periodNote = publicEvent.getPeriodNote();
        ret.locationName = publicEvent.getLocationTitle();
        ret.locationAddress = publicEvent.getLocationAddress();
        ret.locationAccess = publicEvent.getLocationAccess();
        ret.locationUrl = publicEvent.getLocationUrl();
        ret.locationNote = publicEvent.getLocationNote();
        ret.allDay = publicEvent.getAllDay();
        ret.dateTimeZone = publicEvent.getDateTimeZone();
        // calendar
        ret.norroTiaId = calendar.getId();
        ret.calendarName = calendar.getName();
        ret.calendarOverview = calendar.getOverview();
        // Building the icon URL needs a Context, which is the only use of params in this mapping.
        ret.calendarIconImage = calendar.getIconUrl(params.context);
        // A null subscription count becomes 0, so the primitive long field never unboxes a null.
        ret.calendarSubscriptionCount = calendar.getSubscriptionCount() == null ? 0 : calendar.getSubscriptionCount();
        return ret;
    }
}
