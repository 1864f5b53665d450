/*
 * Sets up app-wide services when the process starts: it enables multidex before anything else
 * loads, then registers with the WeChat SDK, starts the ad manager and configures Umeng analytics.
 * sInstance holds the Application so other code can reach a Context through getContext().
 */
package com.ixvirex.mjpet;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.ixvirex.mjpet.utils.TTAdManagerHolder;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Field;

public class MyApplication extends MultiDexApplication {

	public static IWXAPI mWXapi;
	public MyApplication() {
    }

	@Override
	protected void attachBaseContext(Context base){
		super.attachBaseContext(base);
		// Installing here, in attachBaseContext, lets classes in secondary dex files load before
		// onCreate runs.
		MultiDex.install(this);
	}

    @Override
    public void onCreate() {
        super.onCreate();
        // This assignment must come before registerToWX(), which passes sInstance to createWXAPI
        // and would get null if the two lines were swapped.
        sInstance = this;
        registerToWX();
          //穿山甲广告
        TTAdManagerHolder.init(this);
        //友盟
        UMConfigure.setLogEnabled(true);

        // 输出 UMConfigure 的所有字段
        try {
            // Reflection lists every declared field of UMConfigure, with its type, to the error
            // log. A missing class is only printed, and start-up continues.
            Class<?> clz = Class.forName("com.umeng.commonsdk.UMConfigure");
            Field[] fields = clz.getDeclaredFields();
            for (Field field : fields) {
                Log.e("xxxxxx", "ff="+field.getName() + "   " +field.getType().getName());
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }



        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "wz_doumireading",UMConfigure.DEVICE_TYPE_PHONE, null);

        UMConfigure.setProcessEvent(true);

        // 选用AUTO页面采集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);


    }
    private void registerToWX() {
        //第二个参数是指你应用在微信开放平台上的APPID
        mWXapi = WXAPIFactory.createWXAPI(sInstance, "YOUR_WX_APP_ID",false);
        // 将该app注册到微信
        mWXapi.registerApp("YOUR_WX_APP_ID");
    }

    private static Context sInstance;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return sInstance;
    }

}
