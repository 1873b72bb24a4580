/*
 * Holds the one static int string identifier named chat_resend.
 */
package works.jubilee.timetree.features.chat;

public final class ChatStringIds {
    public static int chat_resend = 2131689474;
}
