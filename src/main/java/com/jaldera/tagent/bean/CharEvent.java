/*
 * Immutable event carrying one int state, fixed when constructed and read back through getState.
 */
package com.jaldera.tagent.bean;

import androidx.annotation.Keep;

@Keep
public final class CharEvent {
    private final int state;

    public CharEvent(int state) {
        this.state = state;
    }

    public final int getState() {
        return state;
    }
}
