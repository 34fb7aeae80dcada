/*
 * Supplies this component's configuration through the ComponentConfig contract: a fixed app id
 * string and the page id list 11 and 14, while the default page id and extras come from the
 * interface's DefaultImpls.
 */
package com.component.cornerstone;

import android.os.Bundle;

import java.util.List;

import component.ComponentConfig;
import kotlin.collections.CollectionsKt;

public final class AppConfig implements ComponentConfig {
    public AppConfig() {
    }

    @Override
    public String getAppId() {
        return "YOUR_APP_ID";
    }

    @Override
    public List<Integer> getPageIds() {
        return CollectionsKt.listOf(new Integer[]{11, 14});
    }

    @Override
    public Integer getDefaultPageId() {
        return ComponentConfig.DefaultImpls.getDefaultPageId(this);
    }

    @Override
    public Bundle getExtras() {
        return ComponentConfig.DefaultImpls.getExtras(this);
    }
}
