package net.cylavik.type;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class Strings {

    private final String string;

    private Strings(String string) {
        this.string = string;
    }

    public static Strings createFromString(String string) {
        return new Strings(string);
    }

    /**
     * @return the number of non-overlapping occurrences of the substring
     */
    public Integer numberOfOccurrences(String substring) {
        int count = 0;
        int index = string.indexOf(substring);
        while (index != -1) {
            count++;
            index = string.indexOf(substring, index + substring.length());
        }
        return count;
    }

    /**
     * @return the string split on the separator taken literally, not as a regular expression
     */
    public List<String> split(String separator) {
        return Arrays.asList(string.split(Pattern.quote(separator)));
    }
}
