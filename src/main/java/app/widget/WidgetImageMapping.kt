/*
 * Turns a response image into a local image record that points at a stored file path. Timestamps
 * are kept as epoch milliseconds, and soundUrl becomes audioUrl.
 */
package app.widget

import syvemex.datasource.dto.SyveMexImageData
import works.jubilee.timetree.data.syvemex.response.SyveMexImage

fun SyveMexImage.toLocalImage(filePath: String): SyveMexImageData.Image =
    SyveMexImageData.Image(
        id = id,
        imageFilePath = filePath,
        displayStartDate = displayStartDate,
        displayEndDate = displayEndDate,
        updatedAt = updatedAt.toEpochMilli(),
        createdAt = createdAt.toEpochMilli(),
        audioUrl = soundUrl,
        title = title,
    )
