/*
 * Single-method callback that receives a string key and a boolean state.
 */
package app.core;

public interface StringFlagListener {
    void onFlagChanged(String key, boolean enabled);
}
