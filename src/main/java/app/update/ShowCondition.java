/*
 * A single test on an untyped argument. Most implementations here expect a Context and cast it.
 */
package app.update;

public interface ShowCondition {
    boolean test(Object context);
}
