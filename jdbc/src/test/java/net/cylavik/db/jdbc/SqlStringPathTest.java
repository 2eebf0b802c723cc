package net.cylavik.db.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SqlStringPathTest {

    private static Connection connection;
    private static SqlDataPath working;
    private static String separator;
    private static String parent;
    private static String current;

    @BeforeAll
    static void open() throws SQLException {
        connection = DriverManager.getConnection("jdbc:h2:mem:test");
        SqlConnection sqlConnection = SqlConnection.createOf(connection);
        working = SqlDataPath.createOf(sqlConnection, "TEST", "PUBLIC", null);
        separator = sqlConnection.getSeparator();
        parent = sqlConnection.getParentPathName();
        current = sqlConnection.getCurrentPathName();
    }

    @AfterAll
    static void close() throws SQLException {
        connection.close();
    }

    private static void assertResolves(SqlStringPath path, String catalog, String schema, String name, SqlDataPath.Type type) {
        assertEquals(catalog, path.getCatalog());
        assertEquals(schema, path.getSchema());
        assertEquals(name, path.getName());
        assertEquals(type, path.getEnumType());
    }

    @Test
    void resolvesAgainstTheWorkingPath() {
        for (String table : new String[]{"T1", "PUBLIC.T1", "TEST.PUBLIC.T1"}) {
            assertResolves(SqlStringPath.createOf(working, table), "TEST", "PUBLIC", "T1", SqlDataPath.Type.TABLE);
        }
        assertResolves(SqlStringPath.createOf(working, "PUBLIC", "T1"), "TEST", "PUBLIC", "T1", SqlDataPath.Type.TABLE);
        assertResolves(SqlStringPath.createOf(working, parent), "TEST", null, null, SqlDataPath.Type.CATALOG);
        assertResolves(SqlStringPath.createOf(working, parent + separator + "S2"), "TEST", "S2", null, SqlDataPath.Type.SCHEMA);
        assertResolves(SqlStringPath.createOf(working, current + separator + "T1"), "TEST", "PUBLIC", "T1", SqlDataPath.Type.TABLE);
        assertResolves(SqlStringPath.createOf(working), "TEST", "PUBLIC", null, SqlDataPath.Type.SCHEMA);

        assertTrue(SqlStringPath.createOf(working, "TEST.PUBLIC.T1").isAbsolute());
        SqlStringPath relative = SqlStringPath.createOf(working, "T1");
        assertFalse(relative.isAbsolute());
        SqlStringPath absolute = relative.toAbsolute();
        assertTrue(absolute.isAbsolute());
        assertResolves(absolute, "TEST", "PUBLIC", "T1", SqlDataPath.Type.TABLE);

        SqlDataPath workingTable = SqlDataPath.createOf(working.getConnection(), "TEST", "PUBLIC", "T1");
        assertResolves(SqlStringPath.createOf(workingTable, parent + separator + "T2"), "TEST", "PUBLIC", "T2", SqlDataPath.Type.TABLE);
        SqlDataPath bareTable = SqlDataPath.createOf(working.getConnection(), null, null, "T0");
        assertResolves(SqlStringPath.createOf(bareTable, "T1"), null, null, "T1", SqlDataPath.Type.TABLE);
    }

    @Test
    void sqlFormIsQuotedAndRuns() throws SQLException {
        try (Statement statement = connection.createStatement()) {
            statement.execute("CREATE TABLE T1 (ID INT)");
            String sql = SqlStringPath.createOf(working, "T1").toSqlStringPath();
            String quote = connection.getMetaData().getIdentifierQuoteString();
            assertEquals(quote + "TEST" + quote + separator + quote + "PUBLIC" + quote + separator + quote + "T1" + quote, sql);
            statement.executeQuery("SELECT * FROM " + sql).close();
        }
    }

    @Test
    void normalizeDropsTheLeadingCurrentName() {
        SqlStringPath normalized = SqlStringPath.createOf(working, current + separator + "T1").normalize();
        assertEquals(List.of("T1"), normalized.getNames());
        assertEquals("T1", normalized.getName());
        SqlStringPath workingItself = SqlStringPath.createOf(working);
        assertSame(workingItself, workingItself.normalize());
    }

    @Test
    void tooManyNamesOrParentNamesAreRefused() {
        assertThrows(IllegalStateException.class, () -> SqlStringPath.createOf(working, "A", "B", "C", "D"));
        String threeParents = parent + separator + parent + separator + parent + separator + "T1";
        assertThrows(IllegalStateException.class, () -> SqlStringPath.createOf(working, threeParents));
    }
}
