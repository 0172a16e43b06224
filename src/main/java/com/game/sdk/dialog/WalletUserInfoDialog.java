/*
 * Collects contact details for claiming a prize and submits them in two chained requests. A first
 * tap on the submit button checks that the aliAccount and name fields are filled, then opens a
 * separate confirm Dialog. Tapping its sure button validates again, sends the details through
 * saveUserInfo, and calls applyPrize only if that reply carries code 200. The fields phone, name
 * and qqNo carry the typed text from the first tap to the second, and sureBtn points at the button
 * of the latest confirm dialog. On prize success the login info is flagged and the listener
 * receives the returned amount.
 */
package com.game.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.game.sdk.center.LiulianLoginControl;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.interfaces.LiulianDialogListener;
import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.net.model.BalanceInfo;
import com.game.sdk.net.model.BaseModel;
import com.game.sdk.util.RUtil;
import com.game.sdk.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 领取奖品用户信息收集对话框
 */
public class WalletUserInfoDialog extends BaseDialogFragment implements View.OnClickListener {

    private EditText aliAccount;
    private EditText userName;
    private EditText QQNummber;
    private Button llhy_info_submit_btn;
    private String phone;
    private String name;
    private String qqNo;

    /**
     * The confirm Dialog is rebuilt on every submit tap; showDlog and closeDlog act on whichever
     * instance is current and do nothing while it is null.
     */
    private Dialog dialog;
    private Button sureBtn;

    private String prizeId;
    private String priceId;
    /**
     * A value of 1 makes the QQ field required; any other value leaves it optional.
     */
    private int isNeedQQ;

    private LiulianDialogListener dialogListener;

    public WalletUserInfoDialog() {
    }

    /**
     * The ids and flag go into the arguments so initView can restore them after recreation; the
     * listener cannot be stored there, so a recreated fragment has a null dialogListener, which
     * the prize success path checks for.
     */
    public WalletUserInfoDialog(int isNeedQQ,String prizeId,String priceId,LiulianDialogListener listener) {

        this.prizeId = prizeId;
        this.priceId = priceId;
        this.isNeedQQ = isNeedQQ;
        this.dialogListener = listener;
        Bundle args = new Bundle();
        args.putInt("isNeedQQ", isNeedQQ);
        args.putString("prizeId", prizeId);
        args.putString("priceId", priceId);
        setArguments(args);

    }

