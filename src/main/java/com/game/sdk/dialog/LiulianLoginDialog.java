/*
 * Presents the SDK's login dialog, which switches between a phone-plus-verification-code form and
 * an account-plus-password form and starts phone, account or visitor logins through
 * LiulianLoginControl. initView binds the views by resource name, initLoginView shows the form
 * chosen by isByPhone, and onResume refills the fields from the stored last-login account and the
 * history list. When LiulianSdkCenter.listener is set, a successful login goes to that listener
 * with code 1, is reported to LlhyAdSDK, is stored with addNewAccount (for visitors only when name
 * and password are non-empty) and closes the dialog. The isLogining flag blocks the login button
 * while a request is pending, and a popup fed by historyAccounts lets the user pick or delete
 * saved accounts.
 */
package com.game.sdk.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.LiulianSdk;
import com.game.sdk.center.LiulianLoginControl;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.entity.LiulianHistoryAccount;
import com.game.sdk.interfaces.LiulianExitListener;
import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.net.model.LoginReturn;
import com.game.sdk.sdk.LlhyAdSDK;
import com.game.sdk.sdk.TTSDKReportUtil;
import com.game.sdk.util.RUtil;
import com.game.sdk.view.CountDownTimerButton;
import com.game.sdk.view.LoadingDialog;

import java.util.List;

/**
 * Overrides initView and getLayoutId from BaseDialogFragment. The fragment itself is the click
 * listener for every button and link, and onClick tells them apart by comparing the clicked view
 * against each field.
 */
