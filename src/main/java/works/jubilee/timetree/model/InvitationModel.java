/*
 * Keeps the local invitation store in step with the server and exposes invitation actions as
 * RxJava sources. Stored invitations are read newest first. fetch pulls changes since a position
 * saved in preferences, stores active invitations and their users, deletes deactivated ones and
 * emits each chunk. Accepting an invitation, declining one, or accepting a shared-event token
 * sends a request and then either stores the returned event data or removes the local invitation.
 * Badge counts from the server go to preferences and to the user model.
 */
package works.jubilee.timetree.model;

import com.annimon.stream.Stream;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.application.PreferencesKeySet;
import works.jubilee.timetree.db.Attendee;
import works.jubilee.timetree.db.AttendeeDao;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.CalendarUserDao;
import works.jubilee.timetree.db.Invitation;
import works.jubilee.timetree.db.InvitationDao;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenEventDao;
import works.jubilee.timetree.db.UrlInvitation;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.ErrorCode;
import works.jubilee.timetree.net.request.BadgesGetRequest;
import works.jubilee.timetree.net.request.FriendInvitePostRequest;
import works.jubilee.timetree.net.request.InvitationAcceptRequest;
import works.jubilee.timetree.net.request.InvitationDeclineRequest;
import works.jubilee.timetree.net.request.InvitationMarkRequest;
import works.jubilee.timetree.net.request.InvitationsGetRequest;
import works.jubilee.timetree.net.request.SharedEventInviteAcceptRequest;
import works.jubilee.timetree.net.request.SharedEventInvitePostRequest;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.ResponseHelper;

public class InvitationModel {

    private final InvitationDao mDao;
    private final CalendarUserDao mCalendarUserDao;
    private final OvenEventDao mEventDao;
    private final AttendeeDao mAttendeeDao;
    /**
     * Supplies the local user's calendar id, which is read anew on each call to
     * getLocalCalendarId.
     */
    private final LocalUserModel mLocalUserModel;

    InvitationModel(InvitationDao dao, CalendarUserDao calendarUserDao, OvenEventDao eventDao, AttendeeDao attendeeDao, LocalUserModel localUserModel) {
        mDao = dao;
        mCalendarUserDao = calendarUserDao;
        mEventDao = eventDao;
        mAttendeeDao = attendeeDao;
        mLocalUserModel = localUserModel;
    }

    /**
     * The DAO is read when the Single is subscribed to, not when this method is called.
     * Invitations whose payload fails to parse are left out.
     */
    public Single<List<Invitation>> loadAllOrderByCreatedAt() {
        return Single.create(this::emitStoredInvitations);
    }

    private void emitStoredInvitations(SingleEmitter<List<Invitation>> emitter) throws Exception {
        List<Invitation> invitations = mDao.queryBuilder()
                .orderDesc(InvitationDao.Properties.CreatedAt)
                .list();
        emitter.onSuccess(parsePayloads(invitations));
    }

    public Observable<List<Invitation>> fetch() {
        return Observable.create(this::emitFetchedInvitations);
    }

    /**
     * Emits one list per fetched chunk and then completes. A failed request ends the stream with
     * onError, and an exception thrown while parsing reaches subscribers the same way through
     * Observable.create.
     */
    private void emitFetchedInvitations(ObservableEmitter<List<Invitation>> emitter) throws Exception {
        fetchRemoteInvitations(emitter);
        emitter.onComplete();
    }

