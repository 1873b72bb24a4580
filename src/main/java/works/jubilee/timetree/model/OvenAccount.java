/*
 * Holds one account's auth type id, uid and status, either as empty defaults or read from a JSON
 * object with auth_type, uid and status keys. The raw ints are turned into AccountType and
 * AccountStatus only when asked for.
 */
package works.jubilee.timetree.model;

import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.constant.AccountStatus;
import works.jubilee.timetree.constant.AccountType;

public class OvenAccount {

    /**
     * auth_type
     */
    private int mType;

    /**
     * status
     */
    private int mStatus;

    private String mUid;

    /**
     * Defaults are an empty uid, status 0 and the UNKNOWN type id.
     */
    public OvenAccount() {
        setUid("");
        setStatus(0);
        setType(AccountType.UNKNOWN.getId());
}
    /**
     * getInt and getString throw JSONException if a key is missing, so no account is returned from
     * bad input.
     */
    public OvenAccount(JSONObject json) throws JSONException{
        setType(json.getInt("auth_type"));
        setUid(json.getString("uid"));
        setStatus(json.getInt("status"));
    }

    public int getType() {
        return mType;
    }

    public AccountType getAccountType() {
        return AccountType.get(mType);
    }

    public void setType(int type) {
        this.mType = type;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    /**
     * Builds a new AccountStatus on every call. isEnabled depends on it, so it always reflects the
     * current mStatus.
     */
    public AccountStatus getAccountStatus() {
        return new AccountStatus(mStatus);
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        this.mUid = uid;
    }

    public boolean isEnabled() {
        return getAccountStatus().isEnabled();
    }

    @Override
    public String toString() {
        String buffer =
                String.format("type: %s\n", getAccountType()) +
                        String.format("uid: %s\n", getUid()) +
                        String.format("status: %s\n", getStatus());
        return buffer;
    }
}
