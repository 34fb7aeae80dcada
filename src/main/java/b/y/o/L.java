package b.y.o;

import java.io.Serializable;

/**
 * One stored record of the lists AppRecords writes to and reads from its files (serialized as an
 * L[]). The callers read no members.
 */
public class L implements Serializable {
}
