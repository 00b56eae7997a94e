package com.evvolin.consutlatnforpeds.utils;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Static helpers for pull-parser subclasses. Null text maps to a default, but malformed numbers
 * throw.
 */
public class BaseXmlParser
{
	/** Date format for parsing date/time strings from XML. */
	private static final DateFormat _dateParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US) //$NON-NLS-1$
	{
		@Override
		public Date parse(String string, ParsePosition position)
		{
		    // For example, "2013-06-21T10:53:14Z" becomes "2013-06-21T10:53:14GMT", which the
		    // pattern's zone letter accepts.
		    if (string.endsWith("Z"))
		    {
		        // A trailing "Z" is not accepted by the pattern:
		        // character "Z" removed, and "GMT" text added
		        return super.parse(string.substring(0, string.length() - 1) + "GMT", position);
		    }

		    //Below we want to convert ISO 8601 date-time according RFC 822.
		    //ISO 8601 example = 2013-06-21T10:53:14+04:00
		    //RFC 822  example = 2013-06-21T10:53:14+0400
		    return super.parse(string.replaceFirst(":(?=[0-9]{2}$)",""), position);
		}
	};

	/**
	 * Creates an XML Parser for the given stream.
	 *
	 * Sets ignore namespace to true.
	 *
	 * @param stream where XML will be pulled from
	 * @return pull parser
	 * @throws XmlPullParserException
	 *
	 */
	protected static XmlPullParser createParser(InputStream stream) throws XmlPullParserException
	{
		XmlPullParser parser = PullParserFactory.getInstance().buildParser();
		// Namespace processing is off, so tag names are compared with any prefix included.
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(stream, null);

        return parser;
	}


    /**
     * Reads the text of the next tag node if it is text. Doesn't move past the end tag of the current tag.
     * @throws IOException
     * @throws XmlPullParserException
     */
    protected static String readXmlText(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        String result = null;
        // Returns null for an empty element, leaving the parser on its end tag. After reading
        // text, nextTag moves onto the end tag and throws if other markup follows.
        if (parser.next() == XmlPullParser.TEXT)
        {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }


    protected static String readXmlTextNoFail(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        String result = readXmlText(parser);
        return (result == null ? "" : result);
    }


    protected static int readTextAsInt(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return convertToInt(readXmlText(parser));
    }


    protected static boolean readTextAsBoolean(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return convertToBoolean(readXmlText(parser));
    }

    protected static boolean readTextAsBoolean(XmlPullParser parser, boolean defaultValue) throws XmlPullParserException, IOException
    {
        return convertToBoolean(readXmlText(parser), defaultValue);
    }


    /**
     * Skips to the end of the current tag. Assumes that the current parser position is on
     * the start of the current tag.
     * @param parser
     * @throws XmlPullParserException
     * @throws IOException
     */
    protected static void skipTag(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // Starts at 1 for the tag already open. For example, from <a>, <b/> gives 2 then 1, and
        // </a> gives 0, leaving the parser on </a>.
        int depth = 1;
        while (depth != 0)
        {
            switch (parser.next())
            {
            case XmlPullParser.END_TAG:
                depth--;
                break;
            case XmlPullParser.START_TAG:
                depth++;
                break;
            }
        }
    }


    public static long convertToLong(String str, long defaultValue)
    {
        // Null returns the default, but a non-numeric string throws NumberFormatException.
        return str != null ? Long.parseLong(str) : defaultValue;
    }

    public static int convertToInt(String str, int defaultValue)
    {
        return str != null ? Integer.parseInt(str) : defaultValue;
    }


    public static int convertToInt(String str)
    {
        return convertToInt(str, 0);
    }


    public static boolean convertToBoolean(String str)
    {
        return convertToBoolean(str, false);
    }

    public static boolean convertToBoolean(String str, boolean defaultValue)
    {
        // Only the exact lower-case "true" is true. "True" or "1" give false, not the default.
        return str != null ? str.equals("true") : defaultValue;
    }


    public static Date parseDateString(String dateString) throws ParseException
    {
        // Null and empty both give null. Other text that does not match the pattern throws
        // ParseException.
        return (dateString != null && !dateString.isEmpty() ? _dateParser.parse(dateString) : null);
    }
}
