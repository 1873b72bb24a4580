/*
 * Same create contract as WorkerAssistedFactory: given the application Context and the
 * WorkerParameters from WorkManager, return the ListenableWorker to run.
 */
package works.jubilee.timetree.birthdateinputsuggestion.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;
import androidx.work.ListenableWorker;

public interface BirthdateInputSuggestionWorkerFactory extends androidx.hilt.work.WorkerAssistedFactory {

    @NonNull
    @Override
    ListenableWorker create(@NonNull Context appContext, @NonNull WorkerParameters params);
}
