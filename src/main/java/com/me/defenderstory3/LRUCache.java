package com.me.defenderstory3;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LRUCache.
 *
 * @param <K> key type
 * @param <V> value type
 */
public class LRUCache<K, V> {
    private Map<K, V> cache;
    private CacheEntryRemovedListener<K, V> entryRemovedListener;

    /**
     * Constructs an LRUCache with a maximum capacity.
     *
     * @param maxEntries the maximum capacity
     */
    public LRUCache(final int maxEntries) {
        this.cache = new LinkedHashMap<K, V>(maxEntries + 1, 0.75F, true) {
            @Override
            public boolean removeEldestEntry(final Map.Entry<K, V> eldest) {
                boolean full = size() > maxEntries;
                if (full) {
                    if (entryRemovedListener != null) {
                        entryRemovedListener.notifyEntryRemoved(eldest.getKey(), eldest.getValue());
                    }
                }

                return full;
            }
        };
    }

    /**
     * Add a value to cache.
     *
     * @param key   key
     * @param value value
     */
    public void add(K key, V value) {
        this.cache.put(key, value);
    }

    /**
     * Get value from cache.
     *
     * @param key key
     * @return cached value
     */
    public V get(K key) {
        return this.cache.get(key);
    }

    /**
     * Retrieve all values from cache.
     *
     * @return cache values
     */
    public Collection<V> retrieveAll() {
        return this.cache.values();
    }

    /**
     * Set a listener to be notified of any removed cache entries.
     *
     * @param listener listener
     */
    public void setEntryRemovedListener(final CacheEntryRemovedListener<K, V> listener) {
        this.entryRemovedListener = listener;
    }

    /**
     * CacheEntryRemovedListener.
     *
     * @param <K> key type
     * @param <V> value type
     */
    public interface CacheEntryRemovedListener<K, V> {
        /**
         * An entry was evicted from cache.
         *
         * @param key   key
         * @param value value
         */
        void notifyEntryRemoved(K key, V value);
    }
}
