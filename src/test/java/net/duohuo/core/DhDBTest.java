/*
 * Exercises DhDB with beans from the forum model. save assigns the bean's id; queryList takes a
 * where clause whose ? marks are bound in argument order; update and delete act on a saved bean;
 * init runs the given upgrade callback when the stored version is lower. The first two tests use
 * their own database names so their rows do not mix. The upgrade test opens "up" twice on purpose,
 * at version 3 and then at 5.
 */
package net.duohuo.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.db.DbUpgradeChain;
import net.duohuo.core.db.DbUpgradeHandler;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.ioc.Ioc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import wireless.forum.forum.model.DraftBean;
import wireless.forum.forum.model.SystemNotifyDbBean;

// The manifest's CzinfoApplication does not compile yet, so a plain Application stands in.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DhDBTest {

    @Before
    public void setUp() {
        Ioc.initApplication(RuntimeEnvironment.getApplication());
    }

    /**
     * The title is derived from the time, e.g. time 3 gives "t3", which the page query checks.
     */
    private static SystemNotifyDbBean notify(String code, int userId, long time) {
        SystemNotifyDbBean bean = new SystemNotifyDbBean();
        bean.code = code;
        bean.userId = userId;
        bean.create_time = time;
        bean.title = "t" + time;
        return bean;
    }

    /** The notification list's save / page query / mark-read cycle, as MyReplyDzListFragment runs it. */
    @Test
    public void notificationsRoundTripWithBoundValues() {
        DhDB db = new DhDB();
        // A null callback means no upgrade steps are run.
        db.init("app", 5, null);
        for (long t = 1; t <= 3; t++) {
            SystemNotifyDbBean bean = notify("reply", 7, t);
            db.save(bean);
            assertNotNull(bean.id);
        }
        // The "praise" row belongs to the same user but is excluded by the code filter, leaving
        // three "reply" rows.
        db.save(notify("praise", 7, 9));
        // In SQLite "limit ?,?" takes the offset first, then the row count.
        String sql = "code=? and userId=? order by create_time desc limit ?,?";

        // Offset 0, count 2 over the reply rows newest first gives times 3 and 2.
        List<SystemNotifyDbBean> page = db.queryList(SystemNotifyDbBean.class, sql, "reply", 7, 0, 2);
        assertEquals(2, page.size());
        assertEquals(3, page.get(0).create_time);
        assertEquals("t3", page.get(0).title);

        page.get(0).isRead = 1;
        db.update(page.get(0));
        // update wrote the flag back: re-reading the newest reply shows isRead 1.
        assertEquals(1, db.queryList(SystemNotifyDbBean.class, sql, "reply", 7, 0, 1).get(0).isRead);
        // Offset 2 over three reply rows leaves only the oldest.
        assertEquals(1, db.queryList(SystemNotifyDbBean.class, sql, "reply", 7, 2, 2).size());
        // values are bound, never spliced: a quote trick matches nothing
        assertTrue(db.queryList(SystemNotifyDbBean.class, sql, "x' or '1'='1", 7, 0, 30).isEmpty());

        db.delete(page.get(1));
        // Deleting the time-2 row leaves two of the three replies.
        assertEquals(2, db.queryList(SystemNotifyDbBean.class, sql, "reply", 7, 0, 30).size());
    }

    /** Drafts: ":field" names the bean field, the default page query and delete by where clause. */
    @Test
    public void draftsByFieldNameAndDelete() {
        DhDB db = new DhDB();
        db.init("drafts", 5, null);
        DraftBean draft = new DraftBean();
        draft.title = "a";
        draft.timestamp = 5;
        db.save(draft);
        DraftBean other = new DraftBean();
        other.title = "b";
        db.save(other);

        // The saved draft got its pkId, and ":title" resolves to the bean's title field.
        assertEquals(draft.pkId, db.queryList(DraftBean.class, ":title = ?", "a").get(0).pkId);
        // Only "a" has a timestamp set (5), so descending order puts it first.
        assertEquals("a", db.queryList(DraftBean.class, " 1=1 ORDER BY timestamp desc LIMIT ? ,10", 0).get(0).title);
        // delete by class takes a raw where clause, here built from the saved pkId.
        db.delete(DraftBean.class, "pkId=" + draft.pkId);
        assertEquals(1, db.queryList(DraftBean.class, " 1=1 ORDER BY timestamp desc LIMIT ? ,10", 0).size());
    }

    /**
     * An upgrade step that logs "current>target" and passes control on only when goOn is set.
     */
    static class Step extends DbUpgradeHandler {
        final List<String> log;
        int version;
        final boolean goOn;

        Step(List<String> log, int version, boolean goOn) {
            this.log = log;
            this.version = version;
            this.goOn = goOn;
        }

        @Override
        public void doUpgrade(SQLiteDatabase db, int curVersion, DbUpgradeChain chain) {
            log.add(curVersion + ">" + version);
            if (goOn) {
                chain.next();
            }
        }
    }

    /** A version-3 database opened at version 5 runs the steps above 3 in order, each from the version reached. */
    @Test
    public void upgradeChainRunsPendingStepsInOrder() {
        DhDB old = new DhDB();
        old.init("up", 3, null);
        // One row written at version 3, to check that it survives the upgrade.
        old.save(notify("reply", 1, 1));

        final List<String> log = new ArrayList<>();
        DhDB db = new DhDB();
        // The handlers are added out of order (5, 2, 4). From version 3 the chain skips the step
        // to 2 and runs 4 then 5, each step seeing the version the previous one reached.
        db.init("up", 5, (sqlite, oldVersion, newVersion) -> new DbUpgradeChain(sqlite, oldVersion)
                .addDbUpgradeHandler(new Step(log, 5, true))
                .addDbUpgradeHandler(new Step(log, 2, true))
                .addDbUpgradeHandler(new Step(log, 4, true))
                .upgrade());
        // The upgrade keeps the table and its version-3 row.
        assertEquals(1, db.queryList(SystemNotifyDbBean.class, "1=1").size());
        assertEquals("[3>4, 4>5]", log.toString());

        // a step that does not call next() ends the chain
        log.clear();
        // A null database is enough here because the steps never touch it.
        new DbUpgradeChain(null, 3).addDbUpgradeHandler(new Step(log, 4, false)).addDbUpgradeHandler(new Step(log, 5, true)).upgrade();
        assertEquals("[3>4]", log.toString());
    }
}
