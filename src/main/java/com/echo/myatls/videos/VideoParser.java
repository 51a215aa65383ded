/*
 * Streams an XML video feed into a Videos list using Android's SAX element listeners. parse
 * registers one callback per element path under Videos/video and then runs the parser. The start
 * of each video creates a fresh holder, the end of each child's text writes one field into it, and
 * the end of the video appends it. The callbacks share currentVideo and currentKeywords as
 * instance state. videos is created once per instance, so the results of repeated calls on one
 * instance collect in the same list.
 */
package com.echo.myatls.videos;

import android.os.Environment;
import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.sax.StartElementListener;
import android.util.Xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class VideoParser {

    /**
     * Resolved once when the class loads. Feed file names are appended directly, so the trailing
     * slash is needed.
     */
    private static final String videosDirectory = Environment.getExternalStorageDirectory() + "/MyATLS/videos/";
    private Videos videos = new Videos();
    private VideoHolder currentVideo;
    ArrayList<String> currentKeywords;

    public final Videos parse(InputStream inputStream) {

        // Callbacks fire only for elements at these exact paths. For example, a name tag outside a
        // video element is ignored.
        RootElement root = new RootElement("Videos");
        Element videoXML = root.getChild("video");
        Element id = videoXML.getChild("id");
        Element title = videoXML.getChild("name");
        Element length = videoXML.getChild("length");
        Element url = videoXML.getChild("url");
        Element wistiaId = videoXML.getChild("wistia_id");
        Element fileName = videoXML.getChild("file_name");
        Element keywords = videoXML.getChild("keywords");
        Element keyword = keywords.getChild("keyword");

        videoXML.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                // A new holder for each video keeps fields from the previous entry from carrying
                // over.
                currentVideo = new VideoHolder();
            }
        });

        id.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                // The id text must be a plain integer. Otherwise parseInt throws
                // NumberFormatException, which is not caught below and so leaves parse.
                currentVideo.id = Integer.parseInt(body);
            }
        });

        title.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                currentVideo.title = body;
            }
        });

        length.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                currentVideo.length = body;
            }
        });

        url.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                currentVideo.url = body;
            }
        });

        wistiaId.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                currentVideo.wistiaId = body;
            }
        });

        fileName.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                // downloaded reflects whether the file exists at parse time. For example,
                // file_name "intro.mp4" checks MyATLS/videos/intro.mp4 under external storage.
                File file = new File(videosDirectory + body);
                currentVideo.downloaded = file.exists();
                currentVideo.fileName = body;
            }
        });

        keywords.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                // A fresh list for each keywords element gives every video its own list instead of
                // a shared one.
                currentKeywords = new ArrayList<>();
            }
        });
        keyword.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                currentKeywords.add(body);
            }
        });
        keywords.setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                // If a video has no keywords element, this never fires and its keywords field
                // stays null.
                currentVideo.keywords = currentKeywords;
            }
        });

        videoXML.setEndElementListener(new EndElementListener() {
            public void end() {
                // The holder is appended only at its closing tag, after all its child fields are
                // set.
                videos.add(currentVideo);
            }
        });

        // Parse the feed.
        try {
            // The listeners run synchronously inside this call, so videos is complete when the
            // call returns.
            Xml.parse(inputStream, Xml.Encoding.UTF_8, root.getContentHandler());
            return videos;
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached after a SAX or IO failure, so callers get null instead of a partial list.
        return null;
    }

}
