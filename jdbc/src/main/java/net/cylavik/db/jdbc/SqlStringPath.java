/*
 * Resolves a name path, given as a string, against a SQL data path into absolute catalog, schema
 * and object names, and renders them for SQL. The separator, parent name and current name come
 * from the working path's connection. The constructor rejects strings with more names or parent
 * names than the connection metadata allows. Resolution runs once, lazily, in
 * createIfNeededAbsoluteRepresentation, which fills the cached absolute fields and string; every
 * getter and toSqlStringPath call it first, and toAbsolute uses it when the path is not already
 * absolute. Catalog and schema results are written in a form led by one or two parent names, which
 * isAbsolute recognises as absolute, while other paths are absolute when they hold as many names
 * as the connection allows.
 */
package net.cylavik.db.jdbc;

import java.util.ArrayList;
import java.util.List;

import net.cylavik.db.spi.StringPathAbs;
import net.cylavik.type.Arrayss;
import net.cylavik.type.Strings;

/**
 * A class that deals with name representation
 * <p>
 * and the transforms that follow
 */
public class SqlStringPath extends StringPathAbs {


    /**
     * The sqlDataPath that this path belongs to
     */
    final private SqlDataPath workingPath;
    /**
     * Cache filled by createIfNeededAbsoluteRepresentation; once it is non-null it is never
     * recomputed, so the four fields below keep the values set during that single run. A field
     * that the chosen case does not set stays null.
     */
    private String absoluteRepresentation;
    private String absoluteCatalog;
    private String absoluteSchema;
    private String absoluteName;
    /**
     * Kind of object the path resolves to (TABLE, SCHEMA or CATALOG), chosen by the resolution
     * case; it is null until resolution runs.
     */
    private SqlDataPath.Type absoluteEnumType;


    /**
     * @param workingPath - the working path - its connection gives the path separator for instance
     * @param stringPath - the path name <p>
     */
    private SqlStringPath(SqlDataPath workingPath, String stringPath) {


        // The superclass takes the raw string first; the separator, parent name and current name
        // are then copied from the connection, and the checks below read them through the getters.
        super(stringPath);
        this.setPathSeparator(workingPath.getConnection().getSeparator());
        this.setParentPathName(workingPath.getConnection().getParentPathName());
        this.setCurrentPathName(workingPath.getConnection().getCurrentPathName());
        this.workingPath = workingPath;
        SqlConnection dataStore = workingPath.getConnection();

        // A null string path skips validation; it stands for the working path itself and is
        // resolved from it later.
        if (stringPath != null) {
            if (!this.startWithRelativeChars(stringPath)) {
                // A string not led by the parent or current name may hold at most the connection's
                // maximum number of names; for example, with a maximum of three, a string of
                // catalog, schema, table and one more name throws here.
                if (this.getNames().size() > dataStore.getMetadata().getMaxNamesInPath()) {
                    throw new IllegalStateException("The stringPath (" + stringPath + ") is not a relative one and has " + this.getNames().size() + " names but the datastore (" + dataStore + ") supports only " + dataStore.getMetadata().getMaxNamesInPath() + ".");
                }
            } else {
                // For a relative string the limit is on parent names, counted anywhere in the
                // string, and is one less than the maximum names: with a maximum of three, at most
                // two parent names pass, matching the two levels that isAbsolute and resolution
                // accept.
                Integer numberOfParent = Strings.createFromString(stringPath).numberOfOccurrences(this.getParentPathName());
                if (numberOfParent > dataStore.getMetadata().getMaxNamesInPath() - 1) {
                    throw new IllegalStateException("The stringPath (" + stringPath + ") has " + numberOfParent + " parent characters (" + this.getParentPathName() + ") but the datastore (" + dataStore + ") supports only " + dataStore.getMetadata().getMaxNamesInPath() + " data resource name.");
                }
            }
        }


    }

    /**
     * A constructor to create a default list (not the stringPath constructor)
     */
    public static SqlStringPath createOf(SqlDataPath sqlDataPath) {

        // With no string path, resolution falls to the branch that builds the representation from
        // the working path's own catalog, schema and name according to its type.
        return new SqlStringPath(sqlDataPath, null);

    }

    /**
     * Returns this when already absolute; otherwise builds a new path from the cached absolute
     * representation, which passes again through the constructor's count checks.
     */
    @Override
    public SqlStringPath toAbsolute() {

        if (this.isAbsolute()) {
            return this;
        }
        if (this.absoluteRepresentation == null) {
            this.createIfNeededAbsoluteRepresentation();
        }
        return new SqlStringPath(workingPath, this.absoluteRepresentation);

    }


