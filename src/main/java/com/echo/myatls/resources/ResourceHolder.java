/*
 * Serializable pair of a name and a count.
 */
package com.echo.myatls.resources;

import java.io.Serializable;

public class ResourceHolder implements Serializable{
	
	public String name;
	public int count;

}
