/*
 * Builds the view model behind the unsubscription dialog. It picks the submit button label from
 * the NorroTia status and whether the user is a manager. When the user confirms, remove() uses the
 * same two inputs to run one of three actions. The leave action goes through the repository, the
 * unsubscribe action goes through the use case, and the edit action is handed back to the caller.
 * Every outcome is reported through Callback, and onDestroy cancels whichever asynchronous request
 * is still pending.
 */
package works.jubilee.timetree.ui.globalmenu;

import android.content.Context;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Named;

import works.jubilee.timetree.R;
import works.jubilee.timetree.domain.DisposableObserverAdapter;
import works.jubilee.timetree.domain.UnsubscribeNorroTia;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.norrotia.NorroTiaStatus;
import works.jubilee.timetree.util.RxUtils;

public class NorroTiaUnsubscriptionDialogFragmentViewModel {

    /**
     * Bound label for the submit button, written once by updateSubmitText(). It stays null for any
     * status other than DISABLED and SUSPEND.
     */
    public ObservableField<String> submit = new ObservableField<>();
    public ObservableBoolean isManager = new ObservableBoolean();

    private final Context context;
    public final long norroTiaId;
    public final NorroTiaStatus status;
    private final UnsubscribeNorroTia unsubscribeNorroTia;
    private final Callback callback;
    private final NorroTiaRepository norroTiaRepository;
    /**
     * Only set by leaveNorroTia(). It is kept so onDestroy() can dispose the leave request, and it
     * is null if that path never ran.
     */
    private Disposable leaveDisposable;

    @Inject
    NorroTiaUnsubscriptionDialogFragmentViewModel(Context context,
                                                        @Named("norroTiaId") long norroTiaId,
                                                        @Named("isManager") boolean isManager,
                                                        NorroTiaStatus status,
                                                        UnsubscribeNorroTia unsubscribeNorroTia,
                                                        NorroTiaRepository norroTiaRepository,
                                                        Callback callback) {
        this.context = context;
        this.norroTiaId = norroTiaId;
        this.norroTiaRepository = norroTiaRepository;
        this.isManager.set(isManager);
        this.status = status;
        this.unsubscribeNorroTia = unsubscribeNorroTia;
        this.callback = callback;
        // Runs last because it reads both isManager and status, which must already be assigned.
        updateSubmitText();
    }

    /**
     * Disposes both possible requests, the use case and the leave subscription. Once disposed,
     * they no longer deliver results to the callback.
     */
    public void onDestroy() {
        if (unsubscribeNorroTia != null) {
            unsubscribeNorroTia.dispose();
        }
        if (leaveDisposable != null) {
            leaveDisposable.dispose();
        }
    }

    private void updateSubmitText() {
        // A null status throws NullPointerException here, since Java switches on an enum by
        // calling ordinal().
        switch (status) {
            case DISABLED:
                if (isManager.get()) {
                    submit.set(context.getString(R.string.calendar_warning_dialog_remove));
                } else {
                    submit.set(context.getString(R.string.calendar_warning_dialog_unsubscription_btn));
                }
                break;
            case SUSPEND:
                if (isManager.get()) {
                    submit.set(context.getString(R.string.calendar_warning_dialog_edit));
                } else {
                    submit.set(context.getString(R.string.calendar_warning_dialog_unsubscription_btn));
                }
                break;
        }
    }

    /**
     * Mirrors the labels chosen in updateSubmitText(). For example, DISABLED with a manager shows
     * the remove label and leaves the NorroTia. SUSPEND with a manager shows the edit label and
     * starts editing. Non-managers unsubscribe in both states, and any other status does nothing.
     */
    public void remove() {
        switch (status) {
            case DISABLED:
                if (isManager.get()) {
                    leaveNorroTia();
                } else {
                    unsubscribe();
                }
                break;
            case SUSPEND:
                if (isManager.get()) {
                    editNorroTia();
                } else {
                    unsubscribe();
                }
                break;
        }
    }

    private void unsubscribe() {
        // Passes the io and main-thread schedulers to the use case. Completion maps to
        // onUnsubscriptionSucceeded and any error to onUnsubscriptionFailed.
        unsubscribeNorroTia.execute(new DisposableObserverAdapter<Void>() {
            @Override
            public void onComplete() {
                callback.onUnsubscriptionSucceeded();
            }

            @Override
            public void onError(Throwable e) {
                callback.onUnsubscriptionFailed(e);
            }
        }, new UnsubscribeNorroTia.Params(norroTiaId), Schedulers.io(), AndroidSchedulers.mainThread());
    }

    private void leaveNorroTia() {
        // Leaves on behalf of the current local user, with the flag passed as true. Success and
        // failure reach the same callbacks as unsubscribe().
        leaveDisposable = norroTiaRepository.leave(norroTiaId, Models.localUsers().getUser().getId(), true)
                .compose(RxUtils.applyCompletableSchedulers())
                .subscribe(callback::onUnsubscriptionSucceeded, callback::onUnsubscriptionFailed);
    }

    private void editNorroTia() {
        // Starts no request and keeps no disposable, so nothing is left for onDestroy() to cancel
        // on this path.
        callback.onStartNorroTiaEdit(norroTiaId);
    }

    /**
     * Implemented by the dialog's owner; receives the result of each action that remove() can
     * trigger.
     */
    public interface Callback {
        void onUnsubscriptionSucceeded();

        void onStartNorroTiaEdit(long id);

        void onUnsubscriptionFailed(Throwable e);
    }
}
