/*
 * An assisted factory for WorkManager that turns a non-null application context and non-null
 * WorkerParameters into a non-null ListenableWorker.
 */
package works.jubilee.timetree.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;
import androidx.work.ListenableWorker;

import androidx.hilt.work.WorkerAssistedFactory;

public interface ChildWorkerFactory3 extends WorkerAssistedFactory {
  @Override
  @NonNull
  ListenableWorker create(@NonNull Context appContext, @NonNull WorkerParameters params);
}