    /**
     * Resolves the string path once and caches the result. Each case sets the type and whichever
     * of catalog, schema and name it can fill, then joins them into the representation string; the
     * working path's catalog and schema fill the names the string leaves out.
     */
    public String createIfNeededAbsoluteRepresentation() {

        if (this.absoluteRepresentation == null) {

            /**
             * Path can be absolute or relative
             *
             * An SQL object is identified on an absolute stringPath by
             * [catalog_name.] schema_name. object_name
             *     catalog : may be omitted
             * <p>
             * A relative stringPath will be resolved with the {@link #workingPath} working stringPath
             */
            StringBuilder stringBuilder = new StringBuilder();
            // A null string, or one equal to the current name alone, resolves to the working path
            // itself and is handled in the final else.
            if (stringPath != null && !this.stringPath.equals(this.getCurrentPathName())) {

                /**
                 * Relative or not ?
                 */
                if (!this.startWithParentChar(stringPath)) {

                    /**
                     * By default, if it's not absolute, it's a table
                     */
                    absoluteEnumType = SqlDataPath.Type.TABLE;

                    /**
                     * An absolute stringPath has the name that starts by
                     * a catalog or a schema
                     */
                    String processedStringPath = this.suppressRelativeCharacters(stringPath);
                    // Leading current names are stripped before splitting, so a string led by the
                    // current name and the separator is handled here like the bare name.
                    List<String> processedPathNames = Strings.createFromString(processedStringPath).split(this.getPathSeparator());
                    // missingNames is how many leading names the working path must supply. With a
                    // maximum of three, the string t gives one name and two missing, so catalog,
                    // schema and t are joined; with a maximum of two it gives schema and t.
                    int missingNames = workingPath.getConnection().getMetadata().getMaxNamesInPath() - processedPathNames.size();
                    switch (processedPathNames.size()) {
                        case 1:
                            /**
                             * A non relative stringPath with just one name
                             * The name may start with a schema or a table name
                             */
                            switch (missingNames) {
                                case 0:
                                    /**
                                     * Just a name
                                     */
                                    this.absoluteName = processedStringPath;
                                    stringBuilder.append(this.absoluteName);
                                    break;
                                // The schema comes from the working path; when the working path
                                // has none, the representation is the bare name and no separator
                                // is added.
                                case 1:
                                    /**
                                     * Missing one name
                                     */
                                    this.absoluteSchema = workingPath.getSchema() != null ? workingPath.getSchema().getName() : null;
                                    if (this.absoluteSchema != null) {
                                        stringBuilder
                                                .append(this.absoluteSchema)
                                                .append(this.getPathSeparator());
                                    }
                                    this.absoluteName = processedStringPath;
                                    stringBuilder.append(this.absoluteName);
                                    break;
                                case 2:
                                    /**
                                     * Missing two names
                                     */
                                    this.absoluteCatalog = workingPath.getCatalog() != null ? workingPath.getCatalog().getName() : null;
                                    this.absoluteSchema = workingPath.getSchema() != null ? workingPath.getSchema().getName() : null;
                                    this.absoluteName = processedStringPath;
                                    // As with one missing name, a null catalog or schema is not
                                    // written, nor is its separator.
                                    if (this.absoluteCatalog != null) {
                                        stringBuilder
                                                .append(this.absoluteCatalog)
                                                .append(this.getPathSeparator());
                                    }
                                    if (this.absoluteSchema != null) {
                                        stringBuilder
                                                .append(this.absoluteSchema)
                                                .append(this.getPathSeparator());
                                    }
                                    stringBuilder.append(processedStringPath);
                                    break;
                                // Any other missing count throws; one name can be completed by at
                                // most two names from the working path.
                                default:
                                    throw new IllegalStateException("With only one name in the stringPath (" + stringPath + ") this is not possible to add (" + missingNames + ") names");
                            }
                            break;
                        // Two names are read as schema then table, so only the catalog can be
                        // supplied.
                        case 2:
                            /**
                             * Two names, the stringPath is a schema and a table names
                             */
                            switch (missingNames) {
                                case 0:
                                    // With no name missing, the two names fill schema and table
                                    // and the catalog stays null.
                                    this.absoluteSchema = processedPathNames.get(0);
                                    this.absoluteName = processedPathNames.get(1);
                                    stringBuilder
                                            .append(this.absoluteSchema)
                                            .append(this.getPathSeparator())
                                            .append(this.absoluteName);
                                    break;
                                case 1:
                                    // With one name missing, the working path's catalog is put
                                    // before the given schema and table.
                                    this.absoluteCatalog = workingPath.getCatalog().getName();
                                    this.absoluteSchema = processedPathNames.get(0);
                                    this.absoluteName = processedPathNames.get(1);
                                    stringBuilder
                                            .append(this.absoluteCatalog)
                                            .append(this.getPathSeparator())
                                            .append(this.absoluteSchema)
                                            .append(this.getPathSeparator())
                                            .append(this.absoluteName);
                                    break;
                                default:
                                    throw new IllegalStateException("With two name in the stringPath (" + stringPath + ") this is not possible to add (" + missingNames + ") names");
                            }
                            break;
                        // Three names are used as given whatever the maximum; for strings not led
                        // by a relative name, the constructor has already held them to the
                        // maximum.
                        case 3:
                            /**
                             * 3 names, just a catalog, schema and table names
                             */
                            this.absoluteCatalog = processedPathNames.get(0);
                            this.absoluteSchema = processedPathNames.get(1);
                            this.absoluteName = processedPathNames.get(2);
                            stringBuilder
                                    .append(this.absoluteCatalog)
                                    .append(this.getPathSeparator())
                                    .append(this.absoluteSchema)
                                    .append(this.getPathSeparator())
                                    .append(this.absoluteName);
                            break;
                        // Four or more names left after the relative prefixes are stripped cannot
                        // be mapped and throw.
                        default:
                            throw new IllegalStateException("With (" + processedPathNames.size() + ") names in the stringPath (" + stringPath + ") this is not possible to add names");
                    }


                } else {
                    /**
                     * Relative ie stringPath that starts with parent characters
                     */
                    String stringPathProcess = this.suppressRelativeCharacters(stringPath);
                    // level starts as the parent-name count over the whole string and is then
                    // adjusted to the depth of the target: zero for a table, one for a schema, two
                    // for a catalog.
                    int level = Strings.createFromString(stringPath).numberOfOccurrences(this.getParentPathName());
                    // A working schema already sits one step above a table, so its parents reach
                    // one level higher; a working table leaves level unchanged, and a catalog has
                    // no parent, so any parent name from it throws.
                    switch (this.workingPath.getEnumType()) {
                        case CATALOG:
                            throw new IllegalStateException("The string path (" + stringPath + ") ask for the parent of the catalog" + this.workingPath + " and that's not possible. A catalog does not have any parent");
                        case SCHEMA:
                            level++;
                            break;
                    }
                    List<String> processedNames = new ArrayList<>();
                    // An empty remainder, as when the string holds only parent names and
                    // separators, leaves the name list empty and the level as counted.
                    if (!stringPathProcess.equals("")) {
                        processedNames = Strings.createFromString(stringPathProcess).split(this.getPathSeparator());
                        // Each name after the parents descends one level. From a working table,
                        // parent name, separator, t counts one parent, less one name gives zero: a
                        // table t beside the working table. From a working schema the same string
                        // gives one: a schema t.
                        level -= processedNames.size();
                    }
                    // Any other level throws, including a negative one when more names follow than
                    // parents climbed.
                    switch (level) {
                        case 0:
                            /**
                             * The stringPath resolves to a table
                             */
                            this.absoluteEnumType = SqlDataPath.Type.TABLE;
                            switch (processedNames.size()) {
                                case 1:
                                    /**
                                     * Only a table name
                                     * The catalog and the schema come from the {@link #workingPath}
                                     */
                                    this.absoluteCatalog = workingPath.getCatalog().getName();
                                    this.absoluteSchema = workingPath.getSchema().getName();
                                    this.absoluteName = processedNames.get(0);
                                    stringBuilder
                                            .append(this.absoluteCatalog)
                                            .append(this.getPathSeparator())
                                            .append(this.absoluteSchema)
                                            .append(this.getPathSeparator())
                                            .append(this.absoluteName);
                                    break;
                                case 2:
                                    /**
                                     * A schema and a table name
                                     * The catalog comes from the {@link #workingPath}
                                     */
                                    this.absoluteCatalog = workingPath.getCatalog().getName();
                                    this.absoluteSchema = processedNames.get(0);
                                    this.absoluteName = processedNames.get(1);
                                    stringBuilder
                                            .append(this.absoluteCatalog)
                                            .append(this.getPathSeparator())
                                            .append(this.absoluteSchema)
                                            .append(this.getPathSeparator())
                                            .append(this.absoluteName);
                                    break;
                                case 3:
                                    /**
                                     * A catalog, a schema and a table name
                                     */
                                    this.absoluteCatalog = processedNames.get(0);
                                    this.absoluteSchema = processedNames.get(1);
                                    this.absoluteName = processedNames.get(2);
                                    stringBuilder
                                            .append(this.absoluteCatalog)
                                            .append(this.getPathSeparator())
                                            .append(this.absoluteSchema)
                                            .append(this.getPathSeparator())
                                            .append(this.absoluteName);
                                    break;
                                default:
                                    throw new IllegalStateException("This is not possible to have a object stringPath (" + stringPath + ") that have 0 or more than 3 names.");
                            }
                            break;
                        case 1:
                            /**
                             * An absolute path
                             * The level 1 is the schema level
                             */
                            this.absoluteEnumType = SqlDataPath.Type.SCHEMA;
                            switch (processedNames.size()) {
                                case 1:
                                    /**
                                     * Schema stringPath
                                     */
                                    this.absoluteCatalog = workingPath.getCatalog() != null ? workingPath.getCatalog().getName() : null;
                                    this.absoluteSchema = processedNames.get(0);
                                    // A schema is written as one parent name, the separator and
                                    // the schema, the shape isAbsolute accepts with one parent;
                                    // the catalog, which may be null, is kept in the field only.
                                    stringBuilder
                                            .append(this.getParentPathName())
                                            .append(this.getPathSeparator())
                                            .append(this.absoluteSchema);
                                    break;
                                case 2:
                                    /**
                                     * A schema path with a catalog name
                                     */
                                    this.absoluteCatalog = processedNames.get(0);
                                    this.absoluteSchema = processedNames.get(1);
                                    // With a catalog given, the form has two parent names before
                                    // catalog and schema, which isAbsolute accepts as two parents
                                    // with two names.
                                    stringBuilder
                                            .append(this.getParentPathName())
                                            .append(this.getPathSeparator())
                                            .append(this.getParentPathName())
                                            .append(this.getPathSeparator())
                                            .append(this.absoluteCatalog)
                                            .append(this.getPathSeparator())
                                            .append(this.absoluteSchema);
                                    break;
                                default:
                                    throw new IllegalStateException("This is not possible to have a relative schema stringPath (" + stringPath + ") that have 0 or more than 1 names.");
                            }
                            break;
                        case 2:
                            /**
                             * An absolute path
                             * The level 2 is the catalog level
                             */
                            this.absoluteEnumType = SqlDataPath.Type.CATALOG;
                            switch (processedNames.size()) {
                                // With no name, two parents from a working table, or one from a
                                // working schema, reach the working path's catalog.
                                case 0:
                                    /**
                                     * Catalog stringPath
                                     */
                                    this.absoluteCatalog = workingPath.getCatalog().getName();
                                    stringBuilder
                                            .append(this.getParentPathName())
                                            .append(this.getPathSeparator())
                                            .append(this.getParentPathName())
                                            .append(this.getPathSeparator())
                                            .append(this.absoluteCatalog);
                                    break;
                                // A single name at catalog level names another catalog, written in
                                // the same two-parent form.
                                case 1:
                                    /**
                                     * Catalog stringPath
                                     */
                                    this.absoluteCatalog = processedNames.get(0);
                                    stringBuilder
                                            .append(this.getParentPathName())
                                            .append(this.getPathSeparator())
                                            .append(this.getParentPathName())
                                            .append(this.getPathSeparator())
                                            .append(this.absoluteCatalog);
                                    break;
                                default:
                                    throw new IllegalStateException("This is not possible to have a relative catalog stringPath (" + stringPath + ") that have 0 or more than 3 names.");
                            }

                            break;
                        default:
                            throw new IllegalStateException("This is not possible to have more than three parent directory characters (" + this.getParentPathName() + ") in a stringPath (" + stringPath + "). There is only two possibles (catalog or schema)");
                    }

                }
            } else {
                /**
                 * If the stringPath is null or equals the current directory
                 */
                switch (this.workingPath.getEnumType()) {
                    // These forms mirror the relative ones above (a catalog after two parent
                    // names, a schema after one), so toAbsolute yields a path that isAbsolute
                    // accepts.
                    case CATALOG:
                        /**
                         * A catalog on an absolute stringPath
                         *
                         */
                        this.absoluteCatalog = workingPath.getCatalog().getName();
                        this.absoluteEnumType = SqlDataPath.Type.CATALOG;
                        stringBuilder
                                .append(this.getParentPathName())
                                .append(this.getPathSeparator())
                                .append(this.getParentPathName())
                                .append(this.getPathSeparator())
                                .append(this.absoluteCatalog);
                        break;
                    case SCHEMA:
                        /**
                         * A schema on an absolute stringPath
                         */
                        this.absoluteCatalog = workingPath.getCatalog() != null ? workingPath.getCatalog().getName() : null;
                        this.absoluteSchema = workingPath.getSchema() != null ? workingPath.getSchema().getName() : null;
                        this.absoluteEnumType = SqlDataPath.Type.SCHEMA;
                        // Only the schema is written; the catalog, possibly null, goes to the
                        // field alone.
                        stringBuilder
                                .append(this.getParentPathName())
                                .append(this.getPathSeparator())
                                .append(this.absoluteSchema);
                        break;
                    default:
                        /**
                         * A table on an absolute stringPath
                         */
                        this.absoluteEnumType = SqlDataPath.Type.TABLE;
                        // For a table, catalog and schema are each written with their separator
                        // only when the working path has them, so with no catalog the result is
                        // schema, separator, name.
                        if (workingPath.getCatalog() != null) {
                            stringBuilder
                                    .append(workingPath.getCatalog().getName())
                                    .append(this.getPathSeparator());
                            this.absoluteCatalog = workingPath.getCatalog().getName();
                        }
                        if (workingPath.getSchema() != null) {
                            stringBuilder
                                    .append(workingPath.getSchema().getName())
                                    .append(this.getPathSeparator());
                            this.absoluteSchema = workingPath.getSchema().getName();
                        }
                        stringBuilder
                                .append(workingPath.getName());
                        this.absoluteName = workingPath.getName();
                        break;
                }

            }
            // The representation is cached even when empty, so later calls return it without
            // resolving again.
            this.absoluteRepresentation = stringBuilder.toString();
        }
        return this.absoluteRepresentation;
    }

