/*
 * Full-screen popup for ordering the index columns. It loads the chosen and optional column lists
 * from ConfigService, puts them in one grid list split by two full-width marker rows, and lets the
 * user drag and select through AllColumnAdapter. On save or dismiss, the chosen part is compared
 * with what was loaded; if the id order changed, both parts are written back to CacheManager under
 * the same keys. Dismissing fires an index_fragment_change event with the position the index page
 * should show, so inintView must have run first, as the constructor ensures.
 */
package wireless.forum.index.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.cache.CacheManager;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.StrUtil;

import wireless.forum.ConfigService;
import wireless.forum.R;
import wireless.forum.index.adapter.AllColumnAdapter;
import wireless.forum.index.adapter.ColunmItemDragCallback;
import wireless.forum.index.model.IndexColumnBean;

public class AllColumnPopuView extends PopupWindow {

    /**
     * Keys shared by loading and saving: the same names are read in inintView and written in
     * onSave and dismiss.
     */
    public static String indexColumns = "indexColumns";
    public static String optionColumns = "optionColumns";
    public static String version = "version";
    Context context;

    AllColumnAdapter adapter;

    ArrayList<IndexColumnBean> columnList;
    @BindView(R.id.pop_layout)
    View popLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Comma-joined ids of the chosen columns as loaded, e.g. ids 5, 8, 2 give "5,8,2,"; compared
     * later to detect a change.
     */
    String preSelectColumn = "";

    @BindView(R.id.close)
    View closeV;

    ConfigService configService;

    /**
     * Id of the column to show after dismiss; replaced when the adapter reports a selection.
     */
    String orginId;
    /**
     * Position among the chosen columns that is flagged selected when the list is built.
     */
    public int currentSelect;


    public AllColumnPopuView(Context context, String orginId, int curretSelect) {
        super(LayoutInflater.from(context).inflate(
                R.layout.popup_allcolumn_view, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ButterKnife.bind(this, getContentView());
        this.context = context;
        this.setFocusable(true);
        this.orginId = orginId;
        configService = Ioc.get(ConfigService.class);
        this.currentSelect = curretSelect;
        // A background is set so the focusable popup can react to outside touches and the back
        // key.
        this.setBackgroundDrawable(new BitmapDrawable());
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        columnList = new ArrayList<IndexColumnBean>();
        // Must run before the save callback is attached, because it creates adapter.
        inintView();

        adapter.setOnSaveCallback(new AllColumnAdapter.OnSaveCallback() {
            @Override
            public void onSave() {

                // Positions 1 to getSeparator() hold the chosen columns; position 0 is the header
                // row.
                List<IndexColumnBean> columnBeenSub = columnList.subList(1, adapter.getSeparator() + 1);
                String currentColumns = "";
                for (IndexColumnBean bean : columnBeenSub) {
                    currentColumns = currentColumns + bean.getId() + ",";
                }
                // Writes only when the id sequence differs from the loaded one, so opening and
                // closing without changes leaves the cache alone.
                if (!StrUtil.md5(preSelectColumn).equals(StrUtil.md5(currentColumns))) {
                    CacheManager cacheManager = Ioc.get(CacheManager.class);
                    cacheManager.create(indexColumns, null, JSON.toJSONString(columnBeenSub));
                    // Optional columns start two past the separator count, after the header and
                    // the separator row.
                    cacheManager.create(optionColumns, null, JSON.toJSONString(columnList.subList(adapter.getSeparator() + 2, columnList.size())));
                }
            }
        });

    }

    private void inintView() {
        String columns = configService.loadPage(indexColumns);
        String optionColumn = configService.loadPage(optionColumns);
        // Position 0 is a fixed, full-width header row of type 3.
        IndexColumnBean defaultBean = new IndexColumnBean();
        defaultBean.setItemType(3);
        defaultBean.setFixed(1);
        columnList.add(defaultBean);

        List<IndexColumnBean> columnBeans = JSON.parseArray(columns, IndexColumnBean.class);
        // Number of chosen columns, passed to the adapter as its first separator count.
        int indexSeparator = columnBeans.size();

        // An out-of-range currentSelect leaves every column unselected.
        if(columnBeans.size() > currentSelect){
            columnBeans.get(currentSelect).setSelect(true);
        }

        int pinnedCount = 0;

        for (int i = 0; i < columnBeans.size(); i++) {
            columnBeans.get(i).setItemType(1);
            if(columnBeans.get(i).getFixed()==1){
                // Column i sits at position i + 1, so pinnedCount ends as the position just past
                // the last fixed column: fixed columns at i = 0 and 1 give 3, and none give 0.
                pinnedCount = i + 2;
            }
        }

        for (IndexColumnBean indexColumnBean : columnBeans) {
            preSelectColumn += indexColumnBean.getId() + ",";
        }

        columnList.addAll(columnBeans);


        // Fixed, full-width separator row of type 4 between chosen (type 1) and optional (type 2)
        // columns. With 3 chosen and 2 optional, the list is header 0, chosen 1-3, separator 4,
        // optional 5-6.
        IndexColumnBean indexBeans = new IndexColumnBean();
        indexBeans.setItemType(4);
        indexBeans.setFixed(1);
        columnList.add(indexBeans);
        List<IndexColumnBean> otpionsbeans = JSON.parseArray(optionColumn, IndexColumnBean.class);
        for (int i = 0; i < otpionsbeans.size(); i++) {
            otpionsbeans.get(i).setItemType(2);
        }

        columnList.addAll(otpionsbeans);


        GridLayoutManager manager = new GridLayoutManager(context, 4);//第一个参数是上下文，第二个参数是网格的列数（横向数量）
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header and separator rows (types 3 and 4) fill all four spans; column cells take
                // one.
                if (columnList.get(position).getItemType() > 2) {
                    return 4;
                } else {
                    return 1;
                }
            }
        });
        this.recyclerView.setLayoutManager(manager);

