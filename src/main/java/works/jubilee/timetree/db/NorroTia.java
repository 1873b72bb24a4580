/*
 * Holds one NorroTia record and converts it between four forms: a server JSON object (read by the
 * JSONObject constructor), request parameters for a settings update (toRequestParams), a Parcel
 * (writeToParcel and the Parcel constructor), and plain getters and setters used elsewhere. Status
 * and role are stored as the integer ids of NorroTiaStatus and NorroTiaRole, and the is/set
 * helpers compare or assign those ids. The seq field is the only local state not taken from
 * outside input: setUpdated stamps it, and getUpdateStamp prefers it over updatedAt. The Parcel
 * form stores every field except pushAlert and seq under NorroTiaDao column names.
 */
package works.jubilee.timetree.db;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.R;

import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.net.LegalUrls;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.repository.norrotia.NorroTiaRole;
import works.jubilee.timetree.repository.norrotia.NorroTiaStatus;

public class NorroTia implements Parcelable {
    private long id;
    private String name;
    private String overview;
    private String cover;
    private String coverThumbnail;
    private String icon;
    private String iconThumbnail;
    private String aliasCode;
    /**
     * When built from JSON, this holds the value ColorUtils.getARGBColor returned for the integer
     * "color" field, not the raw server number.
     */
    private int color;
    /**
     * Boxed so null can mean "not known": it stays null unless the JSON had a push_alert key, and
     * it is never written to the Parcel.
     */
    private Boolean pushAlert;
    /**
     * Integer id of a NorroTiaStatus; isValid, isDeleted and isSuspended compare against it, and
     * setDelete overwrites it.
     */
    private int status;
    /**
     * Integer id of a NorroTiaRole; setManager, setSubscriber and setVisitor assign it, and
     * isManager and isValidUserType read it.
     */
    private int role;
    private String contactEmail;
    private String web;
    private String facebook;
    private String twitter;
    private String instagram;
    /**
     * From JSON, badge and lastPostedAt are set together, only when the "badge" key is present.
     */
    private boolean badge;
    private long lastPostedAt;
    private String url;
    private long updatedAt;
    /**
     * Stays 0 unless the JSON carried connection_count or a setter or constructor supplied it.
     */
    private long connectionCount;

