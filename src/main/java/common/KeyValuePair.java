package common;

/**
 * A named value, e.g. one OAuth parameter.
 */
public class KeyValuePair<T> {

    public final String name;
    public final T value;

    public KeyValuePair(String name, T value) {
        this.name = name;
        this.value = value;
    }
}
