/*
 * Turns a UTF-8 XML stream rooted at Skills into a Skills collection using Android's SAX
 * element-listener API. Listeners registered on each element path build one Skill per skill
 * element and one SubItem per sub_items element, passing partial objects between callbacks through
 * the current* fields. End listeners attach each finished object to its parent. Because the result
 * lives in an instance field, repeated parseSkills calls on one parser keep adding to the same
 * Skills object.
 */
package com.echo.myatls.menu;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.sax.StartElementListener;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SkillsXMLParser extends DefaultHandler {

	/**
	 * Result collection, created once per parser instance and returned by every successful
	 * parseSkills call.
	 */
	private Skills skills = new Skills();
	private Skill currentSkill;
	private Skill.SubItem currentSubItem;
	private Skill.SubItems currentSubItems;
	private LinkedHashMap<String, ArrayList<String>> currentSubItemMap;

	public final Skills parseSkills(InputStream is) {
		RootElement root = new RootElement("Skills");
		Element skillElement = root.getChild("skill");
		Element skillIdElement = skillElement.getChild("skill_id");
		Element skillNameElement = skillElement.getChild("skill_name");
		// Name and url are matched only as direct children of sub_items, and each sub_items
		// element yields one SubItem, so a repeated name or url inside it replaces the earlier
		// value.
		Element subItemsElement = skillElement.getChild("sub_items");		
		Element subItemTitleElement = subItemsElement.getChild("sub_item_name");
		Element subItemUrlElement = subItemsElement.getChild("sub_item_url");

		root.setEndElementListener(new EndElementListener() {
			public void end() {
			}
		});
		skillElement.setStartElementListener(new StartElementListener() {
			public void start(Attributes attributes) {
				// Every skill start tag begins a new Skill and its own SubItems list, the list
				// bound to that Skill through inner-class creation.
				currentSkill = new Skill();
				currentSubItems = currentSkill.new SubItems();
			}
		});

		skillIdElement.setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				// Integer.parseInt throws NumberFormatException on blank or non-numeric text such
				// as "12 ", which is not among the exceptions caught below.
				currentSkill.id = Integer.parseInt(body);
			}
		});

		skillNameElement.setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				currentSkill.name = body;
			}
		});

		subItemsElement.setStartElementListener(new StartElementListener() {
			public void start(Attributes attributes) {
				// Relies on currentSkill having been set by the enclosing skill start, which holds
				// because sub_items is only matched inside skill.
				currentSubItem = currentSkill.new SubItem();
				currentSubItemMap = new LinkedHashMap<String, ArrayList<String>>();
			}
		});

		subItemTitleElement.setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				currentSubItem.name = body;
			}
		});

		subItemUrlElement.setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				currentSubItem.value = body;
			}
		});
		
		subItemsElement.setEndElementListener(new EndElementListener() {
			public void end() {
				// The SubItem is stored only when sub_items closes, after its name and url text
				// listeners have fired.
				currentSubItems.add(currentSubItem);
			}
		});
		
		skillElement.setEndElementListener(new EndElementListener() {
			public void end() {				
				// The collected sub-items are attached before the skill is stored, so each stored
				// Skill carries the list built during its own element.
				currentSkill.subItems = currentSubItems;
				skills.add(currentSkill);
			}
		});

		try {
			// All listener callbacks run on this thread, during this call.
			Xml.parse(is, Xml.Encoding.UTF_8, root.getContentHandler());
			return skills;

		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// null means a SAX or read failure; skills added before the error remain in the field but
		// are not returned.
		return null;
	}
}
