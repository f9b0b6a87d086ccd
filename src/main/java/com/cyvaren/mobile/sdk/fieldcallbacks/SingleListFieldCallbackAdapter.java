/*
 * A merge-step callback that pairs candidate lists with reference lists and stores the merged
 * result as the session's extracted fields.
 */
package com.cyvaren.mobile.sdk.fieldcallbacks;

import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.session.ExtractionSession;
import com.cyvaren.mobile.sdk.workflow.FieldMergeStep;

import java.util.List;

public class SingleListFieldCallbackAdapter implements FieldMergeStep.Callback {
    @Override
    public void onFields(ExtractionSession session, List<DataField> result, Exception error) {
        // The result replaces earlier extracted fields even when null, while an error is recorded
        // only when present.
        session.setExtractedFields(result);
        if (error != null) {
            session.setError(error);
        }

        // A non-empty result sets the flag, while an empty or null result leaves it unchanged.
        if (result != null && result.size() > 0) {
            session.setFieldsExtracted(true);
        }
    }

    @Override
    public List<List<DataField>> getPrimaryLists(ExtractionSession session) {
        return session.getCandidateFieldLists();
    }

    @Override
    public List<List<DataField>> getSecondaryLists(ExtractionSession session) {
        return session.getReferenceFieldLists();
    }
}
