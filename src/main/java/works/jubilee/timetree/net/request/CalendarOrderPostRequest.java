/*
 * Builds an authenticated POST that saves a new display order for the user's calendars, sending
 * the IDs as one ordered array.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import java.util.List;

import org.json.JSONArray;

import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

/**
 * カレンダーの並び順変更リクエスト
 */
public class CalendarOrderPostRequest extends CommonAuthSingleRequest {
    /**
     * Constructor
     *
     * @param orderedIds 変更後の順序で並んでいるカレンダーID
     */
    public CalendarOrderPostRequest(List<Long> orderedIds) {
        // orderedIds must be non-null, since buildParams wraps it directly.
        super(
            Request.Method.POST,
            URIHelper.getCalendarsOrdersURI(),
            buildParams(orderedIds)
        );
    }

    /**
     * リクエストパラメータ設定
     *
     * @param orderedIds 変更後の順序で並んでいるカレンダーID
     * @return リクエストパラメータ
     */
    private static RequestParams buildParams(List<Long> orderedIds) {
        RequestParams requestParams = new RequestParams();
        // JSONArray keeps the list's order, and that order carries the new arrangement. For
        // example, [7, 3, 9] puts calendar 7 first.
        requestParams.setParamIfNotNull("calendar_ids", new JSONArray(orderedIds));
        return requestParams;
    }
}
