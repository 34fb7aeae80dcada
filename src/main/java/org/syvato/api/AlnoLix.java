/*
 * Holds one loading strategy: a retry limit, a parallel flag, a rating type and an ordered list of
 * unit ids. StrategyManager fills these from the JSON keys it parses and reads them back to choose
 * and load units. The unit list is guarded by its own lock and is handed out only as copies.
 */
package org.syvato.api;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlnoLix {
    public boolean parallel;
    public int maxRetry;
    public final List units = new ArrayList(2);
    public String ratingType;
    public String highUnitIds;
    public String applyUnits;

    /**
     * Takes a copy under the list's lock, so callers can iterate it while setUnits replaces the
     * contents.
     */
    public List getUnits() {
        List list;
        synchronized (this.units) {
            list = new ArrayList(2);
            list.addAll(this.units);
        }
        return list;
    }

    public int getMaxRetry() {
        return this.maxRetry;
    }

    public boolean isParallel() {
        return this.parallel;
    }

    public String getRatingType() {
        return this.ratingType;
    }

    public void setUnits(String[] strArr) {
        synchronized (this.units) {
            this.units.clear();
            Collections.addAll(this.units, strArr);
        }
    }

    public void setMaxRetry(int i) {
        this.maxRetry = i;
    }

    public void setParallel(boolean z) {
        this.parallel = z;
    }

    public void setRatingType(String str) {
        this.ratingType = str;
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[5];
        objArr[0] = Integer.valueOf(this.maxRetry);
        objArr[1] = TextUtils.isEmpty(this.highUnitIds) ? String.join(",", getUnits()) : this.highUnitIds;
        objArr[2] = this.parallel ? "P" : "S";
        objArr[3] = this.ratingType;
        objArr[4] = this.applyUnits;
        // With maxRetry 2, units a and b, parallel true, ratingType I_F and applyUnits null, this
        // yields {"i_m_r_t":2,"i_h_us":"a,b","i_r_p":"P","r_t":"I_F","apply_units":"null"}.
        return String.format("{\"i_m_r_t\":%1$s,\"i_h_us\":\"%2$s\",\"i_r_p\":\"%3$s\",\"r_t\":\"%4$s\",\"apply_units\":\"%5$s\"}", objArr);
    }
}
