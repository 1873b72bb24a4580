/*
 * Callback contract whose implementers are handed a SessionInfo through visitSessionInfo.
 */
package app.session;

public interface SessionInfoVisitor {
    public void visitSessionInfo(SessionInfo si);
}
