/*
 * A merge-step callback that pairs combined lists, as primary, with secondary lists and stores the
 * merged outcome as the session's joined fields.
 */
package com.cyvaren.mobile.sdk.fieldcallbacks;

import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.session.ExtractionSession;
import com.cyvaren.mobile.sdk.workflow.FieldMergeStep;

import java.util.List;

public class ListFieldCallbackAdapter implements FieldMergeStep.Callback {
    @Override
    public void onFields(ExtractionSession session, List<DataField> result, Exception error) {
        session.setJoinedFields(result);
        // Stored even when null, which replaces any earlier secondary error.
        session.setSecondaryError(error);

        // Only a non-empty result raises the flag, and nothing here lowers it.
        if (result != null && result.size() > 0) {
            session.setFieldsExtracted(true);
        }
    }

    @Override
    public List<List<DataField>> getPrimaryLists(ExtractionSession session) {
        // Combined lists are the primary side here, while AltListFieldCallbackAdapter uses them as
        // its secondary side.
        return session.getCombinedFieldLists();
    }

    @Override
    public List<List<DataField>> getSecondaryLists(ExtractionSession session) {
        return session.getSecondaryFieldLists();
    }
}