    /**
     * Strips any run of leading parent and current names, each with one following separator, and
     * stops at the first text that begins with neither name. The parent name is tested first, so
     * if the current name is a prefix of the parent name, the parent name is still removed whole.
     */
    private String suppressRelativeCharacters(String processGlob) {
        while (processGlob.startsWith(this.getParentPathName()) || processGlob.startsWith(this.getCurrentPathName())) {
            if (processGlob.startsWith(this.getParentPathName())) {
                processGlob = processGlob.substring(this.getParentPathName().length());
            }
            if (processGlob.startsWith(this.getCurrentPathName())) {
                processGlob = processGlob.substring(this.getCurrentPathName().length());
            }
            if (processGlob.startsWith(this.getPathSeparator())) {
                processGlob = processGlob.substring(this.getPathSeparator().length());
            }

        }
        return processGlob;
    }

    /**
     * Decides whether the string already names its target without the working path. A string led
     * by the parent name is absolute only in the two forms that resolution writes for schemas and
     * catalogs. Any other string is absolute when its name count equals the connection's maximum.
     */
    public Boolean isAbsolute() {

        /**
         * A test with a relative stringPath
         */
        if (this.stringPath != null && this.stringPath.startsWith(this.getParentPathName())) {
            List<String> namesWithoutRelatives = Strings.createFromString(this.suppressRelativeCharacters(this.stringPath)).split(this.getPathSeparator());
            int level = Strings.createFromString(this.stringPath).numberOfOccurrences(this.getParentPathName());
            // A level of zero cannot arise here because the string starts with the parent name;
            // three or more parent names throw.
            switch (level) {
                case 1:
                    // One parent with exactly one non-empty name, such as parent name, separator,
                    // s, is the written schema form; two parents with one or two names is the
                    // catalog or catalog-and-schema form.
                    if (namesWithoutRelatives.size() == 1 && !namesWithoutRelatives.get(0).equals("")) {
                        return true;
                    }
                    return false;
                case 2:
                    if ((namesWithoutRelatives.size() == 1 || namesWithoutRelatives.size() == 2) && !namesWithoutRelatives.get(0).equals("")) {
                        return true;
                    }
                    return false;
                default:
                    throw new IllegalStateException("The stringPath (" + stringPath + ") has more than three parent characters (" + this.getParentPathName() + ") and that's not possible for SQL");
            }
        } else {

            /**
             * The initial string stringPath was absolute
             */
            return this.getNames().size() == workingPath.getConnection().getMetadata().getMaxNamesInPath();
        }

    }

