package account;

/**
 * What an ended account session leaves behind (returned by Session.endSession).
 */
public final class SessionData {
}
