/*
 * Builds one ErrorLog row, with each setter putting its value into the inherited row map under the
 * column it names.
 */
package com.cyvaren.kmc.kut.utilities.appstats.dao;

/** A row of the ErrorLog table: an error. */
public class ErrorLogEventDao extends AppStatsDao {
    public ErrorLogEventDao() {
        super("ErrorLog");
    }

    public void setErrorTime(long errorTime) {
        put("ErrorTime", errorTime);
    }

    /**
     * Kept as an int, in the form ErrorInfo.getErr gives codes such as -1000.
     */
    public void setErrorCode(int errorCode) {
        put("ErrorCode", errorCode);
    }

    public void setErrorDescription(String errorDescription) {
        put("ErrorDescription", errorDescription);
    }

    public void setErrorRecommendation(String errorRecommendation) {
        put("ErrorRecommendation", errorRecommendation);
    }
}
