/*
 * Holds a link preview built from an OGP JSON object, keeping the raw JSON text next to the parsed
 * fields. Both parse overloads end in the JSONObject one, which requires a non-empty url and a
 * title, and turns empty image or favicon strings into null. A non-empty event URL takes the place
 * of url, while ogUrl keeps the JSON value. writeToParcel and OgpCreator handle the seven fields
 * in one shared order.
 */
package works.jubilee.timetree.db

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject
import app.json.optStringOrNull
import app.json.requireString

data class Ogp(
    val ogp: String,
    val url: Uri,
    val ogUrl: Uri,
    val title: String,
    val description: String?,
    val image: Uri?,
    val favicon: Uri?,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<Ogp> = OgpCreator()

        /**
         * Builds a JSONObject from the text first, so malformed text fails with JSONException
         * before any field is read.
         */
        @Throws(JSONException::class)
        @JvmStatic
        @JvmOverloads
        fun parse(
            ogpJson: String, eventUrl: String? = null
        ) : Ogp = parse(JSONObject(ogpJson), eventUrl)

        @Throws(JSONException::class)
        @JvmStatic
        @JvmOverloads
        fun parse(
            json: JSONObject, eventUrl: String? = null
        ) : Ogp {
            val url = json.requireString("url")
            // An empty url is rejected here, so ogUrl is never parsed from an empty string.
            if (url.isEmpty()) {
                throw JSONException("json.url is empty")
            }
            val ogUrl = Uri.parse(url)
            // a non-empty event URL replaces the OGP URL
            val url0 = eventUrl?.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) } ?: ogUrl
            // ogp is json.toString(), which is serialized again from the parsed object rather than
            // taken from the caller's string; description keeps an empty string as it is, unlike
            // image and favicon.
            return Ogp(
                ogp = json.toString(),
                url = url0,
                ogUrl = ogUrl,
                title = json.requireString("title"),
                description = json.optStringOrNull("description"),
                image = json.optStringOrNull("image")?.takeIf { it.isNotEmpty() }?.let {
                    Uri.parse(it)
                },
                favicon = json.optStringOrNull("favicon")?.takeIf { it.isNotEmpty() }?.let {
                    Uri.parse(it)
                }
            )
        }
    }


    /**
     * @throws JSONException
     */
    @Throws(JSONException::class)
    fun toJSONObject() : JSONObject = JSONObject().also {
        // Writes url, which may be the event URL rather than ogUrl; ogUrl and the raw ogp text are
        // not included.
        it.put("url", url.toString())
        it.put("title", title)
        it.put("description", description)
        // A missing image or favicon is written as JSONObject.NULL, so its key stays present.
        it.put("image", image?.toString() ?: JSONObject.NULL)
        it.put("favicon", favicon?.toString() ?: JSONObject.NULL)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This order must match createFromParcel in OgpCreator, which reads fields by position.
        dest.writeString(ogp)
        dest.writeParcelable(url, flags)
        dest.writeParcelable(ogUrl, flags)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeParcelable(image, flags)
        dest.writeParcelable(favicon, flags)
    }

    internal class OgpCreator : Parcelable.Creator<Ogp> {
        override fun createFromParcel(parcel: Parcel): Ogp =
            Ogp(
                ogp = parcel.readString()!!,
                url = parcel.readParcelable(Ogp::class.java.classLoader)!!,
                ogUrl = parcel.readParcelable(Ogp::class.java.classLoader)!!,
                title = parcel.readString()!!,
                description = parcel.readString(),
                image = parcel.readParcelable(Ogp::class.java.classLoader),
                favicon = parcel.readParcelable(Ogp::class.java.classLoader)
            )

        override fun newArray(size: Int): Array<Ogp?> = arrayOfNulls(size)

    }
}
