/*
 * Creates a dispatcher in onCreate and passes it each lifecycle callback, plus activity results,
 * after the superclass has handled them. Presenters get their views through setContentView(int),
 * which hands them the window's decor view and the bundle saved in onCreate. On destroy,
 * presenters receive onDestroy and then onDestroyView, and the dispatcher is dropped.
 */
package works.jubilee.timetree.ui.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards the lifecycle callbacks of an Activity to its {@link ViewPresenter} instances
 * through a {@link ViewPresenterDispatcher}.
 */
public abstract class BindPresenterActivity extends RxAppCompatActivity {

    private Bundle mSavedInstanceState;
    private ViewPresenterDispatcher mViewPresenterDispatcher;

    /**
     * @return the {@link ViewPresenterDispatcher} associated with this Activity.
     */
    protected ViewPresenterDispatcher getPresenterDispatcher() {
        return mViewPresenterDispatcher;
    }

    /**
     * Constructs a new {@link ViewPresenterDispatcher} for the given ViewPresenters.
     */
    protected void setPresenters(List<ViewPresenter> presenters) {
        mViewPresenterDispatcher = new ViewPresenterDispatcher(presenters);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        getPresenterDispatcher().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each instance starts with a dispatcher over an empty list, so forwarding has a target. A
        // later setPresenters call swaps in a new dispatcher.
        setPresenters(new ArrayList<>());

        getPresenterDispatcher().onCreate(savedInstanceState);

        mSavedInstanceState = savedInstanceState;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        getPresenterDispatcher().onDestroy();

        // An activity has no separate view-teardown callback, so view teardown is sent here, after
        // onDestroy.
        getPresenterDispatcher().onDestroyView();
        mViewPresenterDispatcher = null;
    }

    @Override
    protected void onPause() {
        super.onPause();

        getPresenterDispatcher().onPause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        getPresenterDispatcher().onPostResume();
    }

    @Override
    protected void onResume() {
        super.onResume();

        getPresenterDispatcher().onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        getPresenterDispatcher().onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        getPresenterDispatcher().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        getPresenterDispatcher().onStop();
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);

        // Only this overload notifies presenters. It must run after onCreate, because the
        // dispatcher and the saved bundle are set there. The decor view covers the whole window,
        // so presenters can find any view in the layout.
        getPresenterDispatcher().onViewCreated(getWindow().getDecorView(), mSavedInstanceState);
    }
}
