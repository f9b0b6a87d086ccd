package com.cyvaren.mobile.sdk.workflow;

import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.session.ExtractionSession;

import java.util.List;

/** The workflow step that scores how well two field lists agree. */
public class ScoreStep {
    public interface Callback {
        List<DataField> getPrimaryFields(ExtractionSession session);

        List<DataField> getSecondaryFields(ExtractionSession session);

        void applyScore(ExtractionSession session, double score);
    }
}
