// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served; a cloud database): DocumentSnapshot, one document (JSON file) of the local store.
package com.google.firebase.firestore;

import org.json.JSONObject;

public class DocumentSnapshot {
    private final JSONObject fields;

    DocumentSnapshot(JSONObject fields) {
        this.fields = fields;
    }

    /**
     * The field's text; null when the document has no such field or it is null. A field that is
     * not text throws RuntimeException, as Firestore does.
     */
    public String getString(String field) {
        Object value = fields.opt(field);
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (!(value instanceof String)) {
            throw new RuntimeException("Field '" + field + "' is not a java.lang.String");
        }
        return (String) value;
    }
}
