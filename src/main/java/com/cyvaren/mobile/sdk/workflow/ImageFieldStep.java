/*
 * Declares a callback shaped exactly like IdFieldStep's, whose getters supply one session's image,
 * document type and class id, and whose onFields receives both fields and exception.
 */
package com.cyvaren.mobile.sdk.workflow;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.session.ExtractionSession;

import java.util.List;

/** The workflow step that reads fields from a session's image. */
public class ImageFieldStep {
    public interface Callback {
        Image getImage(ExtractionSession session);

        String getDocumentType(ExtractionSession session);

        String getClassId(ExtractionSession session);

        void onFields(ExtractionSession session, List<DataField> result, Exception error);
    }
}
