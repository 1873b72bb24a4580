/*
 * Overrides the Hilt assisted worker factory's create so that it takes a non-null application
 * context and worker parameters and returns a non-null ListenableWorker.
 */
package works.jubilee.timetree.gift.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;
import androidx.work.ListenableWorker;

import androidx.hilt.work.WorkerAssistedFactory;

public interface ChildWorkerFactory extends WorkerAssistedFactory {
    @Override
    @NonNull
    ListenableWorker create(@NonNull Context appContext, @NonNull WorkerParameters params);
}
