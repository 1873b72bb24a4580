package works.jubilee.timetree.ui.debug;

/**
 * Injects the members of a DebugSubscriptionFragment (HiltDebugSubscriptionFragment casts its
 * fragment component to this).
 */
public interface DebugSubscriptionFragmentInjector {
    void injectDebugSubscriptionFragment(DebugSubscriptionFragment fragment);
}
