// Stand-in for the GL ES 2.0 probe of AndroidGraphics, which needs EGL that Robolectric lacks.
package com.me.defenderstory3;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20 () {
		return true;
	}
}
