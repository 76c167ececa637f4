/*
 * PayFragment builds the WeChat payment screen and fills it with the role, server, amount and
 * product values read from the hosting activity's launch intent. onCreate must run before
 * onCreateView, because the view code relies on context, productName and money being set there;
 * context, priceView, payButton, accountView and rootView are inherited from PayChannelView. A tap
 * on the pay button checks connectivity, then checks that WeChat is installed, then shows the
 * loading dialog and runs WxPayTask. That task reads this fragment's package-private order fields,
 * dismisses the dialog and hands the server's order data to payHelper.
 */
package com.velvovan.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvovan.sdk.SDKAppService;
import com.velvovan.sdk.util.LoadingDialog;
import com.velvovan.sdk.util.Logger;
import com.velvovan.sdk.util.MResource;
import com.velvovan.sdk.util.NetworkImpl;
import com.velvovan.sdk.util.SdkStarter;
import com.velvovan.sdk.util.WxPayHelper;

public class PayFragment extends PayChannelView implements View.OnClickListener {
    private RelativeLayout surplusLayout;
    private TextView productNameView;
    private View.OnFocusChangeListener focusListener = new PriceFocusListener(this);
    private TextWatcher textWatcher = new PriceTextWatcher(this);
    /**
     * Set in onCreate; WxPayTask calls it only after the server accepts the order.
     */
    WxPayHelper payHelper;
    /**
     * Passed unchanged as the channel argument of ServerApi.placeOrder.
     */
    String channel;
    /**
     * Overwritten by WxPayTask with a freshly generated number each time a task runs.
     */
    String orderNo;
    String roleId;
    String serverId;
    String productName;
    String productDesc;
    String attach;
    /**
     * Falls back to 1.00 when the launch intent carries no "money" extra.
     */
    double money;

    public PayFragment(String channel) {
        this.channel = channel;
    }

    private void checkWxInstalledAndPay() {
        Logger.msg("开启微信支付");
        // Looks the app up by its package name; when it is missing, only a toast is shown and no
        // order is placed.
        boolean installed = SdkStarter.isAppInstalled(context, "com.tencent.mm");

        if (installed) {
            Logger.msg("手机已安装微信");
            startWxPayTask();
        } else {
            Toast.makeText(context, context.getString(MResource.getIdByName(context, "string", "wx_not_install")), Toast.LENGTH_SHORT).show();
        }
    }

    private void startWxPayTask() {
        // The dialog is shown on the activity rather than the stored application context, because
        // a Dialog needs an activity window; WxPayTask dismisses it in onPostExecute.
        LoadingDialog.show(getActivity(), context.getString(MResource.getIdByName(context, "string", "loading")));
        new WxPayTask(this).execute();
    }

    @Override
    public void onClick(View v) {
        // Taps on the price field are ignored here, so only the pay button starts a payment.
        if (v.getId() == priceView.getId()) {
            return;
        }

        if (v.getId() == payButton.getId()) {
            /**
             * 调用微信支付的接口
             */
            Logger.msg("");
            // Connectivity is checked first, so no loading dialog or order request happens while
            // offline.
            boolean hasNetwork = NetworkImpl.isNetworkConnected(getActivity());

            if (!hasNetwork) {
                Toast.makeText(getActivity(), context.getString(MResource.getIdByName(context, "string", "net_error")), Toast.LENGTH_SHORT).show();
                return;
            }

            checkWxInstalledAndPay();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context kept here is what later resource lookups and WxPayTask's toasts
        // use.
        context = getActivity().getApplicationContext();
        payHelper = WxPayHelper.getInstance(getActivity());
        Intent intent = getActivity().getIntent();
        roleId = intent.getStringExtra("roleid");
        serverId = intent.getStringExtra("serverid");
        money = intent.getDoubleExtra("money", 1.00);
        productName = intent.getStringExtra("productname");
        productDesc = intent.getStringExtra("productdesc");
        attach = intent.getStringExtra("attach");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /**
         * 加载微信支付的布局
         */
        rootView = inflater.inflate(MResource.getIdByName(getActivity(), "layout", "ttw_alipay_pay"), null);

        surplusLayout = (RelativeLayout) rootView.findViewById(MResource.getIdByName(context, "id", "ll_acount_surplus"));

        //隐藏账户余额
        surplusLayout.setVisibility(View.GONE);
        //显示购买游戏币的商品名称
        productNameView = (TextView) rootView.findViewById(MResource.getIdByName(context, "id", "tv_gold_count"));

        /**
         * 动态请求视图组件
         */
        priceView = (TextView) rootView.findViewById(MResource.getIdByName(context, "id", "tv_price_count"));
        payButton = (TextView) rootView.findViewById(MResource.getIdByName(context, "id", "tv_pay"));
        accountView = (TextView) rootView.findViewById(MResource.getIdByName(context, "id", "tv_count_number"));

        /**
         * 给布局文件中的控件赋值
         */
        accountView.setText(SDKAppService.loginParams.account);
        //设置充值产品名称，从游戏界面传递过来
        productNameView.setText(productName);
        //设置充值金额，从游戏界面传递过来
        priceView.setText(money + "");

        // The listeners are attached after the initial setText, so filling in the amount does not
        // fire textWatcher.
        priceView.setOnFocusChangeListener(focusListener);
        priceView.addTextChangedListener(textWatcher);
        priceView.setOnClickListener(this);
        payButton.setOnClickListener(this);
        return rootView;
    }
}
