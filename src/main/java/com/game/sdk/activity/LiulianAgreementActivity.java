/*
 * Shows either the user agreement (type 1, also the default) or the privacy terms in a full-screen
 * page with a close button. The two texts are kept in static fields. The first successful server
 * fetch fills both, so later openings of either type show the text without a request. If the fetch
 * fails, the text view is hidden and a no-connection image is shown instead.
 */
package com.game.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.net.service.SystemService;
import com.game.sdk.util.RUtil;
import com.game.sdk.view.LoadingDialog;

public class LiulianAgreementActivity extends Activity {
    private ImageView imgClose;

    private TextView tvContent;

    private TextView tvTitle;

    private ProgressBar mProgressbar;

    private ImageView mTipsImg;

    /**
     * Process-wide cache shared by all instances. An empty value means it has not been fetched
     * yet, and the next opening fetches it.
     */
    public static String AGREEMENT = "";

    /**
     * Filled together with AGREEMENT by the same server response.
     */
    public static String PRIVACY = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(RUtil.getRInfo(this, "llhy_agreement_layout", "layout"));
        imgClose = (ImageView) findViewById(RUtil.getRInfo(this, "llhy_close_img", "id"));
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvContent = (TextView)findViewById(RUtil.getRInfo(this, "llhy_agreement_content", "id"));
        tvTitle = (TextView)findViewById(RUtil.getRInfo(this, "llhy_agreement_title", "id"));
        mProgressbar = (ProgressBar)findViewById(RUtil.getRInfo(this, "llhy_agreement_pro", "id"));
        mTipsImg = (ImageView) findViewById(RUtil.getRInfo(this, "llhy_agreement_unconnect", "id"));
        // A missing "type" extra counts as 1, the agreement; any other value shows the privacy
        // terms.
        int type = getIntent().getIntExtra("type",1);
        if(type == 1){
            tvTitle.setText("用户协议");
            // The "" + prefix turns the value into a String for setText.
            if(!TextUtils.isEmpty(AGREEMENT)) tvContent.setText(""+AGREEMENT);
            else getContentFormServer();
        }else{
            tvTitle.setText("隐私条款");
            if(!TextUtils.isEmpty(PRIVACY)) tvContent.setText(""+PRIVACY);
            else getContentFormServer();
        }
    }

    /**
     * 服务端获取用户协议和隐私协议
     */
    private void getContentFormServer() {
        SystemService service = new SystemService();
        // The loading dialog opens before the request starts.
        LoadingDialog.showDialogForLoading(this);
        // One request returns both texts, whichever type was asked for.
        service.getAgreementFormServer(new HttpCallBack<AgreeMentContent>() {


            @Override
            public void fail(String error) {
                // On failure nothing is cached, so the next opening tries the server again.
                tvContent.setVisibility(View.GONE);
                mTipsImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void success(AgreeMentContent contentResult) {
                // Both caches are written from this one result, so opening the other type later
                // needs no request.
                AGREEMENT = contentResult.getContent();
                PRIVACY = contentResult.getPrivacy();
                mTipsImg.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
                // 按打开时的类型显示协议或隐私条款
                if (getIntent().getIntExtra("type", 1) == 1) tvContent.setText(""+contentResult.getContent());
                else tvContent.setText(""+contentResult.getPrivacy());


            }
        });

    }

    /**
     * Holds the two texts from the server response: content is the agreement and privacy is the
     * privacy terms.
     */
    public class AgreeMentContent {
        String content;
        String privacy;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPrivacy() {
            return privacy;
        }

        public void setPrivacy(String privacy) {
            this.privacy = privacy;
        }

        @Override
        public String toString() {
            return "AgreeMentContent{" +
                    "content='" + content + '\'' +
                    ", privacy='" + privacy + '\'' +
                    '}';
        }
    }
}
