/*
 * Contract for building a chat ListenableWorker for WorkManager through the Hilt work integration,
 * given a context and worker parameters.
 */
package works.jubilee.timetree.domain.chat;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import androidx.hilt.work.WorkerAssistedFactory;

public interface ChatWorkerFactoryC extends WorkerAssistedFactory {
    @Override // p4.WorkerAssistedFactory
    @NonNull
    ListenableWorker create(@NonNull Context context, @NonNull WorkerParameters workerParameters);
}
