/*
 * Declares a Hilt assisted factory contract whose create method builds a ListenableWorker from a
 * non-null Context and WorkerParameters.
 */
package works.jubilee.timetree.norrotia.discovery.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;
import androidx.work.ListenableWorker;

public interface DiscoveryWorkerFactory extends WorkerAssistedFactory {
    @NonNull
    @Override
    ListenableWorker create(@NonNull Context context, @NonNull WorkerParameters params);
}
