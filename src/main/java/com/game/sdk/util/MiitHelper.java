/*
 * Starts OAID and AAID retrieval through MdidSdkHelper and acts as its own IIdentifierListener.
 * getDeviceIds calls InitSdk, then logs the elapsed time and a message for known result codes.
 * OnSupport stores the OAID and AAID in the OaidSdk singleton and passes a text summary to the
 * optional AppIdsUpdater.
 */
package com.game.sdk.util;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class MiitHelper implements IIdentifierListener {
    private AppIdsUpdater _listener;
    Context context;
    public MiitHelper(AppIdsUpdater listener) {
        _listener = listener;
    }
    public void getDeviceIds(Context cxt) {
        long timeCost = System.currentTimeMillis();

        // InitSdk receives this object as its listener, so OnSupport may run during or after this
        // call. The timing below measures only InitSdk itself.
        int result = CallFromReflect(cxt);
        context = cxt;
        timeCost = System.currentTimeMillis() - timeCost;
        Log.i("MiitHelper", "获取oaid用时：" + timeCost);

        // The codes only choose a log message; control flow is the same for every result.
        if (result == 1008612) {
            //不支持的设备
            Log.e("MiitHelper","--------不支持的设备---------");
        }else if (result == 1008613) {
            //加载配置文件出错
            Log.e("MiitHelper","--------加载配置文件出错---------");
        } else if (result == 1008611) {
            //不支持的设备厂商
            Log.e("MiitHelper","---------不支持的设备厂商--------");
        }
        else if (result == 1008614) {
            //获取接口是异步的
            Log.e("MiitHelper","---------获取接口是异步的--------");
        } else if (result == 1008615) {
            //反射调用出错
            Log.e("MiitHelper","--------反射调用出错---------");
        }
         Log.d(getClass().getSimpleName(), "return value: " + String.valueOf(result));
    }

    private int CallFromReflect(Context cxt) {
        return  MdidSdkHelper.InitSdk(cxt, true, this);
    }

    private int DirectCall(Context cxt) {

        MdidSdk sdk= new MdidSdk();
        return sdk.InitSdk(cxt, this);
    }
    
    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // With a null supplier nothing is stored, so OaidSdk keeps any earlier values and the
        // listener is not called.
        if(_supplier==null){
            Log.e("MiitHelper","MiitHelper----_supplier=null");
            return;
        }
        Log.e("MiitHelper","supplier:"+_supplier);
        String OAID = _supplier.getOAID();
        String AAID = _supplier.getAAID();
        // Both IDs are stored without checking isSupported; that flag only appears in the summary
        // text.
        OaidSdk.getInstance().setAAID(AAID);
        OaidSdk.getInstance().setOAID(OAID);
        String idstext = "";
        idstext += "support: " + (_supplier.isSupported() ? "true" : "false") + "\n";
        idstext += "OAID: " + "" + OAID + "\n";
        idstext += "AAID: " + "" + AAID + "\n";

        if (_listener != null) {
            _listener.OnIdsAvalid(idstext);
        }
        Log.d("MiitHelper", "ids:" + idstext);
    }

    /**
     * Callback that receives the multi-line summary of support flag, OAID and AAID built in
     * OnSupport.
     */
    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }
}
