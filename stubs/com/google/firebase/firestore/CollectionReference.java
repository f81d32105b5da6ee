// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served; a cloud database): CollectionReference, a collection of the local JSON document store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollectionReference {
    private final String path;

    CollectionReference(String path) {
        this.path = path;
    }

    /**
     * Reads the collection's files when called and gives a task that is already complete; its
     * listeners run as the Task API runs them (without an executor, on the main thread).
     * Documents come in id order. No folder, or no folder for the collection, gives an empty
     * snapshot; a file that cannot be read or is not a JSON object fails the task.
     */
    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> documents = new ArrayList<>();
        String dir = System.getProperty(FirebaseFirestore.DIR_PROPERTY);
        File[] files = dir == null ? null
                : new File(dir, path).listFiles(file -> file.isFile() && file.getName().endsWith(".json"));
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                try {
                    String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                    documents.add(new DocumentSnapshot(new JSONObject(text)));
                } catch (IOException | JSONException e) {
                    return Tasks.forException(new FirebaseException("Cannot read document " + file, e));
                }
            }
        }
        return Tasks.forResult(new QuerySnapshot(documents));
    }
}
