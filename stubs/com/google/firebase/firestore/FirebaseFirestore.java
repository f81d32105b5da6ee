// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served; a cloud database): a small document store read from local JSON files.
package com.google.firebase.firestore;

/**
 * The store lives in the folder named by the system property "firestore.dir" (DIR_PROPERTY).
 * Collection C is the folder {@code <dir>/C}; each file {@code <dir>/C/<id>.json} in it is the
 * document {@code <id>}, a JSON object of its fields. A run or a test puts its documents there.
 */
public class FirebaseFirestore {
    public static final String DIR_PROPERTY = "firestore.dir";

    private static FirebaseFirestore instance;

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }
}
