/*
 * Runs the schema steps a database at oldVersion still needs. upgrade() starts with the first
 * added handler whose version is above oldVersion (in ascending version order); each handler does
 * its step and calls next(), which hands on to the following one with curVersion raised to the
 * version just reached. A handler that does not call next() ends the chain there.
 */
package net.duohuo.core.db;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DbUpgradeChain {

    private final SQLiteDatabase db;
    private final List<DbUpgradeHandler> pending = new ArrayList<>();
    private int curVersion;
    private int position;

    public DbUpgradeChain(SQLiteDatabase db, int oldVersion) {
        this.db = db;
        this.curVersion = oldVersion;
    }

    public DbUpgradeChain addDbUpgradeHandler(DbUpgradeHandler handler) {
        pending.add(handler);
        return this;
    }

    public void upgrade() {
        List<DbUpgradeHandler> due = new ArrayList<>();
        for (DbUpgradeHandler handler : pending) {
            if (handler.targetVersion() > curVersion) {
                due.add(handler);
            }
        }
        Collections.sort(due, (a, b) -> Integer.compare(a.targetVersion(), b.targetVersion()));
        pending.clear();
        pending.addAll(due);
        position = 0;
        next();
    }

    public void next() {
        if (position >= pending.size()) {
            return;
        }
        DbUpgradeHandler handler = pending.get(position++);
        int from = curVersion;
        curVersion = handler.targetVersion();
        handler.doUpgrade(db, from, this);
    }
}
