/*
 * Room auto-migration spec that deletes ten tables tied to teams, holidays, events, attendees,
 * attachments and media previews, and also declares a rename of attachment.size to file_size; the
 * class body is empty.
 */
package app.db.migrations

import androidx.room.DeleteTable
import androidx.room.RenameColumn
import androidx.room.migration.AutoMigrationSpec

@DeleteTable(tableName = "team")
@DeleteTable(tableName = "holiday")
@DeleteTable(tableName = "event")
@DeleteTable(tableName = "activity")
@DeleteTable(tableName = "attendee")
@DeleteTable(tableName = "event_member")
@DeleteTable(tableName = "shared_event")
@RenameColumn(
    tableName = "attachment",
    fromColumnName = "size",
    toColumnName = "file_size",
)
@DeleteTable(tableName = "attachment")
@DeleteTable(tableName = "media_preview")
@DeleteTable(tableName = "shared_event_image")
class DeleteEventTablesSpec : AutoMigrationSpec
