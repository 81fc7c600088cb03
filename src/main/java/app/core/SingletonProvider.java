package app.core;

/**
 * A {@link ValueProvider} implementation that memoizes the value returned from a delegate.
 *
 * <p>The delegate is called once, upon first access. This provider and its memoization are
 * thread safe.
 */
public final class SingletonProvider implements ValueProvider {
  public static final Object UNINITIALIZED = new Object();

  public volatile ValueProvider delegate;
  public volatile Object instance;

  /**
   * Returns an implementation of {@link ValueProvider} that memoizes another instance of {@link
   * ValueProvider}.
   */
  public static ValueProvider of(DelegateProvider provider) {
    if ((Object) provider instanceof SingletonProvider) {
      // Avoid a chain of SingletonProviders.
      return provider;
    }
    SingletonProvider singleton = new SingletonProvider();
    // A sentinel rather than null marks the empty state, so a delegate returning null is cached
    // too.
    singleton.instance = UNINITIALIZED;
    singleton.delegate = provider;
    return singleton;
  }

  /**
   * Double-checked locking memoization. Throws an {@link IllegalStateException} if the delegate,
   * invoked recursively, produced a different value than the one already stored.
   */
  @Override
  public Object get() {
    // Lock-free fast path; once a value is stored, later calls return it without synchronizing.
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          result = delegate.get();
          // The delegate can call get() on this provider again, entering the same lock
          // reentrantly, and store a value; an identical result is accepted, a different one
          // throws.
          Object current = instance;
          if (current != UNINITIALIZED && current != result) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                + current + " & " + result + ". This is likely due to a circular dependency.");
          }
          instance = result;

          /*
           * Null out the reference to the provider. We are never going to need it again, so we
           * can make it eligible for GC.
           */
          delegate = null;
        }
      }
    }
    return result;
  }
}
