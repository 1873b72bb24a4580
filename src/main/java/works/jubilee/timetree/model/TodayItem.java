package works.jubilee.timetree.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class TodayItem implements Parcelable {

    public final String imageUrl;
    public final String photographer;
    public final String photographerLink;

    public TodayItem(String imageUrl, String photographer, String photographerLink) {
        this.imageUrl = imageUrl;
        this.photographer = photographer;
        this.photographerLink = photographerLink;
    }

    /**
     * Every key is required. A missing "cover_image" object or any missing key inside it throws
     * JSONException instead of leaving a field null.
     */
    public TodayItem(JSONObject json) throws JSONException {
        JSONObject coverImage = json.getJSONObject("cover_image");
        this.imageUrl = coverImage.getString("image_url");
        this.photographer = coverImage.getString("photographer");
        this.photographerLink = coverImage.getString("photographer_link");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageUrl);
        dest.writeString(this.photographer);
        dest.writeString(this.photographerLink);
    }

    /**
     * Fields are read in the exact order writeToParcel writes them. Reordering one side without
     * the other swaps the values.
     */
    public TodayItem(Parcel in) {
        this.imageUrl = in.readString();
        this.photographer = in.readString();
        this.photographerLink = in.readString();
    }

    public static final Parcelable.Creator<TodayItem> CREATOR = new Parcelable.Creator<TodayItem>() {
        @Override
        public TodayItem createFromParcel(Parcel source) {
            return new TodayItem(source);
        }

        @Override
        public TodayItem[] newArray(int size) {
            return new TodayItem[size];
        }
    };
}
