/*
 * Hosts the SDK's login screens. It locks orientation from SdkConfig.isLandscape, inflates the
 * container layout by resource name, and adds either a LoginFragment for a specific action or a
 * ContainerFragment when no action type was passed. The back key pops the fragment back stack
 * before falling through to the default key handling.
 */
package com.lormebex.sdk;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.lormebex.sdk.account.ContainerFragment;
import com.lormebex.sdk.account.LoginFragment;
import com.lormebex.sdk.util.AppLogger;
import com.lormebex.sdk.util.StringResolver;

public class ContainerActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setRequestedOrientation(SdkConfig.isLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
		// -1 表示未指定登录行为
		int actionType = getIntent().getIntExtra("action_type", -1);
		
		this.setContentView(StringResolver.getLayoutId(this, "login_container"));
		
		//根据登录行为，创建fragment
		AppLogger.log("ContainerActivity", "actionType=" + actionType);
		// Any value other than -1, such as a saved login type of 2, goes to LoginFragment under
		// the argument key actionType. -1 means the extra was missing or no login type was saved,
		// and it shows the general container.
		if(actionType != -1) {
			LoginFragment fragment = new LoginFragment();
			Bundle args = new Bundle();
			args.putInt("actionType", actionType);
			fragment.setArguments(args);
			getSupportFragmentManager()
				.beginTransaction()
				.add(StringResolver.getViewId(this, "login_root"), fragment)
				.setPrimaryNavigationFragment(fragment)
				.commit();
		} else {
			ContainerFragment fragment = new ContainerFragment();
			getSupportFragmentManager()
				.beginTransaction()
				.add(StringResolver.getViewId(this, "login_root"), fragment)
				.setPrimaryNavigationFragment(fragment)
				.commit();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consume = false;
		//返回键先回退Fragment栈
		if(keyCode == KeyEvent.KEYCODE_BACK && getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getSupportFragmentManager().popBackStack();
			consume = true;
		} else {
			consume = super.onKeyDown(keyCode, event);
		}
		return consume;
	}
	
	
}
