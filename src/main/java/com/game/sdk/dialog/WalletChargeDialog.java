/*
 * A dialog fragment that lists a wallet's history and lets the player spend the balance on an
 * in-game product. On view creation it reads the balance from the "money" argument and loads
 * reward records into the list. The two record tabs swap the endpoint and the type flag that the
 * adapter reads to label rows. The charge button fetches a product list into a drop-down, and
 * picking an affordable product stores its id and opens a confirm dialog. That dialog's sure
 * button routes back into onClick, which posts the charge and hands the returned amount to the
 * listener; mDatas, type, the product lists and productId are state shared by these callbacks and
 * the adapter.
 */
package com.game.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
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
import com.game.sdk.util.Logs;
import com.game.sdk.util.RUtil;
import com.game.sdk.util.ToastUtils;
import com.game.sdk.view.SpinerPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function : 钱包对话框
 */

public class WalletChargeDialog extends BaseDialogFragment implements View.OnClickListener {

    private ListView mListView;
    private ProgressBar mProgressbar;
    private ImageView mNothingImg;
    /**
     * Filled in initView from the SDK user info and sent with both the record request and the
     * charge request.
     */
    private String uid;
    private WalletChargeAdapter mAdapter;
    /**
     * Backing list read by the adapter; each successful load clears and refills this same list
     * object instead of replacing it.
     */
    private List<MyRewardDetial> mDatas=new ArrayList<MyRewardDetial>();
    /**
     * Endpoint of the most recent request; the tab clicks and the sure-button path reassign it
     * before each call.
     */
    private String mainUrl;
    /**
     * Read by getView to choose the row label, so it must be set together with mainUrl before a
     * record load.
     */
    private int type=IN_COME_STATUS; //默认查询钱包收益
    public static final int IN_COME_STATUS=0;
    public static final int OUT_COME_STATUS=1;
    private LiulianDialogListener dialogListener;
    private Button mChargeBtn;
    /**
     * Parsed from the "money" argument in initView, stays 0 when that argument is empty, and is
     * compared against each picked product's amount.
     */
    private double balance;
    private String money;
    /**
     * productList and productName are filled in the same order, so a drop-down position indexes
     * both of them.
     */
    private List<ProductListInfo> productList=new ArrayList<ProductListInfo>();
    private List<String> productName=new ArrayList<String>();
    private SpinerPopWindow<String> mProductListPop;
    /**
     * Confirmation dialog, rebuilt on every product pick; showDlog and closeDlog act on whichever
     * instance is current.
     */
    private Dialog dialog;
    /**
     * Confirm button of the latest confirmation dialog; onClick matches it by identity, so only
     * the current dialog's button reaches the charge branch.
     */
    private Button sureBtn;
    /**
     * Id of the last picked product, sent as productId by the charge request.
     */
    private String productId;
    private TextView mExchangeRecord;
    private TextView mChargeRecord;
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {

        }
    };

    /**
     * Used when the framework recreates the fragment; the listener is then null and the money
     * value comes only from the arguments.
     */
    public WalletChargeDialog() {
    }

    /**
     * Money goes into the arguments bundle so initView can read it back after recreation; the
     * listener is held only on this instance.
     */
    public WalletChargeDialog(String money, LiulianDialogListener dialogListener) {
        this.dialogListener = dialogListener;
        this.money=money;
        Bundle args=new Bundle();
        args.putString("money",money);
        setArguments(args);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mContext is used by the toasts, the adapter's inflater and the confirmation dialog, so
        // it must be set before any of them run.
        mContext=activity;
    }

    @Override
    public String getLayoutId() {
        return "llhy_dialog_wallet_charge";
    }

    @Override
    public void initView(View view) {
        llhy_close_img= (ImageView) view.findViewById(RUtil.getRInfo(getActivity(),"llhy_close_img","id"));
        llhy_close_img.setOnClickListener(this);
        mExchangeRecord = (TextView) view.findViewById(RUtil.getRInfo(getActivity(),
                "llhy_wallet_exchange_record","id"));
        mExchangeRecord.setOnClickListener(this);
        mChargeRecord = (TextView) view.findViewById(RUtil.getRInfo(getActivity(),
                "llhy_wallet_charge_record","id"));
        mChargeRecord.setOnClickListener(this);
        mChargeBtn = (Button) view.findViewById(RUtil.getRInfo(getActivity(),"llhy_info_submit_btn","id"));
        mChargeBtn.setOnClickListener(this);
        uid= LiulianSdkCenter.getInstance().getUserInfo(getActivity()).getUserID();
        // Every endpoint below is appended to this base URL, so it is filled from the SDK center
        // when still empty.
        if (TextUtils.isEmpty(BaseService.BaseUrl)) {
            BaseService.BaseUrl= LiulianSdkCenter.getInstance().urls;
        }
        money=getArguments().getString("money");
        // Only emptiness is checked before parsing; for example "12.5" gives balance 12.5, while
        // an empty value leaves balance at 0.
        if (!TextUtils.isEmpty(money)){
            balance= Double.parseDouble(money);
        }
        mProgressbar= (ProgressBar) view.findViewById(RUtil.getRInfo(getActivity(),"llhy_charge_center_pro","id"));
        mNothingImg= (ImageView) view.findViewById(RUtil.getRInfo(getActivity(),"llhy_charge_center_nothing","id"));
        mListView= (ListView) view.findViewById(RUtil.getRInfo(getActivity(),"llhy_charge_center_lv","id"));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // The initial load uses the reward-record endpoint, which matches the initial
        // IN_COME_STATUS value of type.
        mainUrl=BaseService.BaseUrl+"/sdk/getRewardRecord";
        getData(mainUrl);
    }

    /**
     * Posts uid and adid to the given URL and redraws the list from the result, or shows the empty
     * image when nothing comes back.
     */
    private void getData(String url) {
        Map<String,Object> map=new HashMap<>();
        map.put("uid",uid);
        map.put("adid", LiulianSdkCenter.getInstance().getmPlatFormInfo().getSite_Id());
        LiulianLoginControl.getInstance().getMyRewardList(map, url, new HttpCallBack<List<MyRewardDetial>>() {
            @Override
            public void success(List<MyRewardDetial> result) {
                mProgressbar.setVisibility(View.GONE);
                // Clearing first keeps rows from the previous tab out of the new list.
                if (mDatas!=null&&mDatas.size()>0){
                    mDatas.clear();
                }
                // On an empty result any existing adapter redraws from the now-empty mDatas, so
                // the old rows disappear and the empty image shows.
                if (result.size()==0){
                    if (mAdapter!=null){
                        mAdapter.notifyDataSetChanged();
                    }
                    mListView.setEmptyView(mNothingImg);
                    return;
                }
                mDatas.addAll(result);
                // Each non-empty load creates a fresh adapter over mDatas, which labels rows with
                // the current type.
                mAdapter=new WalletChargeAdapter();
                mListView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String msg) {
                Log.i("llhy","getMyRewardList-fail-msg:"+msg);
                mProgressbar.setVisibility(View.GONE);
                // A failed load leaves mDatas as it was and only sets the empty image.
                mListView.setEmptyView(mNothingImg);
            }
        });
    }

    @Override
    public void onClick(final View v) {
        // Clicks are told apart by comparing the view against the stored widgets.
        if (v==llhy_close_img){
            dismiss();
        }else if (v==mChargeRecord){
            // A tab switch highlights the chosen tab, then sets both the endpoint and type before
            // requesting, so the new rows get the matching label.
            mChargeRecord.setTextColor(Color.parseColor("#EB732F"));
            mExchangeRecord.setTextColor(Color.parseColor("#000000"));
            mainUrl=BaseService.BaseUrl+"/sdk/getChargeRecord";
            type=OUT_COME_STATUS;
            getData(mainUrl);
        }else if (v==mExchangeRecord){
            mChargeRecord.setTextColor(Color.parseColor("#000000"));
            mExchangeRecord.setTextColor(Color.parseColor("#EB732F"));
            mainUrl=BaseService.BaseUrl+"/sdk/getRewardRecord";
            type=IN_COME_STATUS;
            getData(mainUrl);
        }else if (v==mChargeBtn){
            // The progress bar stays visible until the product list request reports success or
            // failure.
            mProgressbar.setVisibility(View.VISIBLE);
            String url=BaseService.BaseUrl+"/sdk/getProductList";
            Map<String,Object> map=new HashMap<String ,Object>();
            map.put("adid", LiulianSdkCenter.getInstance().getmPlatFormInfo().getSite_Id());
            map.put("serverId", LiulianSdkCenter.getInstance().getRolesInfo().getServerID());
            LiulianLoginControl.getInstance().getProductList(map, url, new HttpCallBack<List<ProductListInfo>>() {
                @Override
                public void success(List<ProductListInfo> result) {
                    Log.i("llhy","getProductList-success-msg:"+result.toString());
                    mProgressbar.setVisibility(View.GONE);
                    // Both lists are cleared together so their indices stay paired after the
                    // refill.
                    if (productList!=null&&productList.size()>0){
                        productList.clear();
                    }
                    if (productName!=null&&productName.size()>0){
                        productName.clear();
                    }
                    productList.addAll(result);
                    if (productList.size()>0){
                        for (ProductListInfo info:productList){
                            productName.add(info.getOptionName());
                        }
                    }
                    // A new popup is built on each load; its item clicks pass a position into
                    // productItemClickListener.
                    mProductListPop = new SpinerPopWindow<>(getActivity(), productName, productItemClickListener);
                    mProductListPop.setOnDismissListener(dismissListener);
                    // Matching the popup width to the button keeps the drop-down aligned under it.
                    mProductListPop.setWidth(mChargeBtn.getWidth());
                    mProductListPop.showAsDropDown(mChargeBtn);
                }

                @Override
                public void fail(String msg) {
                    Log.i("llhy","getProductList-fail-msg:"+msg);
                    Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                    mProgressbar.setVisibility(View.GONE);
                }
            });
        }else if (v==sureBtn){
            // Disabled to stop repeated submits; only the missing-role path re-enables it, and the
            // next product pick builds a new button.
            sureBtn.setClickable(false);
            mainUrl=BaseService.BaseUrl+"/sdk/chargeGame";
            LiulianRoleInfo roleInfo =LiulianSdkCenter.getInstance().getRolesInfo();
            // A null role id means no role is known yet, so the charge is refused before any
            // request is sent.
            if (roleInfo.getRoleID()==null){
                Toast.makeText(mContext,"请先进入游戏再继续操作",Toast.LENGTH_SHORT).show();
                sureBtn.setClickable(true);
                return;
            }
            Map<String,Object> map=new HashMap<>();
            map.put("uid",uid);
            map.put("productId",productId);
            map.put("roleId",roleInfo.getRoleID());
            map.put("serverId",roleInfo.getServerID());
            // isEmulator is sent as 1 or 0 from the device parameters.
            if (LiulianSdkCenter.getInstance().getmDeviceParam().isEmulator()) {
                map.put("isEmulator", 1);
            }else{
                map.put("isEmulator", 0);
            }
            LiulianLoginControl.getInstance().chargeGame(mainUrl, map,new HttpCallBack<BalanceInfo>() {
                @Override
                public void success(BalanceInfo result) {
                    // A null result only closes the confirmation, leaving the wallet dialog open.
                    if (result==null){ closeDlog(); return; }
                    Log.i("llhy","chargeGame-success-msg:"+result.toString());
                    Toast.makeText(mContext,"充值成功",Toast.LENGTH_SHORT).show();
                    // The listener receives the amount from the response, and then both the
                    // confirmation and the wallet dialog close.
                    if (dialogListener != null) dialogListener.onBack(result.getWzAmount());
                    closeDlog();
                    dismiss();
                }

                @Override
                public void fail(String msg) {
                    Log.i("llhy","chargeGame-fail-msg:"+msg);
                    Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                    // On failure the message is shown as a toast and only the confirmation closes,
                    // so the player can pick again.
                    closeDlog();
                }
            });
        }
    }

    /**
     * Resolves the picked position into a name, an id and an amount, checks the amount against
     * balance, then asks for confirmation. With balance 50, an amount of "60" shows the
     * low-balance toast and no dialog, while "30" opens the dialog. An amount that fails to parse
     * counts as 0 and so always passes the check.
     */
    private AdapterView.OnItemClickListener productItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
            mProductListPop.dismiss();
            // The button text shows the chosen option, and productId is stored before the balance
            // check, so it keeps its value even when the check fails.
            mChargeBtn.setText(productName.get(pos));
            productId=productList.get(pos).getId();
            double money;
            try {
                money = Double.parseDouble(productList.get(pos).getAmount());
            } catch (Exception e) {
                money=0;
                e.printStackTrace();
            }
            // The comparison is strict, so an amount equal to the balance is allowed.
            if (balance<money){
                Logs.log(balance+" | "+money);
                ToastUtils.toastShow(mContext,"您当前余额不足");
                return;
            }
            dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(RUtil.getRInfo(mContext,"llhy_dialog_confirm","layout"));
            dialog.setTitle(null);
            Button cancelBtn= (Button) dialog.findViewById(RUtil.getRInfo(getActivity(),"llhy_tips_cancel","id"));
            sureBtn = (Button) dialog.findViewById(RUtil.getRInfo(getActivity(),"llhy_tips_sure","id"));
            ImageView closeImg= (ImageView) dialog.findViewById(RUtil.getRInfo(getActivity(),"llhy_confirm_close","id"));
            // The sure button is wired to the fragment's onClick, where the charge is sent; cancel
            // and close only dismiss.
            sureBtn.setOnClickListener(WalletChargeDialog.this);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            closeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            showDlog();
        }
    };

    /**
     * Shows the confirmation only when one exists and is not already on screen.
     */
    public void showDlog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Cancels the confirmation only when it exists and is showing, so it can be called from every
     * response path.
     */
    public void closeDlog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * Adapter over the fragment's mDatas; it reads type at draw time, so rows follow the current
     * tab.
     */
    class  WalletChargeAdapter extends BaseAdapter {
        private LayoutInflater mInflater= (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public WalletChargeAdapter() {
            if (mDatas==null){
                mDatas=new ArrayList<>();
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
            return position;
        }

        /**
         * Recycles row views through a Holder kept in the view tag, so the three fields are looked
         * up only once per inflated row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            //判断convertView是否为空
            if (convertView==null){
                holder=new Holder();
                //布置布局文件
                convertView=mInflater.inflate(RUtil.getRInfo(getActivity(),"llhy_wallet_charge_item","layout"),null);
                //找到各控件
                holder.tvChargeTime= (TextView)convertView.findViewById(RUtil.getRInfo(getActivity(),"llhy_wallet_charge_time","id"));
                holder.tvMoney=(TextView)convertView.findViewById(RUtil.getRInfo(getActivity(),"llhy_wallet_charge_money","id"));
                holder.tvType=(TextView)convertView.findViewById(RUtil.getRInfo(getActivity(),"llhy_wallet_charge_type","id"));
                convertView.setTag(holder);
            }else{
                holder= (Holder) convertView.getTag();
            }
            MyRewardDetial walletInfo=mDatas.get(position);
            holder.tvChargeTime.setText(walletInfo.getCreateTime());
            holder.tvMoney.setText(walletInfo.getAmount());
            // In both status branches the label follows type alone: the charge-record tab shows
            // "支出" and the reward-record tab shows "收入".
            if (walletInfo.getStatus()==1){
                if (type==OUT_COME_STATUS){
                    holder.tvType.setText("支出");
                }else{
                    holder.tvType.setText("收入");
                }
            }else {
                if (type==OUT_COME_STATUS){
                    holder.tvType.setText("支出");
                }else{
                    holder.tvType.setText("收入");
                }
            }
            return convertView;
        }

        class Holder{
            TextView tvChargeTime;
            TextView tvMoney;
            TextView tvType;
        }
    }
}
