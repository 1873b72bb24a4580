/*
 * Creates a dispatcher over an empty list in onCreate, which setPresenters can replace, and
 * forwards each lifecycle callback and activity result to it after the superclass call. Presenters
 * therefore see each event only after the dialog fragment has handled it. onDestroyView and
 * onDestroy reach them as separate calls, in the order the framework delivers them.
 */
package works.jubilee.timetree.ui.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.trello.rxlifecycle3.components.support.RxDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards the lifecycle callbacks of a DialogFragment to its {@link ViewPresenter} instances
 * through a {@link ViewPresenterDispatcher}.
 */
public abstract class BindPresenterDialogFragment extends RxDialogFragment {
    private ViewPresenterDispatcher mViewPresenterDispatcher;

    /**
     * Constructs a new {@link ViewPresenterDispatcher} for the given ViewPresenters.
     */
    protected void setPresenters(List<ViewPresenter> presenters) {
        mViewPresenterDispatcher = new ViewPresenterDispatcher(presenters);
    }

    /**
     * @return the {@link ViewPresenterDispatcher} associated with this DialogFragment.
     */
    public ViewPresenterDispatcher getPresenterDispatcher() {
        return mViewPresenterDispatcher;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every presenter receives every result, and each filters by its own request code, as the
        // account presenters do with REQUEST_LOGOUT and 1003.
        getPresenterDispatcher().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before onCreate is forwarded, so the callbacks that follow onCreate have a
        // dispatcher to forward to.
        setPresenters(new ArrayList<>());

        getPresenterDispatcher().onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Notify ViewPresenters of the lifecycle callback.
        getPresenterDispatcher().onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        getPresenterDispatcher().onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();

        getPresenterDispatcher().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        getPresenterDispatcher().onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        getPresenterDispatcher().onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        getPresenterDispatcher().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        getPresenterDispatcher().onStop();
    }
}
