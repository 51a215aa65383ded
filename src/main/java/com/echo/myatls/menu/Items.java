/*
 * Ordered list of the Item objects that a chapter holds.
 */
package com.echo.myatls.menu;

import java.util.ArrayList;

public class Items extends ArrayList<Item> {

}
