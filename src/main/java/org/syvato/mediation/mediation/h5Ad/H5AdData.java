/*
 * Serializable holder for an H5 ad's page URL, report name and a random weight, set and read
 * through plain accessors.
 */
package org.syvato.mediation.mediation.h5Ad;

import java.io.Serializable;

public class H5AdData implements Serializable {
    private String h5url;
    private String reportName;
    private double random;


    public String getH5url() {
        return h5url;
    }

    public double getRandom() {
        // Clamps to zero: -0.5 and NaN both return 0.0, while 0.3 is returned unchanged.
        return random > 0 ? random : 0d;
    }

    public String getReportName() {
        return reportName;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }

    public void setRandom(double random) {
        this.random = random;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }
}
