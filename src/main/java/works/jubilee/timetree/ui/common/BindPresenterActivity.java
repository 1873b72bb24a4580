/*
 * Activity base that forwards each lifecycle callback, activity result and saved-state write to a
 * ViewPresenterDispatcher after the superclass has handled it. onCreate builds the dispatcher from
 * an empty presenter list through setViewPresenters. setContentView hands the decor view and the
 * saved state to the dispatcher, so it must be called after super.onCreate. onDestroy reports
 * destruction, drops the view and clears the dispatcher.
 */
package works.jubilee.timetree.ui.common;

import android.content.Intent;
import android.os.Bundle;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BindPresenterActivity extends RxAppCompatActivity {

    private ViewPresenterDispatcher mViewPresenterDispatcher;
    private Bundle mSavedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setViewPresenters replaces the dispatcher on each call; the one made here is the one
        // that receives onCreated.
        setViewPresenters(new ArrayList<>());
        getViewPresenterDispatcher().onCreated(savedInstanceState);

        // Kept so a later setContentView can pass the restored state to takeView; it is null on a
        // fresh start.
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    protected void onStart() {
        super.onStart();
        getViewPresenterDispatcher().onStarted();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getViewPresenterDispatcher().onResumed();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        getViewPresenterDispatcher().onPostResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getViewPresenterDispatcher().onPaused();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getViewPresenterDispatcher().onStopped();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getViewPresenterDispatcher().onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getViewPresenterDispatcher().onDestroyed();
        getViewPresenterDispatcher().dropView();
        // After this, getViewPresenterDispatcher returns null.
        mViewPresenterDispatcher = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getViewPresenterDispatcher().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only the layout-id overload of setContentView attaches the presenters to the view.
     */
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        getViewPresenterDispatcher().takeView(getWindow().getDecorView(), mSavedInstanceState);
    }

    protected ViewPresenterDispatcher getViewPresenterDispatcher() {
        return mViewPresenterDispatcher;
    }

    protected void setViewPresenters(List<ViewPresenter> viewPresenters) {
        this.mViewPresenterDispatcher = new ViewPresenterDispatcher(viewPresenters);
    }
}
