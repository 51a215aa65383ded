/*
 * Robolectric tests for the video feature: the video grid tab built from the bundled videos.xml
 * asset, the player launched from it, the dialog for locked videos, VideosActivity playing a given
 * path, and VideoParser's field, keyword and download handling. The playerUrl and loadedUrl
 * helpers tie the video_player_url string resource to the address the player's WebView loads. The
 * tests idle the main looper before reading views or dialogs. The parser test depends on the
 * parser's static videosDirectory.
 */
package com.echo.myatls.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.echo.myatls.R;
import com.echo.myatls.VideoPlayerActivity;
import com.echo.myatls.VideosActivity;
import com.echo.myatls.tabs.SwipeTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {

	/**
	 * Key under which the player intent carries the VideoHolder; if it differs from the key the
	 * app uses, holder is null and the title check throws.
	 */
	private static final String EXTRA = "com.echo.myatls.VideoPlayerActivity.VIDEO_EXTRA";

	/** The address the player page must be given for a Wistia id. */
	private static String playerUrl(Activity activity, String wistiaId) {
		// Fills the resource pattern with the id; for id "a1" the result must start with "http"
		// and end with "/a1", and a failure message shows the url.
		String url = activity.getString(R.string.video_player_url, wistiaId);
		assertTrue(url, url.startsWith("http") && url.endsWith("/" + wistiaId));
		return url;
	}

	private static String loadedUrl(Intent intent) {
		// setup() runs the player's create, start and resume with this intent; the shadow WebView
		// then reports the last url loaded, or null if none.
		VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
		WebView webView = (WebView) player.findViewById(R.id.videoWebView);
		return shadowOf(webView).getLastLoadedUrl();
	}

	@Test
	public void justInTimeGridShowsEveryVideoFirstPlaysOthersAskToBuy() throws Exception {
		// Tab index 1 is expected to hold the video grid.
		Intent start = new Intent(RuntimeEnvironment.getApplication(), SwipeTabActivity.class)
				.putExtra("com.echo.myatls.tabs.SwipeTabActivity.SELECTED_TAB_EXTRA", 1);
		SwipeTabActivity activity = Robolectric.buildActivity(SwipeTabActivity.class, start).setup().get();
		// Runs work posted during setup so the grid and its adapter exist before they are read.
		ShadowLooper.idleMainLooper();
		GridView grid = (GridView) activity.findViewById(R.id.gridview);

		// Parsing the same asset keeps the expected titles, lengths and count in step with the
		// data.
		Videos videos = new VideoParser().parse(activity.getAssets().open("videos.xml"));
		// Drawable entry names in grid order; entry i belongs to video i.
		String[] icons = ("resus burns bvm steth chest_tubes intubation splinting gloves basic_camera"
				+ " hand_injury cricothyroidotomy ecg dressingglove woundirrigation tourniquet ordering"
				+ " ekg_pad amsel ein freckle catheterization").split(" ");
		assertEquals(21, videos.size());
		assertEquals(21, grid.getAdapter().getCount());
		for (int i = 0; i < videos.size(); i++) {
			VideoHolder video = videos.get(i);
			// Ids run from 1 in file order, so video i has id i + 1.
			assertEquals(i + 1, video.id);
			assertTrue(video.wistiaId.length() > 0 && video.fileName.endsWith(".mp4"));
			View cell = grid.getAdapter().getView(i, null, grid);
			assertEquals(video.title, ((TextView) cell.findViewById(R.id.resource_name)).getText().toString());
			assertEquals(video.length, ((TextView) cell.findViewById(R.id.video_length)).getText().toString());
			ImageView icon = (ImageView) cell.findViewById(R.id.resource_icon);
			// The shadow gives the resource id the drawable was made from, turned into its entry
			// name to compare with icons.
			assertEquals(icons[i], activity.getResources().getResourceEntryName(
					shadowOf(icon.getDrawable()).getCreatedFromResId()));
		}

		// The first video plays without buying: the player gets the holder and opens its page.
		grid.performItemClick(grid.getChildAt(0), 0, 1);
		// getNextStartedActivity removes the intent it returns, so the check after the second
		// click sees only activities started after it.
		Intent played = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), played.getComponent().getClassName());
		VideoHolder holder = (VideoHolder) played.getSerializableExtra(EXTRA);
		assertEquals(videos.get(0).title, holder.title);
		assertEquals(playerUrl(activity, videos.get(0).wistiaId), loadedUrl(played));

		// Any other video asks to buy while the book is locked.
		grid.performItemClick(grid.getChildAt(1), 1, 2);
		// Lets the click's dialog appear before the latest alert dialog is read.
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("Sneak Peek", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void videosActivityPlaysTheUrlItIsGiven() {
		String url = "/sdcard/MyATLS/videos/primary_survey.mp4";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideosActivity.class).putExtra("url", url);
		VideosActivity activity = Robolectric.buildActivity(VideosActivity.class, intent).setup().get();
		VideoView videoView = (VideoView) activity.findViewById(R.id.videoView);
		assertEquals(url, shadowOf(videoView).getVideoPath());
		// START shows the activity also called start() on the view, not just set the path.
		assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());
	}

	@Test
	public void parserReadsFieldsKeywordsAndWhetherTheFileIsDownloaded() throws Exception {
		// The parser looks in the videos directory it resolved when its class loaded.
		Field dirField = VideoParser.class.getDeclaredField("videosDirectory");
		// The field is private and static, so it is read with a null receiver.
		dirField.setAccessible(true);
		File dir = new File((String) dirField.get(null));
		// Creates the directory on the first run and accepts it if it already exists.
		assertTrue(dir.isDirectory() || dir.mkdirs());
		// createNewFile returns false when here.mp4 already exists, which fails this assertion.
		assertTrue(new File(dir, "here.mp4").createNewFile());

		String xml = "<Videos><video><id>4</id><name>Splinting</name><length>3:22</length>"
				+ "<url>http://host/v/a</url><wistia_id>a1</wistia_id><file_name>here.mp4</file_name>"
				+ "<keywords><keyword>fracture</keyword><keyword>splint</keyword></keywords></video>"
				+ "<video><id>5</id><name>Log Roll</name><file_name>gone.mp4</file_name></video></Videos>";
		Videos videos = new VideoParser().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		assertEquals(2, videos.size());
		VideoHolder first = videos.get(0);
		assertEquals(4, first.id);
		assertEquals(Arrays.asList("Splinting", "3:22", "http://host/v/a", "a1", "here.mp4"),
				Arrays.asList(first.title, first.length, first.url, first.wistiaId, first.fileName));
		assertEquals(Arrays.asList("fracture", "splint"), first.keywords);
		assertTrue(first.downloaded);
		VideoHolder second = videos.get(1);
		assertEquals("Log Roll", second.title);
		assertFalse(second.downloaded);
		assertNull(second.keywords);
		assertNull(second.wistiaId);

		// A document cut off mid-element makes parse return null rather than throw.
		assertNull(new VideoParser().parse(new ByteArrayInputStream("<Videos><video>".getBytes("UTF-8"))));
	}
}
