/*
 * An ID-field step callback that supplies the original captured image (none for US documents), the
 * document type and the class id, then records the extracted fields, error and success flag on the
 * session.
 */
package com.cyvaren.mobile.sdk.fieldcallbacks;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.classification.ClassificationResult;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;
import com.cyvaren.mobile.sdk.session.ExtractionSession;
import com.cyvaren.mobile.sdk.workflow.IdFieldStep;

import java.util.List;

public class IdFieldCallbackAdapter implements IdFieldStep.Callback {
    @Override
    public Image getImage(ExtractionSession session) {
        // US documents provide no image for this step
        if (session.isRegion(IdRegion.US)) {
            return null;
        }

        // This is the unprocessed original image, not the processed one.
        return session.getCapturedImages().originalImage;
    }

    @Override
    public void onFields(ExtractionSession session, List<DataField> result, Exception error) {
        session.setExtractedFields(result);
        // Stored even when null, which clears any error set earlier.
        session.setError(error);

        // Success needs no error and a non-null list, and an empty list still counts. The flag is
        // never set back to false here.
        if (error == null && result != null) {
            session.setFieldsExtracted(true);
        }
    }

    @Override
    public String getDocumentType(ExtractionSession session) {
        return session.getDocumentType();
    }

    @Override
    public String getClassId(ExtractionSession session) {
        // Stays null when no classification result exists yet.
        String res = null;
        ClassificationResult documentDetails = session.getClassificationResult();
        if (documentDetails != null) {
            res = documentDetails.getClassId();
        }
        return res;
    }
}
