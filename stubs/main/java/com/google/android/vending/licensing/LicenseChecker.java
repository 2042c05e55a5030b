// Stand-in for the Google Play Licensing library: it always refuses the licence.
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {
	public LicenseChecker (Context context, Policy policy, String encodedPublicKey) {
	}

	public void checkAccess (LicenseCheckerCallback callback) {
		callback.dontAllow(0);
	}

	public void onDestroy () {
	}
}
