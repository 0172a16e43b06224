/*
 * Shows a dialog of customer-contact entries fetched from the server, where each entry turns on
 * one of three clickable rows. initView binds the views, hides every row and both containers, then
 * calls initCustomerData. That method's callback reveals either the list container or the empty
 * container, and fills the rows plus the qq, tel and qqgroup fields. onClick later reads those
 * fields, so a row can only be clicked once the callback has made it visible and stored its value.
 * Clicks open the dialer, copy or open the qq value, or open the qqgroup value as a link.
 */
package com.game.sdk.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.net.model.CustomerReturn;
import com.game.sdk.net.service.SystemService;
import com.game.sdk.util.RUtil;
import com.game.sdk.util.common.StringUtil;

public class CustomerDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView llhy_tv_qq;
    private TextView llhy_tv_phone;
    private TextView llhy_tv_qq_group;
    private LinearLayout llhy_customer_ly;
    private LinearLayout llhy_customer_no_ly;
    /**
     * Contact values set by the success callback. Each stays null until an entry of its type
     * arrives, and a later entry of the same type overwrites an earlier one.
     */
    private String qq;
    private String qqgroup;
    private String tel;


    @Override
    public void initView(View view) {
        llhy_tv_qq = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_tv_add_qq", "id"));
        // All three rows start hidden, so only the types present in the server response become
        // visible.
        llhy_tv_qq.setVisibility(View.GONE);
        llhy_tv_qq.setOnClickListener(this);
        llhy_tv_phone = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_tv_call_phone", "id"));
        llhy_tv_phone.setVisibility(View.GONE);
        llhy_tv_phone.setOnClickListener(this);
        llhy_tv_qq_group = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_tv_add_qq_group", "id"));
        llhy_tv_qq_group.setVisibility(View.GONE);
        llhy_tv_qq_group.setOnClickListener(this);
        // llhy_close_img is not declared in this class; onClick compares the clicked view against
        // it to dismiss the dialog.
        llhy_close_img = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_close_img", "id"));
        llhy_close_img.setOnClickListener(this);
        llhy_customer_no_ly = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_customer_no_ly", "id"));
        llhy_customer_ly = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_customer_ly", "id"));
        // Both containers stay hidden until the request answers, so neither the list nor the empty
        // state shows before data arrives.
        llhy_customer_ly.setVisibility(View.GONE);
        llhy_customer_no_ly.setVisibility(View.GONE);

        // The request is part of view setup, so each time the view is built a new fetch starts.
        initCustomerData();

    }

    private void initCustomerData() {
        SystemService systemService = new SystemService();
        systemService.getCustomerFormServer(new HttpCallBack<CustomerReturn>() {
            @Override
            public void fail(String msg) {

                // A failed request shows the same empty state as a response with no entries.
                llhy_customer_ly.setVisibility(View.GONE);
                llhy_customer_no_ly.setVisibility(View.VISIBLE);
            }

            @Override
            public void success(CustomerReturn data) {
                // The list container is shown only when the response carries at least one entry;
                // null data or zero entries fall through to the empty state below.
                if (data !=null &&data.getData().size()>0) {
                    llhy_customer_ly.setVisibility(View.VISIBLE);
                    llhy_customer_no_ly.setVisibility(View.GONE);
                    // Each entry is matched exactly on its type string qq, tel or qqgroup, and any
                    // other type is ignored and leaves its row hidden. Example: entries of types
                    // tel and qq make those two rows visible while the group row stays hidden.
                    for (CustomerReturn.Customer customer:data.getData()  ) {
                        if(customer.getType().equals("qq")){
                            llhy_tv_qq.setVisibility(View.VISIBLE);
                            // Appending an empty string turns a null name into the text null
                            // instead of passing null to setText.
                            llhy_tv_qq.setText(customer.getName()+"");
                            qq = customer.getValue();
                        }else if(customer.getType().equals("tel")){
                            llhy_tv_phone.setVisibility(View.VISIBLE);
                            llhy_tv_phone.setText(customer.getName()+"");
                            tel = customer.getValue();
                        }else if(customer.getType().equals("qqgroup")){
                            llhy_tv_qq_group.setVisibility(View.VISIBLE);
                            llhy_tv_qq_group.setText(customer.getName()+"");
                            qqgroup = customer.getValue();
                        }
                    }

                } else {
                    llhy_customer_ly.setVisibility(View.GONE);
                    llhy_customer_no_ly.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v == llhy_close_img) {
            dismiss();
        } else if (v == llhy_tv_qq) {
            customForQQ();
        } else if (v == llhy_tv_phone) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            // The catch covers devices where starting it throws and shows a toast instead.
            try {
                //用intent启动拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("llhy", "Intent.ACTION_DIAL:  " + e.getMessage().toString());
                Toast.makeText(mContext,"该设备暂不支持电话功能",Toast.LENGTH_SHORT).show();
            }

        } else if (v == llhy_tv_qq_group) {
            initQqGroup();
        }
    }

    @Override
    public String getLayoutId() {
        return "llhy_dialog_customer";
    }

    /**
     * Puts the qq value on the system clipboard as plain text; a null qq is copied as the text
     * null because of the empty-string append.
     */
    private void copyQq(){
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("qq text", qq + "");
        cm.setPrimaryClip(mClipData);
        Toast.makeText(mContext,"客服qq已复制到粘贴板",Toast.LENGTH_SHORT).show();
    }

    /**
     * The action depends on the form of qq. A value that StringUtil.isInteger accepts is copied to
     * the clipboard. Any other value is parsed as a URI and opened with a VIEW intent, with a
     * toast if starting it throws.
     */
    private void customForQQ() {

        if(StringUtil.isInteger(qq)){
            String url = "mqqwpa://im/chat?chat_type=crm&uin="+qq+"&version=1&src_type=web&web_src=http:://wpa.b.qq.com";
            copyQq();
        }else{
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(qq)));
            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(mContext,"未安装手Q或安装的版本不支持",Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * A qqgroup value that isInteger accepts is wrapped into an mqqapi card URI, and any other
     * value is used as the URI directly. The intent carries only data and no action, and a failed
     * start shows a toast.
     */
    private void initQqGroup() {
        Intent intent = new Intent();
        String url =qqgroup;
        if(StringUtil.isInteger(qqgroup)) {
            url = "mqqapi://card/show_pslcard?src_type=internal&version=1&uin="+qqgroup+"&key=1&card_type=group&source=external";
        }
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(mContext, "未安装手Q或安装的版本不支持", Toast.LENGTH_SHORT).show();
        }

    }

}
