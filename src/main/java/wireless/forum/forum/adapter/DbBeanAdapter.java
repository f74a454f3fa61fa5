/*
 * Lets a list screen page through local database rows of one type; refresh reloads from the first
 * page, next appends the following page, and singlePage stops loading after the first page.
 */
package wireless.forum.forum.adapter;

import android.app.Activity;

import java.lang.reflect.Type;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.dataview.DataView;

/**
 * 数据库的BeanAdapter DbBeanAdapter
 */
public class DbBeanAdapter extends BeanAdapter {

	DbDataPage dbDataPage;

	public DbBeanAdapter(Activity activity, Type type,
			Class<? extends DataView> dataViewClass) {
		// Registers the given DataView class under the same "default" key the superclass was
		// given.
		super(activity, "default");
		this.setDataView("default", dataViewClass);
		dbDataPage = new DbDataPage(type, this);
	}

	public void singlePage() {
		dbDataPage.setSinglePage();
	}

	public void refresh() {
		dbDataPage.refresh();
	}

	public boolean hasMore() {
		return dbDataPage.hasMore();
	}
	public void next(){		
		dbDataPage.loadNextPage();
	}

	public void setQueryNextSql(String sql) {
		this.dbDataPage.setQueryNextSql(sql);
	}

	public void addOnLoadSuccessCallBack(DbDataPage.OnLoadSuccessCallBack call){
		this.dbDataPage.addOnLoadSuccessCallBack(call);
	}
}
