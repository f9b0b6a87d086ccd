/*
 * Builds one PropertyChangeEvent row, with each setter putting its value into the inherited row
 * map under its column.
 */
package com.cyvaren.kmc.kut.utilities.appstats.dao;

import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsPropertyType;

/** A row of the PropertyChangeEvent table: a property change. */
public class PropertyChangeEventDao extends AppStatsDao {
    public PropertyChangeEventDao() {
        super("PropertyChangeEvent");
    }

    public void setInstanceId(String instanceId) {
        put("InstanceId", instanceId);
    }

    public void setEventTime(long eventTime) {
        put("EventTime", eventTime);
    }

    /**
     * Stores the enum constant itself; PROP_TYPE_UNUSED is the only constant the type has.
     */
    public void setPropertyType(AppStatsPropertyType propertyType) {
        put("PropertyType", propertyType);
    }

    /**
     * The value is kept as text, whatever the property's type.
     */
    public void setPropertyValue(String propertyValue) {
        put("PropertyValue", propertyValue);
    }
}
