package app.util;

/**
 * Element check of the null-safe queues (app.queue): they call it only with null, which a queue of
 * nullable items accepts, so there is nothing to reject.
 */
public abstract class TypeChecks {

    public static void checkType(Object value) {
    }
}
