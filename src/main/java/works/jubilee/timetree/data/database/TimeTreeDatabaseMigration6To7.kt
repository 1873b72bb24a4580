package works.jubilee.timetree.data.database

import androidx.room.RoomDatabase
import androidx.room.migration.AutoMigrationSpec

/**
 * Abstract with an empty body; the nested Spec is its only declaration.
 */
abstract class TimeTreeDatabaseMigration6To7 : RoomDatabase() {

    // Migration spec for the 6 to 7 schema change.
    class Spec : AutoMigrationSpec
}
