/*
 * Registers MarshalByte and MarshalShort on a SOAP 1.1 serialization envelope, then writes a byte
 * and a short as XML elements through them. It parses that XML back through the same marshals. The
 * element names also serve as the xsd type names used to look each marshal up. The values read
 * back must equal the originals in both type and value.
 */
package com.cyvaren.kmc.klo.logistics.webservice.ksoap

import android.app.Application
import android.util.Xml
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.ksoap2.SoapEnvelope
import org.ksoap2.serialization.SoapSerializationEnvelope
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader
import java.io.StringWriter

/** xsd:byte and xsd:short values go to SOAP XML and come back the same, through their marshals. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CyvarenMarshalTest {
    @Test
    fun byteAndShortRoundTrip() {
        val envelope = SoapSerializationEnvelope(SoapEnvelope.VER11)
        MarshalByte().register(envelope)
        MarshalShort().register(envelope)

        val writer = StringWriter()
        val xml = Xml.newSerializer().apply { setOutput(writer) }
        xml.startTag("", "values")
        for ((type, value) in listOf("byte" to (-5).toByte(), "short" to 31000.toShort())) {
            xml.startTag("", type)
            envelope.getMarshal(envelope.xsd, type).writeInstance(xml, value)
            xml.endTag("", type)
        }
        xml.endTag("", "values")
        xml.endDocument()
        // substringAfter returns the whole string when there is no "?>", so the comparison holds
        // whether or not an XML declaration was written.
        assertEquals("<values><byte>-5</byte><short>31000</short></values>", writer.toString().substringAfter("?>"))

        val parser = Xml.newPullParser().apply { setInput(StringReader(writer.toString())) }
        val read = mutableListOf<Any>()
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG && parser.name != "values") {
                // The wrapper element is skipped. Each of the byte and short start tags goes to
                // the marshal for its name, which yields a Byte and then a Short. List equality
                // then checks those boxed types as well as the values.
                read.add(envelope.getMarshal(SoapEnvelope.XSD, parser.name).readInstance(parser, null, parser.name, null))
            }
        }
        assertEquals(listOf<Any>((-5).toByte(), 31000.toShort()), read)
    }
}
