package net.cylavik.db.jdbc;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;

/**
 * What the driver of a connection supports
 */
public class SqlMetadata {

    private final int maxNamesInPath;

    SqlMetadata(DatabaseMetaData databaseMetaData) throws SQLException {
        int names = 1;
        if (databaseMetaData.supportsSchemasInTableDefinitions()) {
            names++;
        }
        if (databaseMetaData.supportsCatalogsInTableDefinitions()) {
            names++;
        }
        this.maxNamesInPath = names;
    }

    /**
     * @return how many names a table name can have
     */
    public int getMaxNamesInPath() {
        return maxNamesInPath;
    }
}
