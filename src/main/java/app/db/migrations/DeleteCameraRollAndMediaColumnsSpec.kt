/*
 * Tells a Room auto-migration to drop user_camera_roll.exifCorrectedAt and MediaContent.updatedAt;
 * only the annotations carry behavior.
 */
package app.db.migrations

import androidx.room.DeleteColumn
import androidx.room.migration.AutoMigrationSpec

@DeleteColumn.Entries(
    DeleteColumn(tableName = "user_camera_roll", columnName = "exifCorrectedAt"),
    DeleteColumn(tableName = "MediaContent", columnName = "updatedAt"),
)
class DeleteCameraRollAndMediaColumnsSpec : AutoMigrationSpec
