// Stand-in for com.google.firebase.storage.FirebaseStorage (firebase-storage), which Maven Central
// does not serve. Stores files on the app's own server, at <server_url>storage/<path>.
package com.google.firebase.storage;

public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** The root of the storage tree. */
    public StorageReference getReference() {
        return new StorageReference("");
    }
}