    /**
     * mContext set here is the context for the toasts and for the confirm Dialog, so those steps
     * rely on the fragment being attached.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Override
    public void initView(View view) {

        llhy_close_img = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_close_img", "id"));
        llhy_close_img.setOnClickListener(this);
        aliAccount = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_wallet_aliaccount_et", "id"));
        userName = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_wallet_uname_et", "id"));
        QQNummber = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_wallet_qq_et", "id"));
        llhy_info_submit_btn = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_info_submit_btn", "id"));
        llhy_info_submit_btn.setOnClickListener(this);
        // Reloads the ids and flag from the arguments, overwriting the fields, so the values
        // survive recreation through the empty constructor.
        prizeId = getArguments().getString("prizeId");
        priceId = getArguments().getString("priceId");
        isNeedQQ = getArguments().getInt("isNeedQQ");

    }

    @Override
    public void onClick(View v) {

        if(v == llhy_close_img){

            dismiss();

        }else if(v == llhy_info_submit_btn){
            //填写完信息，弹出确认框
            phone = aliAccount.getText().toString().trim();
            name = userName.getText().toString().trim();
            qqNo = QQNummber.getText().toString().trim();
            // Only presence is checked at this point; the length and the QQ rule are checked after
            // confirmation, so a wrong number still reaches the confirm dialog.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(name)) {
                Toast.makeText(mContext,"请填写完整信息",Toast.LENGTH_SHORT).show();
                return;
            }
            // A fresh Dialog and button are built on each tap, so the sure button disabled on an
            // earlier attempt does not block a new one.
            dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(RUtil.getRInfo(mContext, "llhy_dialog_confirm", "layout"));
            dialog.setTitle(null);
            Button cancle_infoBtn = dialog.findViewById(RUtil.getRInfo(getActivity(), "llhy_tips_cancel", "id"));
            sureBtn = dialog.findViewById(RUtil.getRInfo(getActivity(), "llhy_tips_sure", "id"));
            ImageView nfo_close_img = dialog.findViewById(RUtil.getRInfo(getActivity(), "llhy_confirm_close", "id"));
            // The sure button uses this fragment as its listener, so its tap comes back into
            // onClick and matches the sureBtn branch; cancel and the close image only dismiss the
            // confirm dialog and keep the entered text.
            sureBtn.setOnClickListener(this);
            cancle_infoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            nfo_close_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            showDlog();

        }else if(v == sureBtn){
            //用户确认填写的信息，上传手机、用户信息到后台；进行网络请求申请奖品
            sureBtn.setClickable(false); //防止短时间内多次点击
            // Each rejection below cancels the confirm dialog, so the user is back on the form and
            // must tap submit again to get a new, clickable sure button.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(name)) {
                Toast.makeText(mContext, "手机号和名字不能为空",Toast.LENGTH_LONG).show();
                closeDlog();
                return;
            }
            // Only the length is checked: an 11-character entry passes and a 10-character one is
            // rejected, whatever the characters are.
            if(phone.length()!=11){
                ToastUtils.toastShow(mContext, "手机号码不正确");
                closeDlog();
                return;
            }
            if(isNeedQQ == 1){
                if (TextUtils.isEmpty(qqNo)) {
                    ToastUtils.toastShow(mContext, "请填写QQ号码");
                    closeDlog();
                    return;
                }
            }
            // The uid for saving info comes from getUserInfo, while the prize request below takes
            // its uid from getLoginInfo; qqNo is sent even when it is empty.
            String uid = LiulianSdkCenter.getInstance().getUserInfo(getActivity()).getUserID();

            Map<String,Object> infoMap = new HashMap<>();
            infoMap.put("uid",uid);
            infoMap.put("phone",phone);
            infoMap.put("realName",name);
            infoMap.put("qqNumber",qqNo);

            LiulianLoginControl.getInstance().saveUserInfo(infoMap, new HttpCallBack<BaseModel>() {
                @Override
                public void fail(String msg) {
                    Log.i("llhy","saveUserInfo-fail-msg:"+msg);
                    Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                    closeDlog();
                }

                @Override
                public void success(BaseModel response) {
                    Log.i("llhy","saveUserInfo-success-msg:"+response.toString());
                    // A reply that reaches success but carries a code other than 200 shows its
                    // message, closes the confirm dialog and stops before applyPrize.
                    if(response.getCode()==200){
                        // The isInfo flag is set to 1 before the prize request, so it stays set
                        // even if applyPrize then fails.
                        LiulianSdkCenter.getInstance().getLoginInfo().setIsInfo(1);
                        //申请奖品
                        Map<String,Object> prizeMap = new HashMap<>();
                        // prizeId is sent under the key convertTypeId, while priceId keeps its own
                        // name.
                        prizeMap.put("convertTypeId",prizeId);
                        prizeMap.put("priceId",priceId);
                        prizeMap.put("uid",LiulianSdkCenter.getInstance().getLoginInfo().getUid());
                        LiulianLoginControl.getInstance().applyPrize(prizeMap, new HttpCallBack<BalanceInfo>() {
                            @Override
                            public void fail(String msg) {
                                Log.i("llhy","applyPrize-fail-msg:"+msg);
                                Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                                closeDlog();
                                // A failed prize request closes both the confirm dialog and this
                                // fragment, unlike a failed save, which leaves the form open for
                                // another try.
                                dismiss();
                            }

                            @Override
                            public void success(BalanceInfo response) {

                                if(response == null){
                                    return;
                                }

                                Log.i("llhy","applyPrize-success-msg:"+response.toString());
                                LiulianSdkCenter.getInstance().getLoginInfo().setIsApplyPrize(1);
                                Toast.makeText(mContext,"奖品申请成功",Toast.LENGTH_SHORT).show();
                                // The listener receives getWzAmount from the reply, and is skipped
                                // when it is null, as after recreation.
                                if (dialogListener != null) dialogListener.onBack(response.getWzAmount());
                                closeDlog();
                                dismiss();
                            }
                        });
                    }else{
                        ToastUtils.toastShow(mContext, response.getMsg());
                        closeDlog();
                    }
                }
            });

        }

    }

    /**
     * The guards avoid calling show on a dialog that was never built or is already showing.
     */
    public void showDlog() {
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * cancel dismisses the dialog; the guards make repeat calls or calls before any dialog exists
     * do nothing.
     */
    public void closeDlog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.cancel();
            }
        }
    }


    @Override
    public String getLayoutId() {
        return "llhy_dialog_user_info";
    }
}
