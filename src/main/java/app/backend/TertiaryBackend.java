package app.backend;

/**
 * Mode 2: every option is off, so nothing is counted — the same as mode 1 (SecondaryBackend).
 */
public class TertiaryBackend extends SecondaryBackend {
}