    /**
     * Transform a path by normalizing it
     * <p>
     * example: with ./abc should get abc
     *
     * @return the normalized path
     */
    @Override
    public SqlStringPath normalize() {
        // Only one leading current-name prefix is removed; for example "./abc" gives "abc", and a
        // path without that prefix, or without a string path, is returned unchanged.
        String prefixWorkingDir = this.getCurrentPathName() + this.getPathSeparator();
        if (this.stringPath != null && this.stringPath.startsWith(prefixWorkingDir)) {
            // The stripped string goes through the constructor again, so its validation applies to
            // the result.
            return createOf(this.workingPath, this.stringPath.substring(prefixWorkingDir.length()));
        }
        return this;
    }

    /**
     * Create a path from a string path or from a list of names
     *
     * @param pathOrName - either a full String path or the beginning of a string path
     * @param names      - the names that ends the path
     * @return the path
     */
    public static SqlStringPath createOf(SqlDataPath workingPath, String pathOrName, String... names) {
        // Without extra names, pathOrName is the whole string path; with them, it and the names
        // are joined with the connection separator, so pathOrName s and name t give s, separator,
        // t.
        String stringPath = pathOrName;
        if (names.length != 0) {
            names = Arrayss.concat(pathOrName, names);
            stringPath = String.join(workingPath.getConnection().getSeparator(), names);
        }
        return new SqlStringPath(workingPath, stringPath);
    }


