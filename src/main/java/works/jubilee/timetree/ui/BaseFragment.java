/*
 * Base fragment that takes its theme color and tracking pages from a host that must be a
 * BaseActivity. It registers with the default EventBus from onActivityCreated until onDestroyView
 * and binds views with ButterKnife. It also tracks whether it is active, so dialogs are shown only
 * between onCreate or onResume and the next onPause.
 */
package works.jubilee.timetree.ui;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.View;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.ui.presenter.BindPresenterFragment;
import works.jubilee.timetree.util.TrackingPage;

public abstract class BaseFragment extends BindPresenterFragment implements IColorContext {
    private boolean stateActive = false;

    @Override
    public int getThemeColor() {
        return ((BaseActivity) getActivity()).getThemeColor();
    }

    protected void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    protected void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    public TrackingPage getTrackingPage() {
        return ((BaseActivity) getActivity()).getCurrentTrackingPage();
    }

    public TrackingPage getRefererTrackingPage() {
        return ((BaseActivity) getActivity()).getRefererTrackingPage();
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void showDialog(DialogFragment dialog, String tag) {
        // While the fragment is paused, or has no fragment manager, the dialog is dropped rather
        // than queued.
        if (stateActive && getFragmentManager() != null) {
            dialog.show(getFragmentManager(), tag);
        }
    }

    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerEventBus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stateActive = true;
    }

    @Override
    public void onDestroyView() {
        // Unregistration mirrors the registration in onActivityCreated, and views are unbound only
        // after super.onDestroyView.
        unregisterEventBus();
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Empty default handler, so every subclass has at least one onEvent method for EventBus to
     * register.
     */
    public void onEvent(EBKey event) {
    }

    @Override
    public void onPause() {
        super.onPause();
        stateActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        stateActive = true;
    }
}
