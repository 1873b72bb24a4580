/*
 * Maps an attachment's object key to two image URLs, built with the flag false and then true, and
 * returns them as a Pair in that order.
 */
package works.jubilee.timetree.di.data.api

import works.jubilee.timetree.model.Attachment
import works.jubilee.timetree.util.GlideImageUtils

internal object ImageUrlPair : (Attachment) -> Pair<String, String> {
    override fun invoke(att: Attachment): Pair<String, String> {
        return GlideImageUtils.getImageUrl(att.objectKey, false) to
            GlideImageUtils.getImageUrl(att.objectKey, true)
    }
}