public class LiulianLoginDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView tv_quick_regist, tv_login_problem, tv_forget_pwd;
    private Button bt_login_by_account, bt_login_by_phone, bt_login;
    private View line_login_by_account, line_login_by_phone;
    /**
     * Selects which form initLoginView shows and which login bt_login starts; true by default, so
     * the phone form appears first.
     */
    private boolean isByPhone = true;
    /**
     * Whether the history popup is on screen; clickLoginMore, closePopWindow, the popup's dismiss
     * listener and a row click all keep it in step.
     */
    private boolean isShow = false;

    private EditText et_account, et_pwd, et_phone, et_code;

    private LinearLayout layout_account, layout_phone, mLayout;
    private ImageView img_more_account, img_del_account;

    private CountDownTimerButton bt_get_code;
    public static final String TAG = LiulianLoginDialog.class.getSimpleName();

    /**
     * Reloaded in initData on every resume; the popup adapter reads this same list, and deleting a
     * row removes the entry from it.
     */
    private List<LiulianHistoryAccount> historyAccounts;
    private LoginHistoryAdapter mAdapter;

    /**
     * Built lazily by clickLoginMore; closePopWindow sets it back to null, so the next tap on the
     * more icon wraps the existing list view in a new popup.
     */
    private PopupWindow pop;
    private ListView mListView;
    /**
     * True from the start of a login request until its callback runs; while set, taps on bt_login
     * are ignored.
     */
    private boolean isLogining;


    @Override
    public void onStart() {
        // Both calls keep the dialog from closing on an outside touch or the back key; the catch
        // covers getDialog returning null when the fragment is not shown as a dialog.
        super.onStart();
        try {
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setCancelable(false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView(View root) {
        tv_quick_regist = (TextView) root.findViewById(RUtil.getRInfo(getActivity(), "llhy_quick_regist", "id"));
        tv_login_problem = (TextView) root.findViewById(RUtil.getRInfo(getActivity(), "llhy_login_problem", "id"));

        bt_login_by_account = (Button) root.findViewById(RUtil.getRInfo(getActivity(), "llhy_login_by_account", "id"));
        bt_login_by_phone = (Button) root.findViewById(RUtil.getRInfo(getActivity(), "llhy_login_by_phone", "id"));
        tv_quick_regist = (TextView) root.findViewById(RUtil.getRInfo(getActivity(), "llhy_quick_regist", "id"));
        tv_forget_pwd = (TextView) root.findViewById(RUtil.getRInfo(getActivity(), "llhy_login_forget_password", "id"));

        line_login_by_account = root.findViewById(RUtil.getRInfo(getActivity(), "llhy_login_by_account_line", "id"));
        line_login_by_phone = root.findViewById(RUtil.getRInfo(getActivity(), "llhy_login_by_phone_line", "id"));

        et_account = (EditText) root.findViewById(RUtil.getRInfo(getActivity(), "llhy_account_login_account", "id"));
        // 聚焦监听
        et_account.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                closePopWindow();//点击别处，就关闭弹窗口
                // The clear icon appears only while the field has focus and holds text; losing
                // focus always hides it.
                if (hasFocus && !TextUtils.isEmpty(et_account.getText().toString())) {
                    img_del_account.setVisibility(View.VISIBLE);
                } else {
                    img_del_account.setVisibility(View.GONE);
                }
            }
        });
        et_pwd = (EditText) root.findViewById(RUtil.getRInfo(getActivity(), "llhy_account_login_password", "id"));

        et_phone = (EditText) root.findViewById(RUtil.getRInfo(getActivity(), "llhy_login_phone_number_et", "id"));
        et_code = (EditText) root.findViewById(RUtil.getRInfo(getActivity(), "llhy_login_phone_code_et", "id"));
        bt_get_code = (CountDownTimerButton) root.findViewById(RUtil.getRInfo(getActivity(), "llhy_login_get_code_btn", "id"));

        mLayout = (LinearLayout) root.findViewById(RUtil.getRInfo(getActivity(), "llhy_account_layout", "id"));

        layout_account = (LinearLayout) root.findViewById(RUtil.getRInfo(getActivity(), "llhy_login_account_layout", "id"));
        layout_phone = (LinearLayout) root.findViewById(RUtil.getRInfo(getActivity(), "llhy_login_phone_layout", "id"));

        img_more_account = (ImageView) root.findViewById(RUtil.getRInfo(getActivity(), "llhy_account_login_more", "id"));
        img_del_account = (ImageView) root.findViewById(RUtil.getRInfo(getActivity(), "llhy_login_del_account", "id"));

        bt_login = (Button) root.findViewById(RUtil.getRInfo(getActivity(), "llhy_login_confirm", "id"));

        tv_quick_regist.setOnClickListener(this);
        tv_login_problem.setOnClickListener(this);
        tv_forget_pwd.setOnClickListener(this);
        bt_login_by_account.setOnClickListener(this);
        bt_login_by_phone.setOnClickListener(this);
        img_more_account.setOnClickListener(this);
        img_del_account.setOnClickListener(this);
        bt_get_code.setOnClickListener(this);
        bt_login.setOnClickListener(this);

        // Must run after all views are bound, since it restyles both tabs and toggles both form
        // layouts.
        initLoginView();

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Reacts only to the release of back, so one press makes one exit request;
                // returning false leaves the event unconsumed. A confirmed exit finishes the
                // activity and System.exit(0) ends the whole process.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    LiulianSdk.getInstance().exit(getActivity(), new LiulianExitListener() {
                        @Override
                        public void onSuccess() {
                            getActivity().finish();
                            System.exit(0);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
                return false;
            }
        });
    }

    @Override
    public String getLayoutId() {
        // A layout resource name rather than a numeric id.
        return "llhy_dialog_login";
    }

    private void initData() {

        setPhoneText();

        // History is reloaded on each call. The fields are filled only when the last login
        // account's name matches a history entry, and the password then comes from that entry.
        // With no last account, an empty name or no match, both fields keep their current text.
        historyAccounts = LiulianLoginControl.getInstance().getAllHistoryAccount(getActivity());
        LiulianHistoryAccount account = LiulianLoginControl.getInstance().getLastLoginAccount(getActivity());
        Log.i(TAG, "initData: " + account);
        String uname = "";
        String upwd = "";
        if (account != null) {
            if (account.getUname() != null && !TextUtils.isEmpty(account.getUname())) {
                for (LiulianHistoryAccount acc : historyAccounts) {
                    if (acc.getUname().equals(account.getUname())) {
                        account.setPwd(acc.getPwd());
                        uname = account.getUname();
                        upwd = account.getPwd();
                        et_account.setText(uname);
                        et_pwd.setText(upwd);
                        break;
                    }
                }
            }
        }
    }

    //把本机号码填写进输入框
    private void setPhoneText(){
        String phone = LiulianSdkCenter.getInstance().getmDeviceParam().getPhonenum();
        // TextUtils.isEmpty covers null too, so a missing device number leaves the phone field
        // unchanged.
        if(!TextUtils.isEmpty(phone)){
            et_phone.setText(phone);
        }
    }

    /**
     * Paints the active tab's underline and text blue and the other tab's grey, shows only the
     * matching form and relabels bt_login for that mode.
     */
    public void initLoginView() {
        if (isByPhone) {
            line_login_by_phone.setBackgroundResource(RUtil.getRInfo(getActivity(), "llhy_blue_text", "color"));
            line_login_by_account.setBackgroundResource(RUtil.getRInfo(getActivity(), "llhy_grey_text", "color"));

            layout_phone.setVisibility(View.VISIBLE);
            layout_account.setVisibility(View.GONE);

            bt_login_by_phone.setTextColor(getResources().getColor(RUtil.getRInfo(getActivity(), "llhy_blue_text", "color")));
            bt_login_by_account.setTextColor(getResources().getColor(RUtil.getRInfo(getActivity(), "llhy_grey_text", "color")));
            bt_login.setText("手机登录");
        } else {
            line_login_by_account.setBackgroundResource(RUtil.getRInfo(getActivity(), "llhy_blue_text", "color"));
            line_login_by_phone.setBackgroundResource(RUtil.getRInfo(getActivity(), "llhy_grey_text", "color"));

            layout_account.setVisibility(View.VISIBLE);
            layout_phone.setVisibility(View.GONE);

            bt_login_by_phone.setTextColor(getResources().getColor(RUtil.getRInfo(getActivity(), "llhy_grey_text", "color")));
            bt_login_by_account.setTextColor(getResources().getColor(RUtil.getRInfo(getActivity(), "llhy_blue_text", "color")));
            bt_login.setText("快速登录");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so history and the prefilled account are reloaded each time rather
        // than once.
        initData();
    }

    @Override
    public void onClick(View v) {

        if (v == tv_login_problem) {
            // The login-problem link starts a visitor login.
            visitorLogin();
        } else if (v == tv_forget_pwd) {
            // Child dialogs are shown through the same fragment manager; this dialog is not
            // dismissed first.
            LiulianLoginControl.getInstance().createForgetPwdDialog(getActivity()).show(getFragmentManager(), "forgetpwd");
        } else if (v == tv_quick_regist) {
            LiulianLoginControl.getInstance().createRegistDialog(getActivity()).show(getFragmentManager(), "registdialog");
        } else if (v == bt_login_by_account) {
            // Switching tabs changes only the mode and the styling; text already typed in either
            // form is kept.
            isByPhone = false;
            initLoginView();

        } else if (v == bt_login_by_phone) {
            isByPhone = true;
            initLoginView();
        } else if (v == img_more_account) {
            clickLoginMore();
        } else if (v == img_del_account) {
            // Clears only the fields; the stored history is left untouched.
            et_account.setText("");
            et_pwd.setText("");
            img_del_account.setVisibility(View.GONE);
        } else if (v == bt_get_code) {
            String phone = et_phone.getText().toString().trim();
            // Only the length of the trimmed text is checked: any 11 characters pass, while a 10-
            // or 12-character entry gets a toast and no request is sent.
            if (phone.length() != 11) {
                showToast("请输入正确的手机号码");
                return;
            }
            LoadingDialog.showDialogForLoading(getActivity(), "请求中...");
            // On success the button's countdown starts and the server message is shown; on failure
            // only the message is shown.
            LiulianLoginControl.getInstance().getPhoneCode(phone, "", "1", new HttpCallBack<String>() {
                @Override
                public void fail(String message) {
                    showToast(message);
                }

                @Override
                public void success(String message) {
                    bt_get_code.startTimer();
                    showToast(message);
                }
            });
        } else if (v == bt_login) {
            // Drops repeat taps while an earlier login request is still waiting for its callback.
            if (isLogining){
                return;
            }
            if (isByPhone) {
                loginByPhone();
            } else {
                loginByAccount();
            }
        }
    }

    private void visitorLogin() {
        // On failure only a toast is shown and the SDK listener is not told. On success a visitor
        // registration is reported, and everything else, dismissing included, happens only when
        // LiulianSdkCenter.listener is set.
        isLogining=true;
        LoadingDialog.showDialogForLoading(getActivity());
        LiulianLoginControl.getInstance().loginByVisitor(new HttpCallBack<LoginReturn>() {
            @Override
            public void fail(String message) {
                isLogining=false;
                showToast(message);
            }

            @Override
            public void success(LoginReturn lr) {
                isLogining=false;
                LlhyAdSDK.getInstance().registReport("visitor", lr.getUname());
                if (LiulianSdkCenter.listener != null) {
                    LiulianSdkCenter.listener.login(1, lr);
                    LlhyAdSDK.getInstance().loginReport("loginbyvisitor");
                    Log.i("llhy", "login by visitor result:" + lr);
                    String uname = lr.getUname();
                    String upwd = lr.getPwd();
                    // The name and password are saved only when both are present; showQuickRegist
                    // receives them either way.
                    if (uname != null && upwd != null && !TextUtils.isEmpty(uname) && !TextUtils.isEmpty(upwd))
                        LiulianLoginControl.getInstance().addNewAccount(mContext, lr.getUname(), lr.getPwd());
                    LiulianSdkCenter.getInstance().showQuickRegist(uname, upwd);
                    dismiss();
                }
            }
        });
    }

    private void loginByPhone() {
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        // Checks run in order, phone length first and then the code, and nothing is sent until
        // both pass.
        if (phone.length() != 11) {
            showToast("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请输入手机验证码");
            return;
        }

        isLogining=true;

        LoadingDialog.showDialogForLoading(getActivity(), "正在登陆...", false);
        LiulianLoginControl.getInstance().loginByPhone(phone, code, new HttpCallBack<LoginReturn>() {
            @Override
            public void fail(String message) {
                showToast(message);
                // Failure reaches the SDK listener as code -1 with a null result.
                if (LiulianSdkCenter.listener != null)
                    LiulianSdkCenter.listener.login(-1, null);
                isLogining=false;
            }

            @Override
            public void success(LoginReturn lr) {
                Log.i("llhy", "login dialog --->result:" + lr.toString());
                isLogining=false;
                if (LiulianSdkCenter.listener != null) {
                    LiulianSdkCenter.listener.login(1, lr);
                    Log.i("llhy", "login by phone result:" + lr);
                    // A phone login can create an account; only then is a phone registration
                    // reported, in addition to the login report.
                    if (lr.isNewRegist()) {
                        LlhyAdSDK.getInstance().registReport("phone", lr.getUname());
                    }
                    LlhyAdSDK.getInstance().loginReport("loginbyphone");
                    // The stored name and password come from the server result, since this form
                    // has no password typed by the user.
                    LiulianLoginControl.getInstance().addNewAccount(mContext, lr.getUname(), lr.getPwd());
                    dismiss();
                }
            }
        });
    }

    private void reportToToutiao(String event) {
        // Passes the event name straight to TTSDKReportUtil's login report.
        TTSDKReportUtil.getInstance().loginReport(event);
    }

    private void loginByAccount() {
        String account = et_account.getText().toString().trim();
        String pwd = et_pwd.getText().toString().trim();
        // Both values are trimmed first, so input made only of spaces counts as empty.
        if (TextUtils.isEmpty(account)) {
            showToast("请输入用户账号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showToast("请输入用户密码");
            return;
        }
        isLogining=true;
        LoadingDialog.showDialogForLoading(getActivity(), "正在登陆...", false);
        LiulianLoginControl.getInstance().loginByAccount(account, pwd, new HttpCallBack<LoginReturn>() {
            @Override
            public void fail(String message) {
                showToast(message);
                if (LiulianSdkCenter.listener != null)
                    LiulianSdkCenter.listener.login(-1, null);
                isLogining=false;
            }

            @Override
            public void success(LoginReturn lr) {
                Log.i("llhy", "login dialog --->result:" + lr.toString());
                isLogining=false;
                if (LiulianSdkCenter.listener != null) {
                    LiulianSdkCenter.listener.login(1, lr);
                    LlhyAdSDK.getInstance().loginReport("loginbyaccount");
                    // Saves the trimmed values the user typed, not values from the server result.
                    LiulianLoginControl.getInstance().addNewAccount(mContext, account, pwd);
                    dismiss();
                }
            }
        });
    }

    /**
     * Feeds the history popup from the dialog's own historyAccounts list, so changes to that list
     * appear after notifyDataSetChanged.
     */
    class LoginHistoryAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public LoginHistoryAdapter() {
            // Reads historyAccounts.size(), so the list must exist when this runs; clickLoginMore
            // only builds the adapter after finding the list non-empty.
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Log.i(TAG, "mLoginInfoList size:" + historyAccounts.size());
        }

        @Override
        public int getCount() {
            int s = historyAccounts.size();
            // Shows at most five rows: with 7 saved accounts the list has 5 rows, with 3 it has 3.
            return s > 5 ? 5 : s;
        }

        @Override
        public Object getItem(int position) {
            return historyAccounts.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder;
            Log.i(TAG, "getView position:" + position);
            // Name and password are read for this position and captured as finals, so each row's
            // listeners act on the account the row shows.
            final String name = historyAccounts.get(position).getUname();
            final String password = historyAccounts.get(position).getPwd();
            if (convertView == null) {
                // Inflated with a null parent and reused through the Holder tag when a row is
                // recycled.
                convertView = mInflater.inflate(RUtil.getRInfo(getActivity(), "llhy_login_history_item", "layout"), null);
                holder = new Holder();
                holder.view = (TextView) convertView.findViewById(RUtil.getRInfo(getActivity(), "llhy_history_account", "id"));
                holder.image = (ImageView) convertView.findViewById(RUtil.getRInfo(getActivity(), "llhy_account_is_select", "id"));
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            if (holder != null) {
                // Row and child view ids are set to the row position.
                convertView.setId(position);
                holder.setId(position);

                holder.view.setText(name);
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking a row closes the popup, copies that account into both fields and
                        // resets isShow.
                        pop.dismiss();
                        et_account.setText(name);
                        et_pwd.setText(password);
                        isShow = false;
                        mAdapter.notifyDataSetChanged();
                    }
                });
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LiulianHistoryAccount acc = (LiulianHistoryAccount) getItem(position);
                        // The list and the fields change only if the stored account is removed;
                        // when removeHistoryAccount returns false, nothing here changes.
                        boolean result = LiulianLoginControl.getInstance().removeHistoryAccount(mContext, acc.getUname());
                        if (result) {
                            // Clears the form only when the deleted account is the one currently
                            // typed in.
                            if (acc.getUname().equals(et_account.getText().toString().trim())) {
                                et_account.setText("");
                                et_pwd.setText("");
                                img_del_account.setVisibility(View.GONE);
                            }
                            // Later entries shift down, and notifyDataSetChanged rebinds the
                            // visible rows so their captured positions match again. With 6 saved
                            // accounts and 5 shown, deleting one brings the sixth into view.
                            historyAccounts.remove(acc);
                            mAdapter.notifyDataSetChanged();
                            // The popup closes once the last saved account is gone.
                            if (historyAccounts.size() <= 0) {
                                pop.dismiss();
                            }
                        }
                    }
                });
            }
            return convertView;
        }

        class Holder {
            TextView view;
            ImageView image;

            /**
             * Gives both child views the row position as their id.
             */
            void setId(int index) {
                view.setId(index);
                image.setId(index);
            }
        }

    }

    private void clickLoginMore() {
        Log.i(TAG, "clickLoginMore: " + historyAccounts.size());
        // No saved accounts means the more icon does nothing.
        if (historyAccounts == null || historyAccounts.size() < 1) {
            return;
        }
        if (pop == null) {
            // Adapter and list view are created once and reused by every later popup, including
            // those rebuilt after closePopWindow.
            if (mAdapter == null) {
                mAdapter = new LoginHistoryAdapter();
                mListView = new ListView(mContext);
                mListView.setAdapter(mAdapter);
            }
            // Width matches mLayout at the moment of the first tap, and the popup drops down below
            // that layout.
            pop = new PopupWindow(mListView, mLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setOutsideTouchable(true);
            // Focusable and outside-touchable, so a tap outside closes it, and the dismiss
            // listener then resets isShow.
            pop.setFocusable(true);
            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    isShow = false;
                }
            });
            pop.showAsDropDown(mLayout);
            isShow = true;
        } else {
            // With a popup already built, each tap toggles it between shown and hidden.
            if (isShow) {
                pop.dismiss();
                isShow = false;
            } else if (!isShow) {
                pop.showAsDropDown(mLayout);
                isShow = true;
            }
        }
    }

    // 关闭弹窗
    private void closePopWindow() {
        // Acts only while the popup is showing; it also drops the popup instance, so the next tap
        // on the more icon builds a new one.
        if (isShow && pop != null) {
            pop.dismiss();
            pop = null;
            isShow = false;
        }
    }

    /**
     * Same exit flow as the dialog's key listener, but it reacts to any back key action, not only
     * the release, and never consumes the event.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LiulianSdk.getInstance().exit(getActivity(), new LiulianExitListener() {
                @Override
                public void onSuccess() {
                    getActivity().finish();
                    System.exit(0);
                }

                @Override
                public void onCancel() {
                }
            });
        }
        return false;
    }

    public void showToast(String msg) {
        // Callbacks may run after the fragment has left its activity; with no activity the message
        // is dropped.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
