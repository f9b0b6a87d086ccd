/*
 * Builds one ImgCaptureEvent row, with each setter putting its value into the inherited row map
 * under its column.
 */
package com.cyvaren.kmc.kut.utilities.appstats.dao;

import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsEventIDType;

/** A row of the ImgCaptureEvent table: a capture or a capture indicator. */
public class ImgCaptureEventDao extends AppStatsDao {
    public ImgCaptureEventDao() {
        super("ImgCaptureEvent");
    }

    public void setInstanceId(String instanceId) {
        put("InstanceId", instanceId);
    }

    /**
     * Stores the enum constant itself, not its name, so whatever writes the row decides how it is
     * shown.
     */
    public void setEventType(AppStatsEventIDType eventType) {
        put("EventType", eventType);
    }

    public void setEventTime(long eventTime) {
        put("EventTime", eventTime);
    }

    public void setValue(int value) {
        put("Value", value);
    }

    /**
     * Links this row to an Image row by that row's id.
     */
    public void setImageID(String imageID) {
        put("ImageID", imageID);
    }
}
