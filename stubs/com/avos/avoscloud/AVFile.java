/* Stand-in for the LeanCloud SDK (not served): a file "uploaded" by copying it into the app's files
 * dir (avfiles/); its URL is the copy's file: URI. */
package com.avos.avoscloud;

import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

public class AVFile {
    private String name;
    private File localFile;
    private String url;

    public AVFile() {
    }

    public static AVFile withAbsoluteLocalPath(String name, String absoluteLocalPath) throws FileNotFoundException {
        File file = new File(absoluteLocalPath);
        if (!file.isFile()) {
            throw new FileNotFoundException(absoluteLocalPath);
        }
        AVFile avFile = new AVFile();
        avFile.name = new File(name).getName();
        avFile.localFile = file;
        return avFile;
    }

    /** A file without content (new AVFile()) saves nothing and keeps no URL. */
    public void save() throws AVException {
        if (localFile == null) {
            return;
        }
        // Copies the file into the app's files dir instead of uploading it, unlike the LeanCloud
        // SDK, which uploads to its cloud storage and gives an http URL.
        File dir = new File(AVOSCloud.applicationContext.getFilesDir(), "avfiles");
        File copy = new File(dir, AVOSCloud.newId() + "_" + name);
        try {
            dir.mkdirs();
            Files.copy(localFile.toPath(), copy.toPath());
        } catch (IOException e) {
            throw new AVException(AVException.OTHER_CAUSE, "File save failed: " + e.getMessage());
        }
        url = Uri.fromFile(copy).toString();
    }

    public String getUrl() {
        return url;
    }
}
