// Stand-in for ksoap2's PropertyInfo (ksoap2 is not on Maven Central): a property's name and type.
package org.ksoap2.serialization;

public class PropertyInfo {
    public String name;
    public Object type;
}
