/*
 * Mutable record of a timestamp, count and payload. The constructor throws NullPointerException
 * for a null owner.
 */
package app.core;

public final class ResourceHolder {
    public long timestamp;
    public int count;
    public Object payload;

    public ResourceHolder(ResourceOwner owner) {
        owner.getClass();
    }
}
