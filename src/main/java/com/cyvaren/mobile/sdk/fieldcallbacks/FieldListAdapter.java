/*
 * A score-step callback that hands the session's primary and secondary field lists to scoring and
 * stores the computed score back on the session.
 */
package com.cyvaren.mobile.sdk.fieldcallbacks;

import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.session.ExtractionSession;
import com.cyvaren.mobile.sdk.workflow.ScoreStep;

import java.util.List;

public class FieldListAdapter implements ScoreStep.Callback {
    @Override
    public List<DataField> getPrimaryFields(ExtractionSession session) {
        return session.getPrimaryFields();
    }

    @Override
    public List<DataField> getSecondaryFields(ExtractionSession session) {
        return session.getSecondaryFields();
    }

    @Override
    public void applyScore(ExtractionSession session, double score) {
        // Overwrites any earlier score. No range check happens here.
        session.setScore(score);
    }
}
