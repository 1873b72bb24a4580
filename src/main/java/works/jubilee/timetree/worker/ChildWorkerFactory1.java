package works.jubilee.timetree.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;
import androidx.work.x_2;

import O2.b_2;

public interface ChildWorkerFactory1 extends b_2 {
  /**
   * Redeclares the inherited create with non-null arguments and non-null result.
   */
  @Override
  @NonNull
  x_2 create(@NonNull Context appContext, @NonNull WorkerParameters params);
}
