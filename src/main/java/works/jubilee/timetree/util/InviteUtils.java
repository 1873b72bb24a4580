/*
 * Reads the deep-link URI held on the application object, classifies it with URIHelper and starts
 * the matching invitation flow: showing the accept fragment, joining a calendar, or accepting a
 * shared-event, friend or manager invite through RxJava Singles whose results open the relevant
 * screen. handleInvitation returns true when it consumed the link, after clearing it from the
 * application. joinCalendar and showInviteDialog wrap model calls in a loading dialog that is
 * dismissed on both success and failure. The remaining public helpers show the invite and
 * invite-complete dialogs for a given calendar.
 */
package works.jubilee.timetree.util;

import works.jubilee.timetree.db.MigrationOpenHelper;
import android.content.Intent;
import android.net.Uri;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import java.util.concurrent.CancellationException;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.constant.PurposeType;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.db.OvenCalendarSignature;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.DataLoadedListener;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.URIHelper;
import works.jubilee.timetree.net.request.RequestService;
import works.jubilee.timetree.net.responselistener.CalendarResponseListener;
import works.jubilee.timetree.repository.norrotia.NorroTiaLocalDataSource;
import works.jubilee.timetree.repository.norrotia.NorroTiaRemoteDataSource;
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.ui.calendar.InviteAcceptFragment;
import works.jubilee.timetree.ui.calendar.InviteCompleteDialogFragment;
import works.jubilee.timetree.ui.calendar.InviteDialogFragment;
import works.jubilee.timetree.ui.common.BaseActivity;
import works.jubilee.timetree.ui.common.LoadingDialogFragment;
import works.jubilee.timetree.ui.common.RequiredAuthenticationDialogFragment;
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity;
import works.jubilee.timetree.ui.globalmenu.AccountRegistrationRecommendedDialogFragment;
import works.jubilee.timetree.ui.publiccalendardetail.NorroTiaActivity;
import works.jubilee.timetree.ui.sharedeventfriendlist.FriendListActivity;

public class InviteUtils {

