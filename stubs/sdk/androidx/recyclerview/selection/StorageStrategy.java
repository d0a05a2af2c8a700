// Stand-in for androidx.recyclerview:recyclerview-selection (not on Maven Central). The stand-in
// keeps the selection in memory only, so the strategy carries no behaviour.
package androidx.recyclerview.selection;

public final class StorageStrategy<K> {
    private StorageStrategy() {
    }

    public static StorageStrategy<Long> createLongStorage() {
        return new StorageStrategy<>();
    }
}
