/*
 * Declares the factory contract for building a birthdate input suggestion ListenableWorker from
 * the app Context and WorkerParameters, as WorkerAssistedFactory requires.
 */
package works.jubilee.timetree.birthdateinputsuggestion.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;
import androidx.work.ListenableWorker;

public interface BirthdateInputSuggestionAssistedWorkerFactory extends androidx.hilt.work.WorkerAssistedFactory {

    @NonNull
    @Override
    ListenableWorker create(@NonNull Context appContext, @NonNull WorkerParameters params);
}
