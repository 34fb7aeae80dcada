package app.backend;

/**
 * Mode 0 (the default): every option is on, so the handlers count.
 */
public class DefaultBackend implements CacheBackend {

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public boolean isOptionA() {
        return true;
    }

    @Override
    public boolean isOptionB() {
        return true;
    }

    @Override
    public boolean isOptionC() {
        return true;
    }

    @Override
    public boolean isOptionD() {
        return true;
    }

    @Override
    public boolean isOptionE() {
        return true;
    }

    @Override
    public boolean isOptionF() {
        return true;
    }

    @Override
    public boolean isOptionG() {
        return true;
    }
}
