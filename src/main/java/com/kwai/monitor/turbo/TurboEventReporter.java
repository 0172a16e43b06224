/*
 * Reports conversion and in-app events for a registered app to a remote logging endpoint. A
 * one-time registration request, gated by a flag that TurboHelper persists, must succeed before
 * any event is sent. Every public event method funnels into onEvent or one of four private
 * sendEvent overloads, and each re-checks that flag. Each then hands a fixed argument layout to
 * ApiClient.reportEvent. Delayed work runs on a main-looper Handler, and TurboHelper.init must
 * have run before any call, because the flag check reads shared preferences through TurboHelper's
 * stored context.
 */
package com.kwai.monitor.turbo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kwai.monitor.model.ApiResponse;
import com.kwai.monitor.net.ApiClient;
import com.kwai.monitor.net.ResponseCallback;
import com.kwai.monitor.oaid.OaidProvider;
import com.kwai.monitor.util.DeviceInfo;
import com.kwai.monitor.util.Logger;

import org.json.JSONObject;

public class TurboEventReporter {

    /**
     * Names are sent verbatim as the event identifier; the server side matches on these exact
     * strings.
     */
    private static final String EVENT_ACTIVE = "EVENT_ACTIVE";  //激活
    private static final String EVENT_NEXTDAY_STAY = "EVENT_NEXTDAY_STAY";      // 次日留存
    private static final String EVENT_WEEK_STAY = "EVENT_WEEK_STAY";            // 七日留存
    private static final String EVENT_REGISTER = "EVENT_REGISTER";              // 注册
    private static final String EVENT_PAY = "EVENT_PAY";                        // 付费
    private static final String EVENT_CONVERSION = "EVENT_CONVERSION";          // 转化
    private static final String EVENT_FORM_SUBMIT = "EVENT_FORM_SUBMIT";        // 留资
    private static final String EVENT_JINJIAN = "EVENT_JINJIAN";                // 进件
    private static final String EVENT_CREDIT_GRANT = "EVENT_CREDIT_GRANT";      // 放款

    private static final String EVENT_GOODS_VIEW = "EVENT_GOODS_VIEW";
    private static final String EVENT_ADD_SHOPPINGCART = "EVENT_ADD_SHOPPINGCART";
    private static final String EVENT_ORDER_SUBMIT = "EVENT_ORDER_SUBMIT";
    private static final String EVENT_ORDER_PAIED = "EVENT_ORDER_PAIED";

    private static final String EVENT_GAME_REPORT_DURATION = "EVENT_GAME_REPORT_DURATION";
    private static final String EVENT_GAME_CREATE_ROLE = "EVENT_GAME_CREATE_ROLE";
    private static final String EVENT_GAME_UPGRADE_ROLE = "EVENT_GAME_UPGRADE_ROLE";
    private static final String EVENT_GAME_WATCH_REWARD_VIDEO = "EVENT_GAME_WATCH_REWARD_VIDEO";
    private static final String EVENT_GAME_CONSUMPTION = "EVENT_GAME_CONSUMPTION";

    private static final String TURBO_TOKEN = "YOUR_TURBO_TOKEN";
    private static final String URL_REGISTER = "https://api.turbo-config.example/rest/config/client/v1/open/globalId";
    /**
     * The token is appended as a query parameter once, when the class initializes, so changing it
     * requires rebuilding.
     */
    private static final String URL_TURBO = "https://log.turbo-partner.example/api/v2/sdk/log?token=" + TURBO_TOKEN;
    private static final String TAG = "TurboLog";

    /**
     * Bound to the main looper, so every delayed registration and retry runnable runs on the UI
     * thread.
     */
    private Handler handler;

    /**
     * The enum constant builds the single reporter lazily on first access to INSTANCE, and the
     * JVM's class initialization makes that construction happen once.
     */
    private enum SingletonHolder {
        INSTANCE;

        private TurboEventReporter instance;

        SingletonHolder() {
            instance = new TurboEventReporter();
        }

        TurboEventReporter getInstance() {
            return instance;
        }
    }

    private TurboEventReporter() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Entry point for the host app; it only triggers registration and sends nothing unless
     * registration later succeeds.
     */
    public static void start() {
        getInstance().registerSdk();
    }

