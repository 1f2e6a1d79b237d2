/*
 * Builds simple XML strings and reads XML input with a shared namespace-aware pull parser factory.
 * Each run of text inside an open element is passed to an XmlTextHandler. parseString encodes to
 * UTF-8 and calls parse, which calls parseWithLimit with a limit of 1000 parser events; each parse
 * path closes its input stream. XmlBuilder is used in this order: begin, any number of
 * appendElement or appendCData calls, end, then build.
 */
package app.util;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlUtils
{
	/**
	 * Created once when the class loads. If creation fails it is null, newPullParser then throws,
	 * and parseWithLimit's catch absorbs it.
	 */
	public static XmlPullParserFactory factory = createFactory();

	public static final void closeQuietly(Closeable closeable)
	{
		try
		{
			if (closeable != null)
				closeable.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public static XmlPullParserFactory createFactory()
	{
		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			return factory;
		} catch (XmlPullParserException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public static class XmlBuilder
	{
		public String rootName;
		/**
		 * Holds the XML built so far; begin clears it, so one builder can be reused.
		 */
		public StringBuilder buffer = new StringBuilder();

		public XmlBuilder(String rootName)
		{
			this.rootName = rootName;
		}

		/**
		 * Each element starts on a new line. value is written as it is, so characters such as < or
		 * & are not escaped; appendCData wraps the value in a CDATA section instead.
		 */
		public XmlBuilder appendElement(String name, String value)
		{
			buffer.append("\r\n<");
			buffer.append(name);
			buffer.append(">");

			buffer.append(value);

			buffer.append("</");
			buffer.append(name);
			buffer.append(">");

			return this;
		}

		/**
		 * A value that contains "]]>" ends the CDATA section at that point.
		 */
		public XmlBuilder appendCData(String name, String value)
		{
			buffer.append("\r\n<");
			buffer.append(name);
			buffer.append(">");

			buffer.append("<![CDATA[");
			buffer.append(value);
			buffer.append("]]>");

			buffer.append("</");
			buffer.append(name);
			buffer.append(">");

			return this;
		}

		/**
		 * Elements appended before begin are wiped by this call.
		 */
		public XmlBuilder begin()
		{
			buffer.delete(0, buffer.length());
			buffer.append("<");
			buffer.append(rootName);
			buffer.append(">");

			return this;
		}

		public String build()
		{
			return buffer.toString();
		}

		public XmlBuilder end()
		{
			buffer.append("\r\n");
			buffer.append("</");
			buffer.append(rootName);
			buffer.append(">");

			return this;
		}
	}

	public static void parseString(String xml, XmlTextHandler handler)
	{
		if (xml == null)
			return;

		try
		{
			byte[] data = xml.getBytes("UTF-8");
			ByteArrayInputStream in = new ByteArrayInputStream(data);
			XmlUtils.parse(in, handler);
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
	}

	public static interface XmlTextHandler
	{
		public void onText(int depth, String tag, String value);
	}

	public static void parse(InputStream inputStream, XmlTextHandler handler)
	{
		parseWithLimit(inputStream, handler, 1000);
	}

	/**
	 * limit counts parser events, not elements, and reading stops silently when it is reached.
	 * Each element with text uses at least three events: start, text and end.
	 */
	public static void parseWithLimit(InputStream inputStream, XmlTextHandler handler, int limit)
	{
		if (handler == null)
		{
			closeQuietly(inputStream);
			return;
		}

		try
		{
			XmlPullParser pullParser = factory.newPullParser();
			pullParser.setInput(inputStream, "UTF-8");
			int eventType = pullParser.getEventType();
			String tag = null;
			String value;
			int count = 0;
			// Reports text found directly inside an open tag, up to the event limit
			while (eventType != XmlPullParser.END_DOCUMENT && count < limit)
			{
				count++;
				eventType = pullParser.next();
				switch (eventType)
				{
					case XmlPullParser.START_TAG:
					{
						// tag holds the most recently opened element, and END_TAG resets it. For
						// <a>x<b>y</b>z</a>, the handler gets (1, a, "x") and (2, b, "y"), but not
						// "z", because tag is null after </b>.
						tag = pullParser.getName();
						break;
					}
					case XmlPullParser.TEXT:
					{
						if (tag != null)
						{
							value = pullParser.getText();
							handler.onText(pullParser.getDepth(), tag, value);
						}
						break;
					}
					case XmlPullParser.END_TAG:
					{
						tag = null;
						break;
					}
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			closeQuietly(inputStream);
		}

	}
}
