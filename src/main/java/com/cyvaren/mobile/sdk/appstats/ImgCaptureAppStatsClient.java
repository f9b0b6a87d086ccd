/*
 * Records image-capture statistics: indicator readings for focus, page detection, levelness and
 * stability, plus captured-image events, are each turned into a capture-event DAO and written
 * through writeDaos. Callers set the current reading with setValue and then call onCaptureEvent,
 * which writes a record only when the reading differs from the last one written for that
 * indicator. logImageCapture writes a record tied to an image id and also an update for that
 * image. Both paths go through sendCaptureEvents, which reads the shared fields value, eventType
 * and imageID rather than taking arguments, so those fields must be set first.
 */
package com.cyvaren.mobile.sdk.appstats;

import com.cyvaren.kmc.ken.engines.data.ImageSource;
import com.cyvaren.kmc.kut.utilities.appstats.AppStatsClientEventLogger;
import com.cyvaren.kmc.kut.utilities.appstats.dao.AppStatsDao;
import com.cyvaren.kmc.kut.utilities.appstats.dao.ImageDao;
import com.cyvaren.kmc.kut.utilities.appstats.dao.ImgCaptureEventDao;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsDsOpType;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsEventIDType;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsInstanceType;
import com.cyvaren.mobile.sdk._internal.Logger;

import java.util.ArrayList;
import java.util.List;

public class ImgCaptureAppStatsClient extends AppStatsBaseClient {
    
    private static final String TAG = "h";
    
    /**
     * Null except while logging a captured image; onCaptureEvent clears it so indicator records
     * carry no image id.
     */
    private String imageID = null;
    /**
     * Single reading shared by all four indicators; whichever indicator event is logged next
     * compares and writes this value.
     */
    private int value = 0;
    /**
     * Last value written for each indicator; starting at -1 means the first reading other than -1
     * gets written.
     */
    int level = -1, stability = -1, focusValue = -1, captureValue = -1, pageDetectValue = -1;
    /**
     * Event id of the record being built; returned by getEventType and copied into each capture
     * DAO.
     */
    private AppStatsEventIDType eventType = AppStatsEventIDType.APP_STATS_UNKNOWN_EVENT;
    private ImgCaptureEventDao captureEventDao = null;
    
    /**
     * Indicator events equal to this id are skipped; it starts as the unknown event.
     */
    private AppStatsEventIDType initialEventType = AppStatsEventIDType.APP_STATS_UNKNOWN_EVENT;
    
    public ImgCaptureAppStatsClient(AppStatsInstanceType instanceType) {
        super(instanceType);
    }
    
    public ImgCaptureAppStatsClient(String appStatsTag, AppStatsInstanceType instanceType, boolean appStatsRequired) {
        super(appStatsTag, instanceType, appStatsRequired);
    }
    
    /**
     * Call before onCaptureEvent, since both the change check and the written record use this
     * field.
     */
    public void setValue(int value) {
        this.value = value;
    }
    
    // Each capture indicator is only recorded when its value differs from the last one recorded.
    public void onCaptureEvent(AppStatsEventIDType eventType) {
        dispatchEvent(eventType, new AppStatsClientEventLogger() {
            
            @Override
            public void logEvent(AppStatsEventIDType eventType) {
                // Cleared first so an image id left from an earlier capture log is not attached to
                // an indicator record.
                ImgCaptureAppStatsClient.this.imageID = null;
                switch (eventType) {
                    case APP_STATS_IMG_CAPTURE_FOCUS:
                        ImgCaptureAppStatsClient.this.eventType = eventType;
                        if (initialEventType != eventType) {
							// Example: with focusValue at -1 and value 3, a record is written and
							// 3 is stored; another focus event with value still 3 writes nothing
							// until setValue changes it.
							if (focusValue != value) {
								ImgCaptureAppStatsClient.this.sendCaptureEvents();
								focusValue = value;
							}
                        }
                        break;
                        
                    case APP_STATS_IMG_CAPTURE_PAGEDETECT:
                        ImgCaptureAppStatsClient.this.eventType = eventType;
                        if (initialEventType != eventType) {
							if (pageDetectValue != value) {
								ImgCaptureAppStatsClient.this.sendCaptureEvents();
								pageDetectValue = value;
							}
                        }
                        break;
                      
                    case APP_STATS_IMG_CAPTURE_LEVELNESS:
                        ImgCaptureAppStatsClient.this.eventType = eventType;
                        if (initialEventType != eventType) {
							if (level != value) {
								Logger.i(TAG, "------ImgCaptureAppStatsClient :: APP_STATS_IMG_CAPTURE_LEVELNESS event = " + value);
                            	ImgCaptureAppStatsClient.this.sendCaptureEvents();
                            	level = value;
							}
                        }
                        break;
                    
                    case APP_STATS_IMG_CAPTURE_STABILITY:
                        ImgCaptureAppStatsClient.this.eventType = eventType;
                        if (initialEventType != eventType) {
							if (stability != value) {
								ImgCaptureAppStatsClient.this.sendCaptureEvents();
								stability = value;
							}
                        }
                        break;
                        
                    default:
                        break;
                }
            }
        });
    }
    
