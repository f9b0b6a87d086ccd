/*
 * A name-correction callback that exposes the session's primary and secondary name fields through
 * holders, whose getters and setters look up and replace fields by name. It reports whether the
 * secondary classification is the single target class and passes non-null errors to the session.
 * All lookups go through the injected DataFieldLookup. Setters remove the old field and append the
 * new one to the same list.
 */
package com.cyvaren.mobile.sdk.fieldcallbacks;

import com.cyvaren.mobile.sdk._internal.extraction.id.DataFieldLookup;
import com.cyvaren.mobile.sdk.classification.ClassificationResult;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.session.ExtractionSession;
import com.cyvaren.mobile.sdk.workflow.NameCorrectionStep;

import java.util.List;

public class NameFieldMapper implements NameCorrectionStep.Callback {
    /**
     * Matched with equals, so the class id must be identical, including case and spacing.
     */
    private static final String CLASS_ID = "Mexico (MEX) Voter Identification Card (2013-2014) - Back";
    /**
     * These names are the keys used to look up fields in the name lists.
     */
    private static final String FIRST_NAME = "FirstName";
    private static final String MIDDLE_NAME = "MiddleName";
    private static final String LAST_NAME = "LastName";
    private final DataFieldLookup extractor;

    public NameFieldMapper(DataFieldLookup extractor) {
        this.extractor = extractor;
    }

    /**
     * Each call wraps the list the session returns in a new holder, and setters then edit that
     * list in place.
     */
    public NameFieldHolder primaryHolder(ExtractionSession session) {
        return new NameFieldHolder(session.getPrimaryNameFields());
    }

    public NameFieldHolder secondaryHolder(ExtractionSession session) {
        return new NameFieldHolder(session.getSecondaryNameFields());
    }

    @Override
    public void onError(ExtractionSession session, Exception error) {
        // A null error is ignored, so it never clears an error already on the session.
        if (error != null) {
            session.setError(error);
        }
    }

    @Override
    public boolean isTargetClass(ExtractionSession session) {
        ClassificationResult result = session.getSecondaryClassificationResult();
        // Returns false when there is no secondary classification result.
        return result != null
            && result.getClassId().equals(CLASS_ID);
    }

    @Override
    public NameCorrectionStep.Callback.NameFields getPrimary(ExtractionSession session) {
        return primaryHolder(session);
    }

    @Override
    public NameCorrectionStep.Callback.NameFields getSecondary(ExtractionSession session) {
        return secondaryHolder(session);
    }

    private DataField findField(String fieldName, List<DataField> fields) {
        return this.extractor.find(fieldName, fields);
    }

    // Swaps the existing field with that name for the given one
    private void replaceField(List<DataField> fields, String fieldName, DataField field) {
        // Whatever the lookup returns is removed, then the new field is appended, so order shifts:
        // [FirstName, LastName] after setFirstName(x) becomes [LastName, x].
        fields.remove(findField(fieldName, fields));
        fields.add(field);
    }

    /**
     * This is an inner, non-static class, so its getters and setters use the enclosing mapper's
     * lookup through findField and replaceField.
     */
    public class NameFieldHolder extends NameCorrectionStep.Callback.NameFields {
        private final List<DataField> fields;

        public NameFieldHolder(List<DataField> fields) {
            this.fields = fields;
        }

        @Override
        public void setFirstName(DataField field) {
            replaceField(fields, FIRST_NAME, field);
        }

        @Override
        public void setMiddleName(DataField field) {
            replaceField(fields, MIDDLE_NAME, field);
        }

        @Override
        public void setLastName(DataField field) {
            replaceField(fields, LAST_NAME, field);
        }

        @Override
        public DataField getFirstName() {
            return findField(FIRST_NAME, fields);
        }

        @Override
        public DataField getMiddleName() {
            return findField(MIDDLE_NAME, fields);
        }

        @Override
        public DataField getLastName() {
            return findField(LAST_NAME, fields);
        }
    }
}
