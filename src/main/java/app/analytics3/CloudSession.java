package app.analytics3;

/**
 * The cloud (device report) session a LogPayloadWriter is written for; ConstantsHolder is one. With
 * a session the report carries the device key.
 */
public interface CloudSession {
}
