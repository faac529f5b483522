/*
 * Names the three executor kinds that TaskRunner can run tasks and callbacks on.
 */
package sentry;

public enum ThreadType {
    NETWORK,
    IO,
    MAIN
}
