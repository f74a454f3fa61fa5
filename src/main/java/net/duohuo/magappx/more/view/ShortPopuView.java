/*
 * Shows a full-screen popup menu with search, scan and help rows. The constructor inflates the
 * layout, finds the rows and the inner layout_pop panel, and registers itself as the rows' click
 * listener. setPopuWindow then sizes the window and adds a touch handler that closes it on taps
 * outside the panel. Each row click opens its destination and then dismisses the popup.
 */
package net.duohuo.magappx.more.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zxing.activity.CaptureActivity;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;

import wireless.forum.R;

public class ShortPopuView extends PopupWindow implements View.OnClickListener {
	private Context context = null;
	private View view;
	private LinearLayout searchLayout;
	private LinearLayout scanLayout;
	private LinearLayout helpLayout;
	private LinearLayout layoutPopu;

	public ShortPopuView(Context context) {
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.shortpopview, null);
		setContentView(view);
		searchLayout = (LinearLayout) view.findViewById(R.id.short_search_layout);
		scanLayout = (LinearLayout) view.findViewById(R.id.short_scan_layout);
		helpLayout = (LinearLayout) view.findViewById(R.id.short_help_layout);
		layoutPopu = (LinearLayout) view.findViewById(R.id.layout_pop);
		searchLayout.setOnClickListener(this);
		scanLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		setPopuWindow();
	}

	/**
	 * The window is focusable and MATCH_PARENT in both directions, so it covers the screen and
	 * takes touches and the soft keyboard; the root view's touch listener decides when to close.
	 */
	private void setPopuWindow() {
		this.setFocusable(true);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = layoutPopu.getLeft();
				int bottom = layoutPopu.getBottom();
				int y = (int) event.getY();
				int x = (int) event.getX();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Closes on release when the touch is left of the panel's left edge, below its
					// bottom or above its top; every touch is consumed by returning true.
					if (x < height || y > bottom || y < layoutPopu.getTop()) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	@Override
	public void onClick(View v) {
		// SiteConfig supplies the search and help URLs; the scan row passes deal="true" to
		// CaptureActivity.
		SiteConfig siteConfig = Ioc.get(SiteConfig.class);
		switch (v.getId()) {
		case R.id.short_search_layout:
			UrlSchemeProxy.shortSearch(context).url(siteConfig.seekUrl).go();
			dismiss();
			break;
		case R.id.short_scan_layout:
			Intent it = new Intent(context, CaptureActivity.class);
			it.putExtra("deal", "true");
			context.startActivity(it);
			dismiss();
			break;
		case R.id.short_help_layout:
			UrlScheme.toUrl(context, siteConfig.helpUrl);
			dismiss();
			break;
		default:
			break;
		}
	}
}
