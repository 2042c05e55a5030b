/*
 * Builds and starts MainActivity under Robolectric, with AndroidGraphics' GL 2.0 check shadowed to
 * return true. It then checks the licence result stored on the activity's df field, and that the
 * activity registered itself as Gdx.app.
 */
package com.me.defenderstory3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.Gdx;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class MainActivityTest {
	@Test
	public void licenceStandInRefuses () {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("..", activity.df.status);
		// LicenseChecker.checkAccess calls dontAllow, so subFlag must stay false.
		assertFalse(activity.df.subFlag);
		assertSame(activity, Gdx.app);
	}
}
