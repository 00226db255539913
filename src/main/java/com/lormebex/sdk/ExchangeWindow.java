/*
 * Full-screen cross-promotion page that shows the picture file passed in the bitmap extra and
 * opens downUrl when the picture is tapped. The close view finishes it. It records the show time,
 * so SdkPreferences.isExchangeDue stays false for the next day. When destroyed, it hands the
 * stored activity back to SdkConfig.openExchange.
 */
package com.lormebex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.lormebex.sdk.util.StringResolver;

public class ExchangeWindow extends Activity {
	private ImageView pictureView;
	
	private ImageView close;
    /**
     * Set by ExchangeTask before this window starts and cleared in onDestroy. It is static, so
     * every instance shares it.
     */
    public static Activity last = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(SdkConfig.isLandscape ?
        		ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(StringResolver.getLayoutId(getApplicationContext(), "ex_win"));
        
    	pictureView = (ImageView) findViewById(StringResolver.getViewId(getApplicationContext(), "web"));
    	close = (ImageView) findViewById(
    			StringResolver.getViewId(getApplicationContext(), "close"));
    	
    	Intent it = getIntent();
    	String imagePath = it.getStringExtra("bitmap");
    	final String downUrl = it.getStringExtra("downUrl");
    	
    	
    	Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
    	pictureView.setImageBitmap(bitmap);
    	
    	pictureView.setOnClickListener(new OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
    			// First tries the launch intent of the com.android.vending package, retargeted to
    			// view downUrl. If that package has no launch intent, getLaunchIntentForPackage
    			// returns null and setAction throws, so the catch opens a plain ACTION_VIEW intent
    			// in a new task instead.
    			try{
    			PackageManager packageManager = getPackageManager();
    	   	 		Intent intent =packageManager.getLaunchIntentForPackage("com.android.vending");
    	   	 	intent.setAction(Intent.ACTION_VIEW);
    	   	 	intent.setData(Uri.parse(downUrl));
    	   	 	startActivity(intent);
    			}catch(Exception e){
    				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downUrl));
    				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    				startActivity(intent);
    			}
    		}
		});
    	
    	close.setOnClickListener(new CloseClickListener(this));
    	
    	//记录显示交叉推广的时间
    	SdkPreferences.getInstance(this).setExchangeTime(System.currentTimeMillis());
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    	if(last != null) {
    		SdkConfig.openExchange(last);
    		last = null;
    	}
    }
    
}
