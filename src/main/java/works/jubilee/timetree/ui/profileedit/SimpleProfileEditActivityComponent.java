package works.jubilee.timetree.ui.profileedit;

/**
 * The activity component that Hilt_SimpleProfileEditActivity casts its generated component to.
 */
public interface SimpleProfileEditActivityComponent {
    void injectSimpleProfileEditActivity(SimpleProfileEditActivity simpleProfileEditActivity);
}
