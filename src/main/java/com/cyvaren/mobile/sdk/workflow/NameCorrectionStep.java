package com.cyvaren.mobile.sdk.workflow;

import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.session.ExtractionSession;

/** The workflow step that puts the name fields of a target document class right. */
public class NameCorrectionStep {
    public interface Callback {
        /** The first, middle and last name fields of one field list. */
        abstract class NameFields {
            public abstract DataField getFirstName();

            public abstract void setFirstName(DataField field);

            public abstract DataField getMiddleName();

            public abstract void setMiddleName(DataField field);

            public abstract DataField getLastName();

            public abstract void setLastName(DataField field);
        }

        boolean isTargetClass(ExtractionSession session);

        NameFields getPrimary(ExtractionSession session);

        NameFields getSecondary(ExtractionSession session);

        void onError(ExtractionSession session, Exception error);
    }
}
