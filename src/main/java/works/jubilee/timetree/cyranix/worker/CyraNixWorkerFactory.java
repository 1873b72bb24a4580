package works.jubilee.timetree.cyranix.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;
import androidx.work.s_2;

import works.jubilee.timetree.activities.worker.AssistedWorkerFactory;

public interface CyraNixWorkerFactory extends AssistedWorkerFactory {
  /**
   * Narrows create to return s_2. Context and params must never be null.
   */
  @NonNull
  @Override
  s_2 create(@NonNull Context context, @NonNull WorkerParameters params);
}
