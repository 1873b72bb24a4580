/*
 * Describes a subscriber class through its Class, its DateTimeUtilsKt entries, another linked
 * SubscriberInfo, and a superclass-check flag.
 */
package eventbus.index;

import util.DateTimeUtilsKt;

public interface SubscriberInfo {
    Class<?> getSubscriberClass();

    DateTimeUtilsKt[] getSubscriberMethods();

    SubscriberInfo getSuperSubscriberInfo();

    boolean shouldCheckSuperclass();
}
