package net.cylavik.example;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import net.cylavik.crypto.Base64Utility;
import net.cylavik.db.jdbc.SqlConnection;
import net.cylavik.db.jdbc.SqlDataPath;
import net.cylavik.db.jdbc.SqlStringPath;

/**
 * Shows the three parts on a text, a SQL name path and a URL
 */
public class Example {

    public static void main(String[] args) throws SQLException {
        if (args.length != 3) {
            System.err.println("Usage: Example <text> <sql name path> <url>");
            System.exit(2);
        }

        byte[] text = args[0].getBytes(UTF_8);
        String base64 = Base64Utility.bytesToBase64String(text);
        String base64Url = Base64Utility.bytesToBase64Url(text);
        System.out.println("Base64:          " + base64 + " -> " + new String(Base64Utility.base64StringToByte(base64), UTF_8));
        System.out.println("URL-safe Base64: " + base64Url + " -> " + new String(Base64Utility.base64UrlToByte(base64Url), UTF_8));

        try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:example")) {
            SqlConnection sqlConnection = SqlConnection.createOf(connection);
            SqlDataPath working = SqlDataPath.createOf(sqlConnection, connection.getCatalog(), connection.getSchema(), null);
            System.out.println("Working path:    " + working);
            SqlStringPath path = SqlStringPath.createOf(working, args[1]);
            System.out.println("Absolute path:   " + path.toAbsolute().createIfNeededAbsoluteRepresentation());
            System.out.println("Catalog:         " + path.getCatalog());
            System.out.println("Schema:          " + path.getSchema());
            System.out.println("Name:            " + path.getName());
            System.out.println("Type:            " + path.getEnumType());
            System.out.println("SQL:             " + path.toSqlStringPath());
        } catch (IllegalStateException e) {
            System.out.println("SQL path error: " + e.getMessage());
        }

        try {
            Path resource = Paths.get(URI.create(args[2]));
            System.out.println("Size:            " + Files.size(resource));
            System.out.println("Content:");
            System.out.println(Files.readString(resource));
        } catch (IOException | RuntimeException e) {
            System.out.println("URL error: " + e);
        }
    }
}
