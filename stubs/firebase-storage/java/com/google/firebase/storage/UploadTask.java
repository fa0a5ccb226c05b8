// Stand-in for com.google.firebase.storage.UploadTask (firebase-storage), which Maven Central does
// not serve. Runs one HTTP PUT on a background thread and calls the success or failure listeners
// on the main thread, also those added after the upload has finished.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike firebase-storage's UploadTask, which is a pausable, cancellable Task with progress
 * listeners, this class offers only success and failure listeners and starts uploading at once.
 */
public class UploadTask {

    private static final int TIMEOUT_MS = 30000;

    /** What a finished upload reports to its success listeners. */
    public class TaskSnapshot {
        /**
         * The snapshot holds no fields, where the library's reports bytes transferred, total bytes
         * and metadata.
         */
        TaskSnapshot() {
        }
    }

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<? super TaskSnapshot>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean done;
    private TaskSnapshot result;
    private Exception failure;

    private UploadTask() {
    }

    static UploadTask start(final String url, final byte[] bytes) {
        final UploadTask task = new UploadTask();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    put(url, bytes);
                    task.finish(null);
                } catch (Exception e) {
                    task.finish(e);
                }
            }
        }, "UploadTask");
        worker.start();
        return task;
    }

    static UploadTask failed(Exception e) {
        UploadTask task = new UploadTask();
        task.finish(e);
        return task;
    }

    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        synchronized (this) {
            if (!done) {
                successListeners.add(listener);
                return this;
            }
        }
        if (failure == null) {
            postSuccess(listener);
        }
        return this;
    }

    public UploadTask addOnFailureListener(OnFailureListener listener) {
        synchronized (this) {
            if (!done) {
                failureListeners.add(listener);
                return this;
            }
        }
        if (failure != null) {
            postFailure(listener);
        }
        return this;
    }

    private void finish(Exception error) {
        List<OnSuccessListener<? super TaskSnapshot>> onSuccess;
        List<OnFailureListener> onFailure;
        synchronized (this) {
            failure = error;
            result = error == null ? new TaskSnapshot() : null;
            done = true;
            onSuccess = new ArrayList<>(successListeners);
            onFailure = new ArrayList<>(failureListeners);
            successListeners.clear();
            failureListeners.clear();
        }
        if (error == null) {
            for (OnSuccessListener<? super TaskSnapshot> listener : onSuccess) {
                postSuccess(listener);
            }
        } else {
            for (OnFailureListener listener : onFailure) {
                postFailure(listener);
            }
        }
    }

    private void postSuccess(final OnSuccessListener<? super TaskSnapshot> listener) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
    }

    private void postFailure(final OnFailureListener listener) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(failure);
            }
        });
    }

    private static void put(String url, byte[] bytes) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            int status = connection.getResponseCode();
            InputStream body = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (body != null) {
                body.close();
            }
            if (status < 200 || status >= 300) {
                throw new IOException("upload to " + url + " failed, HTTP status: " + status);
            }
        } finally {
            connection.disconnect();
        }
    }
}
