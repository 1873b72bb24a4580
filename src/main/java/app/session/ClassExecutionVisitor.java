/*
 * Callback contract whose implementers are handed an AccountRegistrationAction through
 * visitClassExecution.
 */
package app.session;

public interface ClassExecutionVisitor {
	public void visitClassExecution(AccountRegistrationAction ae);
}
