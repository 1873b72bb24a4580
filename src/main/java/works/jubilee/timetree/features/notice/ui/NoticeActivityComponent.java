package works.jubilee.timetree.features.notice.ui;

/**
 * The activity component implements this so that NoticeActivity's members can be injected.
 */
public interface NoticeActivityComponent {
  void injectNoticeActivity(NoticeActivity activity);
}
