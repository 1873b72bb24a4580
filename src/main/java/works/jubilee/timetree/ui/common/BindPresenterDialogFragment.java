/*
 * Dialog fragment base that forwards its lifecycle callbacks, activity results and saved state to
 * a ViewPresenterDispatcher, calling super first each time. onCreate creates the dispatcher from
 * an empty presenter list, so getViewPresenterDispatcher returns null before then. Unlike
 * BindPresenterActivity, this class never calls takeView. The view is dropped in onDestroyView,
 * and the dispatcher reference is kept after onDestroy.
 */
package works.jubilee.timetree.ui.common;

import android.content.Intent;
import android.os.Bundle;

import com.trello.rxlifecycle3.components.support.RxDialogFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class BindPresenterDialogFragment extends RxDialogFragment {

    private ViewPresenterDispatcher mViewPresenterDispatcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewPresenters(new ArrayList<>());
        getViewPresenterDispatcher().onCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        getViewPresenterDispatcher().onStarted();
    }

    @Override
    public void onResume() {
        super.onResume();
        getViewPresenterDispatcher().onResumed();
    }

    @Override
    public void onPause() {
        super.onPause();
        getViewPresenterDispatcher().onPaused();
    }

    @Override
    public void onStop() {
        super.onStop();
        getViewPresenterDispatcher().onStopped();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getViewPresenterDispatcher().onSaveInstanceState(outState);
    }

    /**
     * A fragment's view can be destroyed while the fragment itself lives on, so dropping the view
     * is kept apart from onDestroyed below.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getViewPresenterDispatcher().dropView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getViewPresenterDispatcher().onDestroyed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getViewPresenterDispatcher().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each call builds a new dispatcher and discards the previous one along with its presenters.
     */
    protected void setViewPresenters(List<ViewPresenter> viewPresenters) {
        this.mViewPresenterDispatcher = new ViewPresenterDispatcher(viewPresenters);
    }

    public ViewPresenterDispatcher getViewPresenterDispatcher() {
        return mViewPresenterDispatcher;
    }
}
