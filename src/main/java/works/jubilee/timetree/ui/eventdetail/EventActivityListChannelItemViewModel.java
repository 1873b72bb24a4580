/*
 * Backs one list row for a public event. setId observes that event and forwards each emission to
 * the inverse-binding listener as INVERSE_BINDING_DATA_LOADED. The first emission also starts
 * observing the linked NorroTia, which fills the name and the icon image. All subscriptions go
 * into one CompositeDisposable: setId clears it when the id changes, and release disposes it. The
 * image shows a no-picture drawable until an icon loads.
 */
package works.jubilee.timetree.ui.eventdetail;

import android.content.Context;
import androidx.databinding.ObservableField;
import android.graphics.drawable.Drawable;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.db.NorroTia;
import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.publicevent.PublicEventRepository;
import works.jubilee.timetree.ui.common.InverseBindingViewModel;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.util.RxUtils;

public class EventActivityListChannelItemViewModel extends InverseBindingViewModel {
    public static final int INVERSE_BINDING_DATA_LOADED = 1;

    @Inject
    PublicEventRepository publicEventRepository;
    @Inject
    NorroTiaRepository norroTiaRepository;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Guards loadNorroTia so that repeated event emissions subscribe to the NorroTia only once per
     * setId.
     */
    private boolean isNorroTiaObservable;
    /**
     * URL of the icon last requested, kept so a NorroTia emission with the same URL does not
     * reload the image.
     */
    private String imageUrl;
    private Context context;

    public ObservableField<Drawable> image = new ObservableField<>();
    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> message = new ObservableField<>();
    public ObservableField<String> time = new ObservableField<>();


    public EventActivityListChannelItemViewModel(Context context) {
        OvenApplication.getComponent().inject(this);

        this.context = context;

        image.set(AndroidCompatUtils.getResourceDrawable(this.context, R.drawable.ic_no_pic));
    }

    @Override
    public void release() {
        super.release();

        compositeDisposable.dispose();
        // setId must not be called after release, because the container is nulled here.
        compositeDisposable = null;
    }

    public void setId(long publicEventId) {
        // Zero means no event, and the current subscriptions stay in place.
        if (publicEventId == 0) return;

        // 古いIDのオブザーバ登録を外す
        compositeDisposable.clear();
        // Both are reset so the new event's NorroTia is subscribed again and its icon reloaded.
        isNorroTiaObservable = false;
        imageUrl = null;

        publicEventRepository.observableId(publicEventId)
                .compose(RxUtils.applyObservableSchedulers())
                .doOnSubscribe(compositeDisposable::add)
                .subscribe(this::onEventLoaded);
    }

    private void onEventLoaded(PublicEvent publicEvent) throws Exception {
        // Only the first event emission's NorroTia id is used, because later calls stop at the
        // isNorroTiaObservable guard.
        loadNorroTia(publicEvent.getNorroTiaId());
        onNext(new InversePacket(INVERSE_BINDING_DATA_LOADED, publicEvent));
    }

    private void loadNorroTia(final long norroTiaId) {
        if (isNorroTiaObservable) return;
        isNorroTiaObservable = true;

        norroTiaRepository.observable(norroTiaId)
                .compose(RxUtils.applyObservableSchedulers())
                .doOnSubscribe(compositeDisposable::add)
                .subscribe(this::onCalendarLoaded);
    }

    private void onCalendarLoaded(NorroTia norroTia) throws Exception {
        name.set(norroTia.getName());

        // The name updates on every emission, but the icon reloads only when its URL changes, so a
        // rename keeps the current image.
        if (norroTia.getIconUrl(context).equals(imageUrl)) return;

        imageUrl = norroTia.getIconUrl(context);
        // The same pixel size is used for width and height, so the icon is requested as a square.
        int size = context.getResources().getDimensionPixelOffset(R.dimen.activity_user_header_size);
        ImageUtils.loadImageDrawable(context, imageUrl, size, size, 1)
                .compose(RxUtils.applyMaybeSchedulers())
                .doOnSubscribe(compositeDisposable::add)
                .subscribe(image::set);
    }
}
