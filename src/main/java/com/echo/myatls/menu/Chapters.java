/*
 * List of parsed Chapter objects, in the order the parser adds them.
 */
package com.echo.myatls.menu;

import java.util.ArrayList;

public class Chapters extends ArrayList<Chapter> {

}
