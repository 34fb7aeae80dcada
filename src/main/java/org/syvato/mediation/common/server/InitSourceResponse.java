/*
 * Response listing AdSource entries, built through addInitSource and valid for an hour while it is
 * non-empty.
 */
package org.syvato.mediation.common.server;

import java.util.ArrayList;
import java.util.List;

public class InitSourceResponse extends BaseResponse2 {

    public void addInitSource(AdSource source) {
        // Null sources are skipped and duplicates are kept; the list is created on the first add.
        if (source == null) {
            return;
        }
        if (data == null) {
            data = new ArrayList<>();
        }
        data.add(source);
    }

    public List<AdSource> getInitSources() {
        return data;
    }

    private List<AdSource> data;
    private final long updateTime = System.currentTimeMillis();

    public boolean isValid() {
        // 3600 * 1000 = 3,600,000 ms, or one hour, which is longer than the 25 minutes the
        // strategy caches allow.
        return System.currentTimeMillis() - updateTime < 3600 * 1000
                && data != null && !data.isEmpty();
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
