package app.backend;

/**
 * The option checks StatsManager passes on; StatsManager swaps the backend by the remote mode
 * "8YPxif" (0 DefaultBackend, 1 SecondaryBackend, 2 TertiaryBackend).
 */
public interface CacheBackend {

    boolean isActive();

    boolean isOptionA();

    boolean isOptionB();

    boolean isOptionC();

    boolean isOptionD();

    boolean isOptionE();

    boolean isOptionF();

    boolean isOptionG();
}
