/*
 * ShowCondition whose test rejects every input, whatever object is passed.
 */
package app.update;

public class AlwaysFalseCondition implements ShowCondition {
    @Override
    public boolean test(Object item) {
        return false;
    }
}
