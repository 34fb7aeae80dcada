package app.backend;

/**
 * Mode 1: every option is off, so nothing is counted.
 */
public class SecondaryBackend implements CacheBackend {

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public boolean isOptionA() {
        return false;
    }

    @Override
    public boolean isOptionB() {
        return false;
    }

    @Override
    public boolean isOptionC() {
        return false;
    }

    @Override
    public boolean isOptionD() {
        return false;
    }

    @Override
    public boolean isOptionE() {
        return false;
    }

    @Override
    public boolean isOptionF() {
        return false;
    }

    @Override
    public boolean isOptionG() {
        return false;
    }
}
