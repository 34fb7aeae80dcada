package app.analytics3;

/**
 * The send rule read from cloud "gGDFKq1": ts (rule on when 1), as, os, ls, cs switches.
 * Without a rule: ts 1, as 1, the rest 0.
 */
public class VersionInfo {
    public final int versionMajor;
    public final int allowSwitch;
    public final int modeSwitch;
    public final int limitSwitch;
    public final int controlSwitch;

    public VersionInfo() {
        this(1, 1, 0, 0, 0);
    }

    public VersionInfo(int ts, int as, int os, int ls, int cs) {
        this.versionMajor = ts;
        this.allowSwitch = as;
        this.modeSwitch = os;
        this.limitSwitch = ls;
        this.controlSwitch = cs;
    }
}