    public static TurboEventReporter getInstance() {
        return SingletonHolder.INSTANCE.getInstance();
    }

    /**
     * Runs one of two paths. When the app is not yet registered, it sends a delayed registration
     * request. When it is registered, it refreshes the global id only when TurboHelper's three-day
     * throttle allows.
     */
    private void registerSdk() {
        if (!TurboHelper.isRegisterSuccess()){
            // The 1000 ms delay defers the first network call until after start() returns.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ApiClient.getInstance().requestGlobalId(URL_REGISTER, new ResponseCallback() {
                        @Override
                        public void onResponse(ApiResponse apiResponse) {
                            if (apiResponse != null && apiResponse.data != null && apiResponse.data.success) {
                                Logger.info(TAG, "register sdk success");
                                // The success flag must be stored before the two reports below,
                                // since onEvent drops any event while isRegisterSuccess() is
                                // false.
                                TurboHelper.markRegisterSuccess();
                                reportConversion();
                                onAppActive();
                                // An empty globalId is not stored, leaving the old value (default
                                // "") in place.
                                if (!TextUtils.isEmpty(apiResponse.data.globalId)) {
                                    TurboHelper.setGlobalId(apiResponse.data.globalId);
                                }
                            } else {
                                Logger.info(TAG, "register sdk fail :" + (apiResponse != null ? apiResponse.message : null));
                            }
                        }
                    });
                }
            }, 1000);
        }else if (TurboHelper.shouldRequestGlobalId()){
            ApiClient.getInstance().requestGlobalId(URL_REGISTER, new ResponseCallback() {
                @Override
                public void onResponse(ApiResponse apiResponse) {
                    // Logged for every callback, including a null response; only a non-empty
                    // globalId is persisted.
                    Logger.debug(TAG, "request global success");
                    if (apiResponse != null && apiResponse.data != null && !TextUtils.isEmpty(apiResponse.data.globalId)){
                        TurboHelper.setGlobalId(apiResponse.data.globalId);
                    }
                }
            });
        }
    }

    /**
     * Unused numeric and currency slots are filled with -1, -1L and null, so a -1 reaching the
     * server means no value was given.
     */
    public void onEvent(String event) {
        if (!TurboHelper.isRegisterSuccess()) {
            Logger.info(TAG, "onEvent sdk is not init, please init first");
            return;
        }
        // Argument order is URL, event, double value, long value, currency, int value, params;
        // each overload below fills exactly one of the value slots.
        ApiClient.getInstance().reportEvent(URL_TURBO, event, -1, -1L, null, -1, null);
    }

    public void onEvent(String event, JSONObject params) {
        if (!TurboHelper.isRegisterSuccess()) {
            Logger.info(TAG, "onEvent sdk is not init, please init first");
            return;
        }
        ApiClient.getInstance().reportEvent(URL_TURBO, event, -1, -1L, null, -1, params);
    }

    /**
     * Carries a long value in the fourth argument, used for durations.
     */
    private void sendEvent(String event, long eventVal, JSONObject params) {
        if (!TurboHelper.isRegisterSuccess()) {
            Logger.info(TAG, "onEvent sdk is not init, please init first");
            return;
        }
        ApiClient.getInstance().reportEvent(URL_TURBO, event, -1, eventVal, null, -1,  params);
    }

    /**
     * Carries a double value in the third argument, used for prices and consumption amounts.
     */
    private void sendEvent(String event, double eventVal, JSONObject params) {
        if (!TurboHelper.isRegisterSuccess()) {
            Logger.info(TAG, "onEvent sdk is not init, please init first");
            return;
        }
        ApiClient.getInstance().reportEvent(URL_TURBO, event, eventVal, -1L, null, -1,  params);
    }

    /**
     * Carries a String in the fifth (currency) argument.
     */
    private void sendEvent(String event, String currency, JSONObject params) {
        if (!TurboHelper.isRegisterSuccess()) {
            Logger.info(TAG, "onEvent sdk is not init, please init first");
            return;
        }
        ApiClient.getInstance().reportEvent(URL_TURBO, event, -1, -1L, currency, -1,  params);
    }

    /**
     * Carries an int in the sixth argument, used for role level.
     */
    private void sendEvent(String event, int eventVal, JSONObject params) {
        if (!TurboHelper.isRegisterSuccess()) {
            Logger.info(TAG, "onEvent sdk is not init, please init first");
            return;
        }
        ApiClient.getInstance().reportEvent(URL_TURBO, event, -1, -1L, null, eventVal,  params);
    }

    /**
     * Sends the conversion event at once if an OAID or IMEI is available. Otherwise it waits 5000
     * ms and sends it anyway, giving the identifiers time to appear without ever skipping the
     * event.
     */
    private void reportConversion() {
        if (!TextUtils.isEmpty(OaidProvider.getOAID())) {
            onEvent(EVENT_CONVERSION);
            return;
        }
        Context context = TurboHelper.getContext();
        String imei = DeviceInfo.getImei(context);
        if (!TextUtils.isEmpty(imei)) {
            onEvent(EVENT_CONVERSION);
            return;
        }
        Logger.info(TAG, "onAppConversion oaid and imei is null");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onEvent(EVENT_CONVERSION);
            }
        }, 5000);
    }

    /**
     * 激活
     */
    public void onAppActive() {
        // Uses the same identifier check as reportConversion, with a shorter 500 ms fallback
        // delay.
        if (!TextUtils.isEmpty(OaidProvider.getOAID())) {
            onEvent(EVENT_ACTIVE);
            return;
        }
        Context context = TurboHelper.getContext();
        String imei = DeviceInfo.getImei(context);
        if (!TextUtils.isEmpty(imei)) {
            onEvent(EVENT_ACTIVE);
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onEvent(EVENT_ACTIVE);
            }
        }, 500);
    }

    /**
     * 次日留存
     */
    public void onNextDayStay() {
        onEvent(EVENT_NEXTDAY_STAY);
    }

    /**
     * 七日留存
     */
    public void onWeekStay() {
        onEvent(EVENT_WEEK_STAY);
    }

    /**
     * 注册
     */
    public void onRegister() {
        onEvent(EVENT_REGISTER);
    }

    public void onFormSubmit() {
        onEvent(EVENT_FORM_SUBMIT);
    }

    public void onAffairFinish() {
        onEvent(EVENT_JINJIAN);
    }

    public void onCreditGrant() {
        onEvent(EVENT_CREDIT_GRANT);
    }

    /**
     * The double argument selects the double overload, so the price lands in the third reportEvent
     * slot.
     */
    public void onPay(double price) {
        sendEvent(EVENT_PAY, price, null);
    }

    public void onGoodsView(double price) {
        sendEvent(EVENT_GOODS_VIEW, price, null);
    }

    public void onAddShoppingCart(double price) {
        sendEvent(EVENT_ADD_SHOPPINGCART, price, null);
    }

    public void onOrderSubmit(double price) {
        sendEvent(EVENT_ORDER_SUBMIT, price, null);
    }

    public void onOrderPayed(double price)
    {
        sendEvent(EVENT_ORDER_PAIED, price, null);
    }

    /**
     * The long argument selects the long overload: for example, 30 minutes becomes the fourth
     * argument, 30L.
     */
    public void onGameReportDuration(long minutes) {
        sendEvent(EVENT_GAME_REPORT_DURATION, minutes, null);
    }

    /**
     * The server id travels in the String slot that the matching overload passes as currency.
     */
    public void onGameCreateRole(String serverId) {
        sendEvent(EVENT_GAME_CREATE_ROLE, serverId, null);
    }

    /**
     * The int argument selects the int overload, placing the level in the sixth reportEvent slot.
     */
    public void onGameUpgradeRole(int roleLevel) {
        sendEvent(EVENT_GAME_UPGRADE_ROLE, roleLevel, null);
    }

    public void onGameWatchRewardVideo() {
        // The null params make this identical to onEvent(EVENT_GAME_WATCH_REWARD_VIDEO).
        onEvent(EVENT_GAME_WATCH_REWARD_VIDEO, null);
    }

    public void onGameConsumption(double consumption) {
        sendEvent(EVENT_GAME_CONSUMPTION, consumption, null);
    }
}
