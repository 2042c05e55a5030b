// Stand-in for the Google Play Licensing library: it always refuses the licence.
package com.google.android.vending.licensing;

public interface Policy {
}
