/*
 * Turns app-level error, environment and session events into single data-access records and hands
 * each one to writeDaos. Each public post method passes dispatchEvent an anonymous logger that
 * acts only when the dispatched event id matches its one expected case. That logger records the id
 * with setEventType, then calls a private insert method that fills a fresh DAO with the current
 * event time and the insert operation. The three session insert methods also refresh
 * lastSessionEventId, which getLastSessionEventID exposes. A single shared instance is reached
 * through getInstance.
 */
package com.cyvaren.mobile.sdk.appstats;

import com.cyvaren.kmc.kut.utilities.appstats.AppStatsClientEventLogger;
import com.cyvaren.kmc.kut.utilities.appstats.AppStatsEnvSettings;
import com.cyvaren.kmc.kut.utilities.appstats.AppStatsSessionEvent;
import com.cyvaren.kmc.kut.utilities.appstats.dao.AppStatsDao;
import com.cyvaren.kmc.kut.utilities.appstats.dao.EnvironmentEventDao;
import com.cyvaren.kmc.kut.utilities.appstats.dao.ErrorLogEventDao;
import com.cyvaren.kmc.kut.utilities.appstats.dao.SessEventDao;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsDsOpType;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsEventIDType;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;

public class AppStatsEventClient extends AppStatsBaseClient {
	
	private static final String TAG = "j";
	/**
	 * Each of these DAO fields is replaced with a new object on every insert, so it holds only the
	 * most recently written record of its kind.
	 */
	private ErrorLogEventDao errorLogDao = null;
	private EnvironmentEventDao environmentDao = null;
	private SessEventDao sessionDao = null;
	/**
	 * Type strings written to session records: the begin method uses the first, and the end method
	 * picks one of the last two by its status flag.
	 */
	private final String beginSessionType = "BeginSession",
			successType = "SessionCompleteSuccess", failedType = "SessionCompleteFailed";
	/**
	 * Empty until the first session record is built; afterwards it holds the id of the newest
	 * session DAO, set before that record is written.
	 */
	private String lastSessionEventId = "";
	
	/**
	 * Returns the instance created when InstanceHolder is first initialised, which Java class
	 * loading does once, on first access.
	 */
	public static AppStatsEventClient getInstance() {
		return AppStatsEventClient.InstanceHolder.instance;
	}
	
	public AppStatsEventClient() {
	}
	
	public void postError(AppStatsEventIDType eventType, final ErrorInfo error) {
		// The logger ignores any event id other than the error-log one, so passing another id
		// writes nothing; the other post methods follow the same pattern with their own id.
		dispatchEvent(eventType, new AppStatsClientEventLogger() {
			
			@Override
			public void logEvent(AppStatsEventIDType logEventType) {
				switch (logEventType) {
				case APP_STATS_ERROR_LOG_EVENT:
					setEventType(logEventType);
					insertError(error);
					break;
					
				default:
					break;
				}
			}
		});
	}
	
	public void postEnvironment(AppStatsEventIDType eventType, final AppStatsEnvSettings envSettings) {
		dispatchEvent(eventType, new AppStatsClientEventLogger() {
			
			@Override
			public void logEvent(AppStatsEventIDType logEventType) {
				switch (logEventType) {
				case APP_STATS_ENVIRONMENT_CHANGED_EVENT:
					setEventType(logEventType);
					insertEnvironment(envSettings);
					break;
					
				default:
					break;
				}
			}
		});
	}
	
	/**
	 * The key and category given here go into the begin record; the later session-event and end
	 * records instead read both from the DAO's own getters.
	 */
	public void postBeginSession(AppStatsEventIDType eventType, final String sessionKey, final String category) {
		dispatchEvent(eventType, new AppStatsClientEventLogger() {
			
			@Override
			public void logEvent(AppStatsEventIDType logEventType) {
				switch (logEventType) {
				case APP_STATS_BEGIN_SESSION_EVENT:
					setEventType(logEventType);
					insertBeginSession(sessionKey, category);
					break;
					
				default:
					break;
				}
			}
		});
	}
	
	public void postSessionEvent(AppStatsEventIDType eventType, final AppStatsSessionEvent sessionEvent) {
		dispatchEvent(eventType, new AppStatsClientEventLogger() {
			
			@Override
			public void logEvent(AppStatsEventIDType logEventType) {
				switch (logEventType) {
				case APP_STATS_LOG_SESSION_EVENT:
					setEventType(logEventType);
					insertSessionEvent(sessionEvent);
					break;
					
				default:
					break;
				}
			}
		});
	}
	
	/**
	 * A status of true is stored as the success type and false as the failed type; message becomes
	 * the record's response.
	 */
	public void postSessionEnd(AppStatsEventIDType eventType, final boolean status, final String message) {
		dispatchEvent(eventType, new AppStatsClientEventLogger() {
			
			@Override
			public void logEvent(AppStatsEventIDType eventType) {
				switch (eventType) {
				case APP_STATS_END_SESSION_EVENT:
					setEventType(eventType);
					insertSessionEnd(status, message);
					break;
					
				default:
					break;
				}
			}
		});
	}
	
