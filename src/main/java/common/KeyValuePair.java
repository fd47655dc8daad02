package common;

/**
 * A named value, such as one request parameter or header.
 */
public class KeyValuePair<T> {
    public String name;
    public T value;

    public KeyValuePair(String name, T value) {
        this.name = name;
        this.value = value;
    }
}
