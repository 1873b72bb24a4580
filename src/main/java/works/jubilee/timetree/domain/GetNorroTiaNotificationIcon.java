/*
 * Resolves an icon URL for a notification about a norroTia. With a positive userId it uses that
 * user's manager badge, falling back to a bundled drawable URL when the load completes without a
 * manager. Otherwise it uses the norroTia's own icon URL. Both paths wait at most five seconds and
 * take only the first value. Before either path is built, a public event sync may be triggered,
 * and a ply call is made on the norroTia repository when there is a user.
 */
package works.jubilee.timetree.domain;

import android.content.Context;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.db.NorroTia;
import works.jubilee.timetree.db.NorroTiaManager;
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.publiccalendarmanager.NorroTiaManagerRepository;
import works.jubilee.timetree.repository.publicevent.PublicEventRepository;
import works.jubilee.timetree.util.ImageUtils;

public class GetNorroTiaNotificationIcon extends UseCase<String, GetNorroTiaNotificationIcon.Params> {

    @Inject
    NorroTiaManagerRepository norroTiaManagerRepository;
    @Inject
    NorroTiaRepository norroTiaRepository;
    @Inject
    PublicEventRepository publicEventRepository;

    /**
     * Fields are filled from the application component, so OvenApplication's component must exist
     * before this is constructed.
     */
    public GetNorroTiaNotificationIcon() {
        OvenApplication.getComponent().inject(this);
    }

    @Override
    public Observable<String> getUseCaseObservable(Params params) {
        // These repository calls happen as soon as getUseCaseObservable is called, before and
        // regardless of subscription. Zero or negative ids skip them.
        if (params.publicEventId > 0) {
            publicEventRepository.sync(params.publicEventId);
        }
        if (params.userId > 0) {
            norroTiaRepository.ply(params.norroTiaId, true);
            // If nothing arrives within five seconds, timeout ends the stream with a
            // TimeoutException rather than using the default. defaultIfEmpty applies only when the
            // load completes empty.
            return norroTiaManagerRepository.load(params.norroTiaId, params.userId)
                    .toObservable()
                    .timeout(5L, TimeUnit.SECONDS)
                    .take(1)
                    .map(norroTiaManager -> getManagerIconUrl(params, norroTiaManager))
                    .defaultIfEmpty(ImageUtils.getUrlFromResourceId(params.context, R.drawable.ic_blue_timetree));
        } else {
            // This path has no default, so an empty source completes without an icon and a silent
            // one errors after five seconds. take(1) stops listening after the first norroTia.
            return norroTiaRepository.observable(params.norroTiaId, true)
                    .timeout(5L, TimeUnit.SECONDS)
                    .take(1)
                    .map(norroTia -> getCalendarIconUrl(params, norroTia));
        }
    }

    private static String getManagerIconUrl(Params params, NorroTiaManager norroTiaManager) throws Exception {
        return ImageUtils.getBadgeImageUrl(params.context, norroTiaManager.getBadgeType(), norroTiaManager.getBadge());
    }

    private static String getCalendarIconUrl(Params params, NorroTia norroTia) throws Exception {
        return norroTia.getIconUrl(params.context);
    }

    /**
     * publicEventId and userId act as switches: a value above zero enables the sync or the manager
     * badge path, respectively.
     */
    public static final class Params {
        final Context context;
        final long norroTiaId;
        final long publicEventId;
        final long userId;

        public Params(Context context, long norroTiaId, long publicEventId, long userId) {
            this.context = context;
            this.norroTiaId = norroTiaId;
            this.publicEventId = publicEventId;
            this.userId = userId;
        }
    }
}
