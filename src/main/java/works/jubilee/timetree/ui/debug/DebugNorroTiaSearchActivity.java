package works.jubilee.timetree.ui.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import app.resources4.StringResources;
import works.jubilee.timetree.LayoutRes;
import works.jubilee.timetree.databinding.DebugNorroTiaSearchBinding;
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.ui.common.CommonDialogFragment;
import works.jubilee.timetree.ui.publiccalendardetail.NorroTiaActivity;

/**
 * Debug screen that checks a public calendar id against the repository before opening its detail
 * screen.
 */
public class DebugNorroTiaSearchActivity extends BaseActivity {

    DebugNorroTiaSearchBinding binding;

    @Inject
    NorroTiaRepository repository;

    public static Intent newIntent(final Context ctx) {
        return new Intent(ctx, DebugNorroTiaSearchActivity.class);
    }

    private void openNorroTia() throws Exception {
        startActivity(NorroTiaActivity.newIntent(this, Long.parseLong(binding.norroTiaId.getText().toString()), null));
    }

    private void showNotFoundError(Throwable e) throws Exception {
        new CommonDialogFragment.Builder()
                .setMessage("指定した公開カレンダーは存在しません")
                .setPositiveButton(getString(StringResources.ok))
                .build()
                .show(getSupportFragmentManager(), "dialog");
    }

    private void search(View view) {
        final String norroTiaId = binding.norroTiaId.getText().toString();
        // An empty field does nothing, so no request is made and no dialog appears.
        if (TextUtils.isEmpty(norroTiaId)) {
            return;
        }

        // The fetch runs on the io scheduler and its result is handled on the main thread, where
        // starting an activity and showing a dialog must happen. Completion opens the calendar;
        // any error shows the dialog instead.
        repository.debugFetch(Long.parseLong(norroTiaId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(this::openNorroTia)
                .doOnError(e -> showNotFoundError(e))
                .subscribe();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, LayoutRes.debug_activity_public_calendar_search);

        binding.search.setOnClickListener(view -> search(view));
    }

}
