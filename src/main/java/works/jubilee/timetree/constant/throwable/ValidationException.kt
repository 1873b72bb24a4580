/*
 * Exception that carries only an integer error code, with no message or cause.
 */
package works.jubilee.timetree.constant.throwable

class ValidationException(val errorCode: Int) : Exception()
