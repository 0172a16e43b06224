/*
 * A single shared OkHttp wrapper that sends the SDK's JSON and GET requests and hands the results
 * to callbacks or returns them as booleans. One client is built once in the private constructor
 * with two interceptors: the first stamps the logged-in user's id and token onto each request, and
 * the second logs form parameters and, in debug, request details. The async methods run a blocking
 * call inside an AsyncTask, parse an HTTP 200 body with Gson into the listener's mType, then on
 * the main thread dismiss the loading dialog and route to httpSuccess or httpFail by the body's
 * code. getFromParams fills in platform defaults and a signature before JSON encoding, and
 * downloadFile streams a response to disk with progress callbacks.
 */
package com.game.sdk.okhttp;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.dialog.UpdateDialog;
import com.game.sdk.llhylib.BuildConfig;
import com.game.sdk.net.model.BaseModel;
import com.game.sdk.net.model.LoginReturn;
import com.game.sdk.util.common.MD5;
import com.game.sdk.view.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 对外公开了同步和异步post请求，get请求
 */

public class OKHttpUtils {
    public final static String API_URL         = "https://blog.csdn.net/";

    public  final static String TAG = OKHttpUtils.class.getSimpleName();
    /**
     * Both timeouts are 20 * 1000 = 20000 and are applied with TimeUnit.MILLISECONDS, so reads and
     * connects each wait 20 seconds.
     */
    private final static long READ_TIME_OUT    = 20 * 1000;
    private final static long CONNECT_TIME_OUT = 20 * 1000;
    /**
     * Volatile is what makes the double-checked locking in getInstance work, since it stops
     * another thread from seeing a partly constructed instance.
     */
    private static volatile OKHttpUtils instance = null;

    /**
     * ORed with BuildConfig.DEBUG in the log interceptor, so detailed request logging runs when
     * either one is true.
     */
    private boolean isDebug                    = false;

    /**
     * Each async method overwrites this with the task it starts, so it only ever refers to the
     * most recent request.
     */
    private AsyncTask<Void,Void,BaseModel> mAsyncTask;

    //设置请求的mediatype,这个是json格式的
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Shared by every request method, so the interceptors, timeouts and cache set in the
     * constructor apply to all calls.
     */
    private OkHttpClient client = null;

