/*
 * Room auto-migration spec that renames user_camera_roll to UserCameraRoll and renames four of its
 * columns.
 */
package app.db.migrations

import androidx.room.RenameColumn
import androidx.room.RenameTable
import androidx.room.migration.AutoMigrationSpec

/**
 * Each entry names the table by its old name; only names change, so takenAt and createdAt keep the
 * values takenAtMillis and createdAtMillis held.
 */
@RenameColumn.Entries(
    RenameColumn(
        tableName = "user_camera_roll",
        fromColumnName = "takenAtMillis",
        toColumnName = "takenAt",
    ),
    RenameColumn(
        tableName = "user_camera_roll",
        fromColumnName = "latitude",
        toColumnName = "locationLat",
    ),
    RenameColumn(
        tableName = "user_camera_roll",
        fromColumnName = "longitude",
        toColumnName = "locationLon",
    ),
    RenameColumn(
        tableName = "user_camera_roll",
        fromColumnName = "createdAtMillis",
        toColumnName = "createdAt",
    ),
)

/**
 * The table rename is declared apart from the column renames, and Room applies both in the same
 * auto-migration.
 */
@RenameTable.Entries(
    RenameTable(
        fromTableName = "user_camera_roll",
        toTableName = "UserCameraRoll",
    ),
)
class RenameUserCameraRollSpec : AutoMigrationSpec
