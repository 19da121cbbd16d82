/*
 * Shows the account-management screen for linking and unlinking third-party sign-ins (Google,
 * Facebook, Huawei, QooApp) and an email account. BindListCallback fetches the linked accounts
 * from the server, stores them in bindInfos keyed by login type, and writes each provider's
 * display name onto its row. A provider click checks bindInfos: if the type is present it confirms
 * and sends an unbind (flag 2), otherwise it runs that provider's sign-in and sends a bind (flag
 * 1) with the returned token. requestBind runs the server call through AsyncCallback and, on code
 * 0, replaces this view on the host's stack with a success view. The email rows open dialogs whose
 * success result re-runs onAttachedToWindow to refresh the email row.
 */
package com.cyvalio.sdk.core.bind;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.cyvalio.sdk.SignInActivity;
import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.basecommon.enums.LoginTypeEnum;
import com.cyvalio.sdk.basecommon.sub.entity.SubUserInfo;
import com.cyvalio.sdk.basecommon.sub.listener.SubLoginListener;
import com.cyvalio.sdk.core.api.ServerApi;
import com.cyvalio.sdk.core.callback.ResultListener;
import com.cyvalio.sdk.core.config.AppConfig;
import com.cyvalio.sdk.core.constant.ChannelType;
import com.cyvalio.sdk.core.common.AccountUtil;
import com.cyvalio.sdk.core.bean.BindResult;
import com.cyvalio.sdk.core.model.DeviceInfo;
import com.cyvalio.sdk.core.dialog.AlertDialog2;
import com.cyvalio.sdk.core.dialog.DialogView;
import com.cyvalio.sdk.core.loader.SdkProxy;
import com.cyvalio.sdk.core.loader.SdkRegistry;
import com.cyvalio.sdk.core.response.BindResponse;
import com.cyvalio.sdk.core.result.BindSuccessView;
import com.cyvalio.sdk.core.ui.BaseView;
import com.cyvalio.sdk.core.ui.DialogUtil;
import com.cyvalio.sdk.core.ui.ManagementHost;
import com.cyvalio.sdk.core.ui.MessageDialog;
import com.cyvalio.sdk.core.user.ThirdUserInfoResp;
import com.cyvalio.sdk.core.util.AsyncCallback;
import com.cyvalio.sdk.core.util.NetworkUtil;
import com.cyvalio.sdk.core.util.StringRes;
import com.cyvalio.sdk.core.util.TextUtil;
import com.cyvalio.sdk.managementCenter.ManagementCenterActivity;
import com.cyvalio.sdk.v2.widget.textview.supertextview.SuperTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方账号绑定管理
 * 
 */
public class ThirdBindView extends BaseView {
	/**
	 * Context used for every resource lookup, dialog and sign-in launch in this view.
	 */
	public Activity activity;
	/**
	 * Host that supplies toasts, the waiting dialog, the title bar and the view stack this screen
	 * is pushed onto and popped from.
	 */
	public ManagementHost managementHost;
	public TextView titleText;
	public TextView descText;
	// google绑定
	public SuperTextView googleBindView;
	/**
	 * Facebook row; like the other provider rows, its text is set to the linked account's display
	 * name once the list fetch returns.
	 */
	public SuperTextView facebookBindView;
	// Huawei绑定
	public SuperTextView huaweiBindView;
	// QooApp绑定
	public SuperTextView qooAppBindView;
	// 邮箱解绑
	public SuperTextView emailUnbindView;
	public SuperTextView emailBindView;
	/**
	 * Holds the most recent bind or unbind request; each requestBind call replaces it with a new
	 * callback.
	 */
	public AsyncCallback<BindResult> bindCallback = null;

