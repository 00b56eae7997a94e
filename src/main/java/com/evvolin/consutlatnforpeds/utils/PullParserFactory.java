/*
 * One shared factory; each buildParser call returns a new platform pull parser, so no two reads
 * share a parser.
 */
package com.evvolin.consutlatnforpeds.utils;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

/**
 * Builds the XML pull parsers of BaseXmlParser.
 */
public class PullParserFactory {
    private static final PullParserFactory _instance = new PullParserFactory();

    public static PullParserFactory getInstance() {
        return _instance;
    }

    public XmlPullParser buildParser() {
        return Xml.newPullParser();
    }
}
