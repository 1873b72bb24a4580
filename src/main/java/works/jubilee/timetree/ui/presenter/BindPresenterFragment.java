/*
 * Creates a dispatcher over an empty list in onCreate and forwards each lifecycle callback, the
 * created view, and activity results to it, always after the superclass call. setPresenters
 * replaces the dispatcher with a new one, and presenters set that way receive callbacks from then
 * on. onViewCreated hands presenters the fragment's root view and saved bundle, which is where
 * presenters such as the account ones bind their views and subscribe to EventBus.
 */
package works.jubilee.timetree.ui.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.trello.rxlifecycle3.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards the lifecycle callbacks of a Fragment to its {@link ViewPresenter} instances
 * through a {@link ViewPresenterDispatcher}.
 */
public abstract class BindPresenterFragment extends RxFragment {

    private ViewPresenterDispatcher mViewPresenterDispatcher;

    /**
     * @return the {@link ViewPresenterDispatcher} associated with this Fragment.
     */
    public ViewPresenterDispatcher getPresenterDispatcher() {
        return mViewPresenterDispatcher;
    }

    /**
     * Constructs a new {@link ViewPresenterDispatcher} for the given ViewPresenters.
     */
    protected void setPresenters(List<ViewPresenter> presenters) {
        mViewPresenterDispatcher = new ViewPresenterDispatcher(presenters);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If no dispatcher is set, the result is not passed to presenters and nothing is thrown.
        ViewPresenterDispatcher presenterDispatcher = getPresenterDispatcher();
        if (presenterDispatcher != null) {
            presenterDispatcher.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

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

        // Presenters unbind their views and leave EventBus here. View teardown is separate from
        // onDestroy, because a fragment's view can be torn down and created again while the
        // fragment lives on.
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Forwarded after the superclass call, so the view hierarchy is complete when presenters
        // look up their views.
        getPresenterDispatcher().onViewCreated(view, savedInstanceState);
    }
}
