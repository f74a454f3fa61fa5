/*
 * A vote: its options (text, picture, votes), the total count and whether it has ended.
 */
package net.duohuo.magappx.common.dataview.model;

import java.util.List;

public class VoteListItem {
    private List<Options> options;
    /**
     * The total vote count as sent. Nothing here checks that it equals the sum of the options' num
     * values.
     */
    private int count;
    /**
     * This is kept as a string rather than a boolean, so callers compare it with "1".
     */
    private String is_expired;

    public List<Options> getOptions() { return options; }
    public void setOptions(List<Options> options) { this.options = options; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    /** "1" when the vote has ended. */
    public String getIsExpired() { return is_expired; }
    public void setIs_expired(String isExpired) { this.is_expired = isExpired; }

    public static class Options {
        private String option_text;
        private String pic;
        /**
         * The number of votes this one option received.
         */
        private int num;

        public String getOptionText() { return option_text; }
        public void setOption_text(String optionText) { this.option_text = optionText; }
        public String getPic() { return pic; }
        public void setPic(String pic) { this.pic = pic; }
        public int getNum() { return num; }
        public void setNum(int num) { this.num = num; }
    }
}
