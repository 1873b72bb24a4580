/*
 * Auto migration spec with no custom steps, renames or deletions.
 */
package app.database.migrations

import androidx.room.migration.AutoMigrationSpec

class EmptyAutoMigrationSpec3 : AutoMigrationSpec
