/*
 * Hosts a com.tencent.smtt WebView for subclasses. setContentView finds R.id.webView and hands it
 * to initWebView, which installs the page client, a chrome client for alerts, confirms,
 * geolocation and file picking, and a WebObj that page script can call. When a page starts, the
 * WebObj's share info is cleared; when it finishes, images are re-enabled and the
 * onWebPageLoadFinished hook runs. Picker and QR results come back through onActivityResult and
 * are passed to the page. Lifecycle steps reach script as pageAppear, pageDisappear and
 * pageDestroy, which use webobj, so setContentView must have run first.
 */
package net.duohuo.magappx.common.web;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.FileUtil;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;

import wireless.forum.R;

@SuppressLint("SetJavaScriptEnabled")
public class TbsWebActivity extends MagBaseActivity {
	protected WebView			webView;
	View								customView;
	private PicUpload					picUpload;
	/**
	 * Holds the page's pending file-input callback from the moment a chooser opens until
	 * onActivityResult answers it.
	 */
	private ValueCallback<Uri>			mUploadMessage;
	CommentBar							commentBar;
	/**
	 * Request codes that let onActivityResult tell file-chooser and QR-scan results apart from
	 * those forwarded to picUpload.
	 */
	private static final int			file_chooser_result_code	= 4099;
	private static final int			code_qrcode					= 4100;

	/**
	 * Last object passed to addWebObj; onPageStarted, the lifecycle callbacks and QR results all
	 * go through it.
	 */
	WebObj								webobj;

	/**
	 * super runs first so the layout exists before the lookup; any layout given here therefore
	 * needs an R.id.webView or initWebView fails.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		webView = (WebView) findViewById(R.id.webView);
		initWebView();
	}

	/**
	 * Back walks page history first and closes the screen only when there is none; returning true
	 * consumes the key either way.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void initWebView() {
		MagWebViewClient magWebViewClient = new MagWebViewClient();
		webView.setWebViewClient(magWebViewClient);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			// images are enabled again once the page has finished loading
			webView.getSettings().setLoadsImagesAutomatically(false);
		}

		WebChromeClient webChromeClient = new WebChromeClient() {
			public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
				// Allows location for every requesting origin (true) without remembering it
				// (false), so each later prompt is answered the same way again.
				callback.invoke(origin, true, false);
			}

			@Override
			public boolean onJsAlert(com.tencent.smtt.sdk.WebView view, String url,
					String message, JsResult result) {
				// Shows the alert text as a short toast and confirms at once, so the page's
				// alert() returns without waiting for the user.
				Ioc.get(IDialog.class).showToastShort(getActivity(), message);
				result.confirm();
				return true;
			}

			@Override
			public boolean onJsConfirm(com.tencent.smtt.sdk.WebView view, String url, String message,
					final JsResult result) {
				// Returning true marks the confirm as handled; the script waits until the dialog
				// calls confirm for the positive button or cancel for any other.
				Ioc.get(IDialog.class).showDialog(getActivity(), "提示", message, new DialogCallBack() {

					@Override
					public void onClick(int what) {
						if (what == DialogInterface.BUTTON_POSITIVE) {
							result.confirm();
						} else {
							result.cancel();
						}
					}

				});
				return true;
			}

			// Keeps the page's callback for onActivityResult; the chooser offers only images,
			// whatever acceptType asks for.
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
					String capture) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				TbsWebActivity.this.getActivity().startActivityForResult(
						Intent.createChooser(i, "完成操作需要使用"), file_chooser_result_code);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				TbsWebActivity.this.startActivityForResult(
						Intent.createChooser(i, "完成操作需要使用"), file_chooser_result_code);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				TbsWebActivity.this.startActivityForResult(
						Intent.createChooser(i, "完成操作需要使用"), file_chooser_result_code);
			}

			@Override
			public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}

		};
		webView.setWebChromeClient(webChromeClient);
		// 与js交互
		final WebSettings webSettings = webView.getSettings();

		String ua = webSettings.getUserAgentString();
		// Appends a marker to the stock user agent, so pages can detect this app.
		webSettings.setUserAgentString(ua + "APP_NAME_UA");

		// An exception from the plugin setting is only logged, so the rest of the setup still
		// runs.
		try {
			webSettings.setPluginState(WebSettings.PluginState.ON);
		} catch (Exception e) {
			e.printStackTrace();
		}
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		// The same "webview" directory holds both the web database and geolocation data.
		String dir = FileUtil.getDir("webview").getPath();
		webSettings.setDatabasePath(dir);
		// The app cache is capped at 1024*1024*8 = 8,388,608 bytes.
		webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
		String appCachPath = FileUtil.getCacheDir().getPath();
		webSettings.setAppCachePath(appCachPath);
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath(dir);
		webView.requestFocus();
		// Installs a default WebObj; a later addWebObj call replaces it.
		addWebObj(new WebObj(this));
	}

	/**
	 * Closing is skipped while customView is non-null.
	 */
	@Override
	public void finish() {
		if (customView == null) {
			super.finish();
		}
	}

