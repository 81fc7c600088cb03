/*
 * Value record of one list edit. The type codes print as add (1), rm (2), up (4) and mv (8). A
 * record holds the from and to positions and an optional data object, and equality and hashing are
 * based on these fields.
 */
package app.core;

public final class EditRecord {
    public int type;
    public int from;
    public int to;
    public Object data;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EditRecord)) {
            return false;
        }
        EditRecord editRecord = (EditRecord) obj;
        if (this.type != editRecord.type) {
            return false;
        }
        // A move between adjacent positions equals its reverse, and data is not compared here; for
        // example, mv from 3 to 4 equals mv from 4 to 3.
        if (this.type == 8 && Math.abs(this.to - this.from) == 1 && this.to == editRecord.from && this.from == editRecord.to) {
            return true;
        }
        if (this.to != editRecord.to) {
            return false;
        }
        if (this.from != editRecord.from) {
            return false;
        }
        if (this.data != null) {
            if (!this.data.equals(editRecord.data)) {
                return false;
            }
        } else if (editRecord.data != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Data is left out, so records that differ only in data share a hash.
        return (((this.type * 31) + this.from) * 31) + this.to;
    }

    @Override
    public final String toString() {
        String typeName;
        switch (this.type) {
            case 1:
                typeName = "add";
                break;
            case 2:
                typeName = "rm";
                break;
            // Type codes other than 1, 2, 4 and 8 print as "??".
            default:
                typeName = "??";
                break;
            case 4:
                typeName = "up";
                break;
            case 8:
                typeName = "mv";
                break;
        }
        // Prints the identity hash in hex, then the fields, with from after "s:" and to after
        // "c:", as in "…[add,s:2c:5,p:null]".
        return Integer.toHexString(System.identityHashCode(this)) + "[" + typeName + ",s:" + this.from + "c:" + this.to + ",p:" + this.data + "]";
    }
}
