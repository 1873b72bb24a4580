package works.jubilee.timetree.birthdateinputsuggestion.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;
import androidx.work.x_2;

/**
 * Same signature as the inherited create, redeclared with non-null annotations.
 */
public interface BirthdateInputSuggestionWorkerFactory extends O2.b_2 {

    @NonNull
    @Override
    x_2 create(@NonNull Context appContext, @NonNull WorkerParameters params);
}
