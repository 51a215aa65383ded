/*
 * Parses checklist XML with the platform's android.sax element tree into a list of Item objects.
 * parse registers one listener per element path, and those listeners share the fields item,
 * section, sectionName and lines as the document is read in order. A checklist start creates an
 * Item and a section start creates a fresh map and line list; text ends fill them, and end
 * listeners attach the finished section and item. On a SAX or I/O error the result is null.
 */
package com.echo.myatls.checklists;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.sax.StartElementListener;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds checklist Items from XML rooted at "Checklists": each checklist has a chapter and
 * sections, each section a name and lines.
 */
public class CheckListParser extends DefaultHandler {

	/**
	 * Never cleared, so a second parse on the same instance adds to the list returned by the
	 * first.
	 */
	private ArrayList<Item> items = new ArrayList<Item>();
	private Item item;
	/**
	 * Each section map holds one entry: the section's name mapped to its lines.
	 */
	private HashMap<String, ArrayList<String>> section;
	/**
	 * Not reset per section, so a section without section_name is stored under the previous
	 * section's name, or null for the first.
	 */
	private String sectionName;
	private ArrayList<String> lines;

	public final ArrayList<Item> parse(InputStream is) {
		final RootElement root = new RootElement("Checklists");
		final Element checklistElement = root.getChild("checklist");
		final Element chapterElement = checklistElement.getChild("chapter");
		final Element sectionElement = checklistElement.getChild("section");
		final Element sectionNameElement = sectionElement.getChild("section_name");
		final Element lineElement = sectionElement.getChild("line");

		checklistElement.setStartElementListener(new StartElementListener() {
			public void start(Attributes attributes) {
				item = new Item();
			}
		});

		chapterElement.setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				// A non-numeric body throws NumberFormatException, which the catches below do not
				// take; a checklist with no chapter element keeps 0.
				item.chapter = Integer.parseInt(body);
			}
		});

		sectionElement.setStartElementListener(new StartElementListener() {
			public void start(Attributes attributes) {
				section = new HashMap<String, ArrayList<String>>();
				lines = new ArrayList<String>();
			}
		});

		sectionNameElement.setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				sectionName = body;
			}
		});

		lineElement.setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				lines.add(body);
			}
		});

		// Added at the section's end, once its name and every line have been read.
		sectionElement.setEndElementListener(new EndElementListener() {
			public void end() {
				section.put(sectionName, lines);
				item.sections.add(section);
			}
		});

		checklistElement.setEndElementListener(new EndElementListener() {
			public void end() {
				items.add(item);
			}
		});

		try {
			Xml.parse(is, Xml.Encoding.UTF_8, root.getContentHandler());
			return items;
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
