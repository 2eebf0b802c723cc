package net.cylavik.db.jdbc;

/**
 * The SQL dialect of a connection
 */
public class SqlDataSystem {

    /**
     * The identifier quote string of the driver, " " when it quotes nothing
     */
    private final String identifierQuote;

    SqlDataSystem(String identifierQuote) {
        this.identifierQuote = identifierQuote;
    }

    public String createQuotedName(String name) {
        if (identifierQuote == null || identifierQuote.equals(" ")) {
            return name;
        }
        return identifierQuote + name + identifierQuote;
    }
}
