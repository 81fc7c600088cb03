package app.core;

/**
 * A [key, value] pair of strings.
 */
public final class StringPair {
    /**
     * Both values are stored exactly as passed, and either may be null.
     */
    public final String key;
    public final String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
