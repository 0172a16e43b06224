/*
 * Builds and runs a wallet dialog for the logged-in role. initView reads the site id, user id and
 * role from LiulianSdkCenter, then issues three requests: rule text and official links, role
 * details with balance, and the red-packet list. Their callbacks fill the header views and the
 * list. The balance lives in the string field money, which is shared by the header, the claim
 * handler in the list adapter (it adds a claimed reward locally) and the exchange and charge
 * dialogs (they report a new balance through dialogListener). A second plain Dialog is built once
 * and reused to show either the rule text or a claim confirmation.
 */
package com.game.sdk.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.sdk.center.LiulianLoginControl;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.entity.LiulianRoleInfo;
import com.game.sdk.interfaces.LiulianDialogListener;
import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.net.model.BaseModel;
import com.game.sdk.net.model.CodeAndRuleInfo;
import com.game.sdk.net.model.PackeyListInfo;
import com.game.sdk.net.model.RoleAndBalanceInfo;
import com.game.sdk.net.service.BaseService;
import com.game.sdk.util.Logs;
import com.game.sdk.util.RUtil;
import com.game.sdk.util.ToastUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every view is found by resource name and type through RUtil.getRInfo rather than by a compiled
 * id constant, and onClick tells clicks apart by comparing the clicked view with the stored
 * fields.
 */
public class WalletMainDialog extends BaseDialogFragment implements android.view.View.OnClickListener{

	private ImageView llhy_wallet_close;
	/**
	 * Tips dialog created once in initTipsDialog and reused by showDlog and closeDlog for every
	 * message.
	 */
	private Dialog dialog;
	TextView llhy_wallet_tips_text;
	/**
	 * Gravity selectors for showDlog; any value other than CENTER_GRAVITY_TYPE produces
	 * left-aligned text.
	 */
	public static final int LEFT_GRAVITY_TYPE = 0;
	public static final int CENTER_GRAVITY_TYPE = 1;

	private ListView mListView;
	private ImageView mNothingImg;
	private WalletMainAdapter mAdapter;
	
	private TextView llhy_wallet_rolename;
	private TextView llhy_wallet_rolelevel;
	private TextView llhy_wallet_servername;
	private TextView llhy_wallet_serverid;
	private TextView llhy_wallet_share_game;
	private TextView llhy_wallet_active_rule;
	private TextView llhy_wallet_balance;
	private TextView llhy_wallet_cash;
	private TextView llhy_wallet_cahrge_game;
	
	private TextView llhy_wallet_charge_hongbao;
	private TextView llhy_wallet_level_hongbao;
	private View llhy_wallet_level_line;
	private View llhy_wallet_charge_line;
	private ProgressBar mProgressbar;
	
	/**
	 * Set only by the getCodeAndRule success callback and null until then, so the rule and share
	 * buttons pass whatever has arrived so far.
	 */
	private String rule;
	private String officialLink;
	private String officialImg;
	private int isExchange;
	private int adid;
	private String uid;
	/**
	 * Balance kept as the server's string; replaced by the role response and by dialogListener,
	 * and increased locally after a successful claim.
	 */
	private String money;
	/**
	 * Backing list for WalletMainAdapter; the same instance is cleared and refilled on each list
	 * response, so the adapter reads it directly.
	 */
	private List<PackeyListInfo> mDatas = new ArrayList<PackeyListInfo>();
	/**
	 * Placeholder until initView replaces it with the SDK's current role; the request methods read
	 * its role and server ids.
	 */
	LiulianRoleInfo roles = new LiulianRoleInfo();
	
	/**
	 * Row button labels, each paired by getView with the status code of the same meaning below (0
	 * to 4).
	 */
	public static final String NEED_FINISH= "待完成";
	public static final String IS_FINISH = "可领取";
	public static final String HAD_FINISH = "已领取";
	public static final String HAD_OVERTIME = "已过期";
	public static final String HAD_NO = "已抢完";
	
	public static final int NEED_FINISH_STATUS= 0;
	public static final int IS_FINISH_STATUS = 1;
	public static final int HAD_FINISH_STATUS = 2;
	public static final int HAD_OVERTIME_STATUS = 3;
	public static final int HAD_NO_STATUS = 4;
	
	public WalletMainDialog(){
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// mContext is inherited from the base class and is later used for toasts, the tips dialog
		// and the adapter's inflater, so it must be set before initView runs.
		mContext = activity;
	}
	@SuppressWarnings("deprecation")
	@Override
	public void onStart() {
		super.onStart();
		// Screen metrics are read first; the method returns without resizing if the dialog or its
		// window does not exist yet.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		if (mDialog == null || mDialog.getWindow() == null) {
			return;
		}

