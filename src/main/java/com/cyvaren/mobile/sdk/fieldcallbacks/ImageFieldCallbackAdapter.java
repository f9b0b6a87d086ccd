package com.cyvaren.mobile.sdk.fieldcallbacks;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.classification.ClassificationResult;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.session.ExtractionSession;
import com.cyvaren.mobile.sdk.workflow.ImageFieldStep;

import java.util.List;

public class ImageFieldCallbackAdapter implements ImageFieldStep.Callback {
    @Override
    public Image getImage(ExtractionSession session) {
        // Fields are read from the processed image, and the success flag below checks the same
        // image.
        return session.getCapturedImages().processedImage;
    }

    @Override
    public void onFields(ExtractionSession session, List<DataField> result, Exception error) {
        session.setImageFields(result);
        session.setError(error);
        // True only when a processed image exists and at least one field came back. It is
        // recomputed on every call, so a later empty result turns it false.
        session.setImageFieldsExtracted(session.getCapturedImages().processedImage != null
                && result != null
                && result.size() > 0);
    }

    @Override
    public String getDocumentType(ExtractionSession session) {
        return session.getDocumentType();
    }

    @Override
    public String getClassId(ExtractionSession session) {
        String res = null;
        ClassificationResult documentDetails = session.getClassificationResult();
        if (documentDetails != null) {
            res = documentDetails.getClassId();
        }
        return res;
    }
}
