/*
 * Lets a filter on non-null values take nullable input: a null value yields false and never
 * reaches arg1.
 */
package app.coroutine2

class NullableVarargFilter(
    private val arg1: VarargAnyScope.(Any) -> Boolean
) : VarargAnyScope.(Any?) -> Boolean {
    override fun invoke(scope: VarargAnyScope, value: Any?): Boolean {
        return value != null && arg1(scope, value)
    }
}
