/*
 * Defines the callback contract for a classification step, where each method receives the
 * ExtractionSession it reads from or reports to, covering input, result and error.
 */
package com.cyvaren.mobile.sdk.workflow;

import com.cyvaren.mobile.sdk.classification.ClassificationResult;
import com.cyvaren.mobile.sdk.session.ExtractionSession;

/** The workflow step that classifies a session's document. */
public class ClassificationStep {
    public interface Callback {
        boolean isClassificationInputEmpty(ExtractionSession session);

        ClassificationResult getResult(ExtractionSession session);

        void onResult(ExtractionSession session, ClassificationResult result);

        Exception getError(ExtractionSession session);

        void onError(ExtractionSession session, Exception error);
    }
}
