/*
 * The checker itself implements a suspend function taking a calendar id and a content Uri.
 * Instances can therefore be called directly or handed on wherever that function type is expected.
 */
package works.jubilee.timetree.photopicker.usecase

import android.app.Application
import android.net.Uri
import javax.inject.Inject
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.core.Hashes
import works.jubilee.timetree.data.database.dao.MediaContentDao

/**
 * 指定メディアが指定カレンダーで既にアップロード済みかを判定する。
 *
 * コンテンツの SHA-256 を求め、[MediaContentDao] に一致するものがあるかを見る。
 */
class MediaExistenceChecker @Inject constructor(
    private val application: Application,
    private val mediaContentDao: MediaContentDao,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : suspend (Long, Uri) -> Boolean {

    override suspend fun invoke(calendarId: Long, contentUri: Uri): Boolean {
        // Hashing reads the content through the content resolver, so it runs on the disk
        // dispatcher instead of the caller's.
        val uuid = withContext(appCoroutineDispatchers.disk) {
            Hashes.sha256(application.contentResolver, contentUri)
        } ?: return false
        return mediaContentDao.selectByMediaId(calendarId, uuid) != null
    }
}
