// Stand-in for ksoap2's SoapSerializationEnvelope (ksoap2 is not on Maven Central): the mappings of
// XML types (namespace, name) to classes and the marshals that read and write them.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

import java.util.HashMap;
import java.util.Map;

public class SoapSerializationEnvelope extends SoapEnvelope {
    private final Map<String, Class<?>> classes = new HashMap<>();
    private final Map<Class<?>, Marshal> marshals = new HashMap<>();

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void addMapping(String namespace, String name, Class<?> clazz, Marshal marshal) {
        classes.put(namespace + ":" + name, clazz);
        marshals.put(clazz, marshal);
    }

    /** The marshal of the XML type (namespace, name), or null. */
    public Marshal getMarshal(String namespace, String name) {
        return marshals.get(classes.get(namespace + ":" + name));
    }
}
