/*
 * Maps the XML Schema byte type to java.lang.Byte for ksoap2 SOAP envelopes, reading element text
 * as a byte and writing a value back as its decimal text once register has been called on the
 * envelope.
 */
package com.cyvaren.kmc.klo.logistics.webservice.ksoap;

import java.io.IOException;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class MarshalByte implements Marshal
{

	@Override
	public void register(SoapSerializationEnvelope linker)
	{
		linker.addMapping(linker.xsd, "byte", Byte.class,
				this);
	}

	@Override
	public Object readInstance(XmlPullParser parser,
			String namespace, String name, PropertyInfo expected)
			throws IOException, XmlPullParserException
	{
		// Byte.parseByte accepts only -128 to 127, so element text such as "200" or "abc" throws
		// NumberFormatException instead of producing a value.
		return Byte.parseByte(parser.nextText());
	}

	@Override
	public void writeInstance(XmlSerializer writer, Object obj)
			throws IOException
	{
		// Relies on obj being non-null; a Byte such as -5 is written as the text "-5".
		writer.text(obj.toString());
	}

}
