/*
 * Runs a dialog that lets the player spend wallet balance on a prize. When the view is built it
 * requests the prize types for the current server; picking a prize requests that prize's price
 * tiers, and both lists appear in drop-down popups. The item listeners record the chosen prize id,
 * tier id, tier price and QQ requirement in fields that the exchange click later reads. The
 * exchange button checks balance, any earlier application and the selection, then either opens a
 * user-info dialog or a confirm dialog whose sure button submits the application and reports the
 * returned amount through the caller's listener.
 */
package com.game.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.center.LiulianLoginControl;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.interfaces.LiulianDialogListener;
import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.net.model.BalanceInfo;
import com.game.sdk.net.model.PriceListInfo;
import com.game.sdk.net.model.PrizeListInfo;
import com.game.sdk.util.Logs;
import com.game.sdk.util.RUtil;
import com.game.sdk.util.ToastUtils;
import com.game.sdk.view.SpinerPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletExchangeDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Index-aligned with prizeList: the item listener uses the clicked position to read both the
     * shown name and the matching prize record.
     */
    private List<String> prizeName = new ArrayList<>();
    /**
     * Index-aligned with priceList in the same way, filled from each tier's price text.
     */
    private List<String> priceName = new ArrayList<>();
    private List<PrizeListInfo> prizeList = new ArrayList<>();
    private List<PriceListInfo> priceList = new ArrayList<>();
    private Button sureBtn,mExchangeBtn;
    private Dialog dialog;
    private TextView tvContentValue, tvNummbers;
    //兑换礼品的类型
    private String prizeId;
    //选择的价格档位
    private String priceId;
    /**
     * Balance as text; initView reads it back from the arguments and parses it into balance.
     */
    private String money;
    /**
     * price stays 0 until a tier is picked, so with no tier the balance check passes and the empty
     * priceId check stops the exchange instead.
     */
    private double balance, price;
    /**
     * Both popups are created only inside successful list callbacks, so they are null until then;
     * hadPrize and hadPrice guard their use in onClick.
     */
    private SpinerPopWindow<String> mPrizePopWindow, mPricePopWindow;
    /**
     * 1 means the prize selector was opened last and 0 the price selector; the dismiss listener
     * uses it to pick which arrow to turn back down, and the initial -1 falls to the price
     * selector branch.
     */
    private int tag = -1;
    private LiulianDialogListener dialogListener;
    //是否需要申请人qq
    private int isNeedQQ;
    private boolean hadPrize = false;
    private boolean hadPrice = false;

    public WalletExchangeDialog() {
    }

    /**
     * Money goes into the fragment arguments as well as the field, because initView reads it from
     * the arguments rather than the field.
     */
    public WalletExchangeDialog(String money, LiulianDialogListener dialogListener) {
        this.dialogListener = dialogListener;
        this.money = money;
        Bundle args = new Bundle();
        args.putString("money", money);
        setArguments(args);
    }

    /**
     * Shared by both popups, so it cannot tell which one closed and relies on tag instead.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            if (tag == 1) {
                setTextImage(RUtil.getRInfo(getActivity(), "llhy_arrow_down", "drawable"), tvContentValue);
            } else {
                setTextImage(RUtil.getRInfo(getActivity(), "llhy_arrow_down", "drawable"), tvNummbers);
            }
        }
    };

    /**
     * Price tiers belong to a prize, so choosing a prize discards any earlier tier choice and
     * loads the tiers for the new prize.
     */
    private AdapterView.OnItemClickListener prizeItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            mPrizePopWindow.dismiss();
            tag = 1;
            tvContentValue.setText(prizeName.get(i));
            prizeId = prizeList.get(i).getId();
            isNeedQQ = prizeList.get(i).getIsQq();
            priceId = null;
            price = 0;
            tvNummbers.setText("");
            // Names and tiers are cleared before the request so the new tier list does not append
            // to the old one.
            if(priceName != null && priceName.size() > 0){
                priceName.clear();
            }
            if (priceList != null && priceList.size() > 0){
                priceList.clear();
            }
            // The prize id is sent as a long; an id that is not numeric makes Long.parseLong throw
            // here.
            LiulianLoginControl.getInstance().getPriceList(Long.parseLong(prizeList.get(i).getId()), new HttpCallBack<List<PriceListInfo>>() {
                @Override
                public void fail(String msg) {
                    Log.i("llhy", "GiftCenterDialog-getGiftLists-msg:" + msg);
                    // On failure the price selector stays closed, even though a popup built for an
                    // earlier prize may still exist.
                    hadPrice = false;
                }

                @Override
                public void success(List<PriceListInfo> priceListInfos) {
                    hadPrice = true;
                    priceList.addAll(priceListInfos);
                    if (priceList.size() > 0) {
                        for (PriceListInfo lb : priceList) {
                            priceName.add(lb.getPrice());
                        }
                    }
                    // A new popup is built on each successful load so it shows the current prize's
                    // tiers.
                    mPricePopWindow = new SpinerPopWindow<String>(getActivity(), priceName, priceItemClickListener);
                    mPricePopWindow.setOnDismissListener(dismissListener);
                }
            });
        }
    };
    private AdapterView.OnItemClickListener priceItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            mPricePopWindow.dismiss();
            tag = 0;
            tvNummbers.setText(priceName.get(i));
            priceId = priceList.get(i).getId();
            // If the tier's price text is not a number, price keeps its previous value: 0 after a
            // prize change, or the last tier's price otherwise.
            try {
                price = Double.parseDouble(priceList.get(i).getPrice());
            }catch (Exception e){
                e.printStackTrace();
            }


        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mContext is the context used for the toasts and for the confirm dialog built in onClick.
        this.mContext = activity;
    }

    @Override
    public void initView(View rootView) {
        llhy_close_img = (ImageView) rootView.findViewById(RUtil.getRInfo(getActivity(), "llhy_close_img", "id"));
        llhy_close_img.setOnClickListener(this);
        tvContentValue = (TextView) rootView.findViewById(RUtil.getRInfo(getActivity(), "llhy_choose_value_tv", "id"));
        tvContentValue.setOnClickListener(this);
        tvNummbers = (TextView) rootView.findViewById(RUtil.getRInfo(getActivity(), "llhy_choose_num_tv", "id"));
        tvNummbers.setOnClickListener(this);

        mExchangeBtn = (Button) rootView.findViewById(RUtil.getRInfo(getActivity(), "llhy_exchange_btn", "id"));
        mExchangeBtn.setOnClickListener(this);

        setTextImage(RUtil.getRInfo(getActivity(), "llhy_arrow_down", "drawable"), tvContentValue);
        setTextImage(RUtil.getRInfo(getActivity(), "llhy_arrow_down", "drawable"), tvNummbers);

        //当前剩余的余额
        money = getArguments().getString("money");
        // An empty money string leaves balance at 0.
        if (!TextUtils.isEmpty(money)) {
            balance = Double.parseDouble(money);
        }

        Map<String, Object> map = new HashMap<>();
        String sid = LiulianSdkCenter.getInstance().getRolesInfo().getServerID();
        // Without a server id no prize request is made, so hadPrize stays false and the prize
        // selector never opens.
        if (TextUtils.isEmpty(sid)) {
            ToastUtils.toastShow(mContext, "请先进入游戏再体验");
            return;
        }
        map.put("serverId", sid);
        map.put("adid", LiulianSdkCenter.getInstance().getmPlatFormInfo().getSite_Id());
        LiulianLoginControl.getInstance().getPrizeList(map, new HttpCallBack<List<PrizeListInfo>>() {
            @Override
            public void fail(String msg) {
                Log.i("llhy", "getPrizeList-fail-msg:" + msg);
            }

            @Override
            public void success(List<PrizeListInfo> prizeListInfos) {
                hadPrize = true;
                if (prizeName != null && prizeName.size() > 0){
                    prizeName.clear();
                }
                prizeList.addAll(prizeListInfos);
                if(prizeList.size()>0){
                    for(PrizeListInfo lb : prizeList){
                        prizeName.add(lb.getName());
                    }
                }
                mPrizePopWindow = new SpinerPopWindow<String>(getActivity(), prizeName, prizeItemClickListener);
                mPrizePopWindow.setOnDismissListener(dismissListener);
            }
        });
    }

    /**
     * Puts the drawable on the right side of the text view, which is where the up and down arrows
     * are shown.
     */
    private void setTextImage(int resId, TextView tv) {
        Drawable drawable = getResources().getDrawable(resId);
        // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }


    /**
     * Handles this dialog's views and also the confirm dialog's sure button; sureBtn is null until
     * a confirm dialog has been built.
     */
    @Override
    public void onClick(View v) {

        if (v == llhy_close_img) {
            dismiss();
        } else if (v == tvContentValue) {
            // The arrow turns up on every tap, but the popup opens only once the prize list has
            // loaded.
            if (hadPrize){
                mPrizePopWindow.setWidth(tvContentValue.getWidth());
                mPrizePopWindow.showAsDropDown(tvContentValue);
            }
            tag = 1;
            setTextImage(RUtil.getRInfo(getActivity(), "llhy_arrow_up", "drawable"), tvContentValue);

        } else if (v == tvNummbers) {
            if (hadPrice) {
                mPricePopWindow.setWidth(tvNummbers.getWidth());
                mPricePopWindow.showAsDropDown(tvNummbers);
            }
            tag = 0;
            setTextImage(RUtil.getRInfo(getActivity(), "llhy_arrow_up", "drawable"), tvNummbers);
        } else if (v == mExchangeBtn) {
            Logs.log("balance:" + balance + " | price:" + price);
            // Example: balance 50 and price 100 shows the low-balance toast and stops here.
            if (balance < price) {
                Logs.log(balance + " | " + price);
                ToastUtils.toastShow(mContext, "您当前余额不足");
                return;
            }
            // A login flag of 1 means a prize was already applied for, and the request is refused
            // locally.
            if (LiulianSdkCenter.getInstance().getLoginInfo().getIsApplyPrize() == 1) {
                Toast.makeText(mContext, "您已经兑换过奖品", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(prizeId) || TextUtils.isEmpty(priceId)) {
                Toast.makeText(mContext, "请选择物品和价格", Toast.LENGTH_SHORT).show();
                return;
            }

            int isSaveInfo = LiulianSdkCenter.getInstance().getLoginInfo().getIsInfo();
            Log.i("llhy", "isSaveInfo---->>" + isSaveInfo);
            // When isInfo is 0 the user's details are collected first; that dialog receives the
            // prize, tier and QQ requirement, and its result comes back through userInfoListener.
            if (isSaveInfo == 0) {
                new WalletUserInfoDialog(isNeedQQ, prizeId, priceId, userInfoListener).show(getFragmentManager(), "userInfoDialog");
            } else {
                // A new confirm dialog replaces the field each time, so its sure button starts out
                // clickable again.
                dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(RUtil.getRInfo(mContext, "llhy_dialog_confirm", "layout"));
                dialog.setTitle(null);
                Button cancelBtn = (Button) dialog.findViewById(RUtil.getRInfo(getActivity(), "llhy_tips_cancel", "id"));
                sureBtn = (Button) dialog.findViewById(RUtil.getRInfo(getActivity(), "llhy_tips_sure", "id"));
                ImageView closeIv = (ImageView) dialog.findViewById(RUtil.getRInfo(getActivity(), "llhy_confirm_close", "id"));
                // The sure button is routed back into this onClick and matched by the sureBtn
                // branch.
                sureBtn.setOnClickListener(this);
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                closeIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                showDlog();
            }

        } else if (v == sureBtn) {
            // Further taps are blocked while the application request is pending.
            sureBtn.setClickable(false);
            Map<String, Object> map = new HashMap<>();
            map.put("convertTypeId", prizeId);
            map.put("priceId", priceId);
            map.put("uid", LiulianSdkCenter.getInstance().getLoginInfo().getUid());
            map.put("roleId", LiulianSdkCenter.getInstance().getRolesInfo().getRoleID());
            LiulianLoginControl.getInstance().applyPrize(map, new HttpCallBack<BalanceInfo>() {
                @Override
                public void fail(String msg) {
                    Log.i("llhy", "applyPrize-fail-msg:" + msg);
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    closeDlog();
                    dismiss();
                }

                @Override
                public void success(BalanceInfo balanceInfo) {
                    // A null result only closes the confirm dialog and leaves the exchange dialog
                    // open.
                    if (balanceInfo == null) {
                        closeDlog();
                        return;
                    }
                    Log.i("llhy", "applyPrize-success-msg:" + balanceInfo.toString());
                    // Only code 200 marks the login as having applied, yet the listener below
                    // receives the returned amount for any non-null result.
                    if (balanceInfo.getCode() == 200) {
                        LiulianSdkCenter.getInstance().getLoginInfo().setIsApplyPrize(1);
                        Toast.makeText(mContext, "奖品申请成功", Toast.LENGTH_SHORT).show();
                    }
                    if (dialogListener != null) dialogListener.onBack(balanceInfo.getWzAmount());
                    closeDlog();
                    dismiss();
                }
            });
        }

    }

    /**
     * Shows the confirm dialog only if it exists and is not already on screen.
     */
    public void showDlog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Cancels the confirm dialog only while it is showing, so the callbacks can call it safely in
     * any case.
     */
    public void closeDlog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * Passes the user-info dialog's result on to the caller's listener, then closes this dialog.
     */
    LiulianDialogListener userInfoListener = new LiulianDialogListener() {
        @Override
        public void onBack(String msg) {
            if (dialogListener != null) dialogListener.onBack(msg);
            dismiss();
        }
    };

    /**
     * Returns the name of the layout resource for this dialog.
     */
    @Override
    public String getLayoutId() {
        return "llhy_dialog_wallet_exchange";
    }
}
