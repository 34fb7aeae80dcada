package b.y.o;

import java.io.Serializable;

/**
 * One stored record of the lists AppRecords.saveList/loadList keep in a file by Java
 * serialization. No caller reads its fields.
 */
public class L implements Serializable {

    private static final long serialVersionUID = 1L;
}