	private void insertError(ErrorInfo error) {
		// Example: message "Timeout" with cause "no network" gives "Timeout (Cause: no network)";
		// an empty cause leaves just the message.
		String errorDesc = error.getErrMsg();
		if (!(error.getErrCause().isEmpty()))
			errorDesc += " (Cause: " + error.getErrCause() + ")";
		errorLogDao = new ErrorLogEventDao();
		errorLogDao.setErrorTime(asFriend.currentEventTime());
		errorLogDao.setErrorCode(error.getErr());
		errorLogDao.setErrorDescription(errorDesc);
		// The error's description goes into the recommendation column, while the message plus
		// cause is stored as the description.
		errorLogDao.setErrorRecommendation(error.getErrDesc());
		// The session key is whatever the new DAO reports as the current app-stats session key,
		// not a value taken from the error.
		errorLogDao.setSessionKey(errorLogDao.getAppStatsSessionKey());
		errorLogDao.setDsOperation(AppStatsDsOpType.APP_STATS_DS_INSERT);
		writeDaos(new AppStatsDao[] { errorLogDao });
	}
	
	private void insertEnvironment(AppStatsEnvSettings envSettings) {
		environmentDao = new EnvironmentEventDao();
		environmentDao.setEnvTime(asFriend.currentEventTime());
		// Every environment getter is called with false, and each result is copied into the
		// matching DAO field.
		environmentDao.setDeviceID(envSettings.getEnvDeviceID(false));
		environmentDao.setManufacturer(envSettings.getEnvManufacturer(false));
		environmentDao.setModel(envSettings.getEnvModel(false));
		environmentDao.setMemory(envSettings.getEnvMemorySize(false));
		environmentDao.setOsVersion(envSettings.getEnvOsVersion(false));
		environmentDao.setLanguage(envSettings.getEnvLanguage(false));
		environmentDao.setSdkVersion(envSettings.getEnvSdkVersion(false));
		environmentDao.setTimeZone(envSettings.getEnvTimeZone(false));
		environmentDao.setCarrier(envSettings.getEnvCarrier(false));
		environmentDao.setOsName(envSettings.getEnvOsName(false));
		writeDaos(new AppStatsDao[] { environmentDao });
	}
	
	private void insertBeginSession(String sessionKey, String category) {
		sessionDao = new SessEventDao();
		// The id is read from the new DAO before any field is set, so it is recorded before the
		// write happens.
		lastSessionEventId = sessionDao.getId();
		sessionDao.setSessionKey(sessionKey);
		sessionDao.setCategory(category);
		sessionDao.setType(beginSessionType);
		sessionDao.setEventTime(asFriend.currentEventTime());
		// Begin records always carry an empty response.
		sessionDao.setResponse("");
		sessionDao.setDsOperation(AppStatsDsOpType.APP_STATS_DS_INSERT);
		writeDaos(new AppStatsDao[] { sessionDao });
	}
	
	private void insertSessionEvent(AppStatsSessionEvent sessionEvent) {
		sessionDao = new SessEventDao();
		lastSessionEventId = sessionDao.getId();
		sessionDao.setSessionKey(sessionDao.getAppStatsSessionKey());
		sessionDao.setCategory(sessionDao.getAppStatsCategory());
		// Type and response come from the caller's session event, while key and category come from
		// the DAO's own getters.
		sessionDao.setType(sessionEvent.getType());
		sessionDao.setEventTime(asFriend.currentEventTime());
		sessionDao.setResponse(sessionEvent.getResponse());
		sessionDao.setDsOperation(AppStatsDsOpType.APP_STATS_DS_INSERT);
		writeDaos(new AppStatsDao[] { sessionDao });
	}
	
	private void insertSessionEnd(boolean status, String message) {
		sessionDao = new SessEventDao();
		lastSessionEventId = sessionDao.getId();
		sessionDao.setSessionKey(sessionDao.getAppStatsSessionKey());
		sessionDao.setCategory(sessionDao.getAppStatsCategory());
		// Example: status true writes type SessionCompleteSuccess; false writes
		// SessionCompleteFailed.
		sessionDao.setType(status == true ? successType
				: failedType);
		sessionDao.setEventTime(asFriend.currentEventTime());
		sessionDao.setResponse(message);
		sessionDao.setDsOperation(AppStatsDsOpType.APP_STATS_DS_INSERT);
		writeDaos(new AppStatsDao[] { sessionDao });
	}
	
	public String getLastSessionEventID() {
		return lastSessionEventId;
	}
	
	/**
	 * Holder whose static field is built on its first initialisation, giving getInstance a lazily
	 * created shared instance.
	 */
	public static class InstanceHolder {
		
		public static final AppStatsEventClient instance = new AppStatsEventClient();
		
		private InstanceHolder() {
		}
	}
	
}
