package works.jubilee.timetree.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Provider;

import apiresponse.OvenEventCallback;

import app.oven.CalendarEventRef;
import app.oven.CalendarRef;

import works.jubilee.timetree.application.appwidget.AppWidgetRefresher;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenEventDao;
import works.jubilee.timetree.db.OvenEventExtensionsKt;
import works.jubilee.timetree.net.ResponseListener;
import works.jubilee.timetree.net.request.EventAttendeesDeleteWithListenerRequest;
import works.jubilee.timetree.net.request.EventLikeToggleRequest;
import works.jubilee.timetree.repository.event.EventRepository2;
import works.jubilee.timetree.service.CalendarSyncService;
import works.jubilee.timetree.util.BackgroundTaskQueue;
import works.jubilee.timetree.worker.WorkScheduler;

/**
 * eventdao wrapper 本体
 */
public class OvenEventManager {

  @NonNull private final OvenEventDao mDao;
  @NonNull private final Provider<CalendarSyncService> mOvenSyncService;
  @NonNull
  private final Provider<OvenCalendarModel> mOvenCalendarModel;
  @NonNull private final AppWidgetRefresher mAppWidgetManager;
  @NonNull private final WorkScheduler queueableJobs;
  @NonNull private final MainThreadEventPoster postEvent;

  public OvenEventManager(
      @NonNull OvenEventDao dao,
      @NonNull  Provider<CalendarSyncService> service,
      @NonNull Provider<OvenCalendarModel> calendarModel,
      @NonNull WorkScheduler queueableJobs,
      @NonNull AppWidgetRefresher appWidgetManager,
      @NonNull MainThreadEventPoster postEvent
      ) {
    mDao = dao;
    mOvenSyncService = service;
    mOvenCalendarModel = calendarModel;
    mAppWidgetManager = appWidgetManager;
    this.queueableJobs = queueableJobs;
    this.postEvent = postEvent;
  }

  /**
   * Marks the event (unless it is a birthday parent) as pending sync, then saves it.
   */
  private void markEventForSync(
      @NonNull final Context context,
      @NonNull final OvenEvent event,
      boolean isSilent,
      boolean isSyncNeeded,
      boolean isPostEvent
  ) {
    // Birthday parents are saved as they are, without sync flags. For other events a sync action
    // of 4 is kept and any other action becomes 8.
    if(!event.isBirthdayParent()) {
      event.setSyncStatus(1);
      if(event.getSyncAction() != 4) {
        event.setSyncAction(8);
      }
      event.setSyncSilent(isSilent);
    }
    final List<OvenEvent> eventList = Collections.singletonList(event);
    dispatchEventsAsync(context, eventList, false, isSyncNeeded, isPostEvent);
  }

  private void runHeavyTask(Runnable task) {
    BackgroundTaskQueue.getInstance().addHeavyTask(task);
  }

  /**
   * The API response does not carry the locally computed hash. Copying the stored one makes
   * isInstancesChanged compare against what is already in the DB.
   */
  private void copyStoredInstancesHash(OvenEvent targetEvent) {
    OvenEvent eventInDB = mDao.load(targetEvent.getId());
    if (eventInDB != null) {
      targetEvent.setInstancesHash(eventInDB.getInstancesHash());
    }
  }

  /**
   * All events commit together or not at all. A -1 insert stops the loop, setTransactionSuccessful
   * is skipped, and endTransaction rolls back every earlier insert.
   */
  private boolean saveEventsInTransaction(@NonNull List<OvenEvent> events,
      CountMap<Long> countMap) {
    boolean success = true;
    try {
      mDao.getDatabase().beginTransaction();
      for (OvenEvent event : events) {
        // The hash is recomputed before the insert so that the stored row matches the instances
        // just posted.
        if(OvenEventExtensionsKt.isInstancesChanged(event)) {
          OvenEventExtensionsKt.postInstancesUpdate(event);
          event.setInstancesHash(OvenEventExtensionsKt.getCurrentInstancesHash(event));
        }

        EventRepository2.updatePrefix(event);
        long ovenEventId = mDao.insertOrReplace(event);
        if ( ovenEventId == -1L) {
          success = false;
          break;
        }
      }
      if (success) {
        // Runs inside the transaction, before the commit.
        queueableJobs.setNextReminder();
        mDao.getDatabase().setTransactionSuccessful();
      }
    } finally {
      mDao.getDatabase().endTransaction();
    }

    // Unread counts change only after a successful commit.
    if (success) {
      if (countMap != null) {
        mOvenCalendarModel.get().incrementUnreadCountForEventsUpdate(countMap);
      }
    }

    return success;
  }

