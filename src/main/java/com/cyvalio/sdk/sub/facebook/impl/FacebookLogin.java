/*
 * Performs Facebook login and hands the resulting user as a SubUserInfo to the listener set
 * through setLoginListener, which must be called before login. login reuses a current unexpired
 * access token directly; otherwise it registers a callback with LoginManager and starts a
 * public_profile login, whose result arrives when the host passes onActivityResult through to the
 * CallbackManager. The singleton keeps the activity, callback manager and listener in fields
 * shared by these calls, and the hosting activity is finished after each outcome.
 */
package com.cyvalio.sdk.sub.facebook.impl;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.enums.ChannelSdkTypeEnum;
import com.cyvalio.sdk.basecommon.enums.LoginTypeEnum;
import com.cyvalio.sdk.basecommon.sub.ThirdSdk;
import com.cyvalio.sdk.basecommon.sub.entity.SubUserInfo;
import com.cyvalio.sdk.basecommon.sub.listener.SubInitSdkListener;
import com.cyvalio.sdk.basecommon.sub.listener.SubLoginListener;
import com.cyvalio.sdk.basecommon.sub.listener.SubPayResultListener;

import java.util.Arrays;

public class FacebookLogin implements ThirdSdk {
	private static FacebookLogin instance;

	private final static String TAG = "mqawsdk ===> ";
	/**
	 * Stamped on every SubUserInfo as its thirdAuthType.
	 */
	public LoginTypeEnum loginType = LoginTypeEnum.FACEBOOK;
	public ChannelSdkTypeEnum channelSdkType = ChannelSdkTypeEnum.MQW_SDK;

	/**
	 * Created fresh for each interactive login; stays null until the first one, which
	 * onActivityResult relies on its try block to absorb.
	 */
	private CallbackManager callbackManager;
	private Activity mActivity = null;
	private SubLoginListener loginListener;

	public static synchronized FacebookLogin getInstance() {
		if (instance == null) {
			instance = new FacebookLogin();
		}
		return instance;
	}

	@Override
	public String init(Activity context, String paramJson, SubInitSdkListener initListener) {
		return null;
	}

	@Override
	public String login(final Activity activity, String paramJson) {
		this.mActivity = activity;

		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		// A cached, unexpired token skips the login UI entirely and succeeds at once.
		if (accessToken != null && !accessToken.isExpired()) {
			String name = "";
			String pic = "";
			Profile profile = Profile.getCurrentProfile();
			// Without a loaded profile, name and avatar are sent as empty strings.
			if (profile != null) {
				name = profile.getName();
				pic = profile.getLinkUri().toString();
			}

			SubUserInfo userInfo = new SubUserInfo();
			userInfo.thirdAuthType = loginType;
			userInfo.token = accessToken.getToken();
			userInfo.thirdUserId = accessToken.getUserId();
			userInfo.name = name;
			userInfo.avatar = pic;
			// unionid carries the same Facebook user id as thirdUserId.
			userInfo.unionid = accessToken.getUserId();

			loginListener.onSuccess(userInfo);

			mActivity.finish();
		} else {
			// A new CallbackManager replaces the previous one, so onActivityResult routes to the
			// latest login attempt.
			callbackManager = CallbackManager.Factory.create();
			LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
				@Override
				public void onSuccess(final LoginResult loginResult) {
					// With no listener registered the login result is dropped and the activity is
					// simply closed.
					if (loginListener != null) {
						Profile profile = Profile.getCurrentProfile();
						if (profile != null) {
							String name = profile.getName();
							String pic = profile.getLinkUri().toString();

							SubUserInfo userInfo = new SubUserInfo();
							userInfo.thirdAuthType = loginType;
							userInfo.token = loginResult.getAccessToken().getToken();
							userInfo.thirdUserId = loginResult.getAccessToken().getUserId();
							userInfo.name = name;
							userInfo.avatar = pic;
							userInfo.unionid = loginResult.getAccessToken().getUserId();

							loginListener.onSuccess(userInfo);

							mActivity.finish();

						} else {
							// Profile is not loaded yet; wait for it before reporting success
							ProfileTracker profileTracker = new ProfileTracker() {
								@Override
								protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
									// Stops tracking on the first change so the listener is
									// notified only once.
									this.stopTracking();
									Profile.setCurrentProfile(currentProfile);
									String name = currentProfile.getName();
									String pic = currentProfile.getLinkUri().toString();

									SubUserInfo userInfo = new SubUserInfo();
									userInfo.thirdAuthType = loginType;
									userInfo.token = loginResult.getAccessToken().getToken();
									userInfo.thirdUserId = loginResult.getAccessToken().getUserId();
									userInfo.name = name;
									userInfo.avatar = pic;
									userInfo.unionid = loginResult.getAccessToken().getUserId();

									loginListener.onSuccess(userInfo);

									mActivity.finish();
								}
							};
							profileTracker.startTracking();
							Log.d("user profile", "null");
						}
					}else{
						mActivity.finish();
					}
				}

				@Override
				public void onCancel() {
					if (loginListener != null) {
						mActivity.finish();
						// The error text is looked up by resource name, and "(-1)" marks a user
						// cancel, while onError appends the exception message instead.
						String errorInfo = mActivity.getResources().getString(ResUtil.getStringId(mActivity, "mqaw_login_third_error"));
						loginListener.onFailed(errorInfo+"(-1)");
					}
					mActivity.finish();
				}

				@Override
				public void onError(FacebookException e) {
					e.printStackTrace();
					Log.e("FaceBook", "FacebookException", e);
					if (loginListener != null) {
						String errorInfo = mActivity.getResources().getString(ResUtil.getStringId(mActivity, "mqaw_login_third_error"));
						loginListener.onFailed(errorInfo+"("+e.getMessage()+")");
					 }
					mActivity.finish();
				}
			});
			// Only the public_profile permission is requested; the outcome is delivered later
			// through the callback registered above.
			LoginManager.getInstance().logInWithReadPermissions(this.mActivity, Arrays.asList("public_profile"));
		}
		// Always returns null because the result is reported asynchronously to loginListener.
		return null;
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		try {
			callbackManager.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			Log.e("facebook", "ApiException", e);
		}
		// After forwarding, the activity is finished whether or not the callback already finished
		// it.
		if (mActivity != null) {
			mActivity.finish();
		}
	}


	@Override
	public String pay(Activity activity, String price, String paramJson, SubPayResultListener payListener) {
		return null;
	}

	@Override
	public String payInit(Activity activity, String paramJson, SubPayResultListener payListener) {
		return null;
	}

	@Override
	public String setLoginListener(SubLoginListener loginListener) {
		this.loginListener = loginListener;
		return null;
	}

}
