// Stand-in for ksoap2-android (org.ksoap2), not the library itself.
package org.ksoap2.transport;

import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A small SOAP 1.1 client over HTTP: writes bodyOut as the envelope body, POSTs it with the
 * SOAPAction header and reads the answer into bodyIn (a SoapObject, or a SoapFault).
 */
public class AndroidHttpTransport
{
	private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	private final String url;
	public boolean debug;

	public AndroidHttpTransport(String url)
	{
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope)
	        throws IOException, XmlPullParserException
	{
		boolean dotNet = envelope instanceof SoapSerializationEnvelope
		        && ((SoapSerializationEnvelope) envelope).dotNet;
		StringBuilder request = new StringBuilder(
		        "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"")
		        .append(SOAP_ENV).append("\"><soap:Body>");
		writeObject(request, (SoapObject) envelope.bodyOut, dotNet);
		request.append("</soap:Body></soap:Envelope>");
		// The request is only logged here, while ksoap2 with debug set keeps the texts in
		// requestDump and responseDump, which this stub lacks.
		if (debug)
		{
			Log.d("AndroidHttpTransport", "request to " + url + ": " + request);
		}

		byte[] bytes = request.toString().getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try
		{
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			conn.setFixedLengthStreamingMode(bytes.length);
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
			int status = conn.getResponseCode();
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (in == null)
			{
				throw new IOException("HTTP " + status + " without a body from " + url);
			}
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			for (int n; (n = in.read(chunk)) != -1;)
			{
				buffer.write(chunk, 0, n);
			}
			in.close();
			String response = buffer.toString("UTF-8");
			if (debug)
			{
				Log.d("AndroidHttpTransport", "HTTP " + status + " response: " + response);
			}
			envelope.bodyIn = parseBody(response);
		}
		finally
		{
			conn.disconnect();
		}
	}

	/** With dotNet the parameters take the method's namespace, otherwise none. */
	private static void writeObject(StringBuilder sb, SoapObject obj, boolean dotNet)
	{
		// implicitTypes is ignored, so no type attributes are ever written, unlike ksoap2 when
		// implicitTypes is false.
		String tag = dotNet ? obj.getName() : "n0:" + obj.getName();
		sb.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
		        .append(escape(obj.getNamespace())).append("\">");
		for (int i = 0; i < obj.getPropertyCount(); i++)
		{
			String name = obj.getPropertyName(i);
			Object value = obj.getProperty(i);
			sb.append('<').append(name).append('>');
			if (value != null)
			{
				// A nested SoapObject is written as its escaped toString text, where ksoap2 writes
				// it as child elements.
				sb.append(escape(value.toString()));
			}
			sb.append("</").append(name).append('>');
		}
		sb.append("</").append(tag).append('>');
	}

	private static String escape(String s)
	{
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
		        .replace("\"", "&quot;");
	}

	private static Object parseBody(String response) throws IOException, XmlPullParserException
	{
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new StringReader(response));
		boolean inBody = false;
		for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
		{
			if (event != XmlPullParser.START_TAG)
			{
				continue;
			}
			if (!inBody)
			{
				inBody = "Body".equals(parser.getName());
				continue;
			}
			SoapObject first = readObject(parser, new StringBuilder());
			if (!"Fault".equals(first.getName()))
			{
				return first;
			}
			String code = null, text = null;
			for (int i = 0; i < first.getPropertyCount(); i++)
			{
				if ("faultcode".equals(first.getPropertyName(i)))
				{
					code = String.valueOf(first.getProperty(i));
				}
				else if ("faultstring".equals(first.getPropertyName(i)))
				{
					text = String.valueOf(first.getProperty(i));
				}
			}
			return new SoapFault(code, text);
		}
		throw new IOException("no SOAP Body in the response");
	}

	/** Reads the current element: child elements become properties, text goes to {@code text}. */
	private static SoapObject readObject(XmlPullParser parser, StringBuilder text)
	        throws IOException, XmlPullParserException
	{
		SoapObject obj = new SoapObject(parser.getNamespace(), parser.getName());
		for (int event = parser.next(); event != XmlPullParser.END_TAG; event = parser.next())
		{
			if (event == XmlPullParser.START_TAG)
			{
				String name = parser.getName();
				StringBuilder childText = new StringBuilder();
				SoapObject child = readObject(parser, childText);
				// A simple value becomes a String here, where ksoap2 gives a SoapPrimitive.
				obj.addProperty(name, child.getPropertyCount() > 0 ? child : childText.toString());
			}
			else if (event == XmlPullParser.TEXT)
			{
				text.append(parser.getText());
			}
			else if (event == XmlPullParser.END_DOCUMENT)
			{
				throw new XmlPullParserException("unexpected end of the SOAP response");
			}
		}
		return obj;
	}
}
