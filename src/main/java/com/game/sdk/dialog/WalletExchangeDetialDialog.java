/*
 * Shows the signed-in user's wallet history in a list and lets the user buy a product with the
 * balance. When the view is built, the fragment fetches reward records for the current uid and
 * site id and puts them in mDatas, which WalletChargeAdapter shows. The two record tabs change the
 * endpoint and the type flag, and the adapter reads that flag to label each row as expense or
 * income. The charge button fetches a product list into a drop-down. Picking an entry stores
 * productId and opens a confirm dialog whose sure button sends the charge request through onClick.
 * After a successful charge the new amount goes to the listener, if one was given, and both
 * dialogs close.
 */
package com.game.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.center.LiulianLoginControl;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.entity.LiulianRoleInfo;
import com.game.sdk.interfaces.LiulianDialogListener;
import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.net.model.BalanceInfo;
import com.game.sdk.net.model.MyRewardDetial;
import com.game.sdk.net.model.ProductListInfo;
import com.game.sdk.net.service.BaseService;
import com.game.sdk.util.RUtil;
import com.game.sdk.view.SpinerPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletExchangeDetialDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView mExchangeRecord;
    private TextView mChargeRecord;
    private Button mChargeBtn;
    private Dialog dialog;
    /**
     * Assigned each time a confirm dialog is built and matched by identity in onClick; it stays
     * null until the first product is picked.
     */
    private Button sureBtn;
    private SpinerPopWindow<String> mProductListPop;
    private ProgressBar mProgressbar;
    private ListView mListView;
    private ImageView mNothingImg;
    private String mainUrl;
    private WalletChargeAdapter mAdapter;
    private String uid;
    /**
     * 1 means the reward-record tab (the default) and 0 the convert-record tab. The adapter reads
     * it each time a row is bound, not when data is fetched.
     */
    private int type = 1;
    /**
     * Backing list that the adapter reads directly; each fetch clears it and refills it in place.
     */
    private List<MyRewardDetial> mDatas = new ArrayList<>();
    private LiulianDialogListener dialogListener;
    /**
     * productList and productName are parallel lists: productName at index i is the option name of
     * productList at index i, and the item click relies on this.
     */
    private List<ProductListInfo> productList = new ArrayList<>();
    private List<String> productName = new ArrayList<>();
    /**
     * Set only when a product is picked from the drop-down, and sent with the charge request.
     */
    private String productId;


    public WalletExchangeDetialDialog() {
    }

    /**
     * The listener receives the wz amount from the balance after a successful charge.
     */
    public WalletExchangeDetialDialog(LiulianDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mContext comes from the attached activity and is used for toasts, the confirm dialog and
        // the adapter's inflater, so it must be set before any of these run.
        mContext = activity;
    }

    @Override
    public String getLayoutId() {
        return "llhy_dialog_wallet_exchange_detial";
    }

    @Override
    public void initView(View view) {


        llhy_close_img = (ImageView) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_close_img", "id"));
        llhy_close_img.setOnClickListener(this);

        mExchangeRecord = (TextView) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_wallet_exchange_record", "id"));
        mExchangeRecord.setOnClickListener(this);

        mChargeRecord = (TextView) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_wallet_charge_record", "id"));
        mChargeRecord.setOnClickListener(this);

        mChargeBtn = (Button) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_info_submit_btn", "id"));
        mChargeBtn.setOnClickListener(this);


        // The uid is read once here, and every later request in this dialog reuses it.
        uid = LiulianSdkCenter.getInstance().getUserInfo(getActivity()).getUserID();
        // The base URL is filled from the SDK centre only when it is empty, so a value already set
        // is kept. Every endpoint below is built by appending a path to it.
        if (TextUtils.isEmpty(BaseService.BaseUrl)) {
            BaseService.BaseUrl = LiulianSdkCenter.urls;
        }
        mProgressbar = (ProgressBar) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_charge_center_pro", "id"));
        mNothingImg = (ImageView) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_charge_center_nothing", "id"));
        mListView = (ListView) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_charge_center_lv", "id"));

        // Tapping a history row does nothing.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // The reward-record tab is the starting state, matching the initial value of type.
        mainUrl = BaseService.BaseUrl + "/sdk/getRewardRecord";

        //默认去取挖矿记录的数据
        getData(mainUrl);


    }

    /**
     * 获取挖矿信息 ---兑换信息
     *
     * @param url
     */

    private void getData(String url) {
        // Both tabs send the same parameters, uid and site id; only the URL differs.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("adid", LiulianSdkCenter.getInstance().getmPlatFormInfo().getSite_Id());

        LiulianLoginControl.getInstance().getMyRewardList(map, url, new HttpCallBack<List<MyRewardDetial>>() {
            @Override
            public void success(List<MyRewardDetial> myRewardDetial) {
                mProgressbar.setVisibility(View.GONE);
                // The old rows are cleared before the result is checked, so an empty response also
                // empties the list.
                if (mDatas != null && mDatas.size() > 0) {
                    mDatas.clear();
                }
                // For an empty result, the existing adapter, if any, is notified so its stale rows
                // vanish. The empty view then shows because the adapter is null or has no rows.
                if (myRewardDetial.size() == 0) {
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    mListView.setEmptyView(mNothingImg);
                    return;
                }
                mDatas.addAll(myRewardDetial);
                // Each non-empty result gets a new adapter, which reads the shared mDatas.
                mAdapter = new WalletChargeAdapter();
                mListView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void fail(String msg) {
                // On failure mDatas is left as it was. The empty image appears only if there is no
                // adapter or no rows.
                Log.i("llhy", "getMyRewardList-fail-msg:" + msg);
                mProgressbar.setVisibility(View.GONE);
                mListView.setEmptyView(mNothingImg);

            }
        });

    }


    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view identity. The confirm dialog's sure button also lands
        // here.
        if (v == llhy_close_img) {
            dismiss();
        } else if (v == mChargeRecord) {
            //充值记录
            mChargeRecord.setTextColor(Color.parseColor("#EB732F"));
            mExchangeRecord.setTextColor(Color.parseColor("#000000"));
            mainUrl = BaseService.BaseUrl + "/sdk/getConvertRecord";
            // type changes at once, so rows redrawn before the new fetch returns already carry the
            // new label.
            type = 0;
            getData(mainUrl);

        } else if (v == mExchangeRecord) {
            //兑换记录 默认去取挖矿记录的数据
            mChargeRecord.setTextColor(Color.parseColor("#000000"));
            mExchangeRecord.setTextColor(Color.parseColor("#EB732F"));
            mainUrl = BaseService.BaseUrl + "/sdk/getRewardRecord";
            type = 1;
            getData(mainUrl);

        } else if (v == mChargeBtn) {
            //充值按钮
            mProgressbar.setVisibility(View.VISIBLE);
            String url = BaseService.BaseUrl + "/sdk/getProductList";
            Map<String, Object> map = new HashMap<>();
            map.put("adid", LiulianSdkCenter.getInstance().getmPlatFormInfo().getSite_Id());
            // The server id comes from the role info currently held by the SDK centre.
            map.put("serverId", LiulianSdkCenter.getInstance().getRolesInfo().getServerID());

            LiulianLoginControl.getInstance().getProductList(map, url, new HttpCallBack<List<ProductListInfo>>() {
                @Override
                public void success(List<ProductListInfo> productListInfo) {
                    Log.i("llhy", "getProductList-success-msg:" + productListInfo.toString());
                    mProgressbar.setVisibility(View.GONE);
                    // Both lists are cleared and refilled together so their indexes stay aligned.
                    if (productList != null && productList.size() > 0) {
                        productList.clear();
                    }
                    if (productName != null && productName.size() > 0) {
                        productName.clear();
                    }
                    productList.addAll(productListInfo);
                    if (productList.size() > 0) {
                        for (ProductListInfo info : productList) {
                            productName.add(info.getOptionName());
                        }
                    }
                    // A new popup is built on every successful fetch, lists the product names, and
                    // drops down under the charge button at the button's width.
                    mProductListPop = new SpinerPopWindow<>(getActivity(), productName, productItemClickListener);
                    mProductListPop.setOnDismissListener(dismissListener);
                    mProductListPop.setWidth(mChargeBtn.getWidth());
                    mProductListPop.showAsDropDown(mChargeBtn);
                }

                @Override
                public void fail(String msg) {
                    Log.i("llhy", "getProductList-fail-msg:" + msg);
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    mProgressbar.setVisibility(View.GONE);
                }
            });

        } else if (v == sureBtn) {
            //调用充值接口
            mainUrl = BaseService.BaseUrl + "/sdk/chargeGame";
            LiulianRoleInfo rolesInfo = LiulianSdkCenter.getInstance().getRolesInfo();
            // Without a role id no request is sent; the toast asks the user to enter the game
            // first.
            if (rolesInfo.getRoleID() == null) {
                Toast.makeText(mContext, "请先进入游戏再继续操作", Toast.LENGTH_SHORT).show();
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("uid", uid);
            map.put("productId", productId);
            map.put("roleId", rolesInfo.getRoleID());
            map.put("serverId", rolesInfo.getServerID());
            // The emulator state is sent as 1 or 0.
            if (LiulianSdkCenter.getInstance().getmDeviceParam().isEmulator()) {
                map.put("isEmulator", 1);
            } else {
                map.put("isEmulator", 0);
            }
            LiulianLoginControl.getInstance().chargeGame(mainUrl, map, new HttpCallBack<BalanceInfo>() {
                @Override
                public void success(BalanceInfo balanceInfo) {
                    // A null balance returns early with no toast, and the confirm dialog stays
                    // open.
                    if (balanceInfo == null) {
                        return;
                    }
                    Log.i("llhy", "chargeGame-success-msg:" + balanceInfo.toString());
                    Toast.makeText(mContext, "充值成功", Toast.LENGTH_SHORT).show();

                    // The confirm dialog is cancelled first and then this fragment is dismissed,
                    // so neither stays on screen.
                    if (dialogListener != null) dialogListener.onBack(balanceInfo.getWzAmount());
                    closeDlog();
                    dismiss();
                }

                @Override
                public void fail(String msg) {
                    Log.i("llhy", "chargeGame-fail-msg:" + msg);
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    // On failure the server message is shown, and both dialogs are closed just as
                    // on success.
                    closeDlog();
                    dismiss();
                }
            });


        }
    }

    /**
     * Passed to every product popup; it has no effect when the popup closes.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
        }
    };


    /**
     * popupwindow 点击事件
     */
    private AdapterView.OnItemClickListener productItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes both parallel lists. For example, position 2 puts productName[2] on
            // the button and takes its id from productList[2].
            mProductListPop.dismiss();
            mChargeBtn.setText(productName.get(position));
            productId = productList.get(position).getId();

            //初始化对话框
            dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(RUtil.getRInfo(mContext, "llhy_dialog_confirm", "layout"));
            dialog.setTitle(null);
            Button cancelBtn = (Button) dialog.findViewById(RUtil.getRInfo(getActivity(), "llhy_tips_cancel", "id"));
            sureBtn = (Button) dialog.findViewById(RUtil.getRInfo(getActivity(), "llhy_tips_sure", "id"));
            ImageView closeBtn = (ImageView) dialog.findViewById(RUtil.getRInfo(getActivity(), "llhy_confirm_close", "id"));
            // The fragment itself is the listener, so a tap reaches the sureBtn branch of onClick
            // and sends the charge.
            sureBtn.setOnClickListener(WalletExchangeDetialDialog.this);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel and close only hide the confirm dialog; the chosen productId and the
                    // button text remain.
                    dialog.dismiss();
                }
            });

            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            showDlog();

        }
    };


    /**
     * The adapter keeps no copy of its own. It reads the outer mDatas and type, so changes to
     * either show on the next redraw.
     */
    class WalletChargeAdapter extends BaseAdapter {
        /**
         * The inflater is taken from mContext when the adapter is created, so the fragment must
         * already be attached.
         */
        private LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public WalletChargeAdapter() {
            // Recreates the shared list only if it is null, so getCount never sees null.
            if (mDatas == null) {
                mDatas = new ArrayList<>();
            }
        }


        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Recycled rows reuse their tagged holder, which avoids a view lookup on each bind.
            if (convertView == null) {
                convertView = mInflater.inflate(RUtil.getRInfo(getActivity(), "llhy_wallet_charge_item", "layout"), null);
                holder = new Holder();

                holder.tvChargeTime = (TextView) convertView.findViewById(RUtil.getRInfo(getActivity(), "llhy_wallet_charge_time", "id"));
                holder.tvMoney = (TextView) convertView.findViewById(RUtil.getRInfo(getActivity(), "llhy_wallet_charge_money", "id"));
                holder.tvType = (TextView) convertView.findViewById(RUtil.getRInfo(getActivity(), "llhy_wallet_charge_type", "id"));

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            MyRewardDetial detial = mDatas.get(position);
            holder.tvChargeTime.setText(detial.getCreateTime());
            holder.tvMoney.setText(detial.getAmount());
            // The label depends on the tab, not on the record: 0 gives expense text and any other
            // value gives income text.
            if (type == 0) {
                holder.tvType.setText("支出");
            } else {
                holder.tvType.setText("收入");
            }


            return convertView;
        }

        class Holder {
            TextView tvChargeTime;
            TextView tvType;
            TextView tvMoney;

        }

    }

    /**
     * The dialog is shown only if it has been built and is not already showing.
     */
    public void showDlog() {
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * The dialog is cancelled only when it exists and is showing, so it is safe to call after a
     * cancel or close tap.
     */
    public void closeDlog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.cancel();
            }
        }
    }
}