    private OKHttpUtils() {
        // Login info is read when each request goes out, not when the client is built, so a login
        // or token change affects later requests. With no login the request is sent unchanged.
        // header() replaces any existing value, so a userId or token header added by a caller is
        // overwritten.
        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                LoginReturn loginInfo = LiulianSdkCenter.getInstance().getLoginInfo();
                if( loginInfo != null){
                    builder.header("userId",""+ loginInfo.getUid())
                            .header("token",""+ loginInfo.getToken());
                }

                return  chain.proceed(builder.build());
            }
        };

        // Only POSTs with a FormBody get their parameters logged. The JSON bodies built in this
        // class are plain RequestBody instances, so their content is not logged here.
        Interceptor logInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                if ("POST".equals(request.method())) {
                    RequestBody body = request.body();
                    StringBuilder content = new StringBuilder();
                    if (body instanceof FormBody) {
                        for (int i = 0; i < ((FormBody) body).size(); i++) {
                            // Fields a=1 and b=2 build "a=1,b=2," and the delete below trims it to
                            // "a=1,b=2".
                            content.append(((FormBody) body).encodedName(i) + "="
                                    + ((FormBody) body).encodedValue(i) + ",");
                        }
                        content.delete(content.length() - 1, content.length());
                        Log.i(TAG, "| RequestParams:{" + content.toString() + "}");
                    }
                }

                if(BuildConfig.DEBUG || isDebug == true){
                    Log.i(TAG,
                            String.format("发送请求:%s on %s %n %s %n %s",
                                    request.url(), chain.connection(), request.headers(),
                                    request.body()));
                }

                return chain.proceed(request);
            }
        };

        // 本地模拟的更新接口返回，未加入到client中
        Interceptor localResponeIntercept = new Interceptor(){

            @Override
            public Response intercept(Chain chain) throws IOException {
                Log.i("llhy","isdebug:"+BuildConfig.DEBUG+";"+
                        chain.request().url().toString().equals(API_URL));
                if(BuildConfig.DEBUG == true&& chain.request().url().toString().equals(API_URL)){
                    String model  ="{\"msg\":\"操作成功\",\"code\":200,\"data\":{\"updateType\":\"0\",\"newVersion\":\"1.0.0\",\"newVersionUrl\":\"http:\\/\\/apk.hhhh.com\\/abc\\/abc_1000.apk\",\"appName\":\"app\",\"softSize\":\"4\"}}";

                    return new Response.Builder()
                            .code(200)
                            .addHeader("Content-Type", "application/json")
                            .body(ResponseBody.create(MediaType.parse("application/json"), model))
                            .message(model)
                            .request(chain.request())
                            .protocol(Protocol.HTTP_2)
                            .build();

                } else {
                    return chain.proceed(chain.request());
                }
            }
        };

        //设置缓存
        File cacheDat = new File(Environment.getDataDirectory(),"cache");
        // 1024*1024*10 = 10,485,760 bytes, a 10 MiB response cache in a "cache" folder under the
        // data directory.
        Cache cache = new Cache(cacheDat,1024*1024*10);

        // Interceptors run in the order they are added, so logInterceptor sees the userId and
        // token headers that headerInterceptor has already set.
        client = new OkHttpClient.Builder()
                .addInterceptor(headerInterceptor)
                .addInterceptor(logInterceptor)
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .cache(cache)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .build();
    }


    /**
     * The outer null check skips locking once the instance exists. The inner check inside the lock
     * stops two threads that both passed the first check from each building a client.
     */
    public static  OKHttpUtils getInstance(){

        if( instance == null){
            synchronized ( OKHttpUtils.class){
                if( instance == null){
                    instance = new  OKHttpUtils();
                }
            }
        }

        return instance;
    }


    /**
     * No method is set on the builder, so this sends the builder's default GET to API_URL. OkHttp
     * runs both callbacks on its own background thread, and the callbacks only log.
     */
    public void testpost(){
        Request request = new Request.Builder()
                .url(API_URL)
                .build();
         client.newCall(request).enqueue(new Callback() {
             @Override
             public void onFailure(Call call, IOException e) {
                 call.request().body();
                 Log.i(TAG,"-------onFailure--------");
                 Log.i(TAG,"IOException:"+e.getMessage());
             }

             @Override
             public void onResponse(Call call, Response response) throws IOException {
                Log.i(TAG,"-------onResponse--------");
                // string() reads the whole body and closes it, so the body can be consumed only
                // once.
                Log.i(TAG,"onResponse:"+response.body().string());
             }
         });
    }



    /**
     * 异步的post请求
     * @param url
     * @param resultCallback
     */
    public void doPost(String url, ResultCallback resultCallback)
    {
        // A null map makes getFromParams start a new map that holds only the default fields.
        doPost(null,url,resultCallback);
    }



    /**
     * 异步的post请求
     * @param params
     * @param url
     * @param listener
     */
    public void doPost(final Map<String, Object> params, final String url,
                        final ResultCallback listener)
    {
        // The blocking call runs in doInBackground off the main thread. onPostExecute then gets
        // the parsed model or null on the main thread.
        mAsyncTask = new AsyncTask<Void, Void, BaseModel>(){

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected BaseModel doInBackground(Void... params2) {
                //创建一个RequestBody(参数1：数据类型 参数2传递的json串)
                RequestBody body = getFromParams(params);

                //创建一个请求
                final Request request = new Request.Builder()
                        .url(url)
                        .post(body)
                        .build();
                try {
                    // execute() blocks until the response arrives, which is only acceptable
                    // because this runs on the AsyncTask's worker thread.
                    Response response = client.newCall(request).execute();
                    int code = response.code();

                    Log.i("llhy","网络请求返回码:"+ code);
                    // Only exactly 200 is parsed, so any other status, including other 2xx codes,
                    // falls through to close and return null. If mType is not assignable to
                    // BaseModel, the failed cast is caught by the Exception branch and also gives
                    // null.
                    if( code == 200 ){
                        String strresponse = response.body().string();

                        Log.i("llhy","dopost-tongbu-origin:"+strresponse);
                        return new Gson().fromJson(strresponse, listener.mType);

                    }
                    response.close();
                } catch (IOException e) {
                    // An IOException falls through to the final return null, so every failure
                    // reaches onPostExecute as null.
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }


                return null;
            }

            @Override
            protected void onPostExecute(BaseModel response) {


                // The loading dialog is dismissed on every outcome, before the listener runs.
                LoadingDialog.cancelDialogForLoading();
                Log.i("llhy","dopost-tongbu-be-deal:"+response);
                // Null covers network errors, non-200 statuses and parse failures, and all of them
                // map to httpFail(-1001). Otherwise the body's own code decides: HTTP 200 with
                // body code 500 gives httpFail(500, msg).
                if(response == null){
                    listener.httpFail(-1001, "请求失败");
                }else {
                    if(response.getCode() == 200){
                        listener.httpSuccess(response);
                    }else {
                        listener.httpFail(response.getCode(),response.getMsg());
                    }
                }
            }
        };

        mAsyncTask.execute();
    }


    /**
     * Defaults are only added for keys the caller left out, so caller values win. They are put
     * straight into the caller's map, which keeps them after the call.
     */
    private RequestBody getFromParams(Map<String, Object> params){

        long time = System.currentTimeMillis();
        // Platform info is read on every call, so it must be set in LiulianSdkCenter before any
        // request that uses this.
        int appid = LiulianSdkCenter.getInstance().getmPlatFormInfo().getAppId();
        String tempappkey = LiulianSdkCenter.getInstance().getmPlatFormInfo().getAppKey();
        int agentId = LiulianSdkCenter.getInstance().getmPlatFormInfo().getAgentId();
        int siteId = LiulianSdkCenter.getInstance().getmPlatFormInfo().getSite_Id();

        if(params == null){
            params = new HashMap<>();
        }

        if(!params.containsKey("appid")){
            // Numbers are stored as strings (""+appid), so they serialize as JSON strings, not
            // numbers.
            params.put("appid",""+appid);
        }
        if(!params.containsKey("agentId")){
            params.put("agentId",""+agentId);
        }
        // The same agent id goes under both spellings, agentId and agent_id.
        if(!params.containsKey("agent_id")){
            params.put("agent_id",""+agentId);
        }
        if(!params.containsKey("adid")){
            // The adid key carries the site id.
            params.put("adid",""+siteId);
        }
        if(!params.containsKey("os")){
            params.put("os","android");
        }
        if(!params.containsKey("device_params")){
            params.put("device_params",LiulianSdkCenter.getInstance().getmDeviceParam());
        }
        if(!params.containsKey("sign")){
            // The sign is the MD5 of the app key followed by the same millisecond time sent under
            // "time". For example, key "k" and time 1000 hash "k1000", which lets the receiver
            // recompute it from the two values.
            params.put("sign", MD5.getMD5String(tempappkey+time));
        }
        if(!params.containsKey("time")){
            params.put("time",time+"");
        }

        // Gson turns the map into a JSON object, and the result is sent as application/json in
        // UTF-8.
        String jsonparam = new Gson().toJson(params);
        Log.i("llhy","jsonparam:"+jsonparam);
        return RequestBody.create(JSON, jsonparam);
    }

    /**
     * A blocking GET that returns true for any 2xx status and throws the body away. On Android it
     * must not be called on the main thread. Reading isSuccessful after close is fine because the
     * status code stays on the Response.
     */
    public boolean get(String url){
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        try {
            Response response = client.newCall(request).execute();
            response.close();
            return response.isSuccessful();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }



    /**
     * 异步的get请求
     * @param url
     * @param listener
     */
    public void doAsyncGet(final String url, final ResultCallback listener)
    {
        // Same flow as the async doPost, but a bodyless GET. No default params or sign are added;
        // only the interceptor's user headers go with it.
        mAsyncTask = new AsyncTask<Void, Void, BaseModel>(){

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected BaseModel doInBackground(Void... params) {
                //创建一个请求
                final Request request = new Request.Builder()
                        .url(url)
                        .get()
                        .build();
                try {

                    Response response = client.newCall(request).execute();
                    int tempcode = response.code();
                    Log.i("llhy","doget-tongbu:"+tempcode);
                    if(  tempcode== 200){
                        String strresponse = response.body().string();
                        Log.i("llhy","doget-tongbu:"+strresponse);
                        return new Gson().fromJson(strresponse, listener.mType);

                    }
                    response.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }


                return null;
            }

            @Override
            protected void onPostExecute(BaseModel response) {
                LoadingDialog.cancelDialogForLoading();
                if(response == null){
                    listener.httpFail(-1001, "请求失败");

                }else {
                    if(response.getCode() == 200){
                        listener.httpSuccess(response);
                    }else {
                        listener.httpFail(response.getCode(),response.getMsg());
                    }
                }
            }
        };

        mAsyncTask.execute();
    }

    /**
     * addHeader appends the caller's header. If key is "userId" or "token" and a user is logged
     * in, the interceptor's header() replaces the value.
     */
    public void doGet(final String key,final String value, final String url, final ResultCallback listener)
    {


        mAsyncTask = new AsyncTask<Void, Void, BaseModel>(){

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected BaseModel doInBackground(Void... params2) {
                //创建一个请求
                final Request request = new Request.Builder()
                        .addHeader(key,value)
                        .url(url)
                        .get()
                        .build();

                try {

                    Response response = client.newCall(request).execute();
                    int tempcode = response.code();
                    Log.i("llhy","doget-tongbu:"+tempcode);
                    if(  tempcode== 200){
                        String strresponse = response.body().string();
                        Log.i("llhy","doget-tongbu:"+strresponse);
                        return new Gson().fromJson(strresponse, listener.mType);

                    }
                    response.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }


                return null;
            }

            @Override
            protected void onPostExecute(BaseModel response) {
                LoadingDialog.cancelDialogForLoading();
                if(response == null){
                    listener.httpFail(-1001, "请求失败");

                }else {
                    if(response.getCode() == 200){
                        listener.httpSuccess(response);
                    }else {
                        listener.httpFail(response.getCode(),response.getMsg());
                    }
                }
            }
        };

        mAsyncTask.execute();

    }

    /**
     * Sends two caller-supplied headers on a GET, then handles the response exactly as doAsyncGet
     * does.
     */
    public void doHeaderGet(final String adidKey,final String adidValue,final String serverIdKey,final String serverIdValue, final String url, final ResultCallback listener)
    {


        mAsyncTask = new AsyncTask<Void, Void, BaseModel>(){

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected BaseModel doInBackground(Void... params2) {
                //创建一个请求
                final Request request = new Request.Builder()
                        .addHeader(adidKey,adidValue)
                        .addHeader(serverIdKey,serverIdValue)
                        .url(url)
                        .get()
                        .build();

                try {

                    Response response = client.newCall(request).execute();
                    int tempcode = response.code();
                    Log.i("llhy","doget-tongbu:"+tempcode);
                    if(  tempcode== 200){
                        String strresponse = response.body().string();
                        Log.i("llhy","doget-tongbu:"+strresponse);
                        return new Gson().fromJson(strresponse, listener.mType);

                    }
                    response.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }


                return null;
            }

            @Override
            protected void onPostExecute(BaseModel response) {
                LoadingDialog.cancelDialogForLoading();
                if(response == null){
                    listener.httpFail(-1001, "请求失败");

                }else {
                    if(response.getCode() == 200){
                        listener.httpSuccess(response);
                    }else {
                        listener.httpFail(response.getCode(),response.getMsg());
                    }
                }
            }
        };

        mAsyncTask.execute();

    }


    /**
     * The async doPost with one extra header, so the body still gets the default fields and sign
     * from getFromParams.
     */
    public void doHeaderPost(final String key,final String value,final Map<String, Object> params, final String url,
                       final ResultCallback listener)
    {
        mAsyncTask = new AsyncTask<Void, Void, BaseModel>(){

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected BaseModel doInBackground(Void... params2) {
                //创建一个RequestBody(参数1：数据类型 参数2传递的json串)
                RequestBody body = getFromParams(params);


                //创建一个请求
                final Request request = new Request.Builder()
                        .addHeader(key,value)
                        .url(url)
                        .post(body)
                        .build();
                try {
                    Response response = client.newCall(request).execute();
                    int code = response.code();

                    Log.i("llhy","网络请求返回码:"+ code);
                    if( code == 200 ){
                        String strresponse = response.body().string();

                        Log.i("llhy","dopost-tongbu-origin:"+strresponse);
                        return new Gson().fromJson(strresponse, listener.mType);

                    }
                    response.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }


                return null;
            }

            @Override
            protected void onPostExecute(BaseModel response) {


                LoadingDialog.cancelDialogForLoading();
                Log.i("llhy","dopost-tongbu-be-deal:"+response);
                if(response == null){
                    listener.httpFail(-1001, "请求失败");
                }else {
                    if(response.getCode() == 200){
                        listener.httpSuccess(response);
                    }else {
                        listener.httpFail(response.getCode(),response.getMsg());
                    }
                }
            }
        };

        mAsyncTask.execute();

    }

    /**
     * Blocking POST with the default fields and sign. The body is always parsed as plain
     * BaseModel, and the result is true only when both the HTTP status and the body code are 200.
     * An empty body makes Gson return null, and the resulting exception is caught and gives false.
     */
    public   boolean doSyncPost(String url, Map<String, Object> params){
        RequestBody body = getFromParams(params);


        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        try {
            Response response =  client.newCall(request).execute();
            int code = response.code();
            Log.d("llhy","请求返回码：" + code);
            if( code== 200){
                String strresponse = response.body().string();
                Log.i("llhy","dopost-tongbu:"+strresponse);
                BaseModel model =new Gson().fromJson(strresponse, new TypeToken<BaseModel>() {}.getType());
                if(model.getCode() == 200){
                    return true;
                }
            }
            response.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike doSyncPost, params are serialized exactly as given with no defaults or sign, and a
     * null map serializes as JSON "null". Overload choice with doPost(String, ResultCallback)
     * depends on the second argument's static type.
     */
    public   boolean doPost(String url, Map<String, Object> params){


        String jsonparam = new Gson().toJson(params);
        Log.i("llhy","doPost jsonparam:"+jsonparam);
        RequestBody body  = RequestBody.create(JSON, jsonparam);

        //创建一个请求
        final Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        try {
            Response response =  client.newCall(request).execute();
            int code = response.code();
            Log.d("llhy","请求返回码：" + code);
            if( code== 200){
                String strresponse = response.body().string();
                Log.i("llhy","dopost-tongbu:"+strresponse);

                BaseModel tempModel =new Gson().fromJson(strresponse, new TypeToken<BaseModel>() {}.getType());
                if(tempModel.getCode() == 200){
                    return true;
                }
            }
            response.close();

        } catch (Exception e) {
            e.printStackTrace();
        }



        return false;
    }

    /**
     * enqueue runs the request on OkHttp's thread, so onDownloading, onDownloadSuccess and
     * onDownloadFailed are all called off the main thread.
     */
    public void downloadFile(final String url,final File file,final UpdateDialog.DownLoadListener downloadcall) {
        final Request request = new Request.Builder().url(url).get().build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("llhy","update-http-fail:"+e);
                downloadcall.onDownloadFailed(e);
            }
            @Override
            public void onResponse(Call call, Response response) {

                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;

                ResponseBody localbody = null;
                try {
                    localbody = response.body();
                    is = localbody.byteStream();
                    // A non-2xx status becomes an IOException, so it reaches the listener through
                    // the same onDownloadFailed path as network errors.
                    if (!response.isSuccessful()) {
                        throw new IOException("update-http-code:" + response.code());
                    }
                    // contentLength is -1 when the server sends no length, which is why progress
                    // is only reported while total > 0.
                    long total = localbody.contentLength();

                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // With 1024 of 4096 bytes written, this is 1024 / 4096 * 100 = 25. The
                        // float math keeps integer division from rounding every step down to 0.
                        int progress = (int) (sum * 1.0f / total * 100);
                        if (total > 0) downloadcall.onDownloading(progress);
                    }
                    fos.flush();
                    // Success is reported only after the whole stream has been copied and flushed.
                    downloadcall.onDownloadSuccess(file);
                } catch (Exception e) {
                    Log.e("llhy","update-http-faile:"+e);
                    downloadcall.onDownloadFailed(e);

                } finally {
                    // Each stream is closed in its own try, so a failing close can't skip the
                    // other close or send a second failure callback. Closing the byte stream also
                    // releases the response body.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }
}
