/*
 * Pairs each string in the images array with the thumbnail string at the same index and returns
 * them as a list of two-element arrays, thumbnail first.
 */
package works.jubilee.timetree.repository.calendar

import org.json.JSONObject

internal object BackgroundPresetImageMapper : (JSONObject) -> List<Array<String>> {

    override fun invoke(data: JSONObject): List<Array<String>> {
        val thumbnailImages = data.getJSONArray("thumbnail_images")
        val images = data.getJSONArray("images")

        return mutableListOf<Array<String>>().apply {
            // The loop is bounded by images only, so extra thumbnails are ignored and fewer
            // thumbnails make getString throw JSONException.
            for (i in 0 until images.length()) {
                val arr = arrayOfNulls<String>(2)
                arr[0] = thumbnailImages.getString(i)
                arr[1] = images.getString(i)
                @Suppress("UNCHECKED_CAST")
                add(arr as Array<String>)
            }
        }
    }
}