        DefaultItemAnimator sa = new DefaultItemAnimator();
        sa.setMoveDuration(300);
        // Moves animate over 300 ms, while removals take no time.
        sa.setRemoveDuration(0);
        recyclerView.setItemAnimator(sa);

        // Picking a column records its id and closes the popup, which routes through dismiss
        // below.
        adapter = new AllColumnAdapter(context, columnList, pinnedCount,indexSeparator,new AllColumnAdapter.OnItemSelectCallback() {
            @Override
            public void onSelect(String orgin) {
                orginId = orgin;
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);

        // Attaches drag handling so columns can be reordered in place.
        ColunmItemDragCallback callback = new ColunmItemDragCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @OnClick(R.id.close)
    public void onCloseClick(View v) {
        dismiss();
    }

    @Override
    public void dismiss() {




        // Repeats the save step, so changes reach the cache even if onSave never ran.
        List<IndexColumnBean> columnBeenSub = columnList.subList(1, adapter.getSeparator() + 1);
        String currentColumns = "";
        for (IndexColumnBean bean : columnBeenSub) {
            currentColumns = currentColumns + bean.getId() + ",";
        }
        if (!StrUtil.md5(preSelectColumn).equals(StrUtil.md5(currentColumns))) {
            CacheManager cacheManager = Ioc.get(CacheManager.class);
            cacheManager.create(indexColumns, null, JSON.toJSONString(columnBeenSub));
            cacheManager.create(optionColumns, null, JSON.toJSONString(columnList.subList(adapter.getSeparator() + 2, columnList.size())));
        }


        // Picks the position to report: the column whose id equals orginId, else the first column
        // flagged selected, else 0. For ids 5, 8, 2 and orginId "2", the result is 2.
        boolean hasSelected = false;
        int selectIndex = 0;
        for (int i = 0; i < columnBeenSub.size(); i++) {
            if(orginId.equals(""+columnBeenSub.get(i).getId())){
                hasSelected = true;
                selectIndex = i;
                break;
            }
        }

        if(!hasSelected){
            for (int i = 0; i < columnBeenSub.size(); i++) {
                if(columnBeenSub.get(i).isSelect()){
                    selectIndex = i;
                    break;
                }
            }
        }
        // Listeners get a position among the chosen columns, not an id.
        Ioc.get(EventBus.class).fireEvent("index_fragment_change", selectIndex);
        super.dismiss();

    }

    /**
     * Shows at the bottom of the activity window, then slides popLayout up from a full screen
     * height and fades it in over 200 ms.
     */
    public void show(Activity ctx) {
        showAtLocation(ctx.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        int duration = 200;
        int displayHeight = IUtil.getDisplayHeight();
        ObjectAnimator.ofFloat(popLayout, "translationY", new float[]{displayHeight, 0}).setDuration(duration).start();
        ObjectAnimator.ofFloat(popLayout, "alpha", new float[]{0, 1}).setDuration(duration).start();
    }

}
