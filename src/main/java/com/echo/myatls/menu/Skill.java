/*
 * Serializable skill with an id, a name and name/value sub items; its non-static inner classes
 * need a Skill instance.
 */
package com.echo.myatls.menu;

import java.io.Serializable;
import java.util.ArrayList;

public class Skill implements Serializable {
    public class SubItem implements Serializable {
        String name;
        String value;
    }
    public class SubItems extends ArrayList<SubItem> {

    }

    int id;
    String name;
    SubItems subItems;
}
