// Stand-in for com.google.firebase.storage.StorageReference (firebase-storage), which Maven Central
// does not serve. A path in the storage tree; putBytes uploads to <server_url>storage/<path>.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.FirebaseApp;

public class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    /** The reference at a path below this one ("a/b" or "a" then "b"). */
    public StorageReference child(String pathString) {
        String child = trimSlashes(pathString);
        if (child.isEmpty()) {
            return this;
        }
        return new StorageReference(path.isEmpty() ? child : path + "/" + child);
    }

    /**
     * Starts uploading the bytes with an HTTP PUT on a background thread. A server URL that can't
     * be found fails the task instead of throwing here.
     */
    public UploadTask putBytes(byte[] bytes) {
        String url;
        try {
            url = uploadUrl();
        } catch (RuntimeException e) {
            return UploadTask.failed(e);
        }
        return UploadTask.start(url, bytes);
    }

    private String uploadUrl() {
        // The app's setting is its string resource server_url; the app's R can't be referenced
        // from here, so it is looked up by name through the application context.
        Context context = FirebaseApp.getInstance().getApplicationContext();
        int id = context.getResources().getIdentifier("server_url", "string", context.getPackageName());
        if (id == 0) {
            throw new IllegalStateException("string resource server_url not found");
        }
        String base = context.getString(id);
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        StringBuilder url = new StringBuilder(base).append("storage");
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                url.append('/').append(Uri.encode(segment));
            }
        }
        return url.toString();
    }

    private static String trimSlashes(String s) {
        int start = 0;
        int end = s.length();
        while (start < end && s.charAt(start) == '/') {
            start++;
        }
        while (end > start && s.charAt(end - 1) == '/') {
            end--;
        }
        return s.substring(start, end);
    }
}
