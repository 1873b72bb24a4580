/*
 * A WorkManager coroutine worker that first deletes the temporary event attachment files and then
 * removes cache-directory entries that have not been modified for seven days. The whole body runs
 * inside `tryCoWork` under `NAME`. The per-file age check and deletion run on the disk dispatcher
 * through `flowOn`.
 */
package works.jubilee.timetree.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import java.util.concurrent.TimeUnit
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.ui.eventedit.EventAttachmentFileStore

class ClearFileCacheWorker(
  appContext: Context,
  workerParams: WorkerParameters,
  private val appCoroutineDispatchers: AppCoroutineDispatchers,
  private val attachmentFileManager: EventAttachmentFileStore
) : CoroutineWorker(appContext, workerParams) {

  override suspend fun doWork(): Result = tryCoWork(NAME) {
    // remove all tmp attachment files.
    attachmentFileManager.deleteEventAttachmentTmpFiles()

    // Clear old file caches.
    val cacheFiles = applicationContext.cacheDir.listFiles()
        ?: return@tryCoWork Result.success()
    // The cutoff is now minus 604,800,000 ms, so a file last modified exactly seven days ago is
    // already deletable.
    val deletableAt = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7L)
    // Only top-level entries are checked. `delete` fails on a non-empty directory, and its result
    // is ignored.
    cacheFiles.asFlow()
        .filter { it.lastModified() <= deletableAt }
        .onEach { it.delete() }
        .flowOn(appCoroutineDispatchers.disk)
        .collect()
    Result.success()
  }

  companion object {
    const val NAME = ":task:clearfilecache"
  }
}
