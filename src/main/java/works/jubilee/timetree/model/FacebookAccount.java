package works.jubilee.timetree.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Facebook account the server reports for a sign-up or a connect ("facebook_auth"): the name
 * and picture the local user and the account cache take over.
 */
public class FacebookAccount {

    private final String mName;
    private final String mPicture;

    /** Reads name, email and picture of a "facebook_auth" object; a missing one throws. */
    public FacebookAccount(JSONObject authObject) throws JSONException {
        this(authObject.getString("name"), authObject.getString("email"), authObject.getString("picture"));
    }

    public FacebookAccount(String name, String email, String picture) {
        mName = name;
        mPicture = picture;
    }

    public String getName() {
        return mName;
    }

    public String getPicture() {
        return mPicture;
    }
}
