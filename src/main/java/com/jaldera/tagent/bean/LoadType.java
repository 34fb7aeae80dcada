/*
 * Enumerates three load states, from no load through starting to finished, and exposes them as a
 * Kotlin EnumEntries list built once from values().
 */
package com.jaldera.tagent.bean;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum LoadType {
    NO_LOAD(0),
    STARTING(1),
    FINISH(2);

    private final static EnumEntries ENTRIES =
            EnumEntriesKt.enumEntries(LoadType.values());

    private LoadType(int i) {

    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
