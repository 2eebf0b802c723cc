package net.cylavik.db.jdbc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;

/**
 * A JDBC connection opened by the caller, with the values that its driver gives
 */
public class SqlConnection {

    /**
     * The relative names of a path; they must not contain the separator
     */
    private static final String PARENT_PATH_NAME = "^";
    private static final String CURRENT_PATH_NAME = "@";

    private final String separator;
    private final SqlMetadata metadata;
    private final SqlDataSystem dataSystem;
    private final String url;

    private SqlConnection(Connection connection) throws SQLException {
        DatabaseMetaData databaseMetaData = connection.getMetaData();
        String catalogSeparator = databaseMetaData.getCatalogSeparator();
        this.separator = catalogSeparator == null || catalogSeparator.isEmpty() ? "." : catalogSeparator;
        this.metadata = new SqlMetadata(databaseMetaData);
        this.dataSystem = new SqlDataSystem(databaseMetaData.getIdentifierQuoteString());
        this.url = databaseMetaData.getURL();
    }

    public static SqlConnection createOf(Connection connection) throws SQLException {
        return new SqlConnection(connection);
    }

    public String getSeparator() {
        return separator;
    }

    public SqlMetadata getMetadata() {
        return metadata;
    }

    public SqlDataSystem getDataSystem() {
        return dataSystem;
    }

    public String getParentPathName() {
        return PARENT_PATH_NAME;
    }

    public String getCurrentPathName() {
        return CURRENT_PATH_NAME;
    }

    @Override
    public String toString() {
        return url;
    }
}
