/*
 * Picks the one image active on a given date from the current images response, choosing birthday
 * and non-birthday images separately.
 */
package app.widget

import org.threeten.bp.LocalDate as LocalDate2
import works.jubilee.timetree.data.syvemex.response.SyveMexCurrentImagesResponse
import works.jubilee.timetree.data.syvemex.response.SyveMexImage

/**
 * Display dates are inclusive. Among active images the latest start date wins, and a tie keeps the
 * one earlier in the list. Null means no image is active.
 */
fun SyveMexCurrentImagesResponse.findBirthdayImage(
    now: LocalDate2
): SyveMexImage? = syveMexImages.filter {
    it.displayStartDate <= now && it.displayEndDate >= now && it.birthday
}.reduceOrNull { acc, image ->
    if (acc.displayStartDate < image.displayStartDate) {
        image
    } else {
        acc
    }
}

fun SyveMexCurrentImagesResponse.findImageToDisplay(
    now: LocalDate2
): SyveMexImage? = syveMexImages.filter {
    it.displayStartDate <= now && it.displayEndDate >= now && !it.birthday
}.reduceOrNull { acc, image ->
    if (acc.displayStartDate < image.displayStartDate) {
        image
    } else {
        acc
    }
}
