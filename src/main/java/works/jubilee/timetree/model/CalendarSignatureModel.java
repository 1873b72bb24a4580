/*
 * Fetches a calendar's signature from the server by calendar id, builds a local row from the
 * response, inserts it and hands it to the data-loaded listener; it can also count the stored
 * signature rows.
 */
package works.jubilee.timetree.model;

import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.db.OvenCalendarSignature;
import works.jubilee.timetree.db.OvenCalendarSignatureDao;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.request.CalendarSignatureGetRequest;

public class CalendarSignatureModel extends BaseModel<OvenCalendarSignature> {

    private OvenCalendarSignatureDao mDao;

    public CalendarSignatureModel(OvenCalendarSignatureDao dao) {
        mDao = dao;
    }

    /**
     * The caller's listener goes to the wrapper along with a true flag; dataLoadListener must not
     * be null, because success calls it without a check.
     */
    public void fetch(final long calendarId,
            final DataLoadedListener<OvenCalendarSignature> dataLoadListener,
            final CommonResponseListener listener) {
        CalendarSignatureGetRequest request =
                new CalendarSignatureGetRequest(calendarId, new CommonResponseListener(listener,
                        true) {
                    @Override
                    public boolean onSuccess(JSONObject response) throws JSONException {
                        // The row is built from the calendar id and the raw response, then stored
                        // before the listener sees it.
                        OvenCalendarSignature calendarSignature =
                                new OvenCalendarSignature(calendarId, response);
                        mDao.insert(calendarSignature);
                        dataLoadListener.onDataLoaded(calendarSignature);
                        return false;
                    }
                });
        request.request();
    }

    public long count() {
        return mDao.count();
    }
}
