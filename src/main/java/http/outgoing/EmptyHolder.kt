package http.outgoing

/**
 * An empty object
 */
public object EmptyHolder
