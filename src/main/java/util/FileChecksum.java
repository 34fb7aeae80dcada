package util;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

/**
 * The MD5 of a file's content, as hex.
 */
public abstract class FileChecksum {
    public static String checksumOf(File file) {
        return FileUtils.getFileMD5ToString(file);
    }
}
