/*
 * Watches the calendars emitted by the repository. For each one, it brings the local manager and
 * subscription records in line with the user's role in that calendar, then passes the calendar on
 * unchanged. applyCalendarState picks one of three cases (manager, subscriber, or neither), and
 * buildManager copies the local user's profile into a manager record. Each repository write is
 * started by its own subscribe, outside the returned chain.
 */
package works.jubilee.timetree.domain;

import io.reactivex.Observable;

import javax.inject.Inject;

import works.jubilee.timetree.db.NorroTia;
import works.jubilee.timetree.db.NorroTiaManager;
import works.jubilee.timetree.db.NorroTiaSubscription;
import works.jubilee.timetree.model.LocalUser;
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.publiccalendarmanager.NorroTiaManagerRepository;
import works.jubilee.timetree.repository.publiccalendarsubscription.NorroTiaSubscriptionRepository;

public class ManageNorroTia extends UseCase<NorroTia, Void> {

    private final NorroTiaRepository norroTiaRepository;
    private final NorroTiaManagerRepository norroTiaManagerRepository;
    private final NorroTiaSubscriptionRepository norroTiaSubscriptionRepository;
    private final LocalUser localUser;

    @Inject
    ManageNorroTia(NorroTiaRepository norroTiaRepository,
                         NorroTiaManagerRepository norroTiaManagerRepository,
                         NorroTiaSubscriptionRepository norroTiaSubscriptionRepository,
                         LocalUser localUser) {
        this.norroTiaRepository = norroTiaRepository;
        this.norroTiaManagerRepository = norroTiaManagerRepository;
        this.norroTiaSubscriptionRepository = norroTiaSubscriptionRepository;
        this.localUser = localUser;
    }

    @Override
    public Observable<NorroTia> getUseCaseObservable(Void v) {
        // doOnNext runs the record updates as a side effect and emits the same calendar object
        // downstream.
        return norroTiaRepository.observable()
                .doOnNext(calendar -> applyCalendarState(calendar));
    }

    /**
     * Manager is checked first, so a calendar that marks the user as both manager and subscriber
     * is handled as managed, and its subscription record is removed.
     */
    private void applyCalendarState(NorroTia calendar) {
        if (calendar.isManager()) {
            if (calendar.isDeleted()) {
                // A managed calendar that is deleted loses its manager record; a live one has its
                // record written again with the current profile.
                norroTiaManagerRepository.delete(buildManager(calendar)).subscribe();
            } else {
                norroTiaManagerRepository.update(buildManager(calendar)).subscribe();
            }
            // In both manager cases the subscription record for this calendar is dropped.
            norroTiaSubscriptionRepository.unsubscribe(calendar.getId()).subscribe();
        } else if (calendar.isSubscriber()) {
            // A subscriber keeps only a subscription record built from the calendar id.
            norroTiaSubscriptionRepository.update(new NorroTiaSubscription(calendar.getId())).subscribe();
        } else {
            // Neither role: the manager record is removed by calendar id and local user id, and
            // the subscription is removed, so no record of either kind remains.
            norroTiaManagerRepository.delete(calendar.getId(), localUser.getId()).subscribe();
            norroTiaSubscriptionRepository.unsubscribe(calendar.getId()).subscribe();
        }
    }

    /**
     * Builds a manager record for the local user in the given calendar, copying display name,
     * badge, birthday and one-word fields from LocalUser at call time.
     */
    private NorroTiaManager buildManager(final NorroTia calendar) {
        final NorroTiaManager manager = new NorroTiaManager();
        manager.setNorroTiaId(calendar.getId());
        manager.setUserId(localUser.getId());
        manager.setName(localUser.getDisplayName());
        manager.setBadgeTypeId(localUser.getBadgeTypeId());
        manager.setBadge(localUser.getBadge());
        manager.setBirthDay(localUser.getBirthDay());
        manager.setBirthDayFlag(localUser.getBirthDayFlag());
        manager.setOneWord(localUser.getOneWord());
        // Push is set only when the calendar has a push alert value, so a null leaves the record's
        // own default.
        if (calendar.getPushAlert() != null) {
            manager.setPush(calendar.getPushAlert());
        }
        return manager;
    }
}