	public class MagWebViewClient extends WebViewClient {

		/**
		 * A URL not starting with "http" goes to UrlScheme.toUrl and is not loaded (true); http
		 * and https pages load in the WebView (false).
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView webview, String url) {
			if (!url.startsWith("http") && !url.startsWith("https")) {
				UrlScheme.toUrl(getActivity(), url);
				return true;
			}
			return false;
		}

		@Override
		public void onReceivedError(com.tencent.smtt.sdk.WebView view, int errorCode,
				String description, String failingUrl) {
		}

		@Override
		public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap favicon) {
			// Drops the previous page's share data so the new page cannot reuse it.
			webobj.clearShareInfo();
		}

		@Override
		public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
			super.onPageFinished(view, url);
			// Pairs with the pre-KitKat branch in initWebView: images held back during loading are
			// turned on once the page is done.
			if (!webView.getSettings().getLoadsImagesAutomatically()) {
				webView.getSettings().setLoadsImagesAutomatically(true);
			}
			onWebPageLoadFinished();
		}

	}

	/**
	 * Empty hook that subclasses can override; it runs after each page finishes.
	 */
	public void onWebPageLoadFinished() {

	}

	/**
	 * 添加交互对象
	 */
	public void addWebObj(WebObj webobj) {
		this.webobj = webobj;
		// Page script reaches the object under the name MagAndroidClient.
		webView.addJavascriptInterface(webobj, "MagAndroidClient");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On a cancelled result, a pending file input gets null so the page can pick again, the
		// callback is dropped, and a cancelled scan sends "" to scanQR.
		if (resultCode != RESULT_OK) {
			if (requestCode == file_chooser_result_code) {
				mUploadMessage.onReceiveValue(null);
			}
			mUploadMessage = null;
			if (requestCode == code_qrcode) {
				this.webobj.jsCallBack("scanQR", "");
			}
		} else if (requestCode == file_chooser_result_code) {
			// Data may be null, and then the page receives null; the callback is cleared
			// afterwards so it is answered once.
			Uri uri = data == null ? null : data.getData();
			mUploadMessage.onReceiveValue(uri);
			mUploadMessage = null;
		} else if (requestCode == code_qrcode) {
			this.webobj.jsCallBack("scanQR", data.getStringExtra("result"));
		} else if (picUpload != null) {
			picUpload.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Creates one PicUpload lazily and reuses it.
	 */
	public PicUpload picUpload() {
		if (picUpload == null) {
			picUpload = new PicUpload(this);
		}
		return picUpload;
	}

	/**
	 * The first call inflates the bar and appends it to R.id.activity_root; later calls return the
	 * same bar, so it is added once.
	 */
	public CommentBar commentBar() {
		if (commentBar == null) {
			View add = LayoutInflater.from(this).inflate(R.layout.include_comment_bar, null);
			ViewGroup activity_root = (ViewGroup) this.findViewById(R.id.activity_root);
			activity_root.addView(add);
			commentBar = new CommentBar(this, add);
		}
		return commentBar;
	}

	/**
	 * Each lifecycle step is sent to page script with an empty argument; for example, returning to
	 * this screen sends pageAppear.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		this.webobj.jsCallBack("pageAppear", "");
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.webobj.jsCallBack("pageDisappear", "");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.webobj.jsCallBack("pageDestroy", "");
	}
}
