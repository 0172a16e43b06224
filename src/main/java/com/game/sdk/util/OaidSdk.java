/*
 * Lazily created singleton that holds the device identifiers OAID, VAID and AAID, which read as
 * null until a setter runs. initOaid loads the identifier library and then starts MiitHelper,
 * whose OnSupport callback fills OAID and AAID through the setters.
 */
package com.game.sdk.util;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;

public class OaidSdk {

	public static OaidSdk getInstance(){
		if(instance==null){
			instance=new OaidSdk();
		}
		return instance;
	}
	private static Context mContext;
	public void initOaid(Context context) {
		// mContext is static, so the context from the latest initOaid call is shared by all
		// instances.
		this.mContext=context;
		Logs.log("-----------oaid初始化-------------");
		try {
			// Runs before getDeviceIds. An exception here is only printed, and retrieval still
			// proceeds.
			JLibrary.InitEntry(mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}

		MiitHelper helper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
			@Override
			public void OnIdsAvalid(String ids) {
				Log.d("MiitHelper", "ids:" + ids);
                Logs.log("-----------OnIdsAvalid-->>"+ids);
			}
		});
		helper.getDeviceIds(mContext);
	}
	private String OAID; // 填写第三方OAID设备唯一标识
	private String VAID; // 填写厂商VAID，作为oaid的补充
	private String AAID; // 填写厂商AAID，作为oaid的补充

	private static OaidSdk instance;


	public String getOAID() {
		return OAID;
	}


	public void setOAID(String OAID) {
		this.OAID = OAID;
	}


	public String getVAID() {
		return VAID;
	}


	public void setVAID(String VAID) {
		this.VAID = VAID;
	}


	public String getAAID() {
		return AAID;
	}


	public void setAAID(String AAID) {
		this.AAID = AAID;
	}
}
