/*
 * Holds one extraction's mutable state: the original and processed images, classification results
 * and errors, extraction flags and score, and many lists of data fields. The primary, secondary
 * and name field lists and the four lists of lists start empty and are handed out by reference, so
 * callers fill them in place. The other field lists stay null until they are set.
 */
package com.cyvaren.mobile.sdk.session;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.classification.ClassificationResult;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of one extraction: the captured images, the classification, and the field lists that
 * the workflow steps read and write through their callback adapters.
 */
public class ExtractionSession {
    /** The images of the session: as captured and as processed. */
    public static class CapturedImages {
        /**
         * Both images are null until a workflow step assigns them.
         */
        public Image originalImage;
        public Image processedImage;
    }

    /**
     * There is one holder per session; getCapturedImages returns this same object every time, so
     * writes to its fields are seen by every reader.
     */
    private final CapturedImages capturedImages = new CapturedImages();
    /**
     * Read only by isRegion; while it is null, isRegion(null) returns true and every constant
     * returns false.
     */
    private IdRegion region;
    private String documentType;
    private String classificationInput;
    private ClassificationResult classificationResult;
    private ClassificationResult secondaryClassificationResult;
    private Exception classificationError;
    private Exception error;
    private Exception secondaryError;
    private boolean fieldsExtracted;
    private boolean imageFieldsExtracted;
    /**
     * Stays 0.0 until setScore is called.
     */
    private double score;
    /**
     * Starts empty, not null, and getPrimaryFields returns this list itself, so workflow steps add
     * to it directly.
     */
    private List<DataField> primaryFields = new ArrayList<>();
    private List<DataField> secondaryFields = new ArrayList<>();
    private List<DataField> primaryNameFields = new ArrayList<>();
    private List<DataField> secondaryNameFields = new ArrayList<>();
    /**
     * Null until setExtractedFields is called; the setter stores the caller's list itself, so
     * later changes made by the caller show here.
     */
    private List<DataField> extractedFields;
    private List<DataField> resultFields;
    private List<DataField> mergedFields;
    private List<DataField> joinedFields;
    private List<DataField> imageFields;
    /**
     * Final and empty at the start; each element is one field list, and callers add lists through
     * getCombinedFieldLists.
     */
    private final List<List<DataField>> combinedFieldLists = new ArrayList<>();
    private final List<List<DataField>> candidateFieldLists = new ArrayList<>();
    private final List<List<DataField>> referenceFieldLists = new ArrayList<>();
    private final List<List<DataField>> secondaryFieldLists = new ArrayList<>();

    public CapturedImages getCapturedImages() {
        return capturedImages;
    }

    /**
     * An identity comparison, which is exact for enum constants.
     */
    public boolean isRegion(IdRegion region) {
        return this.region == region;
    }

    public String getDocumentType() {
        return documentType;
    }

    public String getClassificationInput() {
        return classificationInput;
    }

    /**
     * Null until a classification result is set.
     */
    public ClassificationResult getClassificationResult() {
        return classificationResult;
    }

    public void setClassificationResult(ClassificationResult classificationResult) {
        this.classificationResult = classificationResult;
    }

    public ClassificationResult getSecondaryClassificationResult() {
        return secondaryClassificationResult;
    }

    public Exception getClassificationError() {
        return classificationError;
    }

    public void setClassificationError(Exception classificationError) {
        this.classificationError = classificationError;
    }

    public void setError(Exception error) {
        this.error = error;
    }

    public void setSecondaryError(Exception secondaryError) {
        this.secondaryError = secondaryError;
    }

    public void setFieldsExtracted(boolean fieldsExtracted) {
        this.fieldsExtracted = fieldsExtracted;
    }

    public void setImageFieldsExtracted(boolean imageFieldsExtracted) {
        this.imageFieldsExtracted = imageFieldsExtracted;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public List<DataField> getPrimaryFields() {
        return primaryFields;
    }

    public List<DataField> getSecondaryFields() {
        return secondaryFields;
    }

    public List<DataField> getPrimaryNameFields() {
        return primaryNameFields;
    }

    public List<DataField> getSecondaryNameFields() {
        return secondaryNameFields;
    }

    /**
     * Replaces any earlier list; null is accepted.
     */
    public void setExtractedFields(List<DataField> extractedFields) {
        this.extractedFields = extractedFields;
    }

    public void setResultFields(List<DataField> resultFields) {
        this.resultFields = resultFields;
    }

    public void setMergedFields(List<DataField> mergedFields) {
        this.mergedFields = mergedFields;
    }

    public void setJoinedFields(List<DataField> joinedFields) {
        this.joinedFields = joinedFields;
    }

    public void setImageFields(List<DataField> imageFields) {
        this.imageFields = imageFields;
    }

    /**
     * Returns the live list, so additions made through it stay in the session.
     */
    public List<List<DataField>> getCombinedFieldLists() {
        return combinedFieldLists;
    }

    public List<List<DataField>> getCandidateFieldLists() {
        return candidateFieldLists;
    }

    public List<List<DataField>> getReferenceFieldLists() {
        return referenceFieldLists;
    }

    public List<List<DataField>> getSecondaryFieldLists() {
        return secondaryFieldLists;
    }
}
