package org.syvato.billing.model;

/**
 * Unit of a subscription period: one unit only, or a mixture of units.
 */
public enum PeriodType {
    YEAR,
    MONTH,
    WEEK,
    DAY,
    MIXTURE
}
