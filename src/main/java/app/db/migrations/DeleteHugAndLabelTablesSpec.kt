/*
 * Room auto-migration spec dropping five tables, HugEvent, name_label, hugWishList, team_label and
 * hug_room; the class itself is empty.
 */
package app.db.migrations

import androidx.room.DeleteTable
import androidx.room.migration.AutoMigrationSpec

@DeleteTable(tableName = "HugEvent")
@DeleteTable(tableName = "name_label")
@DeleteTable(tableName = "hugWishList")
@DeleteTable(tableName = "team_label")
@DeleteTable(tableName = "hug_room")
class DeleteHugAndLabelTablesSpec : AutoMigrationSpec
