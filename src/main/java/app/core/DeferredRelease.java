/*
 * Delivers a load job's outcome to one resource listener, usually as a queued Runnable. Mode 0
 * reports the owner's failure, and any other mode hands over the owner's resource. Both paths lock
 * the request's requestLock and then the owner, in the same order. They notify only if the node is
 * still registered with the direct executor, and then decrement the owner's pending count.
 */
package app.core;

public final class DeferredRelease implements Runnable {
    public final int mode;
    public final LoadJob owner;
    public final ResourceListener node;

    public DeferredRelease(LoadJob owner, ResourceListener node, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.node = node;
    }

    private void notifyAndRelease() {
        ImageRequest request = (ImageRequest) node;
        request.stateCheck.verify();
        synchronized (request.requestLock) {
            synchronized (owner) {
                // A fresh ListenerEntry is matched against the stored entries by equality, so this
                // holds only while the node is still subscribed.
                if (owner.callbacks.items.contains(new ListenerEntry(node, CommonUtils.directExecutor))) {
                    try {
                        request.onLoadFailed(owner.failure, 5);
                    } catch (Throwable th) {
                        // Any exception from the listener is wrapped and rethrown, which skips the
                        // decrement below.
                        throw new CallbackFailedException(th);
                    }
                }
                // This runs even when the listener was already removed, so the pending count drops
                // once per scheduled run.
                owner.decrementPending();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                notifyAndRelease();
                return;
            default:
                ImageRequest request = (ImageRequest) node;
                request.stateCheck.verify();
                synchronized (request.requestLock) {
                    synchronized (owner) {
                        if (owner.callbacks.items.contains(new ListenerEntry(node, CommonUtils.directExecutor))) {
                            // The resource is acquired before the listener receives it.
                            owner.resource.acquire();
                            try {
                                request.onResourceReady(owner.resource, owner.dataOrigin, owner.loadedFromAlternateKey);
                            } catch (Throwable th) {
                                throw new CallbackFailedException(th);
                            }
                            // The node is unsubscribed only after delivery returns normally.
                            owner.removeListener(node);
                        }
                        owner.decrementPending();
                    }
                }
                return;
        }
    }
}
