package com.cyvaren.mobile.sdk.workflow;

import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.session.ExtractionSession;

import java.util.List;

/** The workflow step that merges field lists of a session into one. */
public class FieldMergeStep {
    public interface Callback {
        List<List<DataField>> getPrimaryLists(ExtractionSession session);

        List<List<DataField>> getSecondaryLists(ExtractionSession session);

        void onFields(ExtractionSession session, List<DataField> result, Exception error);
    }
}
