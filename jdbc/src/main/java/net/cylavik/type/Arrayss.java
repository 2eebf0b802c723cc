package net.cylavik.type;

import java.lang.reflect.Array;

public class Arrayss {

    /**
     * @return one array of the element type of others, that starts with first
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] concat(T first, T[] others) {
        T[] array = (T[]) Array.newInstance(others.getClass().getComponentType(), others.length + 1);
        array[0] = first;
        System.arraycopy(others, 0, array, 1, others.length);
        return array;
    }
}
