package works.jubilee.timetree.db

import android.database.sqlite.SQLiteDatabase
import javax.inject.Singleton

class DatabaseModule {
    @Singleton
    fun provideDaoSession(databaseOpenHelper: MigrationOpenHelper): DaoSession {
        // The session is built on the writable database, so its DAOs can write.
        val db = databaseOpenHelper.writableDatabase
        return DaoMaster(db).newSession()
    }

    @Singleton
    fun provideGreenDaoDatabase(databaseOpenHelper: MigrationOpenHelper): SQLiteDatabase {
        return databaseOpenHelper.readableDatabase
    }
}
