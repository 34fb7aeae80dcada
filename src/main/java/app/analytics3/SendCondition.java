package app.analytics3;

public interface SendCondition {
    boolean matches(VersionInfo sys);

}
