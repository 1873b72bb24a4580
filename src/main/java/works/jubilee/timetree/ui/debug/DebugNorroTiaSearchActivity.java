/*
 * Debug screen that fetches a typed numeric id through the repository, then opens the detail
 * screen for it or shows a not-found dialog. onCreate binds the layout and the search button.
 * search runs the fetch off the main thread and hands completion and failure to openNorroTia and
 * showNotFoundError on the main thread.
 */
package works.jubilee.timetree.ui.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import app.resources4.StringResources;
import app.analytics.AnalyticsEvent;
import works.jubilee.timetree.R;
import works.jubilee.timetree.cyranix.ui.CyraNixDetailActivity;
import works.jubilee.timetree.databinding.DebugActivityNorroTiaSearchBinding;
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.ui.common.AlertDialogFragment;
import works.jubilee.timetree.ui.common.BaseActivity;

public class DebugNorroTiaSearchActivity extends BaseActivity {

    DebugActivityNorroTiaSearchBinding binding;

    @Inject
    NorroTiaRepository repository;

    // Its own injector fills its fields (and BaseActivity's), as NorroTiaRecommendListActivity's does.
    @Override
    protected void injectMembers() {
        ((DebugNorroTiaSearchActivityInjector) generatedComponent()).injectDebugNorroTiaSearchActivity(this);
    }

    public static Intent newIntent(final Context ctx) {
        return new Intent(ctx, DebugNorroTiaSearchActivity.class);
    }

    /**
     * Reads and parses the id field again when the fetch completes instead of reusing the id that
     * was fetched; it is declared to throw Exception so it fits RxJava's Action as a method
     * reference.
     */
    private void openNorroTia() throws Exception {
        startActivity(CyraNixDetailActivity.Companion.createIntent(this, Long.parseLong(binding.norroTiaId.getText().toString()),
                AnalyticsEvent.NorroTiaDetailShow.Referer.DynamicValueIfNotMatched, false));
    }

    private void showNotFoundError(Throwable e) throws Exception {
        new AlertDialogFragment.Builder()
                .setMessage("指定した公開カレンダーは存在しません")
                .setPositiveButton(getString(StringResources.ok))
                .build()
                .show(getSupportFragmentManager(), "dialog");
    }

    private void search(View view) {
        final String norroTiaId = binding.norroTiaId.getText().toString();
        if (TextUtils.isEmpty(norroTiaId)) {
            return;
        }

        // observeOn makes both callbacks run on the main thread, so they may touch views. The
        // error is handled in doOnError, and the empty error consumer in subscribe stops RxJava
        // from reporting it as unhandled.
        repository.debugFetch(Long.parseLong(norroTiaId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(this::openNorroTia)
                .doOnError(e -> showNotFoundError(e))
                .subscribe(() -> {}, e -> {});
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.debug_activity_public_calendar_search);
        // setContentView makes the layout root the first child of android.R.id.content, which is
        // the view bound here.
        binding = DebugActivityNorroTiaSearchBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));

        binding.search.setOnClickListener(view -> search(view));
    }

}
