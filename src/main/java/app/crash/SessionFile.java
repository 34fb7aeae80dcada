package app.crash;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.io.InputStream;

/**
 * A file sent with a crash session (Crashlytics' native session file): its key, its bytes as a
 * stream, and its report payload.
 */
public interface SessionFile {
    String getKey();

    InputStream getStream();

    CrashlyticsReport.FilesPayload.File asFilePayload();
}
