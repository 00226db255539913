/*
 * Screen that starts a login as soon as it is attached, using the actionType integer from its
 * arguments, and offers a switch-user link. Activity results go to the login manager first and
 * reach the default handler only if the manager does not consume them.
 */
package com.lormebex.sdk.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormebex.sdk.login.PassportLogin;
import com.lormebex.sdk.analytics.BaseFragment;
import com.lormebex.sdk.util.StringResolver;

public class LoginFragment extends BaseFragment {
	private PassportLogin accountManager;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The arguments must be set: getInt returns 0 when the actionType key is absent, and a
		// missing bundle fails with a null pointer.
		int actionType = this.getArguments().getInt("actionType");
		accountManager.login(this, actionType);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		accountManager = PassportLogin.getInstance(this.getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(StringResolver.getLayout(getActivity(), "fragment_loging"), container, false);
		TextView tv = (TextView) view.findViewById(StringResolver.getId(getActivity(), "switch_user"));
		tv.setOnClickListener(new SwitchUserListener(this));
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!accountManager.onActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
