/*
 * Sends a user's labels with a PUT whose calendar_labels parameter is a JSON array with one object
 * per Label, holding its id, name and color.
 */
package works.jubilee.timetree.net.request;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;
import works.jubilee.timetree.util.Logger;

public class LabelPutRequest extends CommonAuthRequest {

    public LabelPutRequest(long userId, List<Label> labels, CommonResponseListener responseListener) {
        super(Method.PUT, URIHelper.getLabelURI(userId), buildLabelsParams(labels), responseListener);
    }

    /**
     * Static because it runs inside the super(...) call; it builds each label as its own
     * RequestParams object and stores it at the next array index, and an empty list yields an
     * empty array.
     */
    private static RequestParams buildLabelsParams(List<Label> labels) {
        RequestParams labelsParams;
        int i = 0;

        JSONArray params = new JSONArray();
        for (Label label : labels) {
            // If filling a label's fields throws JSONException, that label is logged and left out;
            // i advances only after those puts succeed, so the array stays dense, e.g. if the
            // second of three fails, the third lands at index 1.
            try {
                labelsParams = new RequestParams();
                labelsParams.put("id", label.getId());
                labelsParams.put("name", label.getName());
                labelsParams.put("color", label.getColor());
                params.put(i++, labelsParams);
            } catch (JSONException e) {
                Logger.e(e);
            }
        }

        RequestParams ret = new RequestParams();
        ret.setParam("calendar_labels", params);

        return ret;
    }

}