    /**
     * A null string is not relative. Otherwise a leading parent or current name makes it relative,
     * which in the constructor switches the check from name count to parent count.
     */
    private Boolean startWithRelativeChars(String stringPath) {

        if (stringPath == null) {
            return false;
        }

        if (!stringPath.startsWith(this.getParentPathName()) && !stringPath.startsWith(this.getCurrentPathName())) {
            return false;
        }

        return true;
    }

    /**
     * Only the parent name counts here; a string led by the current name is resolved in the
     * non-relative branch after its prefix is stripped.
     */
    private Boolean startWithParentChar(String stringPath) {
        if (stringPath.startsWith(this.getParentPathName())) {
            return true;
        }
        return false;
    }

    /**
     * @return the absolute enum data path type
     */
    public SqlDataPath.Type getEnumType() {
        // Each getter forces resolution first, so the getters can be called in any order and
        // before any other method.
        this.createIfNeededAbsoluteRepresentation();
        return this.absoluteEnumType;
    }

    /**
     * @return the absolute catalog name or null
     */
    public String getCatalog() {
        // Null when neither the string nor the working path supplies a catalog, and for a one-name
        // table path when the maximum leaves no name missing.
        this.createIfNeededAbsoluteRepresentation();
        return this.absoluteCatalog;
    }

