package com.cyvaren.mobile.sdk.appstats;

import com.cyvaren.kmc.kut.utilities.appstats.AppStatsClientEventLogger;
import com.cyvaren.kmc.kut.utilities.appstats.dao.AppStatsDao;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsDsOpType;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsEventIDType;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsInstanceType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the app statistics clients share: events are dispatched to their loggers (when statistics
 * are wanted) and the rows they make are written to the process's statistics tables.
 */
public abstract class AppStatsBaseClient {
    private static final Map<String, Map<String, Map<String, Object>>> tables = new HashMap<>();

    /** The time of the event being dispatched, for the rows it writes. */
    public class Friend {
        private long eventTime;

        public long currentEventTime() {
            return eventTime;
        }
    }

    protected final Friend asFriend = new Friend();
    protected final String instanceId = UUID.randomUUID().toString();
    private final String appStatsTag;
    private final AppStatsInstanceType instanceType;
    private final boolean appStatsRequired;
    private final Map<AppStatsEventIDType, AppStatsClientEventLogger> loggers = new ConcurrentHashMap<>();
    private AppStatsEventIDType eventType = AppStatsEventIDType.APP_STATS_UNKNOWN_EVENT;
    private Timer timer;

    public AppStatsBaseClient() {
        this(null, null, true);
    }

    public AppStatsBaseClient(AppStatsInstanceType instanceType) {
        this(null, instanceType, true);
    }

    public AppStatsBaseClient(String appStatsTag, AppStatsInstanceType instanceType, boolean appStatsRequired) {
        this.appStatsTag = appStatsTag;
        this.instanceType = instanceType;
        this.appStatsRequired = appStatsRequired;
    }

    /** Has the logger write the event's rows, unless this client records no statistics. */
    protected void dispatchEvent(AppStatsEventIDType eventType, AppStatsClientEventLogger logger) {
        if (appStatsRequired) {
            loggers.put(eventType, logger);
            asFriend.eventTime = System.currentTimeMillis();
            logger.logEvent(eventType);
        }
    }

    /**
     * Logs the event's last logger again every period, from then on, while the client is in use:
     * the timer holds the client weakly and ends once the client is gone.
     */
    protected synchronized void startEventTimer(final AppStatsEventIDType eventType, int periodMillis) {
        if (timer == null) {
            timer = new Timer("AppStats " + (appStatsTag == null ? instanceType : appStatsTag), true);
        }
        timer.scheduleAtFixedRate(eventTask(new WeakReference<>(this), timer, eventType), periodMillis, periodMillis);
    }

    private static TimerTask eventTask(final WeakReference<AppStatsBaseClient> client, final Timer timer,
            final AppStatsEventIDType eventType) {
        return new TimerTask() {
            @Override
            public void run() {
                AppStatsBaseClient owner = client.get();
                if (owner == null) {
                    timer.cancel();
                    return;
                }
                AppStatsClientEventLogger logger = owner.loggers.get(eventType);
                if (logger != null) {
                    owner.dispatchEvent(eventType, logger);
                }
            }
        };
    }

    protected void setEventType(AppStatsEventIDType eventType) {
        this.eventType = eventType;
    }

    public AppStatsEventIDType getEventType() {
        return eventType;
    }

    /** Inserts each row, or updates the row with its id. */
    protected void writeDaos(AppStatsDao[] daos) {
        synchronized (tables) {
            for (AppStatsDao dao : daos) {
                Map<String, Map<String, Object>> rows = tables.computeIfAbsent(dao.getTable(), table -> new LinkedHashMap<>());
                Map<String, Object> row = rows.get(dao.getId());
                if (row == null || dao.getDsOperation() == AppStatsDsOpType.APP_STATS_DS_INSERT) {
                    rows.put(dao.getId(), new LinkedHashMap<>(dao.getValues()));
                } else {
                    row.putAll(dao.getValues());
                }
            }
        }
    }

    /** The rows of a statistics table, oldest first. */
    public static List<Map<String, Object>> rows(String table) {
        synchronized (tables) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : tables.getOrDefault(table, new HashMap<>()).values()) {
                rows.add(new LinkedHashMap<>(row));
            }
            return rows;
        }
    }
}
