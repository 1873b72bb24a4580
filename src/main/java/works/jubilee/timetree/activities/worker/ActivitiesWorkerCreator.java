/*
 * Assisted-factory contract that builds a ListenableWorker from a non-null application context and
 * WorkerParameters, and promises a non-null result.
 */
package works.jubilee.timetree.activities.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface ActivitiesWorkerCreator extends WorkerAssistedFactory {
    @NonNull
    @Override
    ListenableWorker create(@NonNull Context appContext,
            @NonNull WorkerParameters params);
}
