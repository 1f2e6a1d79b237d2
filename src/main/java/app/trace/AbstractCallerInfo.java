/*
 * Base type that combines a continuation, a parent-linked stack trace source and serialization.
 */
package app.trace;

import java.io.Serializable;

import coroutine.Continuation;

public abstract class AbstractCallerInfo implements Continuation<Object>, StackTraceSource, Serializable {
}
