/*
 * Converts a nullable UploadStatus to and from its string value, mapping null to null in both
 * directions.
 */
package app.convert2

import app.calendar4.UploadStatus
import app.db.converter.ColumnConverter

internal object StringEnumConverter : ColumnConverter<UploadStatus?, String?>(
    { it?.value },
    {
        if (it != null) {
            UploadStatus.get(it)
        } else {
            null
        }
    }
)
