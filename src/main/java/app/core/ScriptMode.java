/*
 * Three script modes, each printing as its lowercase label, such as "javascript" for JAVASCRIPT.
 */
package app.core;

public enum ScriptMode {
    NATIVE("native"),
    JAVASCRIPT("javascript"),
    NONE("none");

    public final String label;

    ScriptMode(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }
}
