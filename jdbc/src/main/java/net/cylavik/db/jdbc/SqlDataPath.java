package net.cylavik.db.jdbc;

import java.util.StringJoiner;

/**
 * A catalog, a schema or a table of a connection
 */
public class SqlDataPath {

    public enum Type {CATALOG, SCHEMA, TABLE}

    private final SqlConnection connection;
    private final String catalog;
    private final String schema;
    private final String table;

    private SqlDataPath(SqlConnection connection, String catalog, String schema, String table) {
        this.connection = connection;
        this.catalog = catalog;
        this.schema = schema;
        this.table = table;
    }

    /**
     * @param schema - may be null for a catalog
     * @param table  - may be null for a catalog or a schema
     */
    public static SqlDataPath createOf(SqlConnection connection, String catalog, String schema, String table) {
        return new SqlDataPath(connection, catalog, schema, table);
    }

    public SqlConnection getConnection() {
        return connection;
    }

    public Type getEnumType() {
        if (table != null) {
            return Type.TABLE;
        }
        if (schema != null) {
            return Type.SCHEMA;
        }
        return Type.CATALOG;
    }

    /**
     * @return the catalog of this path or null
     */
    public SqlDataPath getCatalog() {
        if (catalog == null) {
            return null;
        }
        return new SqlDataPath(connection, catalog, null, null);
    }

    /**
     * @return the schema of this path or null
     */
    public SqlDataPath getSchema() {
        if (schema == null) {
            return null;
        }
        return new SqlDataPath(connection, catalog, schema, null);
    }

    /**
     * @return the name of its own level
     */
    public String getName() {
        switch (getEnumType()) {
            case TABLE:
                return table;
            case SCHEMA:
                return schema;
            default:
                return catalog;
        }
    }

    @Override
    public String toString() {
        StringJoiner names = new StringJoiner(connection.getSeparator());
        for (String name : new String[]{catalog, schema, table}) {
            if (name != null) {
                names.add(name);
            }
        }
        return getEnumType() + " " + names + " (" + connection + ")";
    }
}
