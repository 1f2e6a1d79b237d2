/*
 * Links stack trace sources into a chain: each one gives its parent and its caller's stack
 * element.
 */
package app.trace;

public interface StackTraceSource {
    StackTraceSource getParent();
    StackTraceElement getCallerStackTrace();
}
