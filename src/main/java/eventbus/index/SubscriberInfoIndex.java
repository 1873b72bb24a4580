/*
 * Maps a subscriber class to its SubscriberInfo, as each implementation defines.
 */
package eventbus.index;

public interface SubscriberInfoIndex {
    SubscriberInfo getSubscriberInfo(Class<?> subscriberClass);
}
