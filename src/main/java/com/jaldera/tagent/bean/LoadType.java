package com.jaldera.tagent.bean;

import androidx.annotation.Keep;

import list.ExtendedList;
import list.ListUtils;

@Keep
public enum LoadType {
    NO_LOAD(0),
    STARTING(1),
    FINISH(2);

    /**
     * Built once at class load from values(), so entries keep the declaration order NO_LOAD,
     * STARTING, FINISH.
     */
    private final static ExtendedList ENTRIES =
            ListUtils.toExtendedList(LoadType.values());

    private LoadType(int i) {

    }

    public static ExtendedList getEntries() {
        return ENTRIES;
    }
}
