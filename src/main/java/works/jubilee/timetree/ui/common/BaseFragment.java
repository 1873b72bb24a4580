/*
 * Base fragment that registers on the default EventBus when its activity is created and
 * unregisters when its view is destroyed. It binds views with ButterKnife and passes itself to the
 * application's ref watcher once destroyed. A stateActive flag is set true in onCreate and
 * onResume and false in onPause, so showDialogFragment skips dialogs while the fragment is paused.
 * The color and tracking pages come from the hosting BaseActivity.
 */
package works.jubilee.timetree.ui.common;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.View;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.util.TrackingPage;

/**
 * Base fragment
 */
public abstract class BaseFragment extends BindPresenterFragment implements IColorContext {

    /**
     * Because onCreate sets this to true, the fragment already counts as active before its first
     * onResume.
     */
    private boolean stateActive = false;

    public BaseFragment() {
        super();
    }

    /**
     * The layout is inflated by the fragment itself (AndroidX Fragment's content layout).
     */
    public BaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Subclasses call this with their root view; onDestroyView releases the binding.
     */
    protected void bindViews(View v) {
        ButterKnife.bind(this, v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stateActive = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        stateActive = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        stateActive = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Subclasses that override registerEventBus or unregisterEventBus must keep the two in
        // step, because onDestroyView always calls unregisterEventBus.
        registerEventBus();
    }

    /**
     * EvnetBusに登録する
     * NOTE:よほどの理由がない限りは呼び出すこと
     */
    protected void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * EventBusに解除する
     * NOTE:よほどの理由がない限りは呼び出すこと
     */
    protected void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Unregistering first stops handlers from running while views are torn down; the
        // ButterKnife references are cleared last.
        unregisterEventBus();
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The watcher is looked up through the activity, so this depends on the fragment still
        // having its BaseActivity at this point.
        OvenApplication.getRefWatcher(getBaseActivity()).watch(this);
    }


    /**
     * Analytics用の自画面のトラッキングページ名を返す
     *
     * @return トラッキングページ
     * @see #getRefererTrackingPage()
     * @see BaseActivity#getRefererTrackingPage()
     */
    public TrackingPage getCurrentTrackingPage() {
        // Both tracking getters cast the host to BaseActivity and throw ClassCastException for any
        // other host activity.
        return ((BaseActivity) getActivity()).getCurrentTrackingPage();
    }

    /**
     * Analytics用の前画面のトラッキングページ名を返す
     * @return トラッキングページ
     * @see #getCurrentTrackingPage()
     * @see BaseActivity#getRefererTrackingPage()
     */
    public TrackingPage getRefererTrackingPage() {
        return ((BaseActivity) getActivity()).getRefererTrackingPage();
    }


    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public int getBaseColor() {
        return ((BaseActivity) getActivity()).getBaseColor();
    }

    public void showDialogFragment(DialogFragment df, String tag) {
        // When the fragment is paused or has no fragment manager, the dialog is silently dropped,
        // not queued.
        if (stateActive && getFragmentManager() != null) {
            df.show(getFragmentManager(), tag);
        }
    }

    /**
     * EventBusのNo Subscriber対策 Override用
     * @param event
     */
    public void onEvent(EBKey event) {
        // No Operation.
    }


}
