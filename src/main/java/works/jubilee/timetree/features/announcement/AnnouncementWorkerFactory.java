/*
 * Declares the assisted factory contract for the Hilt WorkManager integration: it builds a
 * ListenableWorker from the app context and the worker parameters.
 */
package works.jubilee.timetree.features.announcement;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface AnnouncementWorkerFactory extends WorkerAssistedFactory {
  @NonNull
  @Override
  ListenableWorker create(@NonNull Context appContext, @NonNull WorkerParameters workerParams);
}
