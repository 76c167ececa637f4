/*
 * Wraps each SDK endpoint from ApiUrls in a method that builds or accepts a JSON request string,
 * sends it through postRequest and turns the reply into a ServerResponse, a list, a JSONObject or
 * raw text. postRequest checks connectivity and, if there is a connection, encodes the body with
 * StringCodec and gzips it before posting. On a 200–202 reply it gunzips and decodes the body back
 * to text. A missing network, any other status, an I/O error or unparsable JSON all come back as
 * null rather than as an exception, so every caller must check for null. A single instance holds
 * the context used for the network check and the error toast.
 */
package com.velvovan.sdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.velvovan.sdk.SDKAppService;
import com.velvovan.sdk.domain.ChannelMessage;
import com.velvovan.sdk.domain.ServerResponse;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求获取数据处理
 *
 */
public class ServerApi {
    /**
     * Lazily created singleton; appContext is static but is assigned through the constructor.
     */
    private static ServerApi instance;

    private static Context appContext;

    private ServerApi(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * 请求服务器数据类初始化
     *   appcontext为全局共享上下文
     */
    public static ServerApi getInstance(Context context) {
        // A new instance is built only when none exists or the stored context is null; otherwise
        // the context argument is ignored and the existing instance is returned.
        if (instance == null || appContext == null) {
            instance = new ServerApi(context);
        }
        return instance;
    }

    /**
     * 将gzip转化明文
     */
    public static String gunzipToString(InputStream is) {
        try {
            if (is == null) {
                Logger.msg("没有输入流========");
                return null;
            }
            GZIPInputStream gis = new GZIPInputStream(new BufferedInputStream(is));
            Logger.msg("文件解压成功");

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int count;
            byte[] data = new byte[1024];
            // read returns -1 at end of stream, which ends the loop; the 1024-byte buffer is never
            // empty, so a read of 0 does not occur here.
            while ((count = gis.read(data)) > 0) {
                bos.write(data, 0, count);
            }

            // Closing the gzip stream also closes the wrapped network input stream.
            gis.close();
            bos.close();

            // new String uses the platform default charset, which matches how postRequest turns
            // the outgoing text into bytes.
            return StringCodec.decode(new String(bos.toByteArray()));
        } catch (IOException e) {
            Logger.msg("解压文件异常:" + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 对数据进行gzip压缩,再进行字节流转化
     *
     * @throws IOException
     */
    public static void gzipStream(InputStream inputStream, OutputStream gzOutputStream) throws IOException {
        // Copies the input in 1024-byte chunks until read returns -1. finish writes the gzip
        // trailer, and close also closes the target stream passed in.
        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(gzOutputStream);
        byte data[] = new byte[1024];
        int count;
        while ((count = inputStream.read(data, 0, data.length)) != -1) {
            gzipOutputStream.write(data, 0, count);
        }
        gzipOutputStream.finish();
        gzipOutputStream.close();
    }

    /**
     * gzip压缩后的数据
     */
    public static byte[] gzipBytes(byte[] pre) {
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(pre);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            gzipStream(bais, baos);

            // 获取完成压缩的数据
            byte[] dist = baos.toByteArray();

            baos.flush();
            baos.close();
            bais.close();
            return dist;
        } catch (Exception e) {
            Logger.msg("数据压缩异常!");
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 注册
     *
     * @param json 注册请求数据
     */
    public ServerResponse register(String json) {
        // Stays null when postRequest fails or the reply is not valid JSON; the caller must check.
        ServerResponse serverResponse = null;
        String jsonResult;
        try {
            JSONObject msgJson = null;
            jsonResult = this.postRequest(ApiUrls.REGISTER_URL, json);
            if (ApiUrls.debugEnabled)
                Logger.msg("注册返回数据: " + jsonResult);

            if (jsonResult != null) {
                msgJson = new JSONObject(jsonResult);
                serverResponse = new ServerResponse();
                // For this endpoint the reply goes through parseData; the verify code, identity,
                // announcement, bind, logout and bulletin calls use parseBase instead.
                serverResponse.parseData(msgJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return serverResponse;
    }

    /**
     * 下单
     *
     * @return ServerResponse
     */
    public ServerResponse placeOrder(String payType, double amount, String account, String roleId, String serverId, String roleName,
                                     String orderNo, String imei, String appId, String userName, String productName, String productDesc, String attach) {
        ServerResponse serverResponse = null;
        String jsonResult;
        // An unrecognised payType returns null here, before any request is sent.
        String payUrl = getPayUrl(payType);
        if (payUrl == null) {
            return serverResponse;
        }
        try {
            JSONObject msgJson = null;
            JSONObject object = new JSONObject();
            object.put("z", payType);
            // amount goes into the JSON as a number, while the other fields are strings; for
            // example 6.0 is sent as 6.0, not "6.0".
            object.put("b", amount);
            object.put("c", account);
            object.put("d", roleId);
            object.put("e", serverId);
            object.put("f", roleName);
            object.put("h", imei);
            object.put("j", appId);
            object.put("k", userName);
            object.put("l", productName);
            object.put("n", attach);
            object.put("x", orderNo);
            object.put("y", productDesc);
            object.put("os", "andr");
            // Reads the shared device info, which must already be set; a NullPointerException here
            // is not caught by the JSONException handler.
            object.put("android_id", SDKAppService.deviceInfo.androidId);
            jsonResult = this.postRequest(payUrl, object.toString());
            if (ApiUrls.debugEnabled) {
                Logger.msg("下单返回数据: " + jsonResult);
            }
            if (jsonResult != null) {
                msgJson = new JSONObject(jsonResult);
                serverResponse = new ServerResponse();
                serverResponse.parseBase(msgJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return serverResponse;
    }

    /**
     * http的post请求与相应
     */
    public String postRequest(String api, String data) {
        OutputStream outputStream = null;
        String jsonResult = null;
        boolean isnetwork = NetworkImpl.isNetworkConnected(appContext);

        // The connectivity check comes first, so when offline no connection is opened and the
        // caller gets null.
        if (!(isnetwork)) {
            // 提示放到主线程显示，调用线程直接返回
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, "网络连接错误，请检查当前网络状态！", Toast.LENGTH_SHORT).show();
                }
            });
            return null;
        }
        if (ApiUrls.debugEnabled) {
            Logger.msg("request url::: " + api);
            Logger.msg("request data::: " + data);
        }
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(api);
            urlConnection = (HttpURLConnection) url.openConnection();

            // All calls go out as POST with 30-second connect and read timeouts.
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setConnectTimeout(30000);
            urlConnection.setReadTimeout(30000);
            urlConnection.setRequestProperty("Content-type", "text/html");

            urlConnection.connect();

            // The body is the text encoded with StringCodec, turned into bytes and then gzipped; a
            // null data value sends a POST with no body.
            if (data != null) {
                String s = StringCodec.encode(data);
                outputStream = urlConnection.getOutputStream();
                outputStream.write(gzipBytes(s.getBytes()));
                outputStream.flush();
                outputStream.close();
            }

            int code = urlConnection.getResponseCode();
            if (ApiUrls.debugEnabled)
                Logger.msg("request httpcode::: " + code);

            // Only 200, 201 and 202 are read. Any other status, for example 204 or 301, leaves
            // jsonResult null.
            if (code == 200 || code == 201 || code == 202) {
                InputStream inputStream = null;
                inputStream = urlConnection.getInputStream();
                jsonResult = gunzipToString(inputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 关闭链接
            if (urlConnection != null) {
                // The finally block disconnects on every path once a connection object exists.
                urlConnection.disconnect();
            }
        }
        return jsonResult;
    }


    /**
     * 查询订单列表
     *
     * @return orderList
     */
    public String queryOrders(String clientKey, String orderState, String account, int page) {
        String jsonResult;
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("z", clientKey);
            requestJson.put("c", orderState);
            requestJson.put("b", account);
            requestJson.put("d", page);

            jsonResult = this.postRequest(ApiUrls.PAY_RECORDS_URL, requestJson.toString());
            if (ApiUrls.debugEnabled) {
                Logger.msg("订单查询返回数据: " + jsonResult);
            }

            if (jsonResult != null) {
                return jsonResult;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取支付渠道
     *
     * @param account 用户账号
     * @return 支付渠道
     */
    public List getPayChannels(String appId, String clientId, String clientKey, String account, String imei, String deviceType) {
        String jsonResult;
        try {
            JSONObject msgJson = null;
            JSONObject requestJson = new JSONObject();
            requestJson.put("z", appId);
            requestJson.put("b", clientId);
            requestJson.put("c", clientKey);
            requestJson.put("d", account);
            requestJson.put("e", imei);
            // The deviceType argument is sent under the android_id key.
            requestJson.put("android_id", deviceType);

            jsonResult = this.postRequest(ApiUrls.PAY_CHANNELS_URL, requestJson.toString());
            if (ApiUrls.debugEnabled) {
                Logger.msg("支付渠道返回数据: " + jsonResult);
            }

            if (jsonResult != null) {
                msgJson = new JSONObject(jsonResult);
                JSONArray jsonArray = msgJson.getJSONArray("data");
                List channelList = new ArrayList();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject o = jsonArray.getJSONObject(i);
                    // Each of z, c, b and d becomes "" when absent or JSON null, since isNull is
                    // true in both cases. They are passed to the constructor in that order.
                    ChannelMessage message = new ChannelMessage(
                            o.isNull("z") ? "" : o.getString("z"),
                            o.isNull("c") ? "" : o.getString("c"),
                            o.isNull("b") ? "" : o.getString("b"),
                            o.isNull("d") ? "" : o.getString("d")
                    );
                    channelList.add(message);
                }
                return channelList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 上传角色信息
     */
    public JSONObject uploadRoleInfo(String roleId, String serverId, String roleName, String roleLevel, String roleExtra, JSONObject extraJSON) {
        String jsonResult;
        try {
            JSONObject result = null;
            JSONObject requestJson = new JSONObject();
            requestJson.put("z", SDKAppService.gameId);
            requestJson.put("b", SDKAppService.channelId);
            requestJson.put("c", roleId);
            requestJson.put("d", serverId);
            requestJson.put("e", roleName);
            requestJson.put("f", roleLevel);
            requestJson.put("x", roleExtra);
            // The extra object is added only when it has at least one key, and it is sent as a
            // serialized string, not as a nested object.
            if (extraJSON != null && extraJSON.length() > 0) {
                requestJson.put("h", extraJSON.toString());
            }
            requestJson.put("i", SDKAppService.appVersion);
            jsonResult = this.postRequest(ApiUrls.SET_ROLE_URL, requestJson.toString());

            if (ApiUrls.debugEnabled) {
                Logger.msg("上传角色信息返回数据: " + jsonResult);
            }
            // Returns the parsed reply, or null if the request failed or the reply could not be
            // parsed.
            if (jsonResult != null) {
                result = new JSONObject(jsonResult);
            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取qq与tel
     */
    public void fetchContactInfo() {
        String jsonResult;
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("x", SDKAppService.appVersion);
            requestJson.put("f", SDKAppService.agentId);
            requestJson.put("c", String.valueOf(SDKAppService.deviceInfo.sdkVersion));
            requestJson.put("d", SDKAppService.channelId);
            requestJson.put("e", SDKAppService.deviceInfo.imei);
            requestJson.put("o", SDKAppService.deviceInfo.osVersion);
            requestJson.put("p", SDKAppService.deviceInfo.model);
            requestJson.put("q", SDKAppService.deviceInfo.network);
            requestJson.put("r", SDKAppService.deviceInfo.brand);
            requestJson.put("s", SDKAppService.deviceInfo.mac);
            requestJson.put("android_id", SDKAppService.deviceInfo.androidId);
            jsonResult = this.postRequest(ApiUrls.INIT_DATA_URL, requestJson.toString());

            if (ApiUrls.debugEnabled) {
                Logger.msg("SDKManager获取qq与tel返回数据: " + jsonResult);
            }
            // When postRequest returns null, both fields keep their previous values; they are
            // reset to "" only when an exception is thrown.
            if (jsonResult != null) {
                JSONObject msgJson = new JSONObject(jsonResult);
                // The "data" field is read as text and then parsed a second time as an object
                // holding z and b.
                String dataJson = msgJson.getString("data");

                JSONObject contactJson = new JSONObject(dataJson);
                SDKAppService.serviceQq = contactJson.isNull("z") ? "" : contactJson.getString("z");
                SDKAppService.serviceTel = contactJson.isNull("b") ? "" : contactJson.getString("b");
            }
        } catch (Exception e) {
            SDKAppService.serviceQq = "";
            SDKAppService.serviceTel = "";
            e.printStackTrace();
        }
    }


    /**
     * 手机注册
     */
    public ServerResponse phoneRegister(String jsonRequest) {
        ServerResponse serverResponse = null;
        String jsonResult;
        try {
            JSONObject msgJson = null;
            // The JSON body is built by the caller and forwarded unchanged.
            jsonResult = this.postRequest(ApiUrls.PHONE_REGISTER_URL, jsonRequest);
            if (ApiUrls.debugEnabled)
                Logger.msg("手机注册返回数据: " + jsonResult);

            if (jsonResult != null) {
                msgJson = new JSONObject(jsonResult);
                serverResponse = new ServerResponse();
                serverResponse.parseData(msgJson);
            }
        } catch (
                JSONException e
                )

        {
            e.printStackTrace();
        }

        return serverResponse;
    }


    /**
     * 微信登陆
     */
    public ServerResponse weChatLogin(String jsonRequest) {
        ServerResponse serverResponse = null;
        String jsonResult;
        try {
            JSONObject msgJson = null;
            // WeChat login posts to the third-party login endpoint.
            jsonResult = this.postRequest(ApiUrls.BANG_HANDLE_URL, jsonRequest);
            if (ApiUrls.debugEnabled) {
                Logger.msg("微信第三方登录 = :" + jsonResult);
            }
            if (jsonResult != null) {
                msgJson = new JSONObject(jsonResult);
                serverResponse = new ServerResponse();
                serverResponse.parseData(msgJson);
            }
        } catch (
                JSONException e
                )

        {
            e.printStackTrace();
        }

        return serverResponse;
    }


    /**
     * 验证码请求
     */
    public ServerResponse requestVerifyCode(String json) {
        ServerResponse serverResponse = null;
        String jsonResult;
        try {
            JSONObject msgJson = null;
            jsonResult = this.postRequest(ApiUrls.VERIFY_CODE_URL, json);
            if (ApiUrls.debugEnabled)
                Logger.msg("验证码返回数据: " + jsonResult);

            if (jsonResult != null) {
                msgJson = new JSONObject(jsonResult);
                serverResponse = new ServerResponse();
                // The verify code reply is parsed with parseBase.
                serverResponse.parseBase(msgJson);
            }
        } catch (
                JSONException e
                )

        {
            e.printStackTrace();
        }

        return serverResponse;
    }


    /**
     * 登陆
     */
    public ServerResponse login(String json) {
        ServerResponse serverResponse = null;
        String jsonResult;
        try {
            JSONObject msgJson = null;
            // The login body is built by the caller and forwarded unchanged.
            jsonResult = this.postRequest(ApiUrls.LOGIN_URL, json);
            if (ApiUrls.debugEnabled)
                Logger.msg("登陆返回数据: " + jsonResult);

            if (jsonResult != null) {
                msgJson = new JSONObject(jsonResult);
                serverResponse = new ServerResponse();
                serverResponse.parseData(msgJson);
            }
        } catch (
                JSONException e
                )

        {
            e.printStackTrace();
        }

        return serverResponse;
    }


    /**
     * 实名认证
     */
    public ServerResponse verifyIdentity(String json) {
        ServerResponse serverResponse = null;
        String jsonResult;
        try {
            JSONObject msgJson = null;
            jsonResult = this.postRequest(ApiUrls.ID_CHECK_URL, json);
            if (ApiUrls.debugEnabled)
                Logger.msg("实名认证返回数据: " + jsonResult);

            if (jsonResult != null) {
                msgJson = new JSONObject(jsonResult);
                serverResponse = new ServerResponse();
                // The identity reply is parsed with parseBase.
                serverResponse.parseBase(msgJson);
            }
        } catch (
                JSONException e
                )

        {
            e.printStackTrace();
        }

        return serverResponse;
    }


    /**
     * 获取公告
     */
    public ServerResponse getAnnouncement(String json) {
        ServerResponse serverResponse = null;
        String jsonResult;
        try {
            JSONObject msgJson = null;
            jsonResult = this.postRequest(ApiUrls.GET_MSG_URL, json);
            if (ApiUrls.debugEnabled)
                Logger.msg("获取公告返回数据: " + jsonResult);

            if (jsonResult != null) {
                msgJson = new JSONObject(jsonResult);
                serverResponse = new ServerResponse();
                serverResponse.parseBase(msgJson);
            }
        } catch (
                JSONException e
                )

        {
            e.printStackTrace();
        }

        return serverResponse;
    }


    /**
     * 游客登陆
     */
    public ServerResponse visitorLogin(String json) {
        ServerResponse serverResponse = null;
        String jsonResult;
        try {
            JSONObject msgJson = null;
            // Visitor login logs under the same label as normal login, so the two can only be told
            // apart by the logged request URL.
            jsonResult = this.postRequest(ApiUrls.VISITOR_URL, json);
            if (ApiUrls.debugEnabled)
                Logger.msg("登陆返回数据: " + jsonResult);

            if (jsonResult != null) {
                msgJson = new JSONObject(jsonResult);
                serverResponse = new ServerResponse();
                serverResponse.parseData(msgJson);
            }
        } catch (
                JSONException e
                )

        {
            e.printStackTrace();
        }

        return serverResponse;
    }


    /**
     * 游客登陆手机绑定
     */
    public ServerResponse bindVisitor(String json) {
        ServerResponse serverResponse = null;
        String jsonResult;
        try {
            JSONObject msgJson = null;
            // The reply to binding a phone to a visitor account is parsed with parseBase.
            jsonResult = this.postRequest(ApiUrls.BIND_VISITOR_URL, json);
            if (ApiUrls.debugEnabled)
                Logger.msg("游客登陆手机绑定返回数据: " + jsonResult);

            if (jsonResult != null) {
                msgJson = new JSONObject(jsonResult);
                serverResponse = new ServerResponse();
                serverResponse.parseBase(msgJson);
            }
        } catch (
                JSONException e
                )

        {
            e.printStackTrace();
        }

        return serverResponse;
    }


    /**
     * 登出
     */
    public ServerResponse logout(String json) {
        ServerResponse serverResponse = null;
        String jsonResult;
        try {
            JSONObject msgJson = null;
            // Logging out goes through the same post-and-parse path as the other calls.
            jsonResult = this.postRequest(ApiUrls.LOGOUT_URL, json);
            if (ApiUrls.debugEnabled)
                Logger.msg("用户登出返回数据: " + jsonResult);

            if (jsonResult != null) {
                msgJson = new JSONObject(jsonResult);
                serverResponse = new ServerResponse();
                serverResponse.parseBase(msgJson);
            }
        } catch (
                JSONException e
                )

        {
            e.printStackTrace();
        }

        return serverResponse;
    }

    /**
     * 刷新公告
     */
    public ServerResponse fetchBulletin(String json) {
        ServerResponse serverResponse = null;
        String jsonResult;
        try {
            JSONObject msgJson = null;
            // Posts to the bulletin-refresh endpoint, which is separate from the announcement
            // endpoint in getAnnouncement.
            jsonResult = this.postRequest(ApiUrls.MSG_CHANGE_URL, json);
            if (ApiUrls.debugEnabled) {
                Logger.msg("公告栏返回数据: " + jsonResult);
            }

            if (jsonResult != null) {
                msgJson = new JSONObject(jsonResult);
                serverResponse = new ServerResponse();
                serverResponse.parseBase(msgJson);
            }
        } catch (
                JSONException e
                )

        {
            e.printStackTrace();
        }

        return serverResponse;
    }


    /**
     * Maps a pay type code to its endpoint. For example "wx" gives WXPAY_URL and "ptb" gives
     * TTB_PAY_URL. Matching is exact and case-sensitive, and any other code gives null.
     */
    protected String getPayUrl(String payType) {
        String api;

        // Switching on a null String throws NullPointerException, so payType must not be null.
        switch (payType) {
            case "zfb":
                api = ApiUrls.ALIPAY_URL;
                break;
            case "wx":
                api = ApiUrls.WXPAY_URL;
                break;
            case "wxwap":
                api = ApiUrls.WXPAY_H5_URL;
                break;
            case "ibpay":
                api = ApiUrls.IBPAY_URL;
                break;
            case "ptb":
                api = ApiUrls.TTB_PAY_URL;
                break;
            case "djq":
                api = ApiUrls.DJQ_PAY_URL;
                break;
            default:
                api = null;
        }
        return api;
    }
}
