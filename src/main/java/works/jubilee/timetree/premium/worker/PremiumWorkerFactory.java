package works.jubilee.timetree.premium.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;
import androidx.work.ListenableWorker;

/** Assisted factory that creates a worker from a context and its parameters. */
public interface PremiumWorkerFactory extends androidx.hilt.work.WorkerAssistedFactory {
    /**
     * Both arguments and the returned instance are declared non-null.
     */
    @NonNull
    @Override
    ListenableWorker create(@NonNull Context appContext, @NonNull WorkerParameters params);
}
