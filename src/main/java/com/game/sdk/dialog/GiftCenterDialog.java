/*
 * Lists gift packs in a ListView and lets the user claim one or view its code. initView fills
 * mDatas with three fixed entries through testData, then builds GiftAdapter over that list. Each
 * row's button either shows the stored code in a GiftCodeDialog, or, for an unclaimed entry,
 * requests a code from LiulianLoginControl and turns the entry into a code entry. onAttach must
 * have set mContext before initView runs, because the adapter's constructor gets its inflater from
 * it.
 */
package com.game.sdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.center.LiulianLoginControl;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.net.model.LiulianGiftInfo;
import com.game.sdk.util.RUtil;

import java.util.ArrayList;
import java.util.List;

public class GiftCenterDialog extends BaseDialogFragment implements View.OnClickListener {
    private ListView mListView;
    /**
     * Backing list shared by the dialog and its adapter. Rows read it by position, and a claim
     * changes its entries in place.
     */
    private List<LiulianGiftInfo> mDatas = new ArrayList<>();
    private GiftAdapter mAdapter;
    private ImageView mNothingImg;
    private ProgressBar mProgressbar;

    @Override
    public void initView(View view) {
        llhy_close_img = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_close_img", "id"));
        llhy_close_img.setOnClickListener(this);
        mProgressbar = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_gift_center_pro", "id"));
        // testData runs before the adapter is created, so the first layout pass already sees all
        // three entries without a notify call.
        testData();
        mNothingImg = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_gift_center_nothing", "id"));
        mListView = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_gift_center_lv", "id"));
        mAdapter = new GiftAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(mContext, "哈哈哈哈", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Adds three entries: one of type 0 with no code, and two of type 1, of which only the third
     * carries a code. Each of the three button paths (claim, missing code, show code) therefore
     * has a row.
     */
    private void testData(){
        LiulianGiftInfo info = new LiulianGiftInfo();
        info.setGifttype(0);
        info.setGiftId(1);
        info.setGiftNum(520);
        info.setTitle("测试-新手礼包1");
        info.setContent("元宝*10，金币*100000，无敌法术");
        info.setEndTime("2020-01-01");

        LiulianGiftInfo info2 = new LiulianGiftInfo();
        info2.setGifttype(1);
        info2.setGiftId(2);
        info2.setGiftNum(1314);
        info2.setTitle("测试-新手礼包2");
        info2.setContent("元宝*10，金币*100000，无敌法术");
        info2.setEndTime("2020-01-011");

        LiulianGiftInfo info3 = new LiulianGiftInfo();
        info3.setGifttype(1);
        info3.setGiftId(3);
        info3.setGiftNum(1314);
        info3.setGetCode("asdasdfs12a234");
        info3.setTitle("测试-新手礼包3");
        info3.setContent("元宝*10，金币*100000，无敌法术");
        info3.setEndTime("2020-01-011");


        mDatas.add(info);
        mDatas.add(info2);
        mDatas.add(info3);
    }

    @Override
    public void onClick(View v) {
        if (v == llhy_close_img) {
            dismiss();
        }
    }

    /**
     * Opens a GiftCodeDialog on the activity's FragmentManager under the tag giftCodeDialog; the
     * code reaches it through the new dialog's arguments.
     */
    public void showGiftCodeDialog(String code){
        GiftCodeDialog dialog = new GiftCodeDialog(code);
        dialog.show(getActivity().getFragmentManager(),"giftCodeDialog");
    }

    @Override
    public String getLayoutId() {
        return "llhy_dialog_gift_center";
    }

    /**
     * Binds mDatas to rows by position, caching each row's child views in a Holder kept in the row
     * view's tag; the item id is simply the position.
     */
    class GiftAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public GiftAdapter() {
            mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A new row view is inflated and its child views looked up once. Recycled views reuse
            // the Holder stored in their tag instead of calling findViewById again.
            if (convertView == null) {
                convertView = mInflater.inflate(RUtil.getRInfo(getActivity(), "llhy_gift_center_item", "layout"), null);
                holder = new Holder();
                holder.button = convertView.findViewById(RUtil.getRInfo(getActivity(), "llhy_gift_center_item_btn", "id"));
                holder.tvTitle = convertView.findViewById(RUtil.getRInfo(getActivity(), "llhy_gift_center_item_title", "id"));
                holder.tvContent = convertView.findViewById(RUtil.getRInfo(getActivity(), "llhy_gift_center_item_content", "id"));
                holder.tvCount = convertView.findViewById(RUtil.getRInfo(getActivity(), "llhy_gift_center_item_count", "id"));
                holder.tvTime = convertView.findViewById(RUtil.getRInfo(getActivity(), "llhy_gift_center_item_time", "id"));
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // A recycled row keeps its old content, so every text field and the click listener are
            // rebound here to avoid showing the previous row's data.
            Holder finalHolder = holder;
            LiulianGiftInfo info = mDatas.get(position);
            finalHolder.tvTitle.setText(info.getTitle() + "");
            finalHolder.tvContent.setText(info.getContent() + "");
            finalHolder.tvTime.setText(info.getEndTime() +"");
            finalHolder.tvCount.setText(info.getGiftNum() + "");
            final int type = info.getGifttype();
            // Type 0 gets the claim label and type 1 the code label. Any other type leaves
            // whatever button text the recycled view last had.
            if (type == 0) {
                //领取
                finalHolder.button.setText("领  取");
            } else if( type == 1){
                //兑换码
                finalHolder.button.setText("兑换码");
            }
            final String code = info.getGetCode();
            // The listener captures type and code as they were when the row was bound.
            // notifyDataSetChanged after a claim rebinds the row, so a new listener picks up the
            // updated values.
            finalHolder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 1 with a non-empty code opens the code dialog, and type 1 without one
                    // only shows a toast. Every other type sends the claim request for the current
                    // user and this gift id.
                    if(type == 1){
                        //兑换码
                        if(code!=null && !TextUtils.isEmpty(code)){
                            //显示礼包码
                            showGiftCodeDialog(code);
                        }else{
                            //礼包码为空
                            Toast.makeText(getActivity(),"你的礼包码已经不存在了",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        //领取
                        LiulianLoginControl.getInstance().getGiftCode( LiulianSdkCenter.getInstance().getUserInfo(getActivity()).getUserID(),info.getGiftId(), new HttpCallBack<String>() {
                            @Override
                            public void success(String data) {
                                // The returned string is shown as the code, and the entry is
                                // switched to type 1 with that code so later taps show it without
                                // another request. notifyDataSetChanged then redraws the list from
                                // the updated entry.
                                showGiftCodeDialog(data);
                                finalHolder.button.setText("兑换码");
                                info.setGifttype(1);
                                info.setGetCode(data);
                                notifyDataSetChanged();
                            }
                            @Override
                            public void fail(String msg) {
                                Toast.makeText(getActivity(),msg+"",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
            return convertView;
        }

        class Holder {
            TextView tvTitle;
            TextView tvContent;
            TextView tvTime;
            TextView tvCount;
            Button button;
        }


    }
}
