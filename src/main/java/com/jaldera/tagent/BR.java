package com.jaldera.tagent;

/**
 * Bindable property ids of the app's data-binding classes, as the data-binding compiler writes them.
 * Only the id the code reads is here; the full list of names is DataBinderMapperImpl.InnerBrLookup.
 */
public class BR {
    public static final int _all = 0;
    public static final int showSeleAll = 19;
}
