/*
 * List of ResourceHolder entries; it is serializable since ArrayList is and so are its entries.
 */
package com.echo.myatls.resources;

import java.util.ArrayList;

public class Resources extends ArrayList<ResourceHolder>{
	
	public Resources() {
		super();
	}

}
