package app.ui;

import android.content.Context;
import android.graphics.Typeface;

public class AppFonts {

	public static Typeface openSansRegular, oswaldRegular, openSansLight;
	public static Typeface spaceMonoRegular;
	/** The app's main typeface, the regular one, for screens that take a single font. */
	public static Typeface typeface;
	/** The last instance built; null until the fonts are loaded. */
	public static AppFonts instance;

	/**
	 * Static fields are null until an instance is built; each construction reloads all four from
	 * assets.
	 */
	public AppFonts(Context context) {
		openSansRegular = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
		oswaldRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Oswald-Regular.ttf");
		openSansLight = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Light.ttf");
		spaceMonoRegular = Typeface.createFromAsset(context.getAssets(), "fonts/SpaceMono-Regular.ttf");
		typeface = openSansRegular;
		instance = this;
	}
}
