/*
 * Related link with a display name and an integer type; the parser fills data with the URL, then
 * the file name.
 */
package com.echo.myatls.menu;

public class RelativeItem {
    public String name;
    private static final String[] typeNames = {"algorithm", "calc", "check", "resource", "summary", "survey", "video"};
    private static final int[] typeIds =      { 0,           1,      2,       3,          4,         5,        6};
    public int type;
    public Object [] data;
}
