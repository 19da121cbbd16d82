package com.cyvalio.sdk.core.result;

import android.content.Context;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.core.ui.BaseView;
import com.cyvalio.sdk.core.ui.ManagementHost;

/**
 * Shown after a bind or unbind went through: the title says which, and the account it was done
 * with is shown below.
 */
public class BindSuccessView extends BaseView {
    public final ManagementHost host;
    public final String title;

    public BindSuccessView(Context context, ManagementHost host, String title, String userId, String channelId) {
        super(context, ResUtil.getLayoutId(context, "mqaw_bind_phone_view_done"));
        this.host = host;
        this.title = title;
        ((TextView) findViewById(ResUtil.getId(context, "mqaw_md_title"))).setText(title);
        ((TextView) findViewById(ResUtil.getId(context, "mqaw_md_content")))
                .setText(context.getString(ResUtil.getStringId(context, "mqaw_mc_bound_account"), channelId));
    }

    @Override
    public void onAttachedToWindow() {
        host.showTitleBar(true);
        host.setTitleDesc(VISIBLE, title);
        super.onAttachedToWindow();
    }
}
