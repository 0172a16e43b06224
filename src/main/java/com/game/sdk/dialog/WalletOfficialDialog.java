/*
 * Shows a dialog fragment with a game link and an image passed in as Base64 text, and lets the
 * user copy the link. The two-argument constructor puts both strings into the fragment arguments,
 * and initView reads them back from there, binds views by resource name through RUtil and decodes
 * the image with base64ToBitmap. onClick handles the close image and the copy label. savePicture
 * is a separate static helper that writes Base64 image data to a timestamped png file in an abc
 * folder on external storage.
 */
package com.game.sdk.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.util.Logs;
import com.game.sdk.util.RUtil;
import com.game.sdk.util.ToastUtils;
import com.game.sdk.util.common.SystemUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 官方渠道对话框，展示游戏链接和图片
 */
public class WalletOfficialDialog extends BaseDialogFragment implements View.OnClickListener {


    private ImageView llhy_official_img;

    private TextView mTv,llhy_game_link,llhy_link_copy_tv;

    private String img;
    private String link;

    public WalletOfficialDialog() {
    }

    /**
     * The values go into the arguments Bundle because Android recreates fragments through the
     * no-argument constructor and restores only the arguments, so the field assignments here do
     * not survive recreation.
     */
    public WalletOfficialDialog(String link,String img) {

        this.img = img;
        this.link = link;
        Bundle args = new Bundle();
        args.putString("link", link);
        args.putString("img", img);
        setArguments(args);
    }

    @Override
    public void initView(View view) {

        llhy_close_img = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_close_img", "id"));
        llhy_close_img.setOnClickListener(this);
        llhy_official_img = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_official_img", "id"));
        llhy_game_link = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_game_link", "id"));
        llhy_link_copy_tv = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_link_copy_tv", "id"));
        llhy_link_copy_tv.setOnClickListener(this);

        // Reading from the arguments instead of the fields keeps this working after recreation; an
        // empty or missing link leaves the layout's own text in place.
        link = getArguments().getString("link");
        img = getArguments().getString("img");
        if (!TextUtils.isEmpty(link)) {
            llhy_game_link.setText(link);
        }

        if (!TextUtils.isEmpty(img)) {
            // A malformed Base64 string makes Base64.decode throw IllegalArgumentException, which
            // is caught here so the dialog still opens without an image; bytes that are not an
            // image make decodeByteArray return null, which clears the ImageView.
            try{
                Logs.log("img==>>"+img);
                llhy_official_img.setImageBitmap( base64ToBitmap(img));
            }catch (Exception e){
                e.printStackTrace();
            }
        }


    }

    @Override
    public void onClick(View v) {
        if(v == llhy_close_img){
            dismiss();
        }else if(v == llhy_link_copy_tv){
            // Copies whatever the link TextView currently shows, so the layout's default text is
            // copied when no link was passed.
            SystemUtil.copyText(getActivity(),"" + llhy_game_link.getText().toString());
            ToastUtils.toastShow(getActivity(), "链接已复制到剪切板");
        }

    }

    public static Bitmap base64ToBitmap(String base64Data) {
        //关键在于去除base64Data前面的------data:image/png;base64；可以split一下去掉。也可以调用substring等
        String base64 = base64Data.substring(base64Data.indexOf(",") + 1, base64Data.length());
        // With no comma, indexOf returns -1 and the substring starts at 0, so plain Base64 without
        // a data URI prefix is decoded whole.
        Logs.log("base64Data::" + base64);
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 将base64图片数据保存为png文件
     *
     * @param base64Data 图片数据
     * @return 是否保存成功
     */
    public static boolean savePicture(Context context, String base64Data) {
        String base64 = base64Data.substring(base64Data.indexOf(",") + 1, base64Data.length());

        //文件夹保存路径，此处为手机存储根目录+abc文件夹
        File fileFolder = new File(Environment.getExternalStorageDirectory(),
                "abc");
        if (!fileFolder.exists()) {
            //如果文件夹不存在则创建
            fileFolder.mkdir();
        }
        //获取图片名称
        String imageName = System.currentTimeMillis()+".png";
        //创建文件
        File myCaptureFile = new File(fileFolder, imageName);
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        //调整异常数据
        for (int i = 0; i < bytes.length; ++i) {
            if (bytes[i] < 0) {
                bytes[i] += 256;
            }
        }
        // Returns true only after both write and flush succeed; try-with-resources closes the
        // stream on every path, and a file that cannot be created, for example because the folder
        // is missing, raises FileNotFoundException and returns false.
        try (OutputStream outStream = new FileOutputStream(myCaptureFile)) {
            outStream.write(bytes);
            outStream.flush();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }



    @Override
    public String getLayoutId() {
        return "llhy_dialog_wallet_official";
    }
}
