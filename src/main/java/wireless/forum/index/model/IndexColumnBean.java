/*
 * One home column as fastjson reads it from the column configuration (ConfigService caches the
 * arrays under "indexColumns" and "optionColumns"): id, title, template (INFORMATION, WENZHENG,
 * REDIRECT or another page type), its category chips, the redirect target of REDIRECT columns and
 * the editor flags fixed, can_delete and can_sort. itemType and select are the column editor's own
 * row state (header, chosen, more, separator; current tab); they are neither read from nor written
 * to JSON, so the cached arrays keep the server's shape.
 */
package wireless.forum.index.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

public class IndexColumnBean {

    private String id;
    private String title;
    private String template;
    private JSONArray categories;
    private JSONObject redirectable;
    private int fixed;
    @JSONField(name = "can_delete")
    private int canDelete;
    @JSONField(name = "can_sort")
    private int canSort;

    /**
     * Editor row type: 1 chosen column, 2 column under "more", 3 header row, 4 separator row.
     */
    @JSONField(serialize = false, deserialize = false)
    private int itemType;
    @JSONField(serialize = false, deserialize = false)
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    /**
     * The column's category chips as [{id, title}]; a column without categories gives an empty
     * array, so its page gets "[]" as its categories argument.
     */
    public JSONArray getCategories() {
        return categories == null ? new JSONArray() : categories;
    }

    public void setCategories(JSONArray categories) {
        this.categories = categories;
    }

    public JSONObject getRedirectable() {
        return redirectable;
    }

    public void setRedirectable(JSONObject redirectable) {
        this.redirectable = redirectable;
    }

    public int getFixed() {
        return fixed;
    }

    public void setFixed(int fixed) {
        this.fixed = fixed;
    }

    public int getCanDelete() {
        return canDelete;
    }

    public void setCanDelete(int canDelete) {
        this.canDelete = canDelete;
    }

    public int getCan_sort() {
        return canSort;
    }

    public void setCan_sort(int canSort) {
        this.canSort = canSort;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * One category chip of a column (also the tags of a topic): id is sent as category_id, "" for
     * the synthetic "全部" entry.
     */
    public static class CategoriesBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
