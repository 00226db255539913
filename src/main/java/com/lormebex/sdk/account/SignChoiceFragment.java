/*
 * First sign-in screen, shown inside ContainerFragment. It offers email login, a link to signup,
 * guest play, and fb and vk login, each wired to a small listener class that reads the
 * package-private fields here. It sets the parent header to no back button and an empty title, and
 * shows a logo when configured. The fb and vk buttons are hidden when their SdkConfig flags are
 * off. Activity results go to the shared login manager before the default handler.
 */
package com.lormebex.sdk.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lormebex.sdk.SdkConfig;
import com.lormebex.sdk.login.PassportLogin;
import com.lormebex.sdk.analytics.BaseFragment;
import com.lormebex.sdk.util.AppLogger;
import com.lormebex.sdk.util.StringResolver;

public class SignChoiceFragment extends BaseFragment {
	private Button gumpLoginButton;
	private Button signupButton;
	private Button guestButton;
	private ImageView fbButton;
	private ImageView vkButton;
	/**
	 * Shared with the listener classes, which call the login manager and read the two inputs
	 * directly. The manager is set in onCreate and the inputs in onCreateView.
	 */
	PassportLogin accountManager;
	EditText usernameInput;
	EditText passwordInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogger.log("SignChoiceFragment", "fbId:" + SdkConfig.fbId);
		accountManager = PassportLogin.getInstance(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Assumes the parent is a ContainerFragment; adding this fragment anywhere else fails the
		// cast.
		ContainerFragment parent = (ContainerFragment) getParentFragment();
		parent.setBackVisibility(View.INVISIBLE);
		parent.setTitleText("");
		if (SdkConfig.showLogo) {
			parent.setLogoVisibility(View.VISIBLE);
			int logo = StringResolver.getDrawable(getActivity(), "logo");
			parent.setLogoResource(logo);
		}
		// The buttons are found in onCreateView, which runs before this method in the fragment
		// lifecycle, so they are non-null here.
		gumpLoginButton.setOnClickListener(new LoginSubmitListener(this));
		signupButton.setOnClickListener(new SignupNavListener(this));
		guestButton.setOnClickListener(new GuestLoginListener(this));
		vkButton.setOnClickListener(new VkLoginListener(this));
		fbButton.setOnClickListener(new FbLoginListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(StringResolver.getLayout(getActivity(), "fragment_sign_choice"), container, false);
		usernameInput = (EditText) view.findViewById(StringResolver.getId(getActivity(), "username"));
		passwordInput = (EditText) view.findViewById(StringResolver.getId(getActivity(), "pwd"));
		gumpLoginButton = (Button) view.findViewById(StringResolver.getId(getActivity(), "gump_login"));
		signupButton = (Button) view.findViewById(StringResolver.getId(getActivity(), "gump_reg"));
		guestButton = (Button) view.findViewById(StringResolver.getId(getActivity(), "play"));
		vkButton = (ImageView) view.findViewById(StringResolver.getId(getActivity(), "vk_login"));
		fbButton = (ImageView) view.findViewById(StringResolver.getId(getActivity(), "fb_login"));
		if (!SdkConfig.facebookEnabled) {
			fbButton.setVisibility(View.GONE);
		}
		if (!SdkConfig.vkEnabled) {
			vkButton.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A true return from the manager means it handled the result; only otherwise does the
		// default fragment handling run.
		if (!accountManager.onActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
