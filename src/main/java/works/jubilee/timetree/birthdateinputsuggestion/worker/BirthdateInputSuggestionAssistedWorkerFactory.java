package works.jubilee.timetree.birthdateinputsuggestion.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;
import androidx.work.x_2;

/**
 * Redeclares the inherited create only to mark its parameters and result non-null.
 */
public interface BirthdateInputSuggestionAssistedWorkerFactory extends O2.b_2 {

    @NonNull
    @Override
    x_2 create(@NonNull Context appContext, @NonNull WorkerParameters params);
}
