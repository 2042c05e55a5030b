// Stand-in for the Google Play Licensing library: it always refuses the licence.
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {
	public ServerManagedPolicy (Context context, Obfuscator obfuscator) {
	}
}