  private void dispatchEventUpdates(
      @NonNull List<OvenEvent> eventList,
      boolean isSyncNeed,
      boolean isPostEvent,
      boolean isInBulk,
      @NonNull Context context
  ) {
    // The result is ignored. The sync launch and the notifications below run even when the save
    // rolled back.
    saveEventsInTransaction(eventList, null);
    if(isSyncNeed) {
      mOvenSyncService.get().launchSyncPostEvent();
    }

    boolean isAppWidgetUpdateNeed = false;

    // Without event-bus posting, only the widget check runs, and it stops at the first event that
    // needs a refresh.
    if(!isPostEvent) {
      // appwidgetが更新必要な更新起因のみ検知
      for (OvenEvent updatedEvent : eventList) {
        isAppWidgetUpdateNeed = mAppWidgetManager.needRefresh(updatedEvent.getRecurrences(), OvenEventExtensionsKt.getDisplayStartAt(updatedEvent, context), OvenEventExtensionsKt.getDisplayEndAt(updatedEvent, context));
        if (isAppWidgetUpdateNeed) {
          break;
        }
      }
    } else if(isInBulk){
      // update一覧の場合、update に触れたカレンダーには無条件でイベントを投げる
      List<Long> updatedCalendarIds = new ArrayList<>();
      for (OvenEvent event : eventList) {
        long id = event.getCalendarId();
        // One CalendarRef per distinct calendar. For example, five events in two calendars post
        // two refs.
        if(!updatedCalendarIds.contains(id)){
          updatedCalendarIds.add(id);
          postEvent.invoke(new CalendarRef(id));
        }

        if(!isAppWidgetUpdateNeed) {
          isAppWidgetUpdateNeed = mAppWidgetManager.needRefresh(event.getRecurrences(), OvenEventExtensionsKt.getDisplayEndAt(event, context), OvenEventExtensionsKt.getDisplayEndAt(event, context));
        }
      }
    } else {
      // notify the single updated event
      OvenEvent event = eventList.get(0);
      CalendarEventRef eventRef = new CalendarEventRef(event.getCalendarId(), event.getId());
      postEvent.invoke(eventRef);
      isAppWidgetUpdateNeed = mAppWidgetManager.needRefresh(event.getRecurrences(), OvenEventExtensionsKt.getDisplayStartAt(event, context), OvenEventExtensionsKt.getDisplayEndAt(event, context));
    }

    if (isAppWidgetUpdateNeed) {
      mAppWidgetManager.postRefresh();
    }
  }

  private void dispatchEventsAsync(
      @NonNull final Context context,
      final List<OvenEvent> eventList,
      boolean isInBulk,
      boolean isSyncNeeded,
      boolean isPostEvent
  ) {
    // An empty list returns without queueing any work.
    if(eventList.size() == 0) {
      return;
    }

    // The save runs on the heavy background queue, so callers return before the DB is written.
    runHeavyTask(() -> {
      // save event to event db
      dispatchEventUpdates(eventList, isSyncNeeded, isPostEvent, isInBulk, context);
    });
  }

  public OvenEventDao getDao() { return mDao; }


  public long countUnreadEvents(long[] calendarIdList) {
    List<Long> list = new ArrayList<>();
    for (long id : calendarIdList) {
      list.add(id);
    }
    return mDao.queryBuilder()
      .where(
        OvenEventDao.Properties.Category.eq(1),
        OvenEventDao.Properties.DeactivatedAt.isNull(),
        OvenEventDao.Properties.UnreadCount.gt(0),
        OvenEventDao.Properties.CalendarId.in(list)
      )
      .count();
  }

  public long countUnsync() {
    // events whose sync flags mark them for posting and that are not imported
    String query = String.format(
        Locale.US,
        "%s&%s=%s AND (%s=%s OR %s IS NULL)",
        OvenEventDao.Properties.SyncStatusFlags.columnName,
        3,
        1,
        OvenEventDao.Properties.Imported.columnName,
        "0",
        OvenEventDao.Properties.Imported.columnName);
    org.greenrobot.greendao.query.WhereCondition.StringCondition cond = new org.greenrobot.greendao.query.WhereCondition.StringCondition(query);
    return mDao.queryBuilder()
        .where(cond)
        .count();
  }

