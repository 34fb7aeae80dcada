/*
 * Immutable event holding one int state that is fixed when constructed.
 */
package com.jaldera.tagent.bean;

public final class LoginEvent {
    private final int state;

    public LoginEvent(int state) {
        this.state = state;
    }

    public final int getState() {
        return state;
    }
}
