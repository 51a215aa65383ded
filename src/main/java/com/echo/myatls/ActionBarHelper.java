package com.echo.myatls;

/**
 * Process-wide action bar setup, started once by the home screen.
 */
public class ActionBarHelper {

	private static ActionBarHelper instance;

	private boolean initialized;

	public static synchronized ActionBarHelper getInstance() {
		if (instance == null) {
			instance = new ActionBarHelper();
		}
		return instance;
	}

	public void init() {
		initialized = true;
	}
}
