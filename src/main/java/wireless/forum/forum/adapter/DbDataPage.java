/*
 * Loads rows of one bean type from the local database ten at a time into a BeanAdapter, tracking
 * the current page and whether more remain. The first load clears the adapter and later loads
 * append, with each registered callback told the page number and rows.
 */
package wireless.forum.forum.adapter;

import android.text.TextUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.ioc.Ioc;

public class DbDataPage {

	BeanAdapter adapter;
	Class type;
	DhDB db;
	boolean singlePage = false;
	boolean hasMore = true;
	/**
	 * Starts at -1 so the first loadNextPage call moves it to page 0.
	 */
	int page = -1;
	public String sql;
	List<OnLoadSuccessCallBack> onLoadSuccessCallBacks = new ArrayList<DbDataPage.OnLoadSuccessCallBack>();

	public DbDataPage(Type type, BeanAdapter adapter) {
		this.adapter = adapter;
		this.type = (Class) type;
		db = Ioc.get(DhDB.class);
	}

	public Boolean hasMore() {
		return hasMore;
	}

	public void setSinglePage() {
		singlePage = true;
	}

	/**
	 * 刷新
	 */
	public void refresh() {
		hasMore = true;
		page = -1;
		loadNextPage();
	}

	public void setQueryNextSql(String sql) {
		this.sql = sql;
	}

	/**
	 * 加载下一页
	 */
	public void loadNextPage() {
		page++;
		// In single-page mode, every call after the first returns here without querying.
		if (singlePage && page > 0) {
			return;
		}
		// The offset is page * 10, so page 2 reads rows 20 to 29; a custom sql gets that offset as
		// its only argument.
		List list = db.queryList(type, TextUtils.isEmpty(sql)?" 1=1 ORDER BY timestamp desc LIMIT ? ,10":sql, page * 10);
		hasMore = list != null && list.size() > 0;
		if (singlePage) {
			hasMore = false;
		}
		// Clearing only on page 0 makes refresh replace the list while later pages append.
		if (page == 0) {
			adapter.clear();
		}
		adapter.addAll(list);
		for (OnLoadSuccessCallBack cb : onLoadSuccessCallBacks) {
			cb.onLoadSuccess(page, list);
		}
	}

	/**
	 * 加载完成后的call
	 * 
	 */
	public interface OnLoadSuccessCallBack {
		public void onLoadSuccess(int pageNum, List list);
	}

	public void addOnLoadSuccessCallBack(OnLoadSuccessCallBack call) {
		// A callback added twice still fires only once per load.
		if (!onLoadSuccessCallBacks.contains(call)) {
			onLoadSuccessCallBacks.add(call);
		}
	}

}
