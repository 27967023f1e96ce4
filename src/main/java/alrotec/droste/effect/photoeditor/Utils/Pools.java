/*
 * Holds instances for reuse. SimplePool keeps released objects in a fixed-size array used as a
 * stack, so acquire returns the most recently released one. SynchronizedPool runs both operations
 * under a private lock for use from several threads. Pool is the contract both implement.
 */
package alrotec.droste.effect.photoeditor.Utils;

import androidx.annotation.Nullable;

public final class Pools {

    public static class SimplePool<T> implements Pool<T> {
        private final Object[] elements;
        private int size;

        public SimplePool(int maxPoolSize) {
            // Capacity is fixed at construction, and zero or negative sizes are rejected.
            if (maxPoolSize <= 0) {
                throw new IllegalArgumentException("The max pool size must be > 0");
            }
            this.elements = new Object[maxPoolSize];
        }

        /**
         * Uses identity (==), not equals, with a linear scan over the filled slots.
         */
        private boolean isInPool(@NonNullAnnotation T instance) {
            for (int i = 0; i < this.size; i++) {
                if (this.elements[i] == instance) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean release(@NonNullAnnotation T instance) {
            // Releasing the same object twice throws. When the pool is full, false is returned and
            // the object is simply not kept.
            if (isInPool(instance)) {
                throw new IllegalStateException("Already in the pool!");
            } else if (this.size >= this.elements.length) {
                return false;
            } else {
                this.elements[this.size] = instance;
                this.size++;
                return true;
            }
        }

        @Override
        public T acquire() {
            // An empty pool returns null, so callers must create a new instance themselves.
            if (this.size <= 0) {
                return null;
            }
            int lastPooledIndex = this.size - 1;
            T instance = (T) this.elements[lastPooledIndex];
            // The slot is cleared so the pool holds no reference to an object it has handed out.
            this.elements[lastPooledIndex] = null;
            this.size--;
            return instance;
        }
    }

    public static class SynchronizedPool<T> extends SimplePool<T> {
        /**
         * Both release and acquire lock on this one object, so the duplicate check and the push
         * happen as one step.
         */
        private final Object lock;

        public SynchronizedPool(int maxPoolSize) {
            super(maxPoolSize);
            this.lock = new Object();
        }

        @Override
        public boolean release(@NonNullAnnotation T instance) {
            synchronized (this.lock) {
                return super.release(instance);
            }
        }

        @Override
        public T acquire() {
            synchronized (this.lock) {
                return super.acquire();
            }
        }
    }

    public interface Pool<T> {
        boolean release(@NonNullAnnotation T instance);

        @Nullable
        T acquire();
    }

    private Pools() {
    }
}
