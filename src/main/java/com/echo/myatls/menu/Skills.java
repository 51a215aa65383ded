/*
 * Plain list type holding Skill objects, adding no behaviour of its own.
 */
package com.echo.myatls.menu;

import java.util.ArrayList;

public class Skills extends ArrayList<Skill> {

}
