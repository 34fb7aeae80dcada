package app.analytics3;

/** The rule's "cs" switch: when 1, sending needs the cloud decision (or its 15-minute default) to be on. */
public class RetryDecider implements SendCondition {
    @Override
    public boolean matches(VersionInfo sys) {
        return sys.controlSwitch != 1 || CloudFlags.isOvertime();
    }
}
