/*
 * Unsubscribes from a NorroTia by ID in two repositories, one after the other, and completes
 * without emitting any item.
 */
package works.jubilee.timetree.domain;

import io.reactivex.Observable;

import javax.inject.Inject;

import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.publiccalendarsubscription.NorroTiaSubscriptionRepository;

public class UnsubscribeNorroTia extends UseCase<Void, UnsubscribeNorroTia.Params> {

    private final NorroTiaRepository norroTiaRepository;
    private final NorroTiaSubscriptionRepository norroTiaSubscriptionRepository;

    @Inject
    UnsubscribeNorroTia(NorroTiaRepository norroTiaRepository,
                              NorroTiaSubscriptionRepository norroTiaSubscriptionRepository) {
        this.norroTiaRepository = norroTiaRepository;
        this.norroTiaSubscriptionRepository = norroTiaSubscriptionRepository;
    }


    @Override
    public Observable<Void> getUseCaseObservable(Params params) {
        // andThen subscribes to the subscription-repository step only after the first Completable
        // completes. If the first fails, the second is never subscribed and the error reaches the
        // observer. Both steps get the same ID from Params.
        return norroTiaRepository
                .unsubscribe(params.norroTiaId)
                .andThen(norroTiaSubscriptionRepository.unsubscribe(params.norroTiaId))
                .toObservable();
    }

    /**
     * norroTiaId identifies the calendar to unsubscribe from in both repositories.
     */
    public static class Params {
        private final long norroTiaId;

        public Params(long norroTiaId) {
            this.norroTiaId = norroTiaId;
        }
    }
}
