/*
 * Turns a UTF-8 XML stream rooted at Chapters into a Chapters list, with one Chapter per chapter
 * element and one Item per sub_item, plus each item's relative items and named sub-entry string
 * lists. parse attaches android.sax listeners to a tree of element paths and then runs a single
 * Xml.parse pass. Start listeners put a fresh object in a shared field, text listeners fill it,
 * and end listeners attach it to its parent. The fields are therefore the parser's cursor state,
 * and the listeners rely on the XML's nesting to reach the right current object.
 */
package com.echo.myatls.menu;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.sax.StartElementListener;
import android.util.Xml;

import com.echo.myatls.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ChapterXMLParser extends DefaultHandler {

    /**
     * Created once per parser object and only appended to, so a second parse on the same instance
     * also returns the chapters from earlier parses.
     */
    private Chapters chapters = new Chapters();
    ArrayList<RelativeItem> relativeItems;
    RelativeItem relativeItem;
    private Chapter chapter;
    private Items itemList;
    private Item item;
    String fileName;
    String url;
    ArrayList<String> entryList;
	/**
	 * Sub-entry maps gathered for the current sub_item; it starts empty and is replaced with a new
	 * list each time a sub_item ends.
	 */
	ArrayList<HashMap<String, ArrayList<String> > > subEntries = new ArrayList<HashMap<String, ArrayList<String> > >();
	HashMap<String, ArrayList<String> > entry;
	/**
	 * Not cleared between entries, so an entry without sub_entry_name reuses the previous name, or
	 * null before the first.
	 */
	String entryName;

    /**
     * Indexed by the numeric sub_icon value, so the order of this array must match the numbers
     * used in the XML.
     */
    static public int[] iconIds = {
            R.drawable.box_activitysheet,  //algorithm
            R.drawable.box_calculatorsheet, //calculator
            R.drawable.box_checklistsheet, //check list
            R.drawable.box_resourcessheet, //resources
            R.drawable.box_summarysheet, //summary
            R.drawable.box_survey, //survey
            R.drawable.box_videosheet}; //video

    /**
     * Returns the filled list, or null after printing the stack trace when reading fails or the
     * XML is rejected by the SAX parser.
     */
    public final Chapters parse(InputStream is) {
        // Each getChild fixes a full path, so item_name, for example, is handled only under
        // Chapters/chapter/sub_item/relative_items/item, and same-named tags elsewhere are
        // ignored.
        final RootElement root = new RootElement("Chapters");
        final Element chapterElement = root.getChild("chapter");
        final Element numberElement = chapterElement.getChild("chap_number");
        final Element nameElement = chapterElement.getChild("chap_name");

        final Element subItemElement = chapterElement.getChild("sub_item");
        final Element subTitleElement = subItemElement.getChild("sub_title");
        final Element subIconElement = subItemElement.getChild("sub_icon");

        final Element subEntryElement = subItemElement.getChild("sub_entry");
        final Element subEntryNameElement = subEntryElement.getChild("sub_entry_name");
        final Element subEntryListElement = subEntryElement.getChild("sub_entry_list");
        final Element subListItemElement = subEntryListElement.getChild("sub_list_item");

        final Element relativeItemsElement = subItemElement.getChild("relative_items");
        final Element relativeItemElement = relativeItemsElement.getChild("item");
        final Element itemNameElement = relativeItemElement.getChild("item_name");
        final Element itemUrlElement = relativeItemElement.getChild("item_url");
        final Element itemFileElement = relativeItemElement.getChild("item_file");
        final Element itemTypeElement = relativeItemElement.getChild("item_type");

        chapterElement.setStartElementListener(new StartElementListener(){
            public void start(Attributes attributes) {
                chapter = new Chapter();
                // A new Items list for each chapter keeps one chapter's sub_items out of the next.
                itemList = new Items();
            }
        });

        numberElement.setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                // The body must be a plain integer, or parseInt throws NumberFormatException,
                // which is not one of the exceptions caught below.
                chapter.number = Integer.parseInt(body);
            }
        });

        nameElement.setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                chapter.name = body;
            }
        });

        subItemElement.setStartElementListener(new StartElementListener(){
            public void start(Attributes attributes) {
                // Fields that never get a value, such as relativeItems when relative_items is
                // absent, stay null.
                item = new Item();
            }
        });

        subTitleElement.setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                item.title = body;
            }
        });

        subIconElement.setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                // The same number is used as the index and also stored; for example "2" gives
                // iconId iconIds[2] and iconIndex 2, while a value outside 0 to 6 throws
                // ArrayIndexOutOfBoundsException.
                item.iconId = iconIds[Integer.parseInt(body)];
                item.iconIndex = Integer.parseInt(body);
            }
        });

        relativeItemsElement.setStartElementListener(new StartElementListener(){
            public void start(Attributes attributes) {
                relativeItems = new ArrayList<RelativeItem>();
            }
        });

        relativeItemElement.setStartElementListener(new StartElementListener(){
            public void start(Attributes attributes) {
                relativeItem = new RelativeItem();
                // Cleared for each item, so a missing item_url or item_file gives null instead of
                // the previous item's value.
                url = null;
                fileName = null;
            }
        });

        itemNameElement.setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                relativeItem.name = body;
            }
        });

        itemUrlElement.setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                url = body;
            }
        });

        itemFileElement.setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                fileName = body;
            }
        });

        itemTypeElement.setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                relativeItem.type = Integer.parseInt(body);
            }
        });

        relativeItemElement.setEndElementListener(new EndElementListener(){
            public void end() {
                // Payload order is fixed: index 0 holds the URL and index 1 the file name.
                relativeItem.data = new Object[] {url, fileName};
                relativeItems.add(relativeItem);
            }
        });

        relativeItemsElement.setEndElementListener(new EndElementListener(){
            public void end() {
                // If a sub_item has several relative_items blocks, only the last one is kept.
                item.relativeItems = relativeItems;
            }
        });

        subEntryElement.setStartElementListener(new StartElementListener(){
            public void start(Attributes attributes) {
                entry = new HashMap<String, ArrayList<String> >();
            }
        });

        subEntryNameElement.setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                entryName = body;
            }
        });

        subEntryListElement.setStartElementListener(new StartElementListener(){
            public void start(Attributes attributes) {
                entryList = new ArrayList<String>();
            }
        });

        subListItemElement.setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                entryList.add(body);
            }
        });

        subEntryListElement.setEndElementListener(new EndElementListener(){
            public void end() {
                // A second list under the same name in one sub_entry replaces the first.
                entry.put(entryName, entryList);
            }
        });

        subEntryElement.setEndElementListener(new EndElementListener(){
            public void end() {
            	subEntries.add(entry);
            }
        });

        subItemElement.setEndElementListener(new EndElementListener(){
            public void end() {
                item.subEntries = subEntries;
                itemList.add(item);
                // A new list is assigned instead of clearing the old one, because the item just
                // added still refers to the old list and clearing it would empty that item's
                // entries.
                subEntries = new ArrayList<HashMap<String, ArrayList<String> > >();
            }
        });

        chapterElement.setEndElementListener(new EndElementListener(){
            public void end() {
                chapter.items = itemList;
                chapter.type = "chapter";
                chapters.add(chapter);
            }
        });

        try {
            Xml.parse(is, Xml.Encoding.UTF_8, root.getContentHandler());
            return chapters;
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
