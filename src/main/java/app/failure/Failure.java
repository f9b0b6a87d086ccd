/*
 * Abstract failure type whose subclasses expose the underlying throwable.
 */
package app.failure;

public abstract class Failure {
    public abstract Throwable getThrowable();
}