		// In landscape the window becomes a square at 80% of screen height, for example 1920x1080
		// gives 864x864; in portrait it is 90% of width by 80% of height, for example 1080x1920
		// gives 972x1536.
		if (dm.widthPixels > dm.heightPixels) {
			mDialog.getWindow().setLayout((int) (dm.heightPixels * 0.8), (int) (dm.heightPixels * 0.8));
		} else {
			// 竖屏
			mDialog.getWindow().setLayout((int) (dm.widthPixels * 0.9), (int) (dm.heightPixels * 0.8));
		}
	}
	
	@Override
	public void initView(View mRootView) {
		
		llhy_wallet_close = (ImageView) mRootView.findViewById(RUtil.getRInfo(getActivity(),"llhy_wallet_close","id"));
		llhy_wallet_close.setOnClickListener(this);
		
		llhy_wallet_rolename = (TextView) mRootView.findViewById(RUtil.getRInfo(getActivity(),"llhy_wallet_rolename","id"));
		llhy_wallet_rolelevel = (TextView) mRootView.findViewById(RUtil.getRInfo(getActivity(),"llhy_wallet_rolelevel","id"));
		llhy_wallet_servername = (TextView) mRootView.findViewById(RUtil.getRInfo(getActivity(),"llhy_wallet_servername","id"));
        llhy_wallet_serverid = (TextView) mRootView.findViewById(RUtil.getRInfo(getActivity(),"llhy_wallet_serverid","id"));
        llhy_wallet_share_game = (TextView) mRootView.findViewById(RUtil.getRInfo(getActivity(),"llhy_wallet_share_game","id"));
        llhy_wallet_share_game.setOnClickListener(this);
        llhy_wallet_active_rule = (TextView) mRootView.findViewById(RUtil.getRInfo(getActivity(),"llhy_wallet_active_rule","id"));
        llhy_wallet_active_rule.setOnClickListener(this);
        llhy_wallet_balance = (TextView) mRootView.findViewById(RUtil.getRInfo(getActivity(),"llhy_wallet_balance","id"));
        llhy_wallet_cash = (TextView) mRootView.findViewById(RUtil.getRInfo(getActivity(),"llhy_wallet_cash","id"));
        llhy_wallet_cash.setOnClickListener(this);
        llhy_wallet_cahrge_game = (TextView) mRootView.findViewById(RUtil.getRInfo(getActivity(),"llhy_wallet_cahrge_game","id"));
        llhy_wallet_cahrge_game.setOnClickListener(this);
        
        llhy_wallet_charge_hongbao = (TextView) mRootView.findViewById(RUtil.getRInfo(getActivity(),"llhy_wallet_charge_hongbao","id"));
        llhy_wallet_charge_hongbao.setOnClickListener(this);
        llhy_wallet_level_hongbao = (TextView) mRootView.findViewById(RUtil.getRInfo(getActivity(),"llhy_wallet_level_hongbao","id"));
        llhy_wallet_level_hongbao.setOnClickListener(this);
        llhy_wallet_level_line = mRootView.findViewById(RUtil.getRInfo(getActivity(),"llhy_wallet_level_line","id"));
        llhy_wallet_charge_line = mRootView.findViewById(RUtil.getRInfo(getActivity(),"llhy_wallet_charge_line","id"));
       
        // Built before any request, because the claim success callback calls showDlog on this
        // dialog.
        initTipsDialog();
		
        // These three values must be in place before the request methods below, which put them
        // into every parameter map.
        adid = LiulianSdkCenter.getInstance().getmPlatFormInfo().getSite_Id();
		uid = LiulianSdkCenter.getInstance().getLoginInfo().getUid();
		roles = LiulianSdkCenter.getInstance().getRolesInfo();
		
		mProgressbar = (ProgressBar) mRootView.findViewById(RUtil.getRInfo(getActivity(),"llhy_wallet_main_pro","id"));
		// Falls back to a default base URL when none is configured; this has to happen before the
		// list URL is built from it.
		if(BaseService.BaseUrl == null || TextUtils.isEmpty(BaseService.BaseUrl)){
			BaseService.BaseUrl = "https://www.game-sdk.example/api";
		}
		// The three requests are started one after another and this method does not wait for any
		// of them, so each callback updates its own views independently.
		getCodeAndRule();
		getRoleAndBalance();
		String url = BaseService.BaseUrl + "/sdk/getRedPacketList";
		getPackeyList(url);
		mNothingImg = (ImageView) mRootView.findViewById(RUtil.getRInfo(getActivity(),"llhy_wallet_main_nothing","id"));
		mListView = (ListView) mRootView.findViewById(RUtil.getRInfo(getActivity(),"llhy_wallet_main_lv","id"));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
			}
			
		});
	}
	
	/**
	 * Sends adid and serverId; on success stores the rule text, official link and QR image for the
	 * rule and share buttons, and on failure only logs and toasts.
	 */
	private void getCodeAndRule(){
		Map<String,Object> callParamsMap = new HashMap<String,Object>();
		callParamsMap.put("adid", adid);
		callParamsMap.put("serverId",roles.getServerID());
		LiulianLoginControl.getInstance().getCodeAndRule(callParamsMap, new HttpCallBack<CodeAndRuleInfo>() {

			@Override
			public void fail(String msg) {
				Log.i("llhy", "GiftCenterDialog-getGiftLists-msg:" + msg);
				ToastUtils.toastShow(mContext,msg);
			}

			@Override
			public void success(CodeAndRuleInfo codeAndRule) {
				rule = codeAndRule.getRule();
				officialLink = codeAndRule.getUrl();
				officialImg = codeAndRule.getQrcode();
			}
		});
	}
	
	
	/**
	 * Also called again after a claim when money is blank. On success the balance is shown to two
	 * decimals (money "12.5" shows "12.50元"), and each blank name, level, server or profession
	 * field is replaced by a fixed fallback label.
	 */
	private void getRoleAndBalance(){
		Map<String,Object> callParamsMap = new HashMap<String,Object>();
		callParamsMap.put("uid", uid);
		callParamsMap.put("adid", adid);
		callParamsMap.put("roleId",roles.getRoleID());
		callParamsMap.put("serverId",roles.getServerID());
		LiulianLoginControl.getInstance().getRoleAndBalance(callParamsMap, new HttpCallBack<RoleAndBalanceInfo>() {

			@Override
			public void fail(String msg) {
				Log.i("llhy", "getRoleAndBalance-fail-msg:" + msg);
				ToastUtils.toastShow(mContext,msg);
			}

			@Override
			public void success(RoleAndBalanceInfo roleAndBalance) {
				money = roleAndBalance.getMoney();
				
				DecimalFormat df = new DecimalFormat("0.00");
				llhy_wallet_balance.setText(df.format(Double.parseDouble(money))+"元");
				if(TextUtils.isEmpty(roleAndBalance.getRoleName())){
					llhy_wallet_rolename.setText("快乐游戏");
				}else{
					llhy_wallet_rolename.setText(roleAndBalance.getRoleName());
				}
				
				if(TextUtils.isEmpty(roleAndBalance.getRoleLevel())){
					llhy_wallet_rolelevel.setText("0级");
				}else{
					llhy_wallet_rolelevel.setText(roleAndBalance.getRoleLevel()+"级");
				}
				if(TextUtils.isEmpty(roleAndBalance.getServerName())){
					llhy_wallet_servername.setText("0服");
				}else{
					llhy_wallet_servername.setText(roleAndBalance.getServerName());
				}
				if(TextUtils.isEmpty(roleAndBalance.getProfession())){
					llhy_wallet_serverid.setText("无");
				}else{
					llhy_wallet_serverid.setText(roleAndBalance.getProfession());
				}
				isExchange = roleAndBalance.getIsConvert();
			}
		});
	}
	
	/**
	 * With no role id no request is made: the progress bar is hidden and the list keeps its
	 * current contents.
	 */
	private void getPackeyList(final String url){
		if(TextUtils.isEmpty(roles.getRoleID())){
			mProgressbar.setVisibility(View.INVISIBLE);
			return;
		}
		Map<String,Object> callParamsMap = new HashMap<String,Object>();
		callParamsMap.put("uid", uid);
		callParamsMap.put("adid", adid);
		callParamsMap.put("roleId",roles.getRoleID());
		callParamsMap.put("serverId",roles.getServerID());
		LiulianLoginControl.getInstance().getPackeyList(callParamsMap, url,new HttpCallBack<List<PackeyListInfo>>() {

			@Override
			public void fail(String msg) {
				ToastUtils.toastShow(mContext,msg);
				mNothingImg.setVisibility(View.INVISIBLE);
				mProgressbar.setVisibility(View.INVISIBLE);
			}

			@Override
			public void success(List<PackeyListInfo> packets) {
				mNothingImg.setVisibility(View.INVISIBLE);
				mProgressbar.setVisibility(View.INVISIBLE);
				// Clearing before addAll keeps a repeated tab tap from appending a second copy of
				// the packets.
				if (mDatas != null && mDatas.size() > 0) {
					mDatas.clear();
				}
				// A new adapter is attached on every non-null response; a null list leaves mDatas
				// empty and attaches no new adapter.
				if (packets != null) {
					mDatas.addAll(packets);
					mAdapter = new WalletMainAdapter();
					mListView.setAdapter(mAdapter);
				}
			}

		});
	}
	
	@Override
	public String getLayoutId() {
		return "llhy_dialog_wallet_main";
	}
	
	@Override
	public void onClick(View v) {
		if(v == llhy_wallet_close){
			dismiss();
		}else if(v == llhy_wallet_cash){
			// A getIsApplyPrize of 0 opens the exchange dialog with the current balance; any other
			// value opens the exchange detail dialog. Both receive dialogListener so they can push
			// back a new balance.
			if(LiulianSdkCenter.getInstance().getLoginInfo().getIsApplyPrize() == 0){
				WalletExchangeDialog dlg = new WalletExchangeDialog(money,dialogListener);
				dlg.show(getFragmentManager(),"exchangedialog");
			}else{
				WalletExchangeDetialDialog dlg = new WalletExchangeDetialDialog(dialogListener);
				dlg.show(getFragmentManager(),"exchangedetialdialog");
			}
		}else if(v == llhy_wallet_cahrge_game){
			WalletChargeDialog dlg = new WalletChargeDialog(money,dialogListener);
			dlg.show(getFragmentManager(),"chargeDialog");
		}else if(v == llhy_wallet_active_rule){
			showDlog(LEFT_GRAVITY_TYPE, rule);
		}else if(v == llhy_wallet_share_game){
			Logs.log("link"+officialLink+" | "+officialImg);
			WalletOfficialDialog dlg = new WalletOfficialDialog(officialLink,officialImg);
			dlg.show(getFragmentManager(),"walletofficialdialog");
		}
		else if(v == llhy_wallet_level_hongbao){
			llhy_wallet_level_line.setBackgroundColor(getResources().getColor(RUtil.getRInfo(getActivity(),"llhy_wallet_orange_color","color")));
			llhy_wallet_charge_line.setBackgroundColor(getResources().getColor(RUtil.getRInfo(getActivity(),"llhy_wallet_grey_light","color")));
			String url = BaseService.BaseUrl + "/sdk/getRedPacketList";
			getPackeyList(url);
		}else if(v == llhy_wallet_charge_hongbao){
			llhy_wallet_level_line.setBackgroundColor(getResources().getColor(RUtil.getRInfo(getActivity(),"llhy_wallet_grey_light","color")));
			llhy_wallet_charge_line.setBackgroundColor(getResources().getColor(RUtil.getRInfo(getActivity(),"llhy_wallet_orange_color","color")));
			String url = BaseService.BaseUrl + "/sdk/getRedPacketList";
			getPackeyList(url);
		}
		
	}

	/**
	 * The dialog has no title and a null window background, and it ignores outside touches, so
	 * only the OK button closes it. It is built from mContext, so onAttach must already have run.
	 */
	private void initTipsDialog(){
		dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(null);
		dialog.setContentView(RUtil.getRInfo(mContext,"llhy_dialog_wallet_tips","layout"));
		dialog.setCanceledOnTouchOutside(false);
		llhy_wallet_tips_text = (TextView) dialog.findViewById(RUtil.getRInfo(getActivity(),"llhy_wallet_tips_text","id"));
		Button llhy_tips_ok = (Button) dialog.findViewById(RUtil.getRInfo(getActivity(),"llhy_tips_ok","id"));
		llhy_tips_ok.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Returns without doing anything while a message is already on screen. For example, a second
	 * quick claim's confirmation is dropped if the first is still showing.
	 */
	public void showDlog(int gravityType,String tips){
		if(dialog == null || dialog.isShowing()){
			return;
		}
		if(gravityType == CENTER_GRAVITY_TYPE){
			llhy_wallet_tips_text.setGravity(Gravity.CENTER);
			llhy_wallet_tips_text.setText(tips);
		}else{
			llhy_wallet_tips_text.setGravity(Gravity.LEFT);
			llhy_wallet_tips_text.setText(tips);
		}
		dialog.show();
	}
	
	/**
	 * Cancels only a visible dialog, so calling it when nothing is shown does nothing.
	 */
	public void closeDlog(){
		if(dialog != null  && dialog.isShowing()){
			dialog.cancel();
		}
	}
	
	/**
	 * Measures each row with an unspecified size spec (0, 0) and adds the dividers between rows.
	 * For example, 3 rows of 100px with a 2px divider give 300 + 2*2 = 304px. Returns early when
	 * no adapter is set.
	 */
	public void setListViewHeightBasedOnChildren(ListView list) {
		ListAdapter adapter = list.getAdapter();
		if (adapter == null) return;
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, list);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = list.getLayoutParams();
		params.height = totalHeight + (list.getDividerHeight() * (adapter.getCount() - 1));
		list.setLayoutParams(params);
		
		
	}
	
	/**
	 * Reads the outer mDatas directly, so data changes appear only after notifyDataSetChanged or a
	 * new adapter.
	 */
	class WalletMainAdapter extends BaseAdapter{
		
		private LayoutInflater mInflater;
		public WalletMainAdapter() {
			mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (mDatas == null) {
				mDatas = new ArrayList<PackeyListInfo>();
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

		@SuppressLint({ "InflateParams", "ResourceAsColor" })
		@Override
		public View getView(final int position, final View convertView, ViewGroup parent) {
			View view = null;
			Holder holder;
			// Inflates a row only when there is no recycled view; a recycled view brings its
			// Holder back through the tag.
			if (convertView == null) {
				view = mInflater.inflate(RUtil.getRInfo(getActivity(),"llhy_wallet_main_item","layout"),null);
				holder = new Holder();
				holder.tvGetprize = (TextView) view.findViewById(RUtil.getRInfo(getActivity(),"llhy_wallet_item_get","id"));
				holder.tvAddMoney = (TextView) view.findViewById(RUtil.getRInfo(getActivity(),"llhy_wallet_item_money","id"));
				holder.tvSurplus = (TextView) view.findViewById(RUtil.getRInfo(getActivity(),"llhy_wallet_item_surplus","id"));
				holder.tvDescContent = (TextView) view.findViewById(RUtil.getRInfo(getActivity(),"llhy_wallet_item_desc","id"));
				view.setTag(holder);
			}else{
				view = convertView;
				holder = (Holder) view.getTag();
			}
			
			final PackeyListInfo listInfo = mDatas.get(position);
			// A status outside 0 to 4 leaves the button with whatever text and style the recycled
			// view had before.
			if(listInfo.getStatus() == NEED_FINISH_STATUS){
				holder.tvGetprize.setText(NEED_FINISH);
				holder.tvGetprize.setTextColor(getResources().getColor(RUtil.getRInfo(getActivity(),"llhy_wallet_grey_text","color")));
				holder.tvGetprize.setBackgroundResource(RUtil.getRInfo(getActivity(),"llhy_wallet_input_bg","drawable"));
			}else if(listInfo.getStatus() == IS_FINISH_STATUS){
				holder.tvGetprize.setText(IS_FINISH);
				holder.tvGetprize.setTextColor(getResources().getColor(RUtil.getRInfo(getActivity(),"llhy_wallet_orange_color","color")));
				holder.tvGetprize.setBackgroundResource(RUtil.getRInfo(getActivity(),"llhy_wallet_orange_bg","drawable"));
			}else if(listInfo.getStatus() == HAD_FINISH_STATUS){
				holder.tvGetprize.setText(HAD_FINISH);
				holder.tvGetprize.setTextColor(getResources().getColor(RUtil.getRInfo(getActivity(),"llhy_wallet_grey_text","color")));
				holder.tvGetprize.setBackgroundResource(RUtil.getRInfo(getActivity(),"llhy_wallet_grey_bg","drawable"));
			}else if(listInfo.getStatus() == HAD_OVERTIME_STATUS){
				holder.tvGetprize.setText(HAD_OVERTIME);
				holder.tvGetprize.setTextColor(getResources().getColor(RUtil.getRInfo(getActivity(),"llhy_wallet_grey_text","color")));
				holder.tvGetprize.setBackgroundResource(RUtil.getRInfo(getActivity(),"llhy_wallet_grey_bg","drawable"));
			}else if(listInfo.getStatus() == HAD_NO_STATUS){
				holder.tvGetprize.setText(HAD_NO);
				holder.tvGetprize.setTextColor(getResources().getColor(RUtil.getRInfo(getActivity(),"llhy_wallet_grey_text","color")));
				holder.tvGetprize.setBackgroundResource(RUtil.getRInfo(getActivity(),"llhy_wallet_grey_bg","drawable"));
			}
			holder.tvAddMoney.setText(listInfo.getReward()+"元");
			// A null surplus means no limit; otherwise the remaining count is shown with the unit
			// 份.
			if(listInfo.getSurplus() == null){
				holder.tvSurplus.setText("剩余：无限量");
			}else{
				holder.tvSurplus.setText("剩余："+listInfo.getSurplus()+"份");
			}
			holder.tvDescContent.setText(listInfo.getRule());
			
			// A new listener is set on each bind, capturing this row's listInfo and position.
			// View.setOnClickListener also makes the button clickable again when the row is
			// rebound.
			holder.tvGetprize.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					// Disabled at once so repeated taps do not send the claim twice; only the
					// failure callback or a later rebind re-enables it.
					v.setClickable(false);
					if(listInfo.getStatus() == IS_FINISH_STATUS){
						Map<String,Object> callParamsMap = new HashMap<String,Object>();
						callParamsMap.put("uid", uid);
						callParamsMap.put("adid", adid);
						callParamsMap.put("roleId",roles.getRoleID());
						callParamsMap.put("serverId",roles.getServerID());
						callParamsMap.put("redPacketId",listInfo.getId());
						LiulianLoginControl.getInstance().getTakePackey(callParamsMap, new HttpCallBack<BaseModel>() {

							@Override
							public void fail(String msg) {
								ToastUtils.toastShow(mContext,msg);
								v.setClickable(true);
							}

							@Override
							public void success(BaseModel response) {
								// A non-200 code shows the server message and stops, leaving
								// status, balance and surplus as they were.
								if(response.getCode() != 200){
									ToastUtils.toastShow(mContext,response.getMsg());
									return;
								}
								String tips ="红包领取成功，已存放到余额";
								showDlog(CENTER_GRAVITY_TYPE, tips);
								
								// With a known balance the reward is added locally instead of
								// re-fetched. For example, money "10.5" and reward "2" become
								// 12.5, which shows as "12.50元".
								if(TextUtils.isEmpty(money)){
									getRoleAndBalance();
								}else{
									double balance = Double.parseDouble(money);
									double reward = Double.parseDouble(listInfo.getReward());
									double result = balance + reward;
									money = "" + result;
									DecimalFormat df = new DecimalFormat("0.00");
									llhy_wallet_balance.setText(df.format(Double.parseDouble(money))+"元");
								}
								// Surplus is decremented unless it is null (no limit) or "0", so
								// "5" becomes "4".
								if(mDatas.get(position).getSurplus() != null && !mDatas.get(position).getSurplus().equals("0")){
									int value = Integer.parseInt(mDatas.get(position).getSurplus());
									mDatas.get(position).setSurplus(value-1+"");
								}
								
								// Marking the row claimed and notifying makes getView redraw it
								// with the claimed label and grey style.
								mDatas.get(position).setStatus(HAD_FINISH_STATUS);
								mAdapter.notifyDataSetChanged();
							}
							
						});
					}
					
				}
				
			});
			
			
			
			return view;
		}

		class Holder {
			TextView tvGetprize;
			TextView tvAddMoney;
			TextView tvSurplus;
			TextView tvDescContent;
		}
	}
	
	
	/**
	 * The exchange and charge dialogs call onBack with the new balance string, which replaces
	 * money and is shown to two decimals.
	 */
	LiulianDialogListener dialogListener = new LiulianDialogListener(){

		@Override
		public void onBack(String balance) {
			Log.i("llhy", "====================== 看看来不来这里 =======================" + balance);
			money = balance;
			DecimalFormat df = new DecimalFormat("0.00");
			llhy_wallet_balance.setText(df.format(Double.parseDouble(balance))+"元");
		}
		
	};
	
	/**
	 * Rounds half-up to the given number of decimals by dividing by one at that scale. A null
	 * value is treated as 0 and a negative scale throws. Going through Double.toString keeps the
	 * decimal text, so 2.675 at scale 2 gives 2.68 instead of the 2.67 that the exact binary value
	 * would round to.
	 */
	public double round(Double v, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException("The scale must be a positive integer or zero");
		}
		BigDecimal b = null;
		if (v == null)
			b = new BigDecimal("0.0");
		else
			b = new BigDecimal(Double.toString(v));
		BigDecimal one = new BigDecimal("1");
		return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