	/**
	 * Read once at construction; requestBind reads the user id again instead of using this field.
	 */
	public String userId;
	/**
	 * Dismissed by BindListCallback.onResult whether or not the fetch returned data.
	 */
	public Dialog waitingDialog;
	public ManagementCenterActivity managementActivity = null;
	/**
	 * Both email dialogs are created on the first click and then reused, so the result listener
	 * passed at creation is the one kept.
	 */
	public EmailBindDialog emailBindDialog = null;
	public EmailUnbindDialog emailUnbindDialog = null;
	/**
	 * Maps a login type value to that linked account; a key being present is what turns a row
	 * click into an unbind. This class only adds entries, and a later entry of the same type
	 * replaces the earlier one.
	 */
	public Map<Integer, DeviceInfo> bindInfos = new HashMap<>();

	public ThirdBindView(Activity context, ManagementHost manageHost) {
		// The layout is looked up by name at runtime, so the view ids used below must exist in
		// that layout.
		super(context, ResUtil.getLayoutId(context, "mqaw_mc_bind_third_manage_view"));
		this.activity = context;
		this.managementHost = manageHost;
		// The host must also be a ManagementCenterActivity, or this cast throws
		// ClassCastException; that activity is what the bind request reports as its activity.
		this.managementActivity = (ManagementCenterActivity) manageHost;
		this.userId = AccountUtil.getUserId(context);

		// initViews itself starts a BindListCallback, so construction starts two list fetches, the
		// second one below.
		initViews();
		waitingDialog = DialogUtil.createWaitingDialog(activity);
		new BindListCallback().execute();
	}

	/**
	 * Finds the rows, attaches this view as their click listener, shows only the provider row that
	 * matches the build's channel type, and sets the email rows from the stored account.
	 */
	public final void initViews() {
		int orientation = getResources().getConfiguration().orientation;

		googleBindView = findViewById(ResUtil.getId(activity, "mqaw_mc_bind_google_layout"));
		facebookBindView = findViewById(ResUtil.getId(activity, "mqaw_mc_bind_facebook_layout"));
		huaweiBindView = findViewById(ResUtil.getId(activity, "mqaw_mc_bind_huawei_layout"));
		qooAppBindView = findViewById(ResUtil.getId(activity, "mqaw_mc_bind_qooapp_layout"));
		emailBindView = findViewById(ResUtil.getId(activity, "mqaw_mc_bind_email_layout"));
		emailBindView.setOnClickListener(this);
		emailUnbindView = findViewById(ResUtil.getId(activity, "mqaw_mc_unbind_email_layout"));
		emailUnbindView.setOnClickListener(this);

		googleBindView.setOnClickListener(this);
		facebookBindView.setOnClickListener(this);
		huaweiBindView.setOnClickListener(this);
		qooAppBindView.setOnClickListener(this);

		// The Huawei row is visible only when AppConfig.channelType equals HUAWEI_HW; a null
		// channel type falls through to GONE.
		if (null != AppConfig.channelType && ChannelType.HUAWEI_HW.equals(AppConfig.channelType)
				&& null != huaweiBindView) {
			huaweiBindView.setVisibility(View.VISIBLE);
		} else {
			this.huaweiBindView.setVisibility(View.GONE);
		}

		// The QooApp row is visible only for the QOO_APP_HW channel type, and stays hidden
		// otherwise.
		if (null != AppConfig.channelType && ChannelType.QOO_APP_HW.equals(AppConfig.channelType)
				&& qooAppBindView != null) {
			qooAppBindView.setVisibility(View.VISIBLE);
		} else {
			qooAppBindView.setVisibility(View.GONE);
		}

		// An account counts as present only if it is non-null, non-empty and longer than 5
		// characters; in that case the unbind row shows the masked account, otherwise the bind row
		// is shown.
		if (AccountUtil.getAccount(activity) != null && !"".equals(AccountUtil.getAccount(activity))
				&& AccountUtil.getAccount(activity).length() > 5) {
			emailBindView.setVisibility(View.GONE);
			emailUnbindView.setVisibility(View.VISIBLE);

			String account = AccountUtil.getAccount(activity);
			String[] arr = account.split("@");
			int hideStart = 4;
			if (arr.length > 1) {
				hideStart = arr[1].length() + 1;
			}
			account = TextUtil.mask(account, 3, hideStart);
			emailUnbindView.setText(account);
		} else {
			emailBindView.setVisibility(View.VISIBLE);
			emailUnbindView.setVisibility(View.GONE);
			emailUnbindView.setText("");
		}

		new BindListCallback().execute();
	}

