/*
 * Starts the libGDX DefenderGame inside an Android activity and runs a Google Play license check
 * alongside it. onCreate builds the LicenseChecker, initializes the game, then calls checkAccess
 * with an inner callback. Whichever callback fires clears df.subFlag and writes an outcome string
 * into df.status, so the game learns the result only through those two fields.
 */
package com.me.defenderstory3;

import android.os.Bundle;
import android.provider.Settings;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;

public class MainActivity extends AndroidApplication {
	                              // Generate your own 20 random bytes, and put them here.
	private static final byte[] SALT = new byte[] {
	    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
	    0, 0, 0, 0, 0, 0, 0, 0, 0
	};

	private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";

    private LicenseCheckerCallback mLicenseCheckerCallback;
    private LicenseChecker mChecker;
    
    /**
     * Kept so the license callback, which reports after onCreate has returned, can reach the
     * running game.
     */
    DefenderGame df;
    
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		
		mChecker = new LicenseChecker(
        this, new ServerManagedPolicy(this, 
                new AESObfuscator(SALT, getPackageName(), deviceId)),
                BASE64_PUBLIC_KEY  // Your public licensing key.
       );  
		
		 AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		 df=new DefenderGame();
		 initialize(df, cfg);

		 // The callback is created and checkAccess is called only after df is assigned, so df is
		 // already set when any result arrives.
		 mLicenseCheckerCallback = new MyLicenseCheckerCallback();
	        mChecker.checkAccess(mLicenseCheckerCallback);
	}
	 @Override
     protected void onDestroy() {
         super.onDestroy();
         // Lets the checker release its connection to the licensing service when the activity goes
         // away.
         mChecker.onDestroy();
     }

     private class MyLicenseCheckerCallback implements LicenseCheckerCallback {
         public void allow(int policyReason) {
                     if (isFinishing()) {
                         // Don't update UI if Activity is finishing.
                         return;
                     }
                
                     df.subFlag=false;              
        	         // One dot marks an allowed license and dontAllow writes two, so the game can
        	         // tell the outcomes apart from status alone.
        	         df.status=
        		       ".";
         }

         public void dontAllow(int policyReason) {
			if (isFinishing()) {
                 // Don't update UI if Activity is finishing.
                 return;
             }
           
         df.subFlag=false;
        
	         df.status=
    		       "..";
   
         }

         public void applicationError(int errorCode) {
             if (isFinishing()) {
                 // Don't update UI if Activity is finishing.
                 return;
             }
            
             df.subFlag=false;
             // Codes 1 to 6 each map to a labelled string; any other code leaves status as it was,
             // though subFlag has already been cleared above.
             if(errorCode==1){
      		    	  
      		       df.status=
      		       "android 1-NOT_LICENSED";}
      		       if(errorCode==2){
      		    	  
      		       df.status=
      		       "android 2-LICENSED_OLD_KEY";}
      		       if(errorCode==3){
      		    	  
      		       df.status=
      		       "android 3-ERROR_NOT_MARKET_MANAGED";}
      		       if(errorCode==4){
      		    	  
      		       df.status=
      		       "android 4-ERROR_SERVER_FAILURE";}
      		       if(errorCode==5){
      		    	  
      		       df.status=
      		       "android 5-ERROR_OVER_QUOTA";}
      		       if(errorCode==6){
      		    	  
      		       df.status=
      		       "android 6-ERR";}
             
         }
     }
}