    private void fetchRemoteInvitations(ObservableEmitter<List<Invitation>> emitter) throws JSONException {
        JSONObject response;
        try {
            // Requests changes after the stored since value, which is 0 on first use.
            response = new InvitationsGetRequest(getInvitationsSince()).request().blockingGet();
        } catch (Exception e) {
            // blockingGet rethrows a checked error wrapped in a RuntimeException, so the cause is
            // passed on whenever there is one.
            emitter.onError(e.getCause() != null ? e.getCause() : e);
            return;
        }

        List<Invitation> invitations = new ArrayList<>();
        List<CalendarUser> users = new ArrayList<>();
        List<Invitation> deactivatedInvitations = new ArrayList<>();

        JSONArray invitationList = response.getJSONArray("invitations");
        for (int i = 0; i < invitationList.length(); i++) {
            JSONObject object = invitationList.getJSONObject(i);
            Invitation invitation = new Invitation(object);
            // Invitations that have a deactivatedAt time are set aside to be deleted locally
            // instead of stored.
            if (invitation.getDeactivatedAt() == null) {
                invitations.add(invitation);
            } else {
                deactivatedInvitations.add(invitation);
            }

            // The sender of every invitation, active or deactivated, is stored as a calendar user.
            JSONObject userObject = object.getJSONObject("sender");
            users.add(new CalendarUser(userObject, getLocalCalendarId()));
            // Only invitations of type 0 also have their payload's attendee_users stored. If those
            // keys are missing, JSONException is thrown and ends the fetch.
            if (invitation.getType() == 0) {
                JSONArray array = object.getJSONObject("payload").getJSONArray("attendee_users");
                for (int j = 0; j < array.length(); j++) {
                    JSONObject obj = array.getJSONObject(j).getJSONObject("user");
                    users.add(new CalendarUser(obj, getLocalCalendarId()));
                }
            }
        }
        // Active invitations replace any stored row with the same key, and deactivated ones are
        // then deleted by id.
        mDao.insertOrReplaceInTx(invitations);
        if (deactivatedInvitations.size() > 0) {
            mDao.deleteByKeyInTx(Stream.of(deactivatedInvitations).map(Invitation::getId).toList());
        }

        mCalendarUserDao.insertOrReplaceInTx(users);

        // The new position is saved before emitting and before the next chunk, so the recursive
        // call requests from it. For example, a first call made with since 0 that gets since 1500
        // back makes the next chunk request start at 1500.
        setInvitationsSince(response.getLong("since"));

        // Deactivated invitations are emitted too, after the active ones, so subscribers can see
        // which ones to drop.
        List<Invitation> activeAndDeactivated = new ArrayList<>();
        activeAndDeactivated.addAll(invitations);
        activeAndDeactivated.addAll(deactivatedInvitations);

        emitter.onNext(parsePayloads(activeAndDeactivated));

        // The server sends invitations in chunks; keep fetching while more remain
        if (!response.isNull("chunk") && response.getBoolean("chunk")) {
            // Each further chunk adds one stack frame, and the stream completes only after the
            // last chunk is handled.
            fetchRemoteInvitations(emitter);
        }
    }

    /**
     * Parses each payload in place and drops every invitation whose parse fails.
     */
    private List<Invitation> parsePayloads(List<Invitation> invitations) {
        return Stream.of(invitations)
                .map(this::parseInvitationPayload)
                .withoutNulls()
                .toList();
    }

    private Invitation parseInvitationPayload(Invitation invitation) {
        try {
            invitation.parsePayload(getLocalCalendarId());
        } catch (JSONException e) {
            Logger.e(e);
            return null;
        }
        return invitation;
    }

    /**
     * Tells the server the invitations have been seen. On success, the stored new-invitation count
     * is set to zero.
     */
    public Completable markInvitations() {
        return new InvitationMarkRequest().request()
                .doOnSuccess(this::onInvitationsMarked)
                .ignoreElement();
    }

    private void onInvitationsMarked(JSONObject response) throws Exception {
        setNewSharedEventInvitationCount(0);
    }

    /**
     * On success, the event from the payload is stored and the local invitation is removed. If the
     * server reports INVALID_INVITATION, the invitation is declined before the error reaches the
     * subscriber.
     */
    public Single<Invitation> accept(long invitationId) {
        return new InvitationAcceptRequest(invitationId).request()
                .map(this::parseAcceptedInvitation)
                .doOnSuccess(invitation -> onInvitationAccepted(invitationId, invitation))
                .doOnError(e -> declineIfInvalid(invitationId, e));
    }

    /**
     * The payload is read as an event response, and its event, attendees and users are written
     * before the invitation is returned.
     */
    private Invitation parseAcceptedInvitation(JSONObject response) throws Exception {
        Invitation invitation = new Invitation(response.getJSONObject("invitation"));
        invitation.parsePayload(getLocalCalendarId());

        ResponseHelper.EventResponse event = ResponseHelper.parseEventResponse(new JSONObject(invitation.getPayload()), getLocalCalendarId());
        mEventDao.insertOrReplace(event.event);
        mAttendeeDao.insertOrReplaceInTx(event.attendees);
        mCalendarUserDao.insertOrReplaceInTx(event.users);

        return invitation;
    }

    private void onInvitationAccepted(long id, Invitation invitation) throws Exception {
        // The activities fetch is started but not awaited, so its outcome does not affect this
        // Single.
        Models.eventActivities().fetchSharedEventActivities(invitation.getEvent().getId()).subscribe();
        mDao.deleteByKey(id);
    }

