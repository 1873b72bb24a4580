package app.database.migrations

import androidx.room.migration.AutoMigrationSpec

// auto migration that needs no extra steps
class EmptyAutoMigrationSpec1 : AutoMigrationSpec
