package app.analytics3;

/** The rule's "os" switch: when 1, sending waits for the stored cloud decision. */
public class ModeFilter implements SendCondition {
    @Override
    public boolean matches(VersionInfo sys) {
        return sys.modeSwitch != 1 || !CloudFlags.isNotFlagged();
    }
}
