/*
 * Writes a property-change record when a tracked property's value actually changes.
 * onPropertyChanged stores the property type and new value in fields, then dispatches a logger
 * that, for the property-change event id only, compares old and new values and calls
 * sendPropertyChange, which builds the DAO from those fields and writes it.
 */
package com.cyvaren.mobile.sdk.appstats;

import com.cyvaren.kmc.kut.utilities.appstats.AppStatsClientEventLogger;
import com.cyvaren.kmc.kut.utilities.appstats.dao.AppStatsDao;
import com.cyvaren.kmc.kut.utilities.appstats.dao.PropertyChangeEventDao;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsDsOpType;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsEventIDType;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsInstanceType;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsPropertyType;

public class PropertyChangeAppStatsClient extends AppStatsBaseClient {
	
	private static final String TAG = "i";
	private PropertyChangeEventDao propertyDao = null;
	private AppStatsPropertyType propertyType = AppStatsPropertyType.PROP_TYPE_UNUSED;
	private String propertyValue = null;
	
	public PropertyChangeAppStatsClient(AppStatsInstanceType instanceType) {
		super(instanceType);
	}
	public PropertyChangeAppStatsClient (String appStatsTag, AppStatsInstanceType instanceType, boolean appStatsRequired) {
		super (appStatsTag, instanceType, appStatsRequired);
	}
	
	public void onPropertyChanged(AppStatsEventIDType logEventType, final AppStatsPropertyType propType,
			final String previousValue, final String newValue) {
		// Stored before dispatch because sendPropertyChange reads these fields, not the logger's
		// arguments; they are updated even when no record is written.
		propertyType = propType;
		propertyValue = newValue;
		dispatchEvent(logEventType, new AppStatsClientEventLogger() {
			
			@Override
			public void logEvent(AppStatsEventIDType eventType) {
				switch (eventType) {
				case APP_STATS_PROPERTY_CHANGE_EVENT:
					// An equal old and new value writes nothing. A null on only one side
					// counts as a change.
					if (previousValue == null ? newValue != null : !previousValue.equals(newValue)) {
						// Example: "on" to "off" writes a record with value "off", while "on" to
						// "on" writes nothing.
						setEventType(eventType);
						sendPropertyChange();
					}
					break;
					
				default:
					break;
				}
			}
		});
	}
	
	private void sendPropertyChange() {
		propertyDao = new PropertyChangeEventDao();
		propertyDao.setInstanceId(instanceId);
		propertyDao.setEventTime(asFriend.currentEventTime());
		propertyDao.setPropertyType(propertyType);
		propertyDao.setPropertyValue(propertyValue);
		// The session key comes from the DAO's own app-stats session key rather than from the
		// caller.
		propertyDao.setSessionKey(propertyDao.getAppStatsSessionKey());
		propertyDao.setDsOperation(AppStatsDsOpType.APP_STATS_DS_INSERT);
		writeDaos(new AppStatsDao[] { propertyDao });
	}
}
