/*
 * Wraps an XmlPullParser that reads the given stream as UTF-8 and passes calls through to it.
 * Callers step with nextEvent or advance and read the name, text and attributes at the current
 * event.
 */
package com.talsalin.browser.utils;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlReader{
	
    public static final String UTF8_ENCODING = "utf-8";
	private XmlPullParser parser = null;
	
	/**
	 * Exceptions from creating the parser or setting its input are printed and swallowed, so the
	 * constructor always returns.
	 */
	public XmlReader(InputStream in){
        try
        {
        	parser = Xml.newPullParser();
			parser.setInput(in, UTF8_ENCODING);
        }
        catch (Exception e){
        	e.printStackTrace();
		}
	}
	
	public int getAttributeCount(){
		return parser.getAttributeCount();
	}
	public int countAttributes(){
		return parser.getAttributeCount();
	}
	public String getAttributeName(int index){
        return parser.getAttributeName(index);
	}
	
	public String getAttributeValue(int index){
		return parser.getAttributeValue(index);
	}
	
	/**
	 * A null namespace makes the parser match on the name alone without checking the namespace.
	 * The result is null when the attribute is absent.
	 */
	public String getAttributeValueByName(String name){
		return parser.getAttributeValue(null, name);
	}
	
	public int getDepth(){
		return parser.getDepth();
	}
	
	public int getEventType() throws IOException{
		try {
			return parser.getEventType();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	public String getName(){
		return parser.getName();
	}
	
	/**
	 * Returns -1 on any exception instead of throwing. -1 matches none of XmlPullParser's event
	 * constants, so a loop that waits for END_DOCUMENT must also stop on it.
	 */
	public int nextEvent() throws IOException{
		try {
			return parser.next();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
	
	/**
	 * Returns null on failure, the same as for an element that could not be read as text.
	 */
	public String nextText() throws IOException{
		try {
			return parser.nextText();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getText(){
		return parser.getText();
	}

    
    /**
     * Makes the same call as nextEvent, but lets XmlPullParserException and IOException reach the
     * caller.
     */
    public int advance() throws XmlPullParserException, IOException {
        return parser.next();
    }
}
