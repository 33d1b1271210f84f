/*
 * Offers a title-less dialog for buying one product through WeChat or Alipay. When a logged-in
 * user taps a payment way, the choice goes into typeIndex and CheckOderId is asked for an order
 * id. A user who is not logged in is sent to BindMobileActivity instead, and the dialog closes.
 * The order-id callbacks post messages to mHandler, which either opens CheckOutActivity with an
 * OrderInfo or shows the failure text as a toast. typeIndex is read when the reply arrives, not
 * when the request was sent.
 */
package cn.hd.datarecovery.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.IDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.hd.datarecovery.BindMobileActivity;
import cn.hd.datarecovery.CheckOutActivity;
import cn.hd.datarecovery.beans.Products;
import cn.hd.datarecovery.presenter.CheckOderId;
import cn.hd.fast.datarecovery.databinding.FragmentPurchaseTipBinding;
import cn.hd.recoverlibary.BaseActivity;
import cn.hd.recoverlibary.R;
import cn.hd.recoverlibary.beans.OrderInfo;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.interfaces.EventListener;

import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PurchaseTipFragment extends IDialogFragment implements EventListener, CheckOderId.OrderIdCallBack {

    private static JoinPoint.StaticPart onCreateViewJoinPoint = null;
    /**
     * In intoPayPage, 0 selects WeChat and 1 selects Alipay. It starts at 0 and keeps the value
     * from the latest payment tap.
     */
    private int typeIndex = 0;
    /**
     * Created in onViewCreated, so it exists before any tap on the inflated views can reach
     * onClick.
     */
    private CheckOderId checkOderId;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PurchaseTipFragment.java", PurchaseTipFragment.class);
        onCreateViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "cn.hd.datarecovery.fragment.PurchaseTipFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 44);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    static final View onCreateViewAroundBody(PurchaseTipFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        // Inflates from the fragment's context, not the inflater argument. It registers the
        // fragment as the click listener, so taps on bound views arrive in onClick.
        FragmentPurchaseTipBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(fragment.getContext()), cn.hd.fast.datarecovery.R.layout.fragment_purchase_tip, container, false);
        binding.setClickListener(fragment);
        return binding.getRoot();
    }

    /**
     * Runs the view creation through the analytics aspect.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // The join point names this fragment as both the executing object and the target, with
            // the three call arguments. The state array below must keep the order the closure
            // unpacks.
            JoinPoint point = Factory.makeJP(onCreateViewJoinPoint, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] state = {this, inflater, container, savedInstanceState, point};
            return (View) aspectj.fragmentOnCreateViewMethod(new PurchaseTipFragmentOnCreateViewClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkOderId = new CheckOderId(getActivity(), this);
    }

    @Override
    public void onClick(final View view) {

        switch (view.getId()) {
            case cn.hd.fast.datarecovery.R.id.iv_close:
                this.dismiss();
                break;
            case cn.hd.fast.datarecovery.R.id.iv_zhifubao: {
                if (PROFILE.isLogin()) {
                    typeIndex = 1;
                    // Sends product code 21 with the login mobile number and the device unique id.
                    // The reply arrives later through orderIdComplete or orderIdFailthInfo.
                    checkOderId.getOderId(PROFILE.getLoginMobileNumber(), "21", PROFILE.getUniqueId(getActivity()));
                } else {
                    // Without a login no order is requested; the dialog closes after the binding
                    // screen is opened.
                    Intent intent = new Intent(getActivity(), BindMobileActivity.class);
                    startActivity(intent);
                    dismiss();
                }
            }
            break;
            case cn.hd.fast.datarecovery.R.id.iv_weChat:
            {
                if (PROFILE.isLogin()) {
                    typeIndex = 0;
                    // Same request as the Alipay branch; only typeIndex differs, so the reply
                    // alone does not tell which way was chosen.
                    checkOderId.getOderId(PROFILE.getLoginMobileNumber(), "21", PROFILE.getUniqueId(getActivity()));
                } else {
                    Intent intent = new Intent(getActivity(), BindMobileActivity.class);
                    startActivity(intent);
                    dismiss();
                }
            }
            break;
        }
    }

    @Override
    public void orderIdComplete(String productOrderID) {
        // Posts to mHandler instead of acting here, so the page switch runs on the handler's
        // thread whichever thread delivers the callback. what 0 marks success and what 1 marks
        // failure.
        Message message = new Message();
        message.what = 0;
        message.obj = productOrderID;
        mHandler.sendMessage(message);
    }

    @Override
    public void orderIdFailthInfo(String msg) {
        Message message = new Message();
        message.what = 1;
        message.obj = msg;
        mHandler.sendMessage(message);
    }

    /**
     * Created with no looper argument, so it is bound to the looper of the thread that constructs
     * the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0: {
                    String productOrderID = (String) msg.obj;
                    intoPayPage(productOrderID);
                }
                break;
                case 1: {
                    String message = (String) msg.obj;
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
                break;

            }

            super.handleMessage(msg);
        }
    };

    private void intoPayPage(String productOrderID) {
        // Example: the user taps Alipay, typeIndex becomes 1, and orderIdComplete posts what 0
        // with the id. This switch then builds an ALI OrderInfo. A typeIndex other than 0 or 1
        // does nothing and leaves the dialog open.
        switch (typeIndex) {
            case 0:
                // Both branches use the scheme_1 name and price, and attach the id from
                // CheckOderId before the checkout screen receives the order under the key
                // orderInfo. The host activity must be a BaseActivity or the cast throws.
                OrderInfo weChatOrderInfo = new OrderInfo(Products.scheme_1.name, Products.scheme_1.price, OrderInfo.PayWay.WX);
                weChatOrderInfo.setOrderId(productOrderID);
                ((BaseActivity) getActivity())
                        .startActivityWithSerializableExtra(
                                CheckOutActivity.class,
                                "orderInfo",
                                weChatOrderInfo);
                dismiss();
                break;
            case 1:
                OrderInfo alipayOrderInfo = new OrderInfo(Products.scheme_1.name, Products.scheme_1.price, OrderInfo.PayWay.ALI);
                alipayOrderInfo.setOrderId(productOrderID);
                ((BaseActivity) getActivity())
                        .startActivityWithSerializableExtra(
                                CheckOutActivity.class,
                                "orderInfo",
                                alipayOrderInfo
                        );
                dismiss();
                break;
        }
    }

    /**
     * Rethrows any throwable unchanged without declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call, so the erased cast lets any throwable
        // pass unwrapped; nothing is returned.
        throw (T) thrown;
    }
}
