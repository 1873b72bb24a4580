/*
 * Narrows AssistedWorkerFactory to a create method that builds a ListenableWorker from an app
 * context and WorkManager worker parameters.
 */
package works.jubilee.timetree.obvero.worker;

import works.jubilee.timetree.activities.worker.AssistedWorkerFactory;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface CalendarWorkerFactory extends AssistedWorkerFactory {
  @NonNull
  @Override
  ListenableWorker create(@NonNull Context appContext, @NonNull WorkerParameters params);
}
