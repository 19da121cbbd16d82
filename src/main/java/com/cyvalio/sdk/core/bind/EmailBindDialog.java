/*
 * A dialog with an email field, a code field and two buttons. The code button asks the server for
 * a verify code for the typed email. The confirm button sends the email and code, and opt decides
 * whether that binds or unbinds. Each request goes through AsyncCallback, whose onResult receives
 * request's answer; a null answer is shown as a network error. The protected constructor lets a
 * subclass choose OPT_UNBIND.
 */
package com.cyvalio.sdk.core.bind;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.core.api.ServerApi;
import com.cyvalio.sdk.core.bean.BindResult;
import com.cyvalio.sdk.core.bean.LoginSessionInfo;
import com.cyvalio.sdk.core.callback.ResultListener;
import com.cyvalio.sdk.core.common.AccountUtil;
import com.cyvalio.sdk.core.result.VerifyCodeResult;
import com.cyvalio.sdk.core.type.VerifyCodeInfo;
import com.cyvalio.sdk.core.util.AsyncCallback;
import com.cyvalio.sdk.core.util.StringRes;

/**
 * Binds an email to the account: the email gets a verify code ("send"), and the code confirms
 * the bind. On success the email is kept as the account name and the listener hears code 0.
 */
public class EmailBindDialog extends Dialog {
    /**
     * opt is passed to the server unchanged, through VerifyCodeInfo for the code and through
     * doBindUnbindPhone for the confirm.
     */
    public static final int OPT_BIND = 1;
    public static final int OPT_UNBIND = 2;
    public final Activity activity;
    public final ResultListener resultListener;
    public final int opt;
    public final EditText emailEdit;
    public final EditText codeEdit;

    public EmailBindDialog(Activity activity, ResultListener resultListener) {
        this(activity, resultListener, OPT_BIND);
    }

    protected EmailBindDialog(Activity activity, ResultListener resultListener, int opt) {
        super(activity);
        this.activity = activity;
        this.resultListener = resultListener;
        this.opt = opt;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout, view ids and strings are resolved by resource name through ResUtil, so
        // renaming a resource means changing these strings too.
        setContentView(ResUtil.getLayoutId(activity, "mqaw_fragment_email_bind"));
        ((TextView) findViewById(ResUtil.getId(activity, "mqaw_md_title"))).setText(text(
                opt == OPT_BIND ? "mqaw_mc_email_bind_title" : "mqaw_mc_email_unbind_title"));
        emailEdit = findViewById(ResUtil.getId(activity, "mqaw_login_ed_email"));
        codeEdit = findViewById(ResUtil.getId(activity, "mqaw_ed_email_identifying_code"));
        findViewById(ResUtil.getId(activity, "mqaw_email_btn_get_identifying_code")).setOnClickListener(v -> sendCode());
        findViewById(ResUtil.getId(activity, "mqaw_btn_confirm")).setOnClickListener(v -> confirm());
    }

    public final String text(String name) {
        return StringRes.getString(activity, ResUtil.getStringId(activity, name));
    }

    public final void toast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    public final void sendCode() {
        final String email = emailEdit.getText().toString().trim();
        // The only email check is the presence of '@'. For example "a@b" passes, while "ab" shows
        // the invalid-email toast and sends no request.
        if (!email.contains("@")) {
            toast(text("mqaw_mc_email_invalid"));
            return;
        }
        new AsyncCallback<VerifyCodeResult>() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public VerifyCodeResult request() {
                // The second argument is empty and the fourth is null, and each request gets a new
                // LoginSessionInfo.
                return ServerApi.getInstance(activity).doVerifyCode(email, "", new VerifyCodeInfo(opt), null,
                        new LoginSessionInfo());
            }

            @Override
            public void onResult(VerifyCodeResult result) {
                if (result == null) {
                    toast(text("mqaw_netwrok_error"));
                } else {
                    // Code 0 shows the local code-sent text; any other code shows the server's own
                    // message.
                    toast(result.code == 0 ? text("mqaw_mc_code_sent") : result.message);
                }
            }
        }.execute();
    }

    public final void confirm() {
        final String email = emailEdit.getText().toString().trim();
        final String code = codeEdit.getText().toString().trim();
        // Uses the same '@' check as sendCode and also requires a non-empty code; both failures
        // show the same invalid-email toast.
        if (!email.contains("@") || StringUtils.isEmpty(code)) {
            toast(text("mqaw_mc_email_invalid"));
            return;
        }
        new AsyncCallback<BindResult>() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public BindResult request() {
                // The email is passed as doBindUnbindPhone's first value with the same opt, so one
                // server call serves both bind and unbind.
                return ServerApi.getInstance(activity).doBindUnbindPhone(email, "", code, opt, 0, null);
            }

            @Override
            public void onResult(BindResult result) {
                if (result == null) {
                    toast(text("mqaw_netwrok_error"));
                } else if (result.code != 0) {
                    toast(result.message);
                } else {
                    // After an unbind the saved account is overwritten with an empty string rather
                    // than removed.
                    AccountUtil.saveAccount(activity, opt == OPT_BIND ? email : "");
                    codeEdit.setText("");
                    dismiss();
                    // The listener gets code 0 and then 1 after a bind or 0 after an unbind, which
                    // tells the caller the new bound state.
                    resultListener.onResult(0, opt == OPT_BIND ? 1 : 0);
                }
            }
        }.execute();
    }
}
