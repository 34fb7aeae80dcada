package app.analytics3;

/** The rule's "ls" switch: when 1, sending needs the local "local_ret" switch (LocalReturnReceiver) on. */
public class EventTypeFilter implements SendCondition {
    @Override
    public boolean matches(VersionInfo sys) {
        return sys.limitSwitch != 1 || SyncGate.getBooleanConfig("xspk_local_ret", false);
    }
}
