/*
 * Extends the action-bar drawer toggle so that its icon is a BadgeDrawable, and the two setters
 * forward visibility and text to it. The constructor builds the badge right after the superclass,
 * so the setters always find it. The badge takes its context from the toggle's themed context when
 * reflection can read it, and from the activity otherwise.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BadgedDrawerToggle extends ActionBarDrawerToggle {
	private BadgeDrawable badge;

	public BadgedDrawerToggle(final Activity activity, final DrawerLayout drawerLayout, final int openDrawerContentDescRes, final int closeDrawerContentDescRes) {
		super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);

		this.setupBadge(activity);
	}

	// reads the toggle's private delegate to get the action bar's themed context
	private Context getThemedContext() {
		// Any reflective failure ends in the catch and yields null. Examples are no field named
		// "a", a null delegate, or getActionBarThemedContext not being declared on the delegate's
		// own class or not being accessible.
		try {
			Field field = ActionBarDrawerToggle.class.getDeclaredField("a");
			field.setAccessible(true);
			final Object delegate = field.get(this);
			final Method getActionBarThemedContextMethod = delegate.getClass().getDeclaredMethod("getActionBarThemedContext");
			return (Context) getActionBarThemedContextMethod.invoke(delegate);
		} catch (final Exception exception) {
			return null;
		}
	}

	private void setupBadge(final Activity activity) {
		Context themedContext = this.getThemedContext();
		if (themedContext == null) {
			themedContext = activity;
		}
		this.badge = new BadgeDrawable(themedContext);

		// Replacing the toggle's arrow drawable makes the badge render wherever the toggle's icon
		// is shown.
		this.setDrawerArrowDrawable(this.badge);
	}

	public void setBadgeVisible(final boolean visible) {
		this.badge.setBadgeVisible(visible);
	}

	public void setBadgeText(final String text) {
		this.badge.setBadgeText(text);
	}
}
