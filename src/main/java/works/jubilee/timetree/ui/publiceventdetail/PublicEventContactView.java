/*
 * Custom view for a public event's contact section. It inflates its binding, builds a
 * PublicEventContactViewModel from the injected repositories and the last used calendar id, and
 * relays the view model's contact actions to every registered ActionListener. setInit passes the
 * calendar and event ids to the view model. While attached, the view listens on the default
 * EventBus for NorroTiaConnectEvent and asks the view model to reload the connection status;
 * detaching unregisters it and calls onDestroy on the view model.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import events.NorroTiaConnectEvent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import works.jubilee.timetree.LayoutRes;
import works.jubilee.timetree.databinding.PublicEventContactViewBinding;
import works.jubilee.timetree.repository.norrotia.NorroTiaConnectionRepository;
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.ui.norrotia.ConnectStatusUseCase;

import works.jubilee.timetree.repository.setting.SettingRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PublicEventContactView extends BaseView implements PublicEventContactViewModel.ContactActionListener {

    @Inject
    NorroTiaConnectionRepository norroTiaConnectionRepository;

    @Inject
    SettingRepository settingRepository;

    @Inject
    NorroTiaRepository norroTiaRepository;

    @Inject
    ConnectStatusUseCase getNorroTiaConnectStatus;

    /**
     * Built in the constructor right after super, so it reads the injected fields at that point;
     * it gets this view as its ContactActionListener.
     */
    private final PublicEventContactViewModel viewModel;
    /**
     * Listeners pile up: setOnActionListener appends and nothing removes, so adding the same
     * listener twice delivers each action twice.
     */
    private final List<ActionListener> onActionListener;

    public PublicEventContactView(final Context context) {
        this(context, null);
    }

    public PublicEventContactView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicEventContactView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final PublicEventContactViewBinding binding = (PublicEventContactViewBinding) DataBindingUtil.inflate(LayoutInflater.from(context), LayoutRes.view_public_event_contact, this, true);

        viewModel = new PublicEventContactViewModel(getContext(), norroTiaRepository, getNorroTiaConnectStatus, norroTiaConnectionRepository, settingRepository.getLastUsedCalendarId(), this);
        binding.setViewModel(viewModel);

        onActionListener = new ArrayList<>();
    }

    public static void setInit(PublicEventContactView view, int calendarId, long norroTiaId) {
        view.viewModel.init(calendarId, norroTiaId);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only between attach and detach, so events posted while the view is detached
        // are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        viewModel.onDestroy();
    }

    @Subscribe
    public void onEvent(final NorroTiaConnectEvent e) {
        // Uses the event's own ids, not the ones passed to setInit.
        viewModel.initConnectionStatus(e.getCalendarId(), e.getNorroTiaId());
    }

    /**
     * Each click callback goes to all listeners in the order they were added.
     */
    @Override
    public void onOpenCalendarClick(long norroTiaId) {
        for (ActionListener listener : onActionListener) {
            listener.openNorroTia(norroTiaId);
        }
    }

    @Override
    public void onOpenConnectCalendarClick() {
        for (ActionListener listener : onActionListener) {
            listener.openConnectCalendar();
        }
    }

    @Override
    public void onOpenUrlClick(String url) {
        for (ActionListener listener : onActionListener) {
            listener.openUrl(url);
        }
    }

    public void setOnActionListener(ActionListener listener) {
        onActionListener.add(listener);
    }

    public interface ActionListener {
        void openNorroTia(long norroTiaId);
        void openConnectCalendar();
        void openUrl(String url);
    }
}
