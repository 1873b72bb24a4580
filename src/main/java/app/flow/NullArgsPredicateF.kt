/*
 * Stateless singleton predicate: neither argument is read, so even null values pass.
 */
package app.flow

/** Accepts every value. */
object NullArgsPredicateF : (NullableArgs, Any?)->Boolean {
    override fun invoke(args: NullableArgs, value: Any?): Boolean = true
}