    /**
     * @return true if handled invitation, false otherwise
     */
    public static boolean handleInvitation(final BaseActivity activity, final FragmentManager fragmentManager) {
        // The pending deep link lives on the application object; each branch that consumes it sets
        // it back to null first, so a later call does not process the same link again, while the
        // invite-send branch leaves it in place.
        final Uri uri = OvenApplication.getInstance().getExtraUri();

        // Calendar Invitation

        final String referrerId = uri != null ? uri.getQueryParameter("f") : null;

        // Invite-send only posts a request on the default EventBus and then falls through to
        // return false, so the caller still treats the link as unhandled.
        if (URIHelper.isInviteSendURI(uri)) {
            EventBus.getDefault().post(EBKey.REQ_CALENDAR_MEMBER_INVITE);
        } else if (URIHelper.isInviteURI(uri)) {
            OvenApplication.getInstance().setExtraUri(null);
            String signature = URIHelper.getSignatureFromInviteURI(uri);
            // With a null activity nothing is shown, yet the link has already been cleared and
            // true is still returned.
            if (activity != null) {
                InviteAcceptFragment inviteAcceptFragment = InviteAcceptFragment.newInstance(signature, referrerId);
                // The accept fragment is added without a container view, under the tag
                // "invite_accept".
                fragmentManager.beginTransaction().add(inviteAcceptFragment, "invite_accept").commit();
            }
            return true;
        } else if (URIHelper.isInviteAcceptedURI(uri)) {
            OvenApplication.getInstance().setExtraUri(null);
            String signature = URIHelper.getSignatureFromInviteURI(uri);
            joinCalendar(activity, signature, referrerId);
            return true;
        } else if (URIHelper.isSharedEventInviteURI(uri)) {
            OvenApplication.getInstance().setExtraUri(null);
            String token = URIHelper.getTokenInviteURI(uri);
            acceptSharedEventInvitation2(activity, token);
            return true;
        } else if (URIHelper.isFriendInvite(uri)) {
            OvenApplication.getInstance().setExtraUri(null);
            String token = URIHelper.getTokenInviteURI(uri);
            // Friend requests need a logged-in account; otherwise a sign-in prompt is shown
            // instead of accepting the token.
            if (Models.accounts().isNotLogin()) {
                RequiredAuthenticationDialogFragment dialogFragment = RequiredAuthenticationDialogFragment.newRecipientInstance();
                dialogFragment.show(fragmentManager, null);
            } else {
                acceptFriendRequest(activity, token);
            }
            return true;
        } else if (URIHelper.isManagerInvite(uri)) {
            OvenApplication.getInstance().setExtraUri(null);
            String token = URIHelper.getTokenInviteURI(uri);
            // Manager invites are handled only when a local user exists; without one the method
            // returns false even though the link was already cleared.
            if (Models.localUsers().isUserCreated()) {
                // When neither a regular login nor a Facebook login is present, registration is
                // recommended and the token is handed to that dialog instead of being accepted
                // here.
                if (Models.accounts().isNotLogin() && Models.accounts().isFacebookNotLogin()) {
                    AccountRegistrationRecommendedDialogFragment.newInstance(AccountRegistrationRecommendedDialogFragment.Purpose.JOIN_PUBLIC_CALENDAR_MANAGER, token)
                            .show(fragmentManager, null);
                } else {
                    acceptNorroTiaInvite(activity, token);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Joins the calendar identified by the given signature.
     */
    public static void joinCalendar(final BaseActivity activity, String signature, final String referrerId) {
        // Requires a non-null activity; the loading dialog is dismissed on both the success and
        // the failure path before anything else happens.
        final LoadingDialogFragment loadingDialogFragment = LoadingDialogFragment.newInstance();
        activity.showDialogFragment(loadingDialogFragment, "loading");

        Models.ovenCalendars().join(signature, new CalendarResponseListener(true) {
            @Override
            public boolean onSuccess(OvenCalendar calendar) {
                LoadingDialogFragment.dismiss(loadingDialogFragment);

                new TrackingBuilder(TrackingPage.CALENDAR_JOIN, TrackingAction.OK)
                        .addParam("whom", calendar.getPurposeType().getKey())
                        .addParam("from", StringUtils.isEmpty(referrerId) ? "none" : referrerId)
                        .log();
                // 3600000 ms is one hour: for a user created 30 minutes ago, createdAt + 3600000
                // equals now plus 30 minutes, which is >= now, so the DL1HOUR event is logged as
                // well.
                long now = System.currentTimeMillis();
                // user created within the last hour
                if (Models.localUsers().getUser().getCreatedAt() + 3600000L >= now) {
                    new TrackingBuilder(TrackingPage.CALENDAR_JOIN, TrackingAction.DL1HOUR).log();
                }

                long id = calendar.getId();
                // The labels of the joined calendar are fetched, with the runnable from EventUtils
                // for that calendar id handed to the request.
                Models.labels().createGetRequest(id, EventUtils.runnableSaveDefaultEventHistory(id)).request();

                Intent intent = IntentUtils.getCalendarIntent(activity, calendar.getId(), false, true);
                intent.putExtra("show_updating_notification", true);
                // The intent gets IntentUtils' clear-stack flags, and the current activity is
                // finished right after starting it.
                intent = IntentUtils.addClearStackFlags(intent);

                activity.startActivity(intent);
                activity.finish();
                return true;
            }

            @Override
            public boolean onFail(CommonError error) {
                LoadingDialogFragment.dismiss(loadingDialogFragment);
                return false;
            }
        });
    }

    /**
     * Does nothing when the activity is not in its active state; otherwise shows the completion
     * dialog named after the calendar under the tag "invite_complete".
     */
    public static void showInviteCompleteDialog(BaseActivity activity, FragmentManager fragmentManager, OvenCalendar calendar) {
        if (!activity.isStateActive()) {
            return;
        }

        InviteCompleteDialogFragment dialogFragment = InviteCompleteDialogFragment.newInstance(calendar.getName());
        dialogFragment.show(fragmentManager, "invite_complete");
    }

    /**
     * Same as the four-argument form with no referring tracking page.
     */
    public static void showInviteDialog(BaseActivity activity, FragmentManager fragmentManager, OvenCalendar calendar) {
        showInviteDialog(activity, fragmentManager, calendar, null);
    }


    public static void showInviteDialog(final BaseActivity activity, final FragmentManager fragmentManager,
                                        final OvenCalendar calendar, final TrackingPage referer) {
        // A null fragment manager returns before the loading dialog is shown, so no signature
        // fetch is started.
        if (fragmentManager == null) {
            return;
        }

        final LoadingDialogFragment dialogFragment = LoadingDialogFragment.newInstance();
        dialogFragment.show(fragmentManager, "loading");

        Models.calendarSignatures().fetch(calendar.getId(), new DataLoadedListener<OvenCalendarSignature>() {
            @Override
            public void onDataLoaded(OvenCalendarSignature calendarSignature) {
                LoadingDialogFragment.dismiss(dialogFragment);
                // The loading dialog is dismissed before the activity check, so it closes even
                // when the activity has become inactive and the invite dialog is skipped.
                if (!activity.isStateActive()) return;
                // Calendars whose purpose type is UNKNOWN are presented as shared calendars.
                boolean isAsSharedCalendar = (calendar.getPurposeType() == PurposeType.UNKNOWN);
                // An empty or null badge gives a null URL instead of an image URL built from an
                // empty value.
                String badgeUrl = TextUtils.isEmpty(calendar.getBadge()) ? null : ImageUtils.getImageUrl(calendar.getBadge(), false);
                InviteDialogFragment inviteDialogFragment = InviteDialogFragment.newInstance(calendar.getName(), badgeUrl, calendar.getPurpose(), calendarSignature.getDisplayUrl(),
                        isAsSharedCalendar, calendar.getId(), referer);
                inviteDialogFragment.show(fragmentManager, "invite");
            }
        }, new CommonResponseListener() {
            @Override
            public boolean onFail(CommonError error) {
                // On failure only the loading dialog is closed; no invite dialog appears.
                LoadingDialogFragment.dismiss(dialogFragment);
                return true;
            }
        });
    }

    private static void acceptSharedEventInvitation2(BaseActivity activity, String token) {
        // Accepting by token yields the shared event; schedulers and the activity's lifecycle
        // binding are composed in before subscribing, and any error goes to the common error
        // toast.
        Models.invitations().acceptSharedEventInvitation(token)
                .compose(RxUtils.applySingleSchedulers())
                .compose(activity.<OvenEvent>bindToLifecycle())
                .subscribe(event -> openSharedEvent(activity, event), ToastUtils::showCommonError);
    }

    private static void openSharedEvent(BaseActivity activity, OvenEvent event) throws Exception {
        // The event is turned into its base instance because the detail screen is opened with an
        // instance rather than the event.
        OvenInstance sampleInstance = Models.ovenInstances().loadBaseInstance(event);
        activity.startActivity(DetailEventActivity.newIntent(activity,
                TrackingPage.URL_SHARED_EVENT_INVITATION, sampleInstance, false));
        ToastUtils.showLong(R.string.toast_succeeded_to_join_shared_calendar);
        new TrackingBuilder(TrackingPage.URL_SHARED_EVENT_INVITATION, TrackingAction.OK).log();
    }

    private static void acceptFriendRequest(BaseActivity activity, String token) {
        // Same Rx pattern as the shared-event flow, but errors go through handleFriendRequestError
        // so an already-friend response gets its own message.
        Models.users().acceptFriendRequestByToken(token)
                .compose(activity.bindToLifecycle())
                .compose(RxUtils.applySingleSchedulers())
                .subscribe(user -> showFriendAccepted(activity, user), e -> handleFriendRequestError(e));
    }

    private static void showFriendAccepted(BaseActivity activity, CalendarUser user) throws Exception {
        ToastUtils.show(R.string.toast_accepted_friend_request, user.getDisplayName());
        activity.startActivity(FriendListActivity.newIntent(activity));
        new TrackingBuilder(TrackingPage.URL_FRIEND_REQUEST, TrackingAction.OK).log();
    }

    private static void handleFriendRequestError(Throwable e) throws Exception {
        // A CancellationException is dropped without any toast.
        if (e instanceof CancellationException) return;

        // Only the ALREADY_FRIEND code gets its own message; every other error code, and every
        // error that is not a CommonError, reaches the generic toast.
        if(e instanceof CommonError) {
            switch (((CommonError)e).getErrorCode()) {
                case ALREADY_FRIEND:
                    ToastUtils.show(R.string.toast_already_friend);
                    return;
            }
        }
        ToastUtils.showCommonError(e);
    }

    private static void acceptNorroTiaInvite(BaseActivity activity, String token) {
        // A new repository is built on every call from the NorroTia DAO, the shared-preferences
        // helper and a fresh RequestService.
        NorroTiaRepository repository = new NorroTiaRepository(
                new NorroTiaLocalDataSource(
                        MigrationOpenHelper.getInstance().getDaoSession().getNorroTiaDao(),
                        AppServices.getSharedPreferencesHelper()),
                new NorroTiaRemoteDataSource(
                        new RequestService()));
        // Errors are toasted in doOnError and then absorbed by the empty error consumer, so no
        // unhandled-error path is reached; filter turns the Single into a Maybe, so an id failing
        // isValidCalendarId completes without opening anything.
        repository.acceptInvitation(token)
                .compose(RxUtils.applySingleSchedulers())
                .doOnError(ToastUtils::showCommonError)
                .filter(l -> isValidCalendarId(l))
                .subscribe(l -> openNorroTia(activity, l), e -> {});
    }

    private static boolean isValidCalendarId(Long calendarId) throws Exception {
        // Only strictly positive ids pass; 0 and negative values are rejected.
        return calendarId > 0;
    }

    private static void openNorroTia(BaseActivity activity, Long calendarId) throws Exception {
        // Opens NorroTiaActivity for the accepted calendar id, tagged with TrackingPage.URL.
        activity.startActivity(NorroTiaActivity.newIntent(activity, calendarId,
                null, true, false, TrackingPage.URL));
    }
}
