package net.selvalor.storageutils.struct;

/**
 * Stand-in for the maker's storage library: a value saved under its key.
 */
public interface NewKeyToSave<K> {

    K getKey();

    void setKey(K key);
}
