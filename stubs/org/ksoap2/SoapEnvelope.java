// Stand-in for ksoap2's SoapEnvelope (ksoap2 is not on Maven Central): the XML Schema namespace of
// the envelope's version.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final int VER12 = 120;
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    public static final String XSD1999 = "http://www.w3.org/1999/XMLSchema";

    public String xsd;

    public SoapEnvelope(int version) {
        xsd = version == 100 ? XSD1999 : XSD;
    }
}
