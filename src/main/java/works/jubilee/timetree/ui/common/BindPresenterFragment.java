/*
 * Forwards each fragment lifecycle callback to one ViewPresenterDispatcher, which onCreate builds
 * through createViewPresenterDispatcher. The dispatcher receives onCreated, then takeView once the
 * view exists, then started, resumed, paused and stopped, with dropView when the view goes and
 * onDestroyed last. Every forward goes through getViewPresenterDispatcher(), so all calls reach
 * the instance the getter returns. Only onActivityResult checks that instance for null before
 * forwarding.
 */
package works.jubilee.timetree.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.trello.rxlifecycle3.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class BindPresenterFragment extends RxFragment {

    private ViewPresenterDispatcher mViewPresenterDispatcher;

    public BindPresenterFragment() {
        super();
    }

    public BindPresenterFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dispatcher is built here with an empty presenter list, just before onCreated is
        // forwarded. A subclass that overrides createViewPresenterDispatcher supplies its
        // presenters at this point, and every later callback reaches that same instance.
        createViewPresenterDispatcher(new ArrayList<>());
        getViewPresenterDispatcher().onCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getViewPresenterDispatcher().takeView(view, savedInstanceState);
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with takeView from onViewCreated. A fragment whose view is recreated sends one
        // takeView and one dropView for each view.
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
        ViewPresenterDispatcher presenterDispatcher = getViewPresenterDispatcher();
        // This is the only forwarded callback that tolerates a null dispatcher; the others call
        // into it directly.
        if (presenterDispatcher != null) {
            presenterDispatcher.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Assigning replaces any earlier dispatcher, and the given list goes straight to the
     * dispatcher's constructor.
     */
    protected void createViewPresenterDispatcher(List<ViewPresenter> presenters) {
        mViewPresenterDispatcher = new ViewPresenterDispatcher(presenters);
    }

    public ViewPresenterDispatcher getViewPresenterDispatcher() {
        return mViewPresenterDispatcher;
    }
}
