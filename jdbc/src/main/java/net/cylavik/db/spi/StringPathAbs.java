package net.cylavik.db.spi;

import java.util.ArrayList;
import java.util.List;

import net.cylavik.type.Strings;

/**
 * A path of names written as one string, with its separator and its relative names
 */
public abstract class StringPathAbs {

    /**
     * The path as given, may be null
     */
    protected final String stringPath;
    private String pathSeparator;
    private String parentPathName;
    private String currentPathName;

    public StringPathAbs(String stringPath) {
        this.stringPath = stringPath;
    }

    public void setPathSeparator(String pathSeparator) {
        this.pathSeparator = pathSeparator;
    }

    public String getPathSeparator() {
        return pathSeparator;
    }

    public void setParentPathName(String parentPathName) {
        this.parentPathName = parentPathName;
    }

    public String getParentPathName() {
        return parentPathName;
    }

    public void setCurrentPathName(String currentPathName) {
        this.currentPathName = currentPathName;
    }

    public String getCurrentPathName() {
        return currentPathName;
    }

    /**
     * @return the names of the path split on the separator, none for a null path
     */
    public List<String> getNames() {
        if (stringPath == null) {
            return new ArrayList<>();
        }
        return Strings.createFromString(stringPath).split(pathSeparator);
    }

    public abstract StringPathAbs toAbsolute();

    public abstract StringPathAbs normalize();
}
