package com.cyvaren.mobile.sdk.classification;

/** The document class an image was classified as. */
public class ClassificationResult {
    private final String classId;

    public ClassificationResult(String classId) {
        this.classId = classId;
    }

    public String getClassId() {
        return classId;
    }
}