    /** Local update time, set whenever extra state is read from JSON; 0 when never set. */
    private long seq;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public NorroTia(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOverview() {
        return overview;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCoverThumbnail() {
        return coverThumbnail;
    }

    public void setCoverThumbnail(String coverThumbnail) {
        this.coverThumbnail = coverThumbnail;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public long getConnectionCount() {
        return connectionCount;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Null and empty icon are both treated as missing, and the URL ImageUtils builds for the
     * bundled no_pubcal_icon drawable is returned instead, so callers get a non-empty fallback
     * rather than null.
     */
    public String getIconUrl(Context context) {
        if (TextUtils.isEmpty(icon)) {
            return ImageUtils.getUrlFromResourceId(context, R.drawable.no_pubcal_icon);
        } else {
            return icon;
        }
    }

    public String getIconThumbnail() {
        return iconThumbnail;
    }

    public void setIconThumbnail(String iconThumbnail) {
        this.iconThumbnail = iconThumbnail;
    }

    public String getAliasCode() {
        return aliasCode;
    }

    public void setAliasCode(String aliasCode) {
        this.aliasCode = aliasCode;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getInstagram() {
        return instagram;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public boolean getBadge() {
        return badge;
    }

    public void setBadge(boolean badge) {
        this.badge = badge;
    }

    public long getLastPostedAt() {
        return lastPostedAt;
    }

    public void setLastPostedAt(long lastPostedAt) {
        this.lastPostedAt = lastPostedAt;
    }

    public void setConnectionCount(long connectionCount) {
        this.connectionCount = connectionCount;
    }

    /**
     * Each call overwrites seq with the current wall-clock millis. Once seq is nonzero,
     * getUpdateStamp uses it instead of updatedAt, so the stamp changes even if the server time
     * did not.
     */
    public void setUpdated() {
        this.seq = System.currentTimeMillis();
    }

    /**
     * Returns "id:stamp", where stamp is the local update time, or updatedAt if none was set.
     */
    public String getUpdateStamp() {
        // Locale.US keeps the digits ASCII. For example, id 42 with seq 0 and updatedAt 1500 gives
        // "42:1500"; after setUpdated the second part becomes the current millis.
        return String.format(Locale.US,
                "%d:%d", getId(), seq == 0 ? updatedAt : seq);
    }

    public Boolean getPushAlert() {
        return pushAlert;
    }

    /**
     * Marks the record as DISABLED locally only, so isDeleted becomes true and isValid false; role
     * and other fields are left as they are.
     */
    public void setDelete() {
        this.status = NorroTiaStatus.DISABLED.getId();
    }

    public void setManager() {
        this.role = NorroTiaRole.MANAGER.getId();
    }

    public void setSubscriber() {
        this.role = NorroTiaRole.SUBSCRIBER.getId();
    }

    /**
     * True for a calendar the user manages or subscribes to.
     */
    public boolean isValidUserType() {
        // The role that setVisitor assigns (DEFAULT) gives false here.
        return role == NorroTiaRole.MANAGER.getId() || role == NorroTiaRole.SUBSCRIBER.getId();
    }

    /**
     * Visitor is expressed through the DEFAULT role id, the same value compared in no other helper
     * here.
     */
    public void setVisitor() {
        this.role = NorroTiaRole.DEFAULT.getId();
    }

    public boolean isManager() {
        return role == NorroTiaRole.MANAGER.getId();
    }

    /**
     * Maps the stored int through NorroTiaStatus.get; the integer status field itself is not
     * changed.
     */
    public NorroTiaStatus getNorroTiaStatus() {
        return NorroTiaStatus.get(status);
    }

    /**
     * The body of the settings update (PUT): the same fields, under the same keys, as the create
     * request sends (NorroTiaPostRequest), without the image files; fields left null are not sent.
     */
    public RequestParams toRequestParams() {
        // The first three keys go through setParam whatever their value, while the remaining six
        // go through setParamIfNotNull. Color is sent in its stored form, which is the converted
        // ARGB value when the object came from JSON.
        return new RequestParams()
                .setParam("name", name)
                .setParam("alias_code", aliasCode)
                .setParam("color", color)
                .setParamIfNotNull("overview", overview)
                .setParamIfNotNull("contact_email", contactEmail)
                .setParamIfNotNull("facebook_url", facebook)
                .setParamIfNotNull("twitter_url", twitter)
                .setParamIfNotNull("instagram_url", instagram)
                .setParamIfNotNull("web_url", web);
    }

    /**
     * Compares only against the ENABLED id. A status equal to none of the ENABLED, DISABLED or
     * SUSPEND ids makes this method, isDeleted and isSuspended all return false.
     */
    public boolean isValid() {
        return status == NorroTiaStatus.ENABLED.getId();
    }

    public boolean isDeleted() {
        return status == NorroTiaStatus.DISABLED.getId();
    }

    public boolean isSuspended() {
        return status == NorroTiaStatus.SUSPEND.getId();
    }

    /**
     * Leaves every field at its Java default: null strings, zero numbers and ids, false badge,
     * null pushAlert and seq 0.
     */
    public NorroTia() {
    }

    /**
     * pushAlert and seq are not parameters, so pushAlert stays null and seq stays 0, and
     * getUpdateStamp then falls back to updatedAt.
     */
    public NorroTia(long id, String name, String overview, String cover,
            String coverThumbnail, String icon, String iconThumbnail, String aliasCode, int color,
            int status, int role, String contactEmail, String web, String facebook, String twitter,
            String instagram, boolean badge, long lastPostedAt, String url,
            long updatedAt, long connectionCount) {
        this.id = id;
        this.name = name;
        this.overview = overview;
        this.cover = cover;
        this.coverThumbnail = coverThumbnail;
        this.icon = icon;
        this.iconThumbnail = iconThumbnail;
        this.aliasCode = aliasCode;
        this.color = color;
        this.status = status;
        this.role = role;
        this.contactEmail = contactEmail;
        this.web = web;
        this.facebook = facebook;
        this.twitter = twitter;
        this.instagram = instagram;
        this.badge = badge;
        this.lastPostedAt = lastPostedAt;
        this.url = url;
        this.updatedAt = updatedAt;
        this.connectionCount = connectionCount;
    }

    /**
     * The keys id, alias_code, name, color, status, url and updated_at are read with get methods,
     * so a missing or mistyped one throws JSONException and no object is produced. The remaining
     * keys are optional.
     */
    public NorroTia(JSONObject json) throws JSONException {
        id = json.getLong("id");
        aliasCode = json.getString("alias_code");
        name = json.getString("name");
        overview = OvenTextUtils.jsonOptStringWithNull(json, "overview");
        color = ColorUtils.getARGBColor(json.getInt("color"));
        status = json.getInt("status");
        contactEmail = OvenTextUtils.jsonOptStringWithNull(json, "contact_email");
        url = json.getString("url");
        updatedAt = json.getLong("updated_at");

        // Without a links object, all four link fields stay null. With one, each value is passed
        // through LegalUrls.getDecodedWebURL before being stored.
        final JSONObject links = json.optJSONObject("links");
        if (links != null) {
            web = LegalUrls
                    .getDecodedWebURL(OvenTextUtils.jsonOptStringWithNull(links, "web"));
            facebook = LegalUrls
                    .getDecodedWebURL(OvenTextUtils.jsonOptStringWithNull(links, "facebook"));
            twitter = LegalUrls
                    .getDecodedWebURL(OvenTextUtils.jsonOptStringWithNull(links, "twitter"));
            instagram = LegalUrls
                    .getDecodedWebURL(OvenTextUtils.jsonOptStringWithNull(links, "instagram"));
        }

        // Images arrive as text and are parsed separately by parseImages, so a bad images value
        // cannot make this constructor throw.
        parseImages(OvenTextUtils.jsonOptStringWithNull(json, "images"));
        // has() decides whether the field is known at all. optBoolean then yields false for a
        // non-boolean value instead of throwing. Any of the three optional blocks refreshes seq.
        if (json.has("push_alert")) {
            pushAlert = json.optBoolean("push_alert");
            setUpdated();
        }
        // When badge is present, last_posted_at is required: getLong throws JSONException if it is
        // absent.
        if (json.has("badge")) {
            badge = json.getBoolean("badge");
            lastPostedAt = json.getLong("last_posted_at");
            setUpdated();
        }
        // Both the count and seq change only when the key is present; otherwise connectionCount
        // stays 0.
        if (json.has("connection_count")) {
            connectionCount = json.getLong("connection_count");
            setUpdated();
        }
        // Role is optional: optString does not throw when the key is missing, and whatever
        // NorroTiaRole.get returns is stored.
        role = NorroTiaRole.get(json.optString("role")).getId();
    }

    /**
     * Null or empty text returns at once. Otherwise the text is parsed as a JSON object, and a
     * parse failure is swallowed, leaving all four image fields as they were.
     */
    private void parseImages(String string) {
        if (TextUtils.isEmpty(string)) {
            return;
        }
        try {
            JSONObject images = new JSONObject(string);
            // cover
            JSONObject cover = images.optJSONObject("cover");
            // icon
            JSONObject icon = images.optJSONObject("icon");

            if (cover != null) {
                // The null default stores null rather than an empty string when the key is
                // missing. A missing cover or icon object leaves both of its fields untouched.
                this.cover = cover.optString("url", null);
                this.coverThumbnail = cover.optString("thumbnail_url", null);
            }

            if (icon != null) {
                this.icon = icon.optString("url", null);
                this.iconThumbnail = icon.optString("thumbnail_url", null);
            }

        } catch (JSONException ignored) {
        }
    }

    /**
     * No file descriptors are written, so 0 is returned.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values are keyed by NorroTiaDao column names, so the Parcel constructor must read
        // exactly the same keys. Adding a field means adding it on both sides.
        Map holder = new HashMap();
        holder.put(NorroTiaDao.Properties.Id.columnName, id);
        holder.put(NorroTiaDao.Properties.Name.columnName, name);
        holder.put(NorroTiaDao.Properties.Overview.columnName, overview);
        holder.put(NorroTiaDao.Properties.Cover.columnName, cover);
        holder.put(NorroTiaDao.Properties.CoverThumbnail.columnName, coverThumbnail);
        holder.put(NorroTiaDao.Properties.Icon.columnName, icon);
        holder.put(NorroTiaDao.Properties.IconThumbnail.columnName, iconThumbnail);
        holder.put(NorroTiaDao.Properties.AliasCode.columnName, aliasCode);
        holder.put(NorroTiaDao.Properties.Color.columnName, color);
        holder.put(NorroTiaDao.Properties.Status.columnName, status);
        holder.put(NorroTiaDao.Properties.Role.columnName, role);
        holder.put(NorroTiaDao.Properties.ContactEmail.columnName, contactEmail);
        holder.put(NorroTiaDao.Properties.Web.columnName, web);
        holder.put(NorroTiaDao.Properties.Facebook.columnName, facebook);
        holder.put(NorroTiaDao.Properties.Twitter.columnName, twitter);
        holder.put(NorroTiaDao.Properties.Instagram.columnName, instagram);
        holder.put(NorroTiaDao.Properties.Badge.columnName, badge);
        holder.put(NorroTiaDao.Properties.LastPostedAt.columnName, lastPostedAt);
        holder.put(NorroTiaDao.Properties.Url.columnName, url);
        holder.put(NorroTiaDao.Properties.UpdatedAt.columnName, updatedAt);
        holder.put(NorroTiaDao.Properties.ConnectionCount.columnName, connectionCount);

        // The whole record travels as one map. Key order does not matter, and pushAlert and seq
        // are not included.
        dest.writeMap(holder);
    }

    /**
     * Reads the map written by writeToParcel, using this class's loader to restore the boxed
     * values.
     */
    protected NorroTia(Parcel in) {
        Map holder = in.readHashMap(NorroTia.class.getClassLoader());
        // The casts to long, int and boolean unbox the stored values. A key missing from the map
        // therefore throws NullPointerException, while missing String keys just give null.
        id = (long) holder.get(NorroTiaDao.Properties.Id.columnName);
        name = (String) holder.get(NorroTiaDao.Properties.Name.columnName);
        overview = (String) holder.get(NorroTiaDao.Properties.Overview.columnName);
        cover = (String) holder.get(NorroTiaDao.Properties.Cover.columnName);
        coverThumbnail = (String) holder.get(NorroTiaDao.Properties.CoverThumbnail.columnName);
        icon = (String) holder.get(NorroTiaDao.Properties.Icon.columnName);
        iconThumbnail = (String) holder.get(NorroTiaDao.Properties.IconThumbnail.columnName);
        aliasCode = (String) holder.get(NorroTiaDao.Properties.AliasCode.columnName);
        color = (int) holder.get(NorroTiaDao.Properties.Color.columnName);
        status = (int) holder.get(NorroTiaDao.Properties.Status.columnName);
        role = (int) holder.get(NorroTiaDao.Properties.Role.columnName);
        contactEmail = (String) holder.get(NorroTiaDao.Properties.ContactEmail.columnName);
        web = (String) holder.get(NorroTiaDao.Properties.Web.columnName);
        facebook = (String) holder.get(NorroTiaDao.Properties.Facebook.columnName);
        twitter = (String) holder.get(NorroTiaDao.Properties.Twitter.columnName);
        instagram = (String) holder.get(NorroTiaDao.Properties.Instagram.columnName);
        badge = (boolean) holder.get(NorroTiaDao.Properties.Badge.columnName);
        lastPostedAt = (long) holder.get(NorroTiaDao.Properties.LastPostedAt.columnName);
        url = (String) holder.get(NorroTiaDao.Properties.Url.columnName);
        updatedAt = (long) holder.get(NorroTiaDao.Properties.UpdatedAt.columnName);
        connectionCount = (long) holder.get(NorroTiaDao.Properties.ConnectionCount.columnName);
    }

    /**
     * Android uses this to rebuild instances from a Parcel. It delegates to the Parcel
     * constructor, and newArray only allocates an empty array of the requested size.
     */
    public static final Creator<NorroTia> CREATOR = new Creator<NorroTia>() {
        @Override
        public NorroTia createFromParcel(Parcel in) {
            return new NorroTia(in);
        }

        @Override
        public NorroTia[] newArray(int size) {
            return new NorroTia[size];
        }
    };
}
