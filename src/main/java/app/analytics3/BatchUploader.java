package app.analytics3;

/**
 * A kind of log batch uploaded with UploadRequest (LrdSdk is one): its type, the prefs title its
 * records are kept under, the upload path and a tag.
 */
public abstract class BatchUploader {
    public abstract int getType();

    public abstract String getTitle();

    public abstract String getPath();

    public abstract String getTag();
}
