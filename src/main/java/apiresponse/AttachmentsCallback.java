/*
 * Turns a JSON response carrying an "attachments" array into a list of Attachment objects. It then
 * hands that list to the typed onSuccess overload, which subclasses override to receive the parsed
 * result.
 */
package apiresponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.model.Attachment;
import works.jubilee.timetree.net.ResponseListener;

/**
 * Attachment取得時のコールバック
 */
@SuppressWarnings("all")
public class AttachmentsCallback extends ResponseListener {

    public AttachmentsCallback() {
    }

    public AttachmentsCallback(ResponseListener listener) {
        super(listener);
    }

    /**
     * 成功時のコールバック
     *
     * @param attachments 添付ファイル
     */
    public boolean onSuccess(List<Attachment> attachments) {
        // Default result whenever a subclass does not override this overload.
        return false;
    }

    @Override
    public boolean onSuccess(JSONObject json) throws JSONException {
        List<Attachment> attachments = new ArrayList<Attachment>();
        // getJSONArray throws JSONException if the key is missing or is not an array; an empty
        // array yields an empty list.
        JSONArray attachmentsArray = json.getJSONArray("attachments");
        for (int i = 0 ; i < attachmentsArray.length() ; i++) {
            JSONObject attachmentJson = attachmentsArray.getJSONObject(i);
            Attachment attachment = Attachment.createFromRemote(attachmentJson);
            attachments.add(attachment);
        }
        return this.onSuccess(attachments);
    }
}
