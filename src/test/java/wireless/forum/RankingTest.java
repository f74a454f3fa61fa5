/*
 * Robolectric tests of the ranking screen reached from the media-account tab. ranking() starts the
 * screen from the tab's button. board() finds one section's list by the id argument of its
 * CzRankingFragment, so each check reads a single section's rows. The first test covers the
 * section strip, the order by heat, the rank colours and the follow button, and confirms a follow
 * on the server. It then switches to the media section and opens an account. The second test opens
 * the rules popup from the title bar and checks which taps close it.
 */
package wireless.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static wireless.forum.CzInfoTest.field;
import static wireless.forum.CzInfoTest.rowView;
import static wireless.forum.CzInfoTest.rows;
import static wireless.forum.CzInfoTest.texts;
import static wireless.forum.CzInfoTest.titles;
import static wireless.forum.AppRun.until;
import static wireless.forum.AppRun.popup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wireless.forum.base.view.MagListView;
import wireless.forum.czinfo.CzInfoFragment;
import wireless.forum.czinfo.details.FollowDetailsActivity;
import wireless.forum.czinfo.ranking.CzRankingFragment;
import wireless.forum.czinfo.ranking.RankingActivity;
import wireless.forum.utils.SharedPreferencesUtils;

/** The ranking by section and its rules popup. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest extends AppTest {

    /** The ranking, from the media-account tab's ranking button. */
    private Activity ranking(String token) {
        CzInfoFragment cz = CzInfoTest.czTab(app, token);
        cz.getView().findViewById(R.id.ranking_btn).performClick();
        // The button only starts an intent. The intent is read from the tab's activity and started
        // by hand, so the test holds the ranking screen.
        Intent i = AppRun.nextStarted(cz.getActivity(), 1000);
        assertEquals(RankingActivity.class.getName(), i.getComponent().getClassName());
        return AppRun.start(i).get();
    }

    private static MagListView board(Activity a, String id) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            // Each section's board is a CzRankingFragment whose arguments carry its id: the total
            // board has the empty id and the media section has 2.
            if (f instanceof CzRankingFragment && id.equals(f.getArguments().getString("id"))) {
                return f.getView().findViewById(R.id.listview);
            }
        }
        // Fails the test when no attached fragment has that id.
        throw new AssertionError("no board " + id);
    }

    @Test
    public void rankingListsTheAccountsByHeatPerSectionAndFollowsFromARow() throws Exception {
        Activity ranking = ranking(CzInfoTest.smsLogin("13800000055"));
        assertEquals("排行榜人气榜", ((TextView) ranking.findViewById(R.id.navi_title)).getText().toString());
        View strip = ranking.findViewById(R.id.magicIndicator);
        // Section titles come from the server, so the test waits for the strip to hold all four
        // before reading them.
        until(() -> titles(strip).getChildCount() == 4);
        assertEquals(Arrays.asList("总榜", "政务", "媒体", "生活"), texts(titles(strip)));

        MagListView total = board(ranking, "");
        until(() -> rows(total).size() == 6);
        // Six accounts on the total board, ordered by heat from highest down.
        assertEquals(Arrays.asList("9000", "8000", "7000", "6000", "5000", "4000"), field(rows(total), "hot"));
        View third = rowView(total, 2);
        View fourth = rowView(total, 3);
        assertEquals("3", ((TextView) third.findViewById(R.id.ranking_no)).getText().toString());
        // Rank numbers are 1-based, and ranks 3 and 4 take different text colours, so rows at
        // index 2 and 3 check both colours.
        assertEquals(0xffe54a36, ((TextView) third.findViewById(R.id.ranking_no)).getCurrentTextColor());
        assertEquals("4", ((TextView) fourth.findViewById(R.id.ranking_no)).getText().toString());
        assertEquals(0xfffdaf33, ((TextView) fourth.findViewById(R.id.ranking_no)).getCurrentTextColor());
        assertEquals("城市卫健", ((TextView) third.findViewById(R.id.title)).getText().toString());
        // The top row shows no follow button, unlike the third row that is tapped below.
        assertEquals(View.INVISIBLE, rowView(total, 0).findViewById(R.id.submit).getVisibility());

        // a row's follow button: the stand-in's subscriptions read it back
        third.findViewById(R.id.submit).performClick();
        // The follow is confirmed first in the row's data, then on the server, where the account
        // at index 2 is acc3.
        until(() -> "1".equals(rows(total).get(2).getString("follow_state")));
        String token = (String) SharedPreferencesUtils.get(app, "token", "");
        assertEquals("acc3", AppStartTest.answer(AppStartTest.call("/api/user/subscriptions", token))
                .getJSONArray("data").getJSONObject(0).getString("hash_id"));

        // Index 2 of the strip is the media section, whose board has id 2.
        titles(strip).getChildAt(2).performClick();
        // Gives the pager time to create the section's fragment before board() looks for it.
        AppRun.run(100);
        MagListView media = board(ranking, "2");
        until(() -> rows(media).size() == 2);
        assertEquals(Arrays.asList("城市快讯", "周末去哪儿"), field(rows(media), "title"));
        // A row tap opens the account's detail screen with its hash id; row 1 of the media board
        // is acc6.
        rowView(media, 1).findViewById(R.id.item_view).performClick();
        Intent profile = AppRun.nextStarted(ranking, 1000);
        assertEquals(FollowDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("acc6", profile.getStringExtra("hash_id"));
    }

    @Test
    public void rulesPopupOpensFromTheTitleBarAndCloses() {
        Activity ranking = ranking(null);
        TextView rules = ranking.findViewById(R.id.navi_action_text);
        assertEquals(View.VISIBLE, rules.getVisibility());
        assertEquals("规则", rules.getText().toString());
        // No rules popup is open before the tap, so the later check shows that this tap opened it.
        assertNull(popup(R.id.rule_layout));
        rules.performClick();
        AppRun.run(50);
        View pop = popup(R.id.rule_layout);
        assertNotNull(pop);
        // a tap on the rules themselves keeps it open, the close button closes it
        pop.findViewById(R.id.rule_layout).performClick();
        AppRun.run(50);
        assertNotNull(popup(R.id.rule_layout));
        pop.findViewById(R.id.close).performClick();
        AppRun.run(50);
        assertNull(popup(R.id.rule_layout));

        // a tap on the dimmed frame beside the rules closes it too
        rules.performClick();
        AppRun.run(50);
        // The popup is looked up again because the earlier one was dismissed.
        popup(R.id.rule_layout).findViewById(R.id.layout).performClick();
        AppRun.run(50);
        assertNull(popup(R.id.rule_layout));
    }
}
