/*
 * Defines a marker annotation with no members, kept at runtime so that reflection can find it.
 */
package proxy.intercept

@Retention(AnnotationRetention.RUNTIME)
annotation class ProxyAnnotation