  public long countUnsyncAll(long timestamp_ms) {
    // Counts rows with bit 1 set, not deactivated, and updated strictly after timestamp_ms.
    String query = String.format(Locale.US, "(%s&%s)=%s",
        OvenEventDao.Properties.SyncStatusFlags.columnName, 1,
        1);
    org.greenrobot.greendao.query.WhereCondition.StringCondition cond = new org.greenrobot.greendao.query.WhereCondition.StringCondition(query);
    return mDao.queryBuilder()
        .where(OvenEventDao.Properties.DeactivatedAt.isNull())
        .where(cond)
        .where(OvenEventDao.Properties.UpdatedAt.gt(timestamp_ms))
        .count();
  }

  public void deleteLocalUserAttendee(@NonNull final Context context, OvenEvent event,
    final ResponseListener callback) {
    // Returns without invoking the callback when the user is not attending.
    if (!OvenEventExtensionsKt.isAttended(event)){
      return;
    }
    OvenEventCallback proxyCallback = new OvenEventCallback(callback) {
      @Override
      public boolean onSuccess(OvenEvent saved) {
        // Server activity is synced before the local save is queued.
        mOvenSyncService.get().syncEventActivity(saved.getCalendarId());
        copyStoredInstancesHash(saved);
        updateToDB(context, saved);
        return false;
      }
    };

    new EventAttendeesDeleteWithListenerRequest(event.getCalendarId(), event.getId(),
        proxyCallback).request();
  }

  public void like(@NonNull final Context context, @NonNull final OvenEvent event,
                   final boolean isFavorite,
                   final OvenEventCallback callback) {
    new EventLikeToggleRequest(event.getCalendarId(), event.getId(),
        isFavorite,
        new OvenEventCallback(callback) {
          @Override
          public boolean onSuccess(OvenEvent saved) {
            copyStoredInstancesHash(saved);
            // isPostEvent false: only the app widget check runs, and no event-bus notification is
            // posted.
            updateToDB(context, saved, false);
            return false;
          }
        })
        .request();
  }

  public OvenEvent load(final String eventId) {
    return mDao.load(eventId);
  }

  @NonNull
  public Single<OvenEvent> loadSingle(@NonNull final String eventId){
    // A missing id yields null, which Single.fromCallable emits as an error.
    return Single.fromCallable(() -> loadEventOrThrow(eventId));
  }

  /**
   * Loads the events in chunks of 100 ids.
   */
  public List<OvenEvent> load(final List<String> eventList) {
    final List<OvenEvent> load = new ArrayList<>();
    // For example, 250 ids run three queries: 0-100, 100-200 and 200-250. Ids with no row are
    // simply absent from the result.
    for (int start = 0; start < eventList.size(); start += 100) {
      int end = Math.min(start + 100, eventList.size());
      load.addAll(mDao.queryBuilder()
          .where(OvenEventDao.Properties.Id.in(eventList.subList(start, end)))
          .list());
    }
    return load;
  }

  private OvenEvent loadEventOrThrow(@NonNull String eventId) throws Exception {
    return load(eventId);
  }

  public void update(@NonNull final Context context, @NonNull final OvenEvent event) {
    // Events not already stored are ignored.
    final OvenEvent loaded = load(event.getId());
    if(loaded == null) {
      return;
    }
    // TextUtils.equals treats two nulls as equal, so a missing URL on both sides keeps the OGP.
    if (!TextUtils.equals(event.getUrl(), loaded.getUrl())) {
      // clear the OGP info when the URL changed
      event.setOgp(null);
    }
    markEventForSync(context, event, false, true, true);
  }

  public void updateToDB(@NonNull final Context context, @NonNull final OvenEvent event) {
    List<OvenEvent> list = Collections.singletonList(event);
    // Save plus event-bus notification, with no sync launch.
    dispatchEventsAsync(context, list, false, false,true);
  }

  public void updateToDB(
      @NonNull final Context context,
      @NonNull final OvenEvent event,
      boolean isPostEvent) {
    List<OvenEvent> list = Collections.singletonList(event);
    dispatchEventsAsync(context, list, false, false, isPostEvent);
  }

}