    private void declineIfInvalid(long invitationId, Throwable t) throws Exception {
        if (t instanceof CommonError && ((CommonError) t).getErrorCode() == ErrorCode.INVALID_INVITATION) {
            // blockingGet runs the decline on the current thread inside the error path, so the
            // local row is deleted before the error is passed on.
            decline(invitationId).blockingGet();
        }
    }

    /**
     * On success, removes the local row keyed by the requested id rather than by an id taken from
     * the response.
     */
    public Single<Invitation> decline(long invitationId) {
        return new InvitationDeclineRequest(invitationId).request()
                .map(InvitationModel::parseInvitation)
                .doOnSuccess(invitation -> deleteInvitation(invitationId, invitation));
    }

    private static Invitation parseInvitation(JSONObject response) throws Exception {
        return new Invitation(response.getJSONObject("invitation"));
    }

    private void deleteInvitation(long invitationId, Invitation invitation) throws Exception {
        mDao.deleteByKey(invitationId);
    }

    /**
     * The invitation is created against the local user's calendar.
     */
    public Single<UrlInvitation> createSharedEventInvitation(String eventUid) {
        return new SharedEventInvitePostRequest(getLocalCalendarId(), eventUid).request()
                .map(UrlInvitation::new);
    }

    public Single<UrlInvitation> createFriendInvitation() {
        return new FriendInvitePostRequest().request()
                .map(UrlInvitation::new);
    }

    public Single<OvenEvent> acceptSharedEventInvitation(String token) {
        return new SharedEventInviteAcceptRequest(token).request()
                .map(this::parseSharedEvent);
    }

    /**
     * Stores the event along with its author, if one is present. Each attendee user is stored as
     * well, together with an Attendee row that carries that attendee's status.
     */
    private OvenEvent parseSharedEvent(JSONObject response) throws Exception {
        JSONObject eventObj = response.getJSONObject("event");
        OvenEvent event = new OvenEvent(eventObj);

        List<CalendarUser> users = new ArrayList<>();
        List<Attendee> attendees = new ArrayList<>();

        if (!eventObj.isNull("author")) {
            JSONObject userObj = eventObj.getJSONObject("author");
            users.add(new CalendarUser(userObj, getLocalCalendarId()));
        }

        if (!eventObj.isNull("attendee_users")) {
            JSONArray array = eventObj.getJSONArray("attendee_users");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                JSONObject user = obj.getJSONObject("user");
                CalendarUser u = new CalendarUser(user, getLocalCalendarId());
                users.add(u);

                int status = obj.getInt("status");
                attendees.add(new Attendee(event.getId(), u.getId(), status));
            }
        }

        mEventDao.insertOrReplace(event);
        mCalendarUserDao.insertOrReplaceInTx(users);
        mAttendeeDao.insertOrReplaceInTx(attendees);

        return event;
    }

    public Completable fetchNewObjectsCount() {
        return new BadgesGetRequest().request()
                .doOnSuccess(this::applyBadgeCounts)
                .ignoreElement();
    }

    /**
     * The keys are read in order, so a missing key throws and leaves every count after it
     * unchanged.
     */
    private void applyBadgeCounts(JSONObject response) throws Exception {
        setNewSharedEventInvitationCount(response.getInt("invitations_count"));

        Models.users().setNewFriendsCount(response.getInt("friends_count"));
        Models.users().setNewFriendRequestsCount(response.getInt("requests_count"));
    }

    /**
     * The count is stored in the app preferences, and getNewSharedEventInvitationCount reads it
     * back with 0 as the default.
     */
    private void setNewSharedEventInvitationCount(long count) {
        OvenApplication.getInstance()
                .getPreferences()
                .apply(PreferencesKeySet.newSharedEventInvitationsCount, count);
    }

    public long getNewSharedEventInvitationCount() {
        return OvenApplication.getInstance()
                .getPreferences()
                .getLong(PreferencesKeySet.newSharedEventInvitationsCount, 0L);
    }

    /**
     * Holds the position for incremental fetches. It stays 0 until the first successful fetch
     * saves the server's since value.
     */
    private long getInvitationsSince() {
        return OvenApplication.getInstance()
                .getPreferences()
                .getLong(PreferencesKeySet.invitationsSince, 0L);
    }

    private void setInvitationsSince(long since) {
        OvenApplication.getInstance()
                .getPreferences()
                .apply(PreferencesKeySet.invitationsSince, since);
    }

    /**
     * getUser must return a user here. This is called once for each parsed user, so the calendar
     * id is read repeatedly during a fetch.
     */
    private long getLocalCalendarId() {
        return mLocalUserModel.getUser().getCalendarId();
    }
}
