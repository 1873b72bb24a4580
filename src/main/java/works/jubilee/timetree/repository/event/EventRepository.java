/*
 * Coordinates local storage and the server for event writes. Create and update first stamp the
 * event with pending sync values, save that copy and then send it; the server reply is stamped,
 * saved and emitted. On failure the original event is marked failed and saved, so the local row
 * keeps its pending action. Like, unlike, attend and unattend go to the server first and save only
 * what comes back. The save and load helpers block, so they run on whatever thread emits into the
 * chain.
 */
package works.jubilee.timetree.repository.event;

import io.reactivex.Completable;
import io.reactivex.Single;

import javax.inject.Inject;
import javax.inject.Singleton;

import works.jubilee.timetree.constant.OvenEventType;
import works.jubilee.timetree.db.OvenEvent;

@Singleton
public class EventRepository {

    private final EventLocalDataSource localDataSource;
    private final EventRemoteDataSource remoteDataSource;

    @Inject
    EventRepository(EventLocalDataSource localDataSource, EventRemoteDataSource remoteDataSource) {
        this.localDataSource = localDataSource;
        this.remoteDataSource = remoteDataSource;
    }

    public Single<OvenEvent> create(final OvenEvent event) {
        // andThen fixes the order: the pending values are set, that copy is saved, and then the
        // post runs. saveEvent and markSyncPending both defer their work, so the mutation really
        // happens before the insert. Action value 4 here and 8 in updateEvent tell the two paths
        // apart in the stored row.
        return markSyncPending(event, 4, false)
          .andThen(localDataSource.saveEvent(event))
          .andThen(remoteDataSource.postEvent(event, false))
          .map(this::markSyncFlags)
          .doOnSuccess(this::persistLocal)
          .doOnError(throwable -> onCreateFailure(event, throwable))
          .doOnError(throwable -> onCreateError(event, throwable));
    }

    /**
     * Blocks until the server copy is written, so the Single emits only after the database holds
     * that copy.
     */
    private void persistLocal(OvenEvent event) throws Exception {
        localDataSource.saveEvent(event).blockingAwait();
    }

    private void onCreateFailure(OvenEvent event, Throwable throwable) throws Exception {
        markSyncFailed(event);
    }

    private void onCreateError(OvenEvent event, Throwable throwable) throws Exception {
        saveLocal(event);
    }

    public Single<OvenEvent> update(final OvenEvent event) {
        return updateEvent(event, false);
    }

    public Single<OvenEvent> updateSilent(final OvenEvent event) {
        return updateEvent(event, true);
    }

    public Single<OvenEvent> like(final OvenEvent event) {
        return remoteDataSource.likeEvent(event)
                .map(this::mergeLocalFields)
                .doOnSuccess(this::saveLocal);
    }

    public Single<OvenEvent> unlike(final OvenEvent event) {
        return remoteDataSource.unlikeEvent(event)
                .map(this::mergeLocalFields)
                .doOnSuccess(this::saveLocal);
    }

    private Single<OvenEvent> updateEvent(final OvenEvent event, final boolean isSilent) {
        // BIRTHDAY_PARENT events are stored locally only: no sync values are set, no request is
        // sent, and the same event object is emitted.
        if (event.getType() == OvenEventType.BIRTHDAY_PARENT) {
            return localDataSource.saveEvent(event).andThen(Single.just(event));
        }
        // mergeLocalFields runs before markSyncFlags, so the saved row holds both the restored
        // local fields and the new flags.
        return markSyncPending(event, 8, isSilent)
          .andThen(localDataSource.saveEvent(event))
          .andThen(remoteDataSource.putEvent(event, isSilent))
          .map(this::mergeLocalFields)
          .map(this::markSyncFlags)
          .doOnSuccess(this::saveLocal)
          .doOnError(throwable -> onUpdateFailure(event, throwable))
          .doOnError(throwable -> onUpdateError(event, throwable));
    }

    private void onUpdateFailure(OvenEvent event, Throwable throwable) throws Exception {
        markSyncFailed(event);
    }

    private void onUpdateError(OvenEvent event, Throwable throwable) throws Exception {
        saveLocal(event);
    }

    /**
     * Unlike like and unlike, the reply is saved without mergeLocalFields, so its local-only
     * fields hold whatever the OvenEvent JSON constructor produced.
     */
    public Single<OvenEvent> attend(final OvenEvent event) {
        return remoteDataSource.attendEvent(event).doOnSuccess(this::saveLocal);
    }

    public Single<OvenEvent> unattend(final OvenEvent event) {
        return remoteDataSource.unattendEvent(event).doOnSuccess(this::saveLocal);
    }

    public void updateCommentAndImageCount(final String eventKey, final int diffCommentCount, final int diffImageCount) {
        // Runs synchronously on the caller's thread. blockingGet returns null when the Maybe is
        // empty, so an unknown key makes the whole call a no-op.
        OvenEvent event = localDataSource.loadEventMaybe(eventKey).blockingGet();
        if (event == null) return;
        // Diffs may be negative: a count of 5 with diffCommentCount -1 becomes 4.
        event.setCommentCount(event.getCommentCount() + diffCommentCount);
        event.setImageCount(event.getImageCount() + diffImageCount);
        saveLocal(event);
    }

    private OvenEvent mergeLocalFields(final OvenEvent remoteEvent) {
        // Looks up the local row by the server event's id. When no local row exists, the reply is
        // returned untouched.
        OvenEvent localEvent = localDataSource.loadEventMaybe(remoteEvent.getId()).blockingGet();
        if (localEvent == null) return remoteEvent;

        // リモートデータの情報で補えない情報を復元する
        remoteEvent.setUnreadCount(localEvent.getUnreadCount());
        remoteEvent.setCommentCount(localEvent.getCommentCount());
        remoteEvent.setImageCount(localEvent.getImageCount());
        remoteEvent.setLatestEventActivityId(localEvent.getLatestEventActivityId());
        remoteEvent.setLatestEventActivityUpdatedAt(localEvent.getLatestEventActivityUpdatedAt());
        remoteEvent.setLastCheckedEventActivityId(localEvent.getLastCheckedEventActivityId());
        remoteEvent.setLocalExDate(localEvent.getLocalExDate());

        return remoteEvent;
    }

    private Completable markSyncPending(OvenEvent event, int syncAction, boolean isSilent) {
        // Deferred so the mutation happens only on subscription, in order with the save that
        // follows it in the chain.
        return Completable.fromAction(() -> {
            event.setSyncStatus(1);
            event.setSyncAction(syncAction);
            event.setSyncSilent(isSilent);
        });
    }

    /**
     * Used inside map, so it mutates and returns the same server-side object rather than a copy.
     */
    private OvenEvent markSyncFlags(final OvenEvent event) {
        event.setSyncStatusFlags(2);
        return event;
    }

    private void markSyncFailed(OvenEvent event) {
        event.setSyncStatus(3);
    }

    private void saveLocal(OvenEvent event) {
        localDataSource.saveEvent(event).blockingAwait();
    }

    public Completable updateToDB(final OvenEvent event) {
        // Uses dao.update rather than insertOrReplace, so it writes over an existing row by its
        // key.
        return localDataSource.updateEventAsync(event);
    }

}
