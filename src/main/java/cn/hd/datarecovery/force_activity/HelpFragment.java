/*
 * Shows the help pages in an embedded WebView and keeps navigation inside it only for links on the
 * help URL's own host; the system opens every other link and each download. A script bridge passes
 * page requests, such as mail, phone or opening another page, as messages to a handler on the main
 * thread. The back key and the on-screen back button step back through the WebView's history and
 * reset the title. When the main page fails to load, an error view replaces the WebView until the
 * user taps it.
 */
package cn.hd.datarecovery.force_activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.hd.datarecovery.AboutActivity;
import cn.hd.datarecovery.view.InJavaScript;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.constants.HttpServerProperties;
import cn.hd.recoverlibary.utils.AboutUtils;
import cn.hd.recoverlibary.utils.WrapperUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class HelpFragment extends BaseFragment implements FragmentBackHandler,View.OnClickListener{

	private WebView webView;
	/**
	 * Title text, reset to the help-center title whenever the WebView steps back.
	 */
	private TextView helpText;
	private View backButton;
	private View aboutUs;
	private View errorView;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_help, container, false);
		webView = view.findViewById(R.id.webView);
		helpText = view.findViewById(R.id.helpText);
		backButton = view.findViewById(R.id.backButton);
		aboutUs = view.findViewById(R.id.aboutUs);
		errorView = view.findViewById(R.id.errorView);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Listeners are wired here because onCreateView has already looked up these views.
		aboutUs.setOnClickListener(this);
		backButton.setOnClickListener(this);
		errorView.setOnClickListener(this);
		WrapperUtils.setWebview(getActivity(), webView);
		SensorsDataAPI.sharedInstance().showUpX5WebView(webView,false);
		// Pages reach the bridge as the object named "android", and it posts its requests to
		// mHandler.
		webView.addJavascriptInterface(
				new InJavaScript(getActivity(), mHandler, webView), "android");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,String url) {
				if (isHelpPage(url)) {
					// 在WebView里处理跳转
					view.loadUrl(url);
				} else {
					// 其他链接交给系统打开
					try {
						// ActivityNotFoundException means no app can open the link's scheme. It is
						// caught so the help page stays as it is.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
				// Always returning true stops the WebView from loading the link on its own. Help
				// pages are loaded explicitly above, and all other links go to the system.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
				super.onReceivedError(webView, webResourceRequest, webResourceError);
				// Only the page itself failing replaces it; a failed image or script leaves it shown.
				// Tapping the error view reverses this and reloads the page.
				if (webResourceRequest.isForMainFrame()) {
					webView.setVisibility(View.GONE);
					errorView.setVisibility(View.VISIBLE);
				}
			}

			// Older callback signature, which reports only the page's own failure: the error view
			// appears whichever variant is dispatched.
			@Override
			public void onReceivedError(WebView webView, int i, String s, String s1) {
				super.onReceivedError(webView, i, s, s1);
				webView.setVisibility(View.GONE);
				errorView.setVisibility(View.VISIBLE);
			}
		});
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public boolean onJsConfirm(WebView arg0, String arg1, String arg2, JsResult arg3) {
				return super.onJsConfirm(arg0, arg1, arg2, arg3);
			}

			@Override
			public boolean onJsAlert(WebView arg0, String arg1, String arg2, JsResult arg3) {
				return super.onJsAlert(null, arg1, arg2, arg3);
			}
		});
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// Downloads are not saved here: the URL goes to whatever app handles a view intent
				// for it.
				startActivity(intent);
			}
		});
		// The page loads only after all the clients are installed, so its link clicks and errors
		// go through them.
		webView.loadUrl(HttpServerProperties.HELP_URL);

		// 同步cookie
		CookieSyncManager.createInstance(getActivity());
		// createInstance comes first because getInstance needs an existing instance.
		CookieSyncManager.getInstance().sync();
	}

	@Override
	public boolean onBackPressed(){
		// Stays true when the WebView steps back. Otherwise the result comes from
		// BackHandlerHelper.
		boolean handle = true;
		if(webView!=null){
			if (webView.canGoBack()) {
				webView.goBack();// 返回前一个页面
				backButton.setVisibility(View.GONE);
				helpText.setText("帮助中心");
			}else{
				handle = BackHandlerHelper.handleBackPress(this);
			}
		}else{
			handle = BackHandlerHelper.handleBackPress(this);
		}
		return handle;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.backButton:
				goBack();
				break;
			case R.id.aboutUs:
				Intent intent = new Intent(getActivity(),AboutActivity.class);
				startActivity(intent);
				break;
			case R.id.errorView:
				// Switches the views back before reloading, so the retried page is visible as it
				// loads.
				errorView.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				webView.reload();
				break;
			default:
				break;
		}
	}

	/**
	 * Maps the bridge's message codes to actions: 0 mail, 1 phone call, 2 and 3 open
	 * HelpWebViewActivity with a title, and 4 a toast.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
					case 0: {
						// msg.obj must be a String for codes 0 to 3; anything else fails this
						// cast.
						String datas = (String) msg.obj;
						AboutUtils.sendMailToTouSu(datas,
								getActivity(),"强力安卓恢复精灵");
						break;
					}
					case 1: {
						String datas = (String) msg.obj;
						AboutUtils.startTelConversation(datas, getActivity());
						break;
					}
					case 2: {
						String datas = (String) msg.obj;
						// The page's URL and a fixed title are passed as extras under the keys url
						// and titleName.
						Intent intent = new Intent(getActivity(),
								HelpWebViewActivity.class);
						intent.putExtra("url", datas);
						intent.putExtra("titleName", "我要投诉");
						startActivity(intent);
						break;
					}
					case 3: {
						String datas = (String) msg.obj;
						Intent intent = new Intent(getActivity(),
								HelpWebViewActivity.class);
						intent.putExtra("url", datas);
						intent.putExtra("titleName", "服务流程");
						startActivity(intent);
						break;
					}
					case 4:
						Toast.makeText(getActivity(), "click", Toast.LENGTH_LONG)
								.show();
						break;
					default:
						break;

				}
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * Returns true only for an http or https URL whose host matches the host of HELP_URL, ignoring
	 * letter case.
	 */
	private static boolean isHelpPage(String url) {
		if (url == null) {
			return false;
		}
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		String host = uri.getHost();
		String helpHost = Uri.parse(HttpServerProperties.HELP_URL).getHost();
		// For example, an https link to the help host written in capitals passes, and stays in the
		// WebView. A tel: link fails the scheme check and goes to the system.
		return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& host != null && host.equalsIgnoreCase(helpHost);
	}

	/**
	 * Used by the on-screen back button. Unlike onBackPressed, it does nothing when there is no
	 * history.
	 */
	private void goBack() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();// 返回前一个页面
			backButton.setVisibility(View.GONE);
			helpText.setText("帮助中心");
		}
	}

}
