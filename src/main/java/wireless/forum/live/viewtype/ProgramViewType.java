/*
 * Renders one row of a program schedule from a JSON object: time, name, an icon colored by
 * program_type, and a selected state that shows an underline with darker text. The "select" flag
 * lives in the data object itself, so whoever toggles selection changes the JSON and binds again.
 * bindView only reads the flag, after giving it a default.
 */
package wireless.forum.live.viewtype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;

public class ProgramViewType extends DataView<JSONObject> {

    @BindView(R.id.item_view)
    View itemV;
    @BindView(R.id.icon)
    ImageView iconI;
    @BindView(R.id.line)
    View lineV;
    @BindView(R.id.name)
    TextView nameT;
    @BindView(R.id.time)
    TextView timeT;

    Context mContext;


    public ProgramViewType(Context context) {
        super(context);
        this.mContext = context;
        setView((ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_program, null));
    }


    @Override
    public void bindView(JSONObject data) {
        // Writes false into the shared data when the key is absent, so later readers of the object
        // find it set. An existing value, true or false, is kept.
        if(!data.containsKey("select")){
            data.put("select",false);
        }
        timeT.setText(SafeJsonUtil.getString(data, "program_time"));
        nameT.setText(SafeJsonUtil.getString(data, "program_name"));
        int program_type = SafeJsonUtil.getInteger(data, "program_type"); //0:往期回顾1：正在直播2：预约直播
        // Any program_type other than 0, 1 or 2 sets no icon.
        if (program_type == 0) {
            iconI.setImageResource(R.drawable.icon_program_grey);
        } else if (program_type == 1) {
            iconI.setImageResource(R.drawable.icon_program_red);
        } else if (program_type == 2) {
            iconI.setImageResource(R.drawable.icon_program_blue);
        }

        // Selected rows show the line with dark text, and unselected rows hide it with GONE and
        // use grey text. Both branches set every one of these states, so a reused view does not
        // keep an earlier look.
        if(SafeJsonUtil.getBoolean(data,"select")){
            lineV.setVisibility(View.VISIBLE);
            timeT.setTextColor(mContext.getResources().getColor(R.color.text_black_1F));
            nameT.setTextColor(mContext.getResources().getColor(R.color.text_black_1F));
        }else {
            timeT.setTextColor(mContext.getResources().getColor(R.color.text_grey_9c));
            nameT.setTextColor(mContext.getResources().getColor(R.color.text_grey_9c));
            lineV.setVisibility(View.GONE);
        }
    }

    public void setCheck(){

    }


}
