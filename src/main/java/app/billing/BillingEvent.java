/*
 * Declares an empty marker type for billing events; it has no members.
 */
package app.billing;

public interface BillingEvent {
}
