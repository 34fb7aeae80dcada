package app.analytics3;

/** Allows sending unless the rule's "as" switch is 0. */
public class AlwaysAllowPolicy implements SendCondition {
    @Override
    public boolean matches(VersionInfo sys) {
        return sys.allowSwitch != 0;
    }
}
