/*
 * Declares a suspending four-argument function type, invoked with call syntax.
 */
package coroutines.function5

public interface SuspendFunction5<in P1, in P2, in P3, in P4, out R> : suspend (P1, P2, P3, P4) -> R {
    public override suspend operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R
}
