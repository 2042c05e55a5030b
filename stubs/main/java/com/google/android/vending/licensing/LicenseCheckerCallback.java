// Stand-in for the Google Play Licensing library: it always refuses the licence.
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {
	public void allow (int policyReason);

	public void dontAllow (int policyReason);

	public void applicationError (int errorCode);
}
