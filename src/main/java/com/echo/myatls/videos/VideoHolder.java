/*
 * Plain Serializable record for one video entry. VideoParser sets its fields, including the
 * package-private keywords.
 */
package com.echo.myatls.videos;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoHolder implements Serializable {
    public int id;
    public String title;
    public String length;
    public String url;
    public String wistiaId;
    public boolean downloaded;
    public String fileName;
    ArrayList<String> keywords;
}
