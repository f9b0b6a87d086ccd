package com.cyvaren.mobile.sdk.fieldcallbacks;

import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.session.ExtractionSession;
import com.cyvaren.mobile.sdk.workflow.FieldMergeStep;

import java.util.Collections;
import java.util.List;

public class DefaultFieldListAdapter implements FieldMergeStep.Callback {
    @Override
    public List<List<DataField>> getPrimaryLists(ExtractionSession session) {
        // Each side becomes a one-element list, which Collections.singletonList makes immutable.
        return Collections.singletonList(session.getPrimaryFields());
    }

    @Override
    public List<List<DataField>> getSecondaryLists(ExtractionSession session) {
        return Collections.singletonList(session.getSecondaryFields());
    }

    @Override
    public void onFields(ExtractionSession session, List<DataField> result, Exception error) {
        // No extracted flag is touched here; the result is stored as given, including null, and
        // the error only when there is one.
        session.setResultFields(result);
        if (error != null) {
            session.setError(error);
        }
    }
}
