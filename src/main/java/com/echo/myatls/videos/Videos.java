/*
 * A named ArrayList of VideoHolder and the result type of VideoParser.parse.
 */
package com.echo.myatls.videos;

import java.util.ArrayList;

public class Videos extends ArrayList<VideoHolder> {
}