	/**
	 * Returns the live map, not a copy, as a raw Map.
	 */
	public static Map getBindInfos(ThirdBindView bindView) {
		return bindView.bindInfos;
	}

	/**
	 * Static entry point used by the click listeners; it forwards unchanged to requestBind on the
	 * given view.
	 */
	public static void bindThirdAccount(ThirdBindView bindView, int bindType, String channelId, int channelType,
			String accessToken, DeviceInfo deviceInfo) {
		bindView.requestBind(bindType, channelId, channelType, accessToken, deviceInfo);
	}

	// flag: 1 绑定, 2 解绑
	public final void requestBind(final int flag, final String channelId, final int channelType, final String token,
			final DeviceInfo deviceInfo) {
		// The success title depends on the flag: the bind title for 1 and the unbind title for 2.
		final String userId = AccountUtil.getUserId(activity);
		String title = StringRes.getString(getContext(), ResUtil.getStringId(activity, "mqaw_bind_success_title"));
		if (flag == 2) {
			title = StringRes.getString(getContext(), ResUtil.getStringId(activity, "mqaw_unbind_success_title"));
		}

		final String newTitle = title;
		// When offline, the user only sees a toast; no request is sent and no waiting dialog is
		// shown.
		if (NetworkUtil.isNetworkConnected(getContext())) {
			bindCallback = new AsyncCallback<BindResult>() {
				@Override
				public Activity getActivity() {
					return managementActivity;
				}

				@Override
				public void onPrepare() {
				}

				@Override
				public BindResponse request() {
					// The server receives the flag as is, so the same call handles both bind and
					// unbind; unbind passes an empty token and a null DeviceInfo.
					return ServerApi.getInstance(ThirdBindView.this.getContext())
							.doBindUnbindPhone(userId, channelId, token, flag, channelType, deviceInfo);
				}

				@Override
				public void onResult(BindResult response) {
					// The waiting dialog is cancelled first, on every outcome including a null
					// response.
					managementHost.cancelWaitingDialog();

					if (response != null) {
						// The result is cast, so the response must be a BindResponse or this line
						// throws ClassCastException.
						BindResponse bindResponse = (BindResponse) response;
						if (bindResponse.code == 0) {
							// On code 0 this view is popped and a success view carrying the chosen
							// title is pushed in its place, so bindInfos is not updated here.
							managementHost.popViewFromStack();
							managementHost.pushViewToStack(new BindSuccessView(ThirdBindView.this.getContext(),
									managementHost, newTitle, userId, channelId));
						} else {
							// A failure with a non-empty message shows it both as a toast and in a
							// dialog that closes on confirm; a failure with a null or empty
							// message shows nothing.
							if (bindResponse.message != null && !"".equals(bindResponse.message)) {
								managementHost.showToastMsg(bindResponse.message);

								final MessageDialog dialog = new MessageDialog(activity, bindResponse.message);
								dialog.getConfirmButton().setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.cancel();
									}
								});
								dialog.show();
							}
						}

					} else {
						// A null response is reported as a network error.
						managementHost.showToastMsg(StringRes.getString(ThirdBindView.this.getContext(),
								ResUtil.getStringId(activity, "mqaw_netwrok_error")));
					}
				}
			};
			bindCallback.execute();

			// The waiting dialog stays up until onResult cancels it.
			managementHost.showWaitingDialog();
		} else {
			managementHost.showToastMsg(StringRes.getString(getContext(),
					ResUtil.getStringId(activity, "mqaw_no_netwrok_connected")));
		}
	}

	/**
	 * Applies the same email-row rule as initViews, without starting another list fetch.
	 */
	public final void refreshEmailBindState() {
		if (AccountUtil.getAccount(activity) != null && !"".equals(AccountUtil.getAccount(activity))
				&& AccountUtil.getAccount(activity).length() > 5) {
			emailBindView.setVisibility(View.GONE);
			emailUnbindView.setVisibility(View.VISIBLE);

			String account = AccountUtil.getAccount(activity);
			String[] arr = account.split("@");
			int hideStart = 4;
			if (arr.length > 1) {
				hideStart = arr[1].length() + 1;
			}
			account = TextUtil.mask(account, 3, hideStart);
			emailUnbindView.setText(account);
		} else {
			emailBindView.setVisibility(View.VISIBLE);
			emailUnbindView.setVisibility(View.GONE);
			emailUnbindView.setText("");
		}
	}

	@Override
	public void onAttachedToWindow() {
		// Each time the view is attached, it shows the host title bar with this screen's title and
		// refreshes the email row.
		managementHost.showTitleBar(true);
		managementHost.setTitleDesc(VISIBLE,
				StringRes.getString(getContext(), ResUtil.getStringId(activity, "mqaw_m_bind_third")));

		// The email dialogs also call onAttachedToWindow directly, so this line is how the email
		// row updates after a bind or unbind.
		refreshEmailBindState();

		super.onAttachedToWindow();
	}

	@Override
	public void onClick(View v) {
		// Clicks are matched against ids resolved by name at runtime; the four provider branches
		// below follow the same pattern and differ only in login type and label.
		int id = v.getId();

		if (id == ResUtil.getId(activity, "mqaw_mc_bind_google_layout")) {
			// If Google is already in bindInfos, the click asks the user to confirm an unbind;
			// otherwise it starts a Google sign-in and sends a bind.
			if (bindInfos.containsKey(LoginTypeEnum.GOOGLE.getValue())) {
				final DeviceInfo deviceInfo = bindInfos.get(LoginTypeEnum.GOOGLE.getValue());
				String title = StringRes.getString(activity,
						ResUtil.getStringId(activity, "mqaw_m_bind_third_unbind_sure_title"))
						+ StringRes.getString(activity,
						ResUtil.getStringId(activity, "mqaw_m_bind_third_google"));
				String content = StringRes.getString(activity,
						ResUtil.getStringId(activity, "mqaw_m_bind_third_bind_sure_content"))
						+ StringRes.getString(activity,
						ResUtil.getStringId(activity, "mqaw_m_bind_third_google"))
						+ " " + deviceInfo.getDisplayName() + "?";
				// The dialog cannot be dismissed by tapping outside it, and only the positive
				// button sends the unbind; cancel just closes it.
				new AlertDialog2.AlertBuilder(activity).setTitle(title).setMessage(content).setPositiveButton(
						StringRes.getString(activity, ResUtil.getStringId(activity, "mqaw_confirm"))).setNegativeButton(
						StringRes.getString(activity, ResUtil.getStringId(activity, "mqaw_cancel"))).setCancelable(false)
						.setPositiveListener(new AlertDialog2.OnDialogClickListener() {
							@Override
							public void onClick(AlertDialog2 dialog, DialogView view) {
								// Unbind sends the stored third-party user id and type, with an
								// empty token and no device info.
								bindThirdAccount(ThirdBindView.this, 2, deviceInfo.getThirdUserId(),
										deviceInfo.getType(), "", null);
							}
						}).show();
			} else {
				// Sign-in failure and cancel only show the message they carry; only onSuccess
				// leads to a bind request.
				SubLoginListener mqawLoginListener = new SubLoginListener() {
					@Override
					public void onFailed(String err) {
						managementHost.showToastMsg(err);
					}

					@Override
					public void onCancel(String message) {
						managementHost.showToastMsg(message);
					}

					@Override
					public void onSuccess(SubUserInfo subUserInfo) {
						// Collects the sign-in result into a DeviceInfo whose type comes from the
						// result's auth type.
						DeviceInfo deviceInfo =
								new DeviceInfo(subUserInfo.thirdAuthType.getValue().intValue(), subUserInfo.thirdUserId,
										subUserInfo.name, subUserInfo.token, subUserInfo.email, subUserInfo.mobile,
										subUserInfo.avatar, subUserInfo.unionid);

						// The channel type sent is the Google login value, not the auth type
						// stored in the DeviceInfo.
						bindThirdAccount(ThirdBindView.this, 1, deviceInfo.getThirdUserId(),
								LoginTypeEnum.GOOGLE.getValue(), deviceInfo.getToken(), deviceInfo);
					}
				};
				SignInActivity.start(activity, LoginTypeEnum.GOOGLE, mqawLoginListener);
			}
		} else if (id == ResUtil.getId(activity, "mqaw_mc_bind_facebook_layout")) {
			// Same flow as Google, keyed by the Facebook login type.
			if (bindInfos.containsKey(LoginTypeEnum.FACEBOOK.getValue())) {
				final DeviceInfo deviceInfo = bindInfos.get(LoginTypeEnum.FACEBOOK.getValue());
				String title = StringRes.getString(activity,
						ResUtil.getStringId(activity, "mqaw_m_bind_third_unbind_sure_title"))
						+ StringRes.getString(activity,
						ResUtil.getStringId(activity, "mqaw_m_bind_third_facebook"));
				String content = StringRes.getString(activity,
						ResUtil.getStringId(activity, "mqaw_m_bind_third_bind_sure_content"))
						+ StringRes.getString(activity,
						ResUtil.getStringId(activity, "mqaw_m_bind_third_facebook"))
						+ " " + deviceInfo.getDisplayName() + "?";
				new AlertDialog2.AlertBuilder(activity).setTitle(title).setMessage(content).setPositiveButton(
						StringRes.getString(activity, ResUtil.getStringId(activity, "mqaw_confirm"))).setNegativeButton(
						StringRes.getString(activity, ResUtil.getStringId(activity, "mqaw_cancel"))).setCancelable(false)
						.setPositiveListener(new AlertDialog2.OnDialogClickListener() {
							@Override
							public void onClick(AlertDialog2 dialog, DialogView view) {
								bindThirdAccount(ThirdBindView.this, 2, deviceInfo.getThirdUserId(),
										deviceInfo.getType(), "", null);
							}
						}).show();
			} else {
				SubLoginListener mqawLoginListener = new SubLoginListener() {
					@Override
					public void onFailed(String err) {
						managementHost.showToastMsg(err);
					}

					@Override
					public void onCancel(String message) {
						managementHost.showToastMsg(message);
					}

					@Override
					public void onSuccess(SubUserInfo subUserInfo) {
						DeviceInfo deviceInfo =
								new DeviceInfo(subUserInfo.thirdAuthType.getValue().intValue(), subUserInfo.thirdUserId,
										subUserInfo.name, subUserInfo.token, subUserInfo.email, subUserInfo.mobile,
										subUserInfo.avatar, subUserInfo.unionid);

						bindThirdAccount(ThirdBindView.this, 1, deviceInfo.getThirdUserId(),
								LoginTypeEnum.FACEBOOK.getValue(), deviceInfo.getToken(), deviceInfo);
					}
				};
				SignInActivity.start(activity, LoginTypeEnum.FACEBOOK, mqawLoginListener);
			}
		} else if (id == ResUtil.getId(activity, "mqaw_mc_bind_huawei_layout")) {
			// Same flow, keyed by HUAWEI_HW.
			if (bindInfos.containsKey(LoginTypeEnum.HUAWEI_HW.getValue())) {
				final DeviceInfo deviceInfo = bindInfos.get(LoginTypeEnum.HUAWEI_HW.getValue());
				String title = StringRes.getString(activity,
						ResUtil.getStringId(activity, "mqaw_m_bind_third_unbind_sure_title"))
						+ StringRes.getString(activity,
						ResUtil.getStringId(activity, "mqaw_m_bind_third_huawei"));
				String content = StringRes.getString(activity,
						ResUtil.getStringId(activity, "mqaw_m_bind_third_bind_sure_content"))
						+ StringRes.getString(activity,
						ResUtil.getStringId(activity, "mqaw_m_bind_third_huawei"))
						+ " " + deviceInfo.getDisplayName() + "?";
				new AlertDialog2.AlertBuilder(activity).setTitle(title).setMessage(content).setPositiveButton(
						StringRes.getString(activity, ResUtil.getStringId(activity, "mqaw_confirm"))).setNegativeButton(
						StringRes.getString(activity, ResUtil.getStringId(activity, "mqaw_cancel"))).setCancelable(false)
						.setPositiveListener(new AlertDialog2.OnDialogClickListener() {
							@Override
							public void onClick(AlertDialog2 dialog, DialogView view) {
								bindThirdAccount(ThirdBindView.this, 2, deviceInfo.getThirdUserId(),
										deviceInfo.getType(), "", null);
							}
						}).show();
			} else {
				SubLoginListener mqawLoginListener = new SubLoginListener() {
					@Override
					public void onFailed(String err) {
						managementHost.showToastMsg(err);
					}

					@Override
					public void onCancel(String message) {
						managementHost.showToastMsg(message);
					}

					@Override
					public void onSuccess(SubUserInfo subUserInfo) {
						DeviceInfo deviceInfo =
								new DeviceInfo(subUserInfo.thirdAuthType.getValue().intValue(), subUserInfo.thirdUserId,
										subUserInfo.name, subUserInfo.token, subUserInfo.email, subUserInfo.mobile,
										subUserInfo.avatar, subUserInfo.unionid);

						bindThirdAccount(ThirdBindView.this, 1, deviceInfo.getThirdUserId(),
								LoginTypeEnum.HUAWEI_HW.getValue(), deviceInfo.getToken(), deviceInfo);
					}
				};
				SignInActivity.start(activity, LoginTypeEnum.HUAWEI_HW, mqawLoginListener);
			}
		} else if (id == ResUtil.getId(activity, "mqaw_mc_bind_qooapp_layout")) {
			// Same unbind flow, keyed by QOO_APP; the bind path below uses a registered SDK proxy
			// instead of SignInActivity.
			if (bindInfos.containsKey(LoginTypeEnum.QOO_APP.getValue())) {
				final DeviceInfo deviceInfo = bindInfos.get(LoginTypeEnum.QOO_APP.getValue());
				String title = StringRes.getString(activity,
						ResUtil.getStringId(activity, "mqaw_m_bind_third_unbind_sure_title"))
						+ StringRes.getString(activity,
						ResUtil.getStringId(activity, "mqaw_m_bind_third_qooapp"));
				String content = StringRes.getString(activity,
						ResUtil.getStringId(activity, "mqaw_m_bind_third_bind_sure_content"))
						+ StringRes.getString(activity,
						ResUtil.getStringId(activity, "mqaw_m_bind_third_qooapp"))
						+ " " + deviceInfo.getDisplayName() + "?";
				new AlertDialog2.AlertBuilder(activity).setTitle(title).setMessage(content).setPositiveButton(
						StringRes.getString(activity, ResUtil.getStringId(activity, "mqaw_confirm"))).setNegativeButton(
						StringRes.getString(activity, ResUtil.getStringId(activity, "mqaw_cancel"))).setCancelable(false)
						.setPositiveListener(new AlertDialog2.OnDialogClickListener() {
							@Override
							public void onClick(AlertDialog2 dialog, DialogView view) {
								bindThirdAccount(ThirdBindView.this, 2, deviceInfo.getThirdUserId(),
										deviceInfo.getType(), "", null);
							}
						}).show();
			} else {
				SubLoginListener mqawLoginListener = new SubLoginListener() {
					@Override
					public void onFailed(String err) {
						managementHost.showToastMsg(err);
					}

					@Override
					public void onCancel(String message) {
						managementHost.showToastMsg(message);
					}

					@Override
					public void onSuccess(SubUserInfo subUserInfo) {
						DeviceInfo deviceInfo =
								new DeviceInfo(subUserInfo.thirdAuthType.getValue().intValue(), subUserInfo.thirdUserId,
										subUserInfo.name, subUserInfo.token, subUserInfo.email, subUserInfo.mobile,
										subUserInfo.avatar, subUserInfo.unionid);

						bindThirdAccount(ThirdBindView.this, 1, deviceInfo.getThirdUserId(),
								LoginTypeEnum.QOO_APP.getValue(), deviceInfo.getToken(), deviceInfo);
					}
				};

				// If no QooApp SDK is registered, the click does nothing and gives no feedback.
				SdkProxy sdkProxy = SdkRegistry.getInstance().getSdk(LoginTypeEnum.QOO_APP);
				if (null != sdkProxy) {
					sdkProxy.setLoginListener(mqawLoginListener);
					sdkProxy.login(activity, null);
				}
			}
		} else if (id == ResUtil.getId(activity, "mqaw_mc_bind_email_layout")) {
			// Only result code 0 refreshes the screen; the isSave value is ignored.
			ResultListener resultListener = new ResultListener() {
				@Override
				public void onResult(int code, int isSave) {
					if (code == 0) {
						onAttachedToWindow();
					}
				}
			};
			// The dialog is created only on the first click; later clicks reuse it, and the new
			// listener built above is not used.
			if (emailBindDialog == null) {
				emailBindDialog = new EmailBindDialog(activity, resultListener);
			}
			emailBindDialog.show();
		} else if (id == ResUtil.getId(activity, "mqaw_mc_unbind_email_layout")) {
			// Same refresh-on-success rule as the email bind row.
			ResultListener resultListener = new ResultListener() {
				@Override
				public void onResult(int code, int isSave) {
					if (code == 0) {
						onAttachedToWindow();
					}
				}
			};
			if (emailUnbindDialog == null) {
				emailUnbindDialog = new EmailUnbindDialog(activity, resultListener);
			}
			emailUnbindDialog.show();
		}
	}

	/**
	 * Reverses onAttachedToWindow by hiding the title bar and clearing its text.
	 */
	@Override
	public void onDetachedFromWindow() {
		managementHost.showTitleBar(false);
		managementHost.setTitleDesc(GONE, "");

		super.onDetachedFromWindow();
	}

	/**
	 * Loads the user's linked third-party accounts from the server and applies them to bindInfos
	 * and the row labels on completion.
	 */
	public class BindListCallback extends AsyncCallback<ThirdUserInfoResp> {
		@Override
		public void onPrepare() {
		}

		@Override
		public Activity getActivity() {
			return activity;
		}

		@Override
		public ThirdUserInfoResp request() {
			return ServerApi.getInstance(activity).getThirdInfo();
		}

		@Override
		public void onResult(ThirdUserInfoResp result) {
			// A null result or null user list leaves bindInfos and the labels unchanged, but the
			// waiting dialog is still dismissed below.
			if (result != null && result.users != null) {
				for (DeviceInfo info : result.users) {
					// Each account is stored by its type, so two accounts of the same type leave
					// only the last in the map and on the label.
					bindInfos.put(info.getType(), info);

					if (info.getType() == LoginTypeEnum.GOOGLE.getValue()) {
						// A null or empty display name becomes an empty label rather than the text
						// "null".
						String googleText =
								StringUtils.isEmpty(info.getDisplayName()) ? "" : info.getDisplayName();
						googleBindView.setText(googleText);
					}
					if (info.getType() == LoginTypeEnum.FACEBOOK.getValue()) {
						String facebookText =
								StringUtils.isEmpty(info.getDisplayName()) ? "" : info.getDisplayName();
						facebookBindView.setText(facebookText);
					}
					if (info.getType() == LoginTypeEnum.HUAWEI_HW.getValue()) {
						String huaweiText =
								StringUtils.isEmpty(info.getDisplayName()) ? "" : info.getDisplayName();
						huaweiBindView.setText(huaweiText);
					}

					if (info.getType() == LoginTypeEnum.QOO_APP.getValue()) {
						String qooAppText =
								StringUtils.isEmpty(info.getDisplayName()) ? "" : info.getDisplayName();
						qooAppBindView.setText(qooAppText);
					}
				}
			}
			// Dismissed on every result, including when nothing was returned.
			DialogUtil.dismissWaitingDialog(waitingDialog);
		}
	}
}
