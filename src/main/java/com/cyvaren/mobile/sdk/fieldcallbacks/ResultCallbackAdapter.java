/*
 * A classification-step callback that reads and writes the classification result and error on the
 * session, and tells the step whether there is any input to classify.
 */
package com.cyvaren.mobile.sdk.fieldcallbacks;

import com.cyvaren.mobile.sdk.classification.ClassificationResult;
import com.cyvaren.mobile.sdk.session.ExtractionSession;
import com.cyvaren.mobile.sdk.workflow.ClassificationStep;

public class ResultCallbackAdapter implements ClassificationStep.Callback {
    @Override
    public ClassificationResult getResult(ExtractionSession session) {
        return session.getClassificationResult();
    }

    @Override
    public void onResult(ExtractionSession session, ClassificationResult result) {
        session.setClassificationResult(result);
    }

    @Override
    public Exception getError(ExtractionSession session) {
        return session.getClassificationError();
    }

    @Override
    public void onError(ExtractionSession session, Exception error) {
        // The classification error is kept even when null, but the general session error is set
        // only for a non-null one, so null never clears it.
        session.setClassificationError(error);
        if (error != null) {
            session.setError(error);
        }
    }

    @Override
    public boolean isClassificationInputEmpty(ExtractionSession session) {
        // Null and empty input both count as empty. The null check comes first, so isEmpty is
        // never called on null.
        return session.getClassificationInput() == null
            || session.getClassificationInput().isEmpty();
    }
}
