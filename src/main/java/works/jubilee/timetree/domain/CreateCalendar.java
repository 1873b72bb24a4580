/*
 * Creates a calendar and then initializes it with a cover image, emitting the calendar once both
 * steps succeed. createCalendarSingle produces the created calendar. flatMap then hands it,
 * together with the cover path, to initializeCreatedCalendar, whose callback API is bridged into a
 * Single.
 */
package works.jubilee.timetree.domain;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.OvenCalendarModel;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.CommonResponseListener;

/**
 * カレンダーを作成し、初期化して、
 * カレンダー作成完了
 * <p>
 */

public class CreateCalendar extends UseCase<OvenCalendar, CreateCalendar.Params> {
    private final OvenCalendarModel calendarModel;

    @Inject
    CreateCalendar(OvenCalendarModel calendarModel) {
        this.calendarModel = calendarModel;
    }

    @Override
    public Observable<OvenCalendar> getUseCaseObservable(Params params) {
        return calendarModel
                .createCalendarSingle(params.ovenCalendar)
                .flatMap(cal -> setupCalendarCover(params, cal))
                .toObservable();
    }

    private SingleSource<OvenCalendar> setupCalendarCover(Params params, OvenCalendar cal) throws Exception {
        return initializeCalendarCover(cal, params.coverFilePath);
    }

    private Single<OvenCalendar> initializeCalendarCover(OvenCalendar calendar, String coverFilePath) {
        // Single.create defers the initialization call until subscription, and the emitter is
        // completed only from the listener's callbacks.
        return Single.create(em -> initializeCalendar(calendar, coverFilePath, em));
    }

    private void initializeCalendar(OvenCalendar calendar, String coverFilePath, SingleEmitter em) throws Exception {
        calendarModel.initializeCreatedCalendar(
                calendar,
                coverFilePath,
                new CommonResponseListener(true) {

                    @Override
                    public boolean onSuccess(JSONObject data) throws JSONException {
                        // The response data is ignored; success emits the same calendar object the
                        // create step returned.
                        em.onSuccess(calendar);

                        return false;
                    }

                    @Override
                    public boolean onFail(CommonError error) {

                        // A failed initialization becomes the stream's error even though the
                        // calendar was already created in the first step.
                        em.onError(error);

                        return false;
                    }
                });
    }

    /**
     * The fields are private, but CreateCalendar can read them because an enclosing class can see
     * the private members of its nested classes.
     */
    public static class Params {
        private final OvenCalendar ovenCalendar;
        private final String coverFilePath;

        public Params(OvenCalendar ovenCalendar, String coverFilePath) {
            this.ovenCalendar = ovenCalendar;
            this.coverFilePath = coverFilePath;
        }
    }
}