    public void logImageCapture(AppStatsEventIDType eventType, final String imageID) {
        dispatchEvent(eventType, new AppStatsClientEventLogger() {
            
            @Override
            public void logEvent(AppStatsEventIDType eventType) {
                // Only the normal, exposure and forced capture kinds are logged; any other id is
                // ignored.
                if (eventType == AppStatsEventIDType.APP_STATS_IMG_CAPTURE_EVENT ||
                    eventType == AppStatsEventIDType.APP_STATS_IMG_EXP_CAPTURE_EVENT ||
                    eventType == AppStatsEventIDType.APP_STATS_IMG_FORCE_CAPTURE_EVENT) {
                    Logger.i(TAG, "eventID = " + eventType);
                    ImgCaptureAppStatsClient.this.eventType = eventType;
                    // Set before sendCaptureEvents so the record and the image update share this
                    // id; it stays set until the next indicator event clears it.
                    ImgCaptureAppStatsClient.this.imageID = imageID;
                    ImgCaptureAppStatsClient.this.sendCaptureEvents();
                }
            }
        });
    }
    
    private void sendCaptureEvents() {
        // A list is used because one call writes either one DAO or two, depending on imageID.
        List<AppStatsDao> daoList = new ArrayList<AppStatsDao>();
        captureEventDao = new ImgCaptureEventDao();
        captureEventDao.setInstanceId(instanceId);
        captureEventDao.setEventType(eventType);
        captureEventDao.setEventTime(asFriend.currentEventTime());
        captureEventDao.setDsOperation(AppStatsDsOpType.APP_STATS_DS_INSERT);
        captureEventDao.setValue(value);
        captureEventDao.setImageID(imageID);
        captureEventDao.setSessionKey(captureEventDao.getAppStatsSessionKey());
        daoList.add(captureEventDao);
        // With an image id, an update for that image marks its source as capture and gives it the
        // same session key; both DAOs go to writeDaos in one call.
        if (imageID != null) {
            ImageDao imageDao = new ImageDao();
            imageDao.setId(imageID);
            imageDao.setDsOperation(AppStatsDsOpType.APP_STATS_DS_UPDATE);
            imageDao.setSource(ImageSource.CAPTURE);
            imageDao.setSessionKey(captureEventDao.getAppStatsSessionKey());
            daoList.add(imageDao);
        }
        writeDaos(daoList.toArray(new AppStatsDao[daoList.size()]));
    }
    
    /**
     * Registers a timer with 500 for each of the four indicator events that onCaptureEvent
     * handles.
     */
    private void startCaptureTimers() {
        startEventTimer(AppStatsEventIDType.APP_STATS_IMG_CAPTURE_FOCUS, 500);
        startEventTimer(AppStatsEventIDType.APP_STATS_IMG_CAPTURE_PAGEDETECT, 500);
        startEventTimer(AppStatsEventIDType.APP_STATS_IMG_CAPTURE_LEVELNESS, 500);
        startEventTimer(AppStatsEventIDType.APP_STATS_IMG_CAPTURE_STABILITY, 500);
    }
    
    /**
     * Reports this class's own eventType field, which both logging paths set.
     */
    @Override
    public AppStatsEventIDType getEventType() {
        return eventType;
    }
}
