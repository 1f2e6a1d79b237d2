package coroutine;

/**
 * A suspended call that is resumed with a value of type T.
 */
public interface Continuation<T> {
}
