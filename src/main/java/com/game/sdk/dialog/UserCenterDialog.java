/*
 * User-center panel. initView binds views, then starts two requests: one for red-dot flags keyed
 * by the current uid, and one for notice titles. It also shows the account name, uid and app
 * version, and wires four section rows. A row click first checks that row's red dot; if it is on,
 * the click is reported with a section code, the flag is cleared in both the SDK login info and
 * floatRedDotInfo, and the dot is hidden. The row's dialog then opens. After any click, if all
 * four dot flags in loginReturn are zero, FloatView is started again with loginReturn. The account
 * dialog gets a DismissListener so a logout there closes this panel too.
 */
package com.game.sdk.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.sdk.center.LiulianLoginControl;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.floatview.FloatView;
import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.net.model.FloatRedDotInfo;
import com.game.sdk.net.model.LoginReturn;
import com.game.sdk.net.model.SdkNews;
import com.game.sdk.util.Logs;
import com.game.sdk.util.RUtil;
import com.game.sdk.util.common.SystemUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心
 *
 */
public class UserCenterDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView notic_one;
    private TextView notic_two;
    private TextView versionTv;
    private TextView useridTv;
    private TextView userAccountTv;
    private LinearLayout accountLy;
    private LinearLayout moneyLy;
    private LinearLayout serviceLy;
    private LinearLayout gongzhonghaoLy;
    private String userName;
    private String userId;
    private ImageView iv_account_dot;
    private ImageView iv_gzh_dot;
    private ImageView iv_money_dot;
    private ImageView iv_kefu_dot;

    /**
     * Reassigned in initView to the SDK's login info. onClick uses its uid for click reports, and
     * its four dot flags decide whether the floating view is restarted.
     */
    LoginReturn loginReturn = new LoginReturn();
    /**
     * Replaced by the getFloatRedDot response. onClick reads each row's flag from here and zeroes
     * it once reported, so a second click on the same row skips the report.
     */
    FloatRedDotInfo floatRedDotInfo = new FloatRedDotInfo();

    @Override
    public String getLayoutId() {
        return "llhy_dialog_usercenter";
    }

    @Override
    public void initView(View view) {
        llhy_close_img = (ImageView) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_close_img", "id"));
        llhy_close_img.setOnClickListener(this);
        versionTv = (TextView) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_center_version_tv", "id"));
        useridTv = (TextView) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_center_userid_tv", "id"));
        userAccountTv = (TextView) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_center_useraccount_tv", "id"));

        iv_account_dot = (ImageView) view.findViewById(RUtil.getRInfo(getActivity(), "iv_account_dot", "id"));
        iv_gzh_dot = (ImageView) view.findViewById(RUtil.getRInfo(getActivity(), "iv_gzh_dot", "id"));
        iv_money_dot = (ImageView) view.findViewById(RUtil.getRInfo(getActivity(), "iv_money_dot", "id"));
        iv_kefu_dot = (ImageView) view.findViewById(RUtil.getRInfo(getActivity(), "iv_kefu_dot", "id"));


        notic_one = (TextView) view.findViewById(RUtil.getRInfo(getActivity(), "tv_publish_one", "id"));
        notic_two = (TextView) view.findViewById(RUtil.getRInfo(getActivity(), "tv_publish_two", "id"));
        notic_one.setOnClickListener(this);
        notic_two.setOnClickListener(this);

        //悬浮框红点显示
        Map<String, Object> param = new HashMap<>();
        // The red-dot request carries only the current uid.
        param.put("uid", LiulianSdkCenter.getInstance().getLoginInfo().getUid());
        LiulianLoginControl.getInstance().getFloatRedDot(
                param
                , new HttpCallBack<FloatRedDotInfo>() {
                    @Override
                    public void success(FloatRedDotInfo info) {
                        floatRedDotInfo = info;
                        Logs.log("floatRedDotInfo:" + floatRedDotInfo.toString());
                        // Each flag works the same way: 1 shows its dot and any other value hides
                        // it. INVISIBLE keeps the dot's layout space, so the rows don't shift when
                        // dots change.
                        if (floatRedDotInfo.getAccountRedDot() == 1) {
                            iv_account_dot.setVisibility(View.VISIBLE);
                        } else {
                            iv_account_dot.setVisibility(View.INVISIBLE);
                        }

                        if (floatRedDotInfo.getGzhRedDot() == 1) {
                            iv_gzh_dot.setVisibility(View.VISIBLE);
                        } else {
                            iv_gzh_dot.setVisibility(View.INVISIBLE);
                        }
                        if (floatRedDotInfo.getKfRedDot() == 1) {
                            iv_kefu_dot.setVisibility(View.VISIBLE);
                        } else {
                            iv_kefu_dot.setVisibility(View.INVISIBLE);
                        }
                        if (floatRedDotInfo.getQbRedDot() == 1) {
                            iv_money_dot.setVisibility(View.VISIBLE);
                        } else {
                            iv_money_dot.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void fail(String msg) {
                        // On failure the dots keep their layout visibility and floatRedDotInfo
                        // keeps its earlier value.
                        Logs.log("getFloatRedDot fail msg:" + msg);
                    }
                }
        );

        // Cached for onClick, which reports red-dot clicks with this uid and checks these dot
        // flags after every click.
        loginReturn = LiulianSdkCenter.getInstance().getLoginInfo();
        //获取手游公告
        LiulianLoginControl.getInstance().getNoticInfo(new HttpCallBack<List<SdkNews>>() {
            @Override
            public void success(List<SdkNews> sdkNews) {
                // Both notice views are made visible even if fewer than two titles arrive.
                notic_one.setVisibility(View.VISIBLE);
                notic_two.setVisibility(View.VISIBLE);
                // The array has two slots and unfilled ones stay null. For example, one notice
                // gives [title, null], so the second view gets null text. An empty or null list
                // leaves both null.
                String[] str = new String[2];
                if (sdkNews != null && sdkNews.size() > 0) {
                    for (int i = 0; i < sdkNews.size(); i++) {
                        // Stops at index 2 so no more than two titles are read, matching the array
                        // size.
                        if (i == 2) break;
                        str[i] = sdkNews.get(i).getTitle();
                    }
                }
                notic_one.setText(str[0]);
                notic_two.setText(str[1]);
            }

            @Override
            public void fail(String msg) {
                // When the notice request fails, both notice rows are hidden rather than left
                // empty.
                notic_one.setVisibility(View.INVISIBLE);
                notic_two.setVisibility(View.INVISIBLE);
            }
        });

        LoginReturn loginInfo = LiulianSdkCenter.getInstance().getLoginInfo();

        // With no login info, the account line reads 用户未登录 and the uid line keeps its layout text.
        if (loginInfo != null) {
            userAccountTv.setText(loginInfo.getUname());
            useridTv.setText(loginInfo.getUid());
        }else{
            userAccountTv.setText("用户未登录");
        }
        versionTv.setText(SystemUtil.getVersion(mContext));

        accountLy = (LinearLayout) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_center_user_ly", "id"));
        accountLy.setOnClickListener(this);
        moneyLy = (LinearLayout) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_center_money_ly", "id"));
        moneyLy.setOnClickListener(this);
        serviceLy = (LinearLayout) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_center_service_ly", "id"));
        serviceLy.setOnClickListener(this);
        gongzhonghaoLy = (LinearLayout) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_center_gzh_ly", "id"));
        gongzhonghaoLy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Whichever branch runs, including close, control falls through to the final dot check,
        // which may restart the floating view.
        if (v == llhy_close_img) {
            dismiss();
        } else if (v == accountLy) {
            if (floatRedDotInfo.getAccountRedDot() == 1) {
                // Section codes passed to hadClickRedDot in this method: 1 account, 2 customer
                // service, 3 official account, 4 wallet.
                LiulianLoginControl.getInstance().hadClickRedDot(loginReturn.getUid(), 1);

                //更新本地信息
                LoginReturn loginInfo = LiulianSdkCenter.getInstance().getLoginInfo();
                // The SDK login info is updated so the cleared state survives after this dialog
                // closes. floatRedDotInfo is updated so repeat clicks in this dialog don't report
                // again.
                loginInfo.setAccountRedDot(0);
                floatRedDotInfo.setAccountRedDot(0);
                iv_account_dot.setVisibility(View.INVISIBLE);
            }

            //进入用户框
            UserAccountDialog dialog = new UserAccountDialog();
            // UserAccountDialog calls this after logout, so the user center closes along with the
            // account screen.
            dialog.setListener(new DismissListener() {
                @Override
                public void onDismiss() {
                    dismiss();
                }
            });
            dialog.show(getFragmentManager(), "useraccountdilog");
        } else if (v == moneyLy) {
            // Wallet row, code 4: same clear-then-open order as the account row, then
            // WalletMainDialog opens.
            if (floatRedDotInfo.getQbRedDot() == 1) {
                LiulianLoginControl.getInstance().hadClickRedDot(loginReturn.getUid(), 4);

                //更新本地信息
                LoginReturn loginInfo = LiulianSdkCenter.getInstance().getLoginInfo();
                loginInfo.setQbRedDot(0);
                floatRedDotInfo.setQbRedDot(0);
                iv_money_dot.setVisibility(View.INVISIBLE);
            }

            //进入钱包框
            final WalletMainDialog walletMainDialog = new WalletMainDialog();
            walletMainDialog.show(getFragmentManager(), "walletmaindialog");
        } else if (v == serviceLy) {
            // Customer-service row, code 2, then CustomerDialog opens.
            if (floatRedDotInfo.getKfRedDot() == 1) {
                LiulianLoginControl.getInstance().hadClickRedDot(loginReturn.getUid(), 2);

                //更新本地信息
                LoginReturn loginInfo = LiulianSdkCenter.getInstance().getLoginInfo();
                loginInfo.setKfRedDot(0);
                floatRedDotInfo.setKfRedDot(0);
                iv_kefu_dot.setVisibility(View.INVISIBLE);
            }

            //进入客服
            CustomerDialog customerDialog = new CustomerDialog();
            customerDialog.show(getFragmentManager(), "customerdialog");
        } else if (v == gongzhonghaoLy) {
            // Official-account row, code 3, then OfficialAccountDialog opens.
            if (floatRedDotInfo.getGzhRedDot() == 1) {
                LiulianLoginControl.getInstance().hadClickRedDot(loginReturn.getUid(), 3);

                //更新本地信息
                LoginReturn loginInfo = LiulianSdkCenter.getInstance().getLoginInfo();
                loginInfo.setGzhRedDot(0);
                floatRedDotInfo.setGzhRedDot(0);
                iv_gzh_dot.setVisibility(View.INVISIBLE);
            }

            //进入关注公众号
            OfficialAccountDialog officialAccountDialog = new OfficialAccountDialog();
            officialAccountDialog.show(getFragmentManager(), "officialAccountDialog");
        } else if (v == notic_one || v == notic_two) {
            //进入关注公众号
            OfficialAccountDialog officialAccountDialog = new OfficialAccountDialog();
            // Tapping either notice title opens the official-account dialog; no red dot is
            // involved.
            officialAccountDialog.show(getFragmentManager(), "officialAccountDialog");
        }

        //设置悬浮框红点消失
        if (loginReturn.getQbRedDot() == 0
                && loginReturn.getAccountRedDot() == 0
                && loginReturn.getKfRedDot() == 0
                && loginReturn.getGzhRedDot() == 0)
            FloatView.getInstance().startFloatView(mContext, loginReturn);
    }

    /**
     * Lets a child dialog close this panel; UserAccountDialog invokes it after a logout response.
     */
    public interface DismissListener {
        void onDismiss();
    }
}
