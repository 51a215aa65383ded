/*
 * Serializable chapter record: number, name, type and its list of items.
 */
package com.echo.myatls.menu;

import java.io.Serializable;

public class Chapter implements Serializable {
    String name = null;
    int number;
    String type;
    public Items items;
}
