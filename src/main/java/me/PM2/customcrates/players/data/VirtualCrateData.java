/*
 * Pairs a crate with two mutable counters and renders all three as one semicolon-separated string.
 */
package me.PM2.customcrates.players.data;

import me.PM2.customcrates.crates.Crate;

public class VirtualCrateData {

    private final Crate crate;

    public VirtualCrateData(Crate crate, int count, int total) {
        this.crate = crate;
        this.count = count;
        this.total = total;
    }

    private int count;
    private int total;

    @Override
    public String toString() {
        // A crate named Gold with count 2 and total 5 gives "Gold;2;5"; a semicolon inside the
        // name is written as is.
        return this.crate.getName() + ";" + this.count + ";" + this.total;
    }

    public Crate getCrate() {
        return this.crate;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
