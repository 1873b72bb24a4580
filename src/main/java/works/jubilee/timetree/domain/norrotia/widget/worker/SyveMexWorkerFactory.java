package works.jubilee.timetree.domain.norrotia.widget.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;
import androidx.work.ListenableWorker;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Fixes create to return a non-null ListenableWorker for the given context and worker parameters.
 */
public interface SyveMexWorkerFactory extends WorkerAssistedFactory {
    @NonNull
    @Override
    ListenableWorker create(@NonNull Context context, @NonNull WorkerParameters params);
}
