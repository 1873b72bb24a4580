/*
 * Turns the "attachments" array of a response into Attachment models and hands the list to the
 * typed onSuccess, whose result becomes the result of the JSON callback. Subclasses override
 * onSuccess(List) to receive the list; the base version returns false.
 */
package works.jubilee.timetree.net.responselistener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.model.Attachment;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.CommonResponseListener;

public class AttachmentsResponseListener extends CommonResponseListener {

    public AttachmentsResponseListener() {
    }

    public AttachmentsResponseListener(CommonResponseListener listener) {
        super(listener);
    }

    @Override
    public boolean onSuccess(JSONObject obj) throws JSONException {
        List<Attachment> list = new ArrayList<>();

        // getJSONArray throws JSONException when the key is missing, so nothing reaches the typed
        // callback in that case.
        JSONArray attachments = obj.getJSONArray("attachments");
        for (int i = 0; i < attachments.length(); i++) {
            list.add(Attachment.createFromRemote(attachments.getJSONObject(i)));
        }

        return onSuccess(list);
    }

    public boolean onSuccess(List<Attachment> list) {
        return false;
    }

    @Override
    public boolean onFail(CommonError error) {
        return super.onFail(error);
    }
}
