package app.functions;

/**
 * An operation type with no members; Preconditions.NO_OP is its do-nothing instance.
 */
public interface Operation {
}
