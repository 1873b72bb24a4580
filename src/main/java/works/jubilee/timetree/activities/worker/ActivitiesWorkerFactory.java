/*
 * Declares the same create contract as ActivitiesWorkerCreator. It takes a non-null app context
 * and WorkerParameters and must return a non-null ListenableWorker.
 */
package works.jubilee.timetree.activities.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface ActivitiesWorkerFactory extends WorkerAssistedFactory {
    @NonNull
    @Override
    ListenableWorker create(
            @NonNull Context appContext,
            @NonNull WorkerParameters params);
}
