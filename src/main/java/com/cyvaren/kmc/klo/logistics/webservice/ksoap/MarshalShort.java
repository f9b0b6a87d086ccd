/*
 * Maps the XML Schema short type to java.lang.Short for ksoap2 SOAP envelopes, reading element
 * text as a short and writing a value back as its decimal text once register has been called on
 * the envelope.
 */
package com.cyvaren.kmc.klo.logistics.webservice.ksoap;

import java.io.IOException;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class MarshalShort implements Marshal
{

	@Override
	public void register(SoapSerializationEnvelope linker)
	{
		linker.addMapping(linker.xsd, "short", Short.class,
				this);
	}

	@Override
	public Object readInstance(XmlPullParser parser,
			String namespace, String name, PropertyInfo expected)
			throws IOException, XmlPullParserException
	{
		// Short.parseShort accepts only -32768 to 32767, so element text such as "40000" throws
		// NumberFormatException instead of producing a value.
		return Short.parseShort(parser.nextText());
	}

	@Override
	public void writeInstance(XmlSerializer writer, Object obj)
			throws IOException
	{
		writer.text(obj.toString());
	}

}
