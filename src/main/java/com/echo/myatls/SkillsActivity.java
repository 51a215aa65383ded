/*
 * Shows one skill page from the app's assets in a JavaScript-enabled WebView, with a header built
 * from the title, chapter number and page file name passed as intent extras.
 */
package com.echo.myatls;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import com.echo.myatls.menu.RomanNumerals;

import java.util.ArrayList;
import java.util.Locale;

public class SkillsActivity extends BaseContentActivity

{

	ArrayList<String> stringList = new ArrayList<String>();

	ArrayList<Boolean> booleanList = new ArrayList<Boolean>();

	private String skillName;
	private int chapterNumber;
	private WebView webView;
	private String skillTitle;
	private String pageUrl;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_skills);

		Bundle extras = getIntent().getExtras();

		skillTitle = extras.getString("title");
		skillName = extras.getString("name");
		chapterNumber = extras.getInt("chapter");
		pageUrl = extras.getString("url");

		ImageView bannerImage = (ImageView) findViewById(R.id.bannerImage);
		bannerImage.setImageResource(R.drawable.skills_icon);

		// last character of the page name is the skill letter
		String skillLetter = Character
				.toString(
						pageUrl.replace(".html", "").charAt(
								pageUrl.replace(".html", "").length() - 1))
				.toUpperCase(Locale.US);
		// A missing parent extra reads as 0, giving the plain title with the chapter label; any
		// other value builds a Roman-numeral heading such as Skill III-B for chapter 3.
		if (extras.getInt("parent") == 0)
			updateHeader(skillTitle, "Chapter" + chapterNumber, R.drawable.skills_icon);
		else
			updateHeader(
					"Skill " + RomanNumerals.toRoman(chapterNumber) + "-"
							+ skillLetter + " " + skillTitle,
					"Skill " + RomanNumerals.toRoman(chapterNumber), R.drawable.skills_icon);

		webView = (WebView) findViewById(R.id.webView);

		webView.getSettings().setJavaScriptEnabled(true);

		webView.loadUrl("file:///android_asset/skills/" + pageUrl);

	}

}
