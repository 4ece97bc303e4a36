/*
 * Holds a list of id strings and a list of jump numbers, keeping the list references it is given
 * rather than copies.
 */
package com.norrovex.adbase.model;

import java.util.List;

public class ADStratifiedEntry {
    private List<String> ids;
    private List<Number> jumps;

    public ADStratifiedEntry(List<String> ids, List<Number> jumps) {
        this.ids = ids;
        this.jumps = jumps;
    }

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public List<Number> getJumps() {
        return jumps;
    }

    public void setJumps(List<Number> jumps) {
        this.jumps = jumps;
    }
}