    /**
     * @return the absolute schema name or null
     */
    public String getSchema() {
        // Stays null for a catalog path, whose cases set only the catalog.
        this.createIfNeededAbsoluteRepresentation();
        return this.absoluteSchema;
    }

    /**
     * @return the absolute data resource name
     */
    public String getName() {
        // Null for schema and catalog paths, which set only the container names.
        this.createIfNeededAbsoluteRepresentation();
        return this.absoluteName;
    }

    /**
     * @return a stringPath that is ready to be used in SQL
     */
    public String toSqlStringPath() {

        // Resolution must run first because the quoted parts come from the cached fields, not from
        // the representation string.
        this.createIfNeededAbsoluteRepresentation();
        SqlDataSystem dataSystem = workingPath.getConnection().getDataSystem();
        StringBuilder sqlStringPath = new StringBuilder();
        // Each present part is quoted by the data system, with a separator only between present
        // parts: catalog null, schema s and name t give quoted s, separator, quoted t. No parent
        // names appear, so a schema path gives only catalog and schema.
        if (this.absoluteCatalog != null) {
            sqlStringPath.append(dataSystem.createQuotedName(this.absoluteCatalog));
        }
        if (this.absoluteSchema != null) {
            if (sqlStringPath.length() != 0) {
                sqlStringPath.append(this.getPathSeparator());
            }
            sqlStringPath.append(dataSystem.createQuotedName(this.absoluteSchema));
        }
        if (this.absoluteName != null) {
            if (sqlStringPath.length() != 0) {
                sqlStringPath.append(this.getPathSeparator());
            }
            sqlStringPath.append(dataSystem.createQuotedName(this.absoluteName));
        }
        return sqlStringPath.toString();
    }
}
