package works.jubilee.timetree.cyranix.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;
import androidx.work.ListenableWorker;

import works.jubilee.timetree.activities.worker.AssistedWorkerFactory;

public interface CyraNixWorkerFactory extends AssistedWorkerFactory {
  /**
   * Narrows create to return ListenableWorker. Context and params must never be null.
   */
  @NonNull
  @Override
  ListenableWorker create(@NonNull Context context, @NonNull WorkerParameters params);
}
