/*
 * Uninstantiable Kotlin multi-file facade (metadata k = 4) extending
 * CollectionsKt___CollectionsKt, the last of ten part classes named in d1.
 */
package app.collections;

import kotlin.collections.CollectionsKt___CollectionsKt;

@kotlin.Metadata(
        bv = {1, 0, 3},
        d1 = {
                "k/r1/u", "kotlin/collections/CollectionsKt__CollectionsKt", "k/r1/v",
                "k/r1/w", "k/r1/x", "k/r1/y",
                "k/r1/z", "k/r1/a0", "k/r1/b0",
                "kotlin/collections/CollectionsKt___CollectionsKt"
        },
        d2 = {}, k = 4, mv = {1, 4, 0}
)
public final class CollectionsFacade extends CollectionsKt___CollectionsKt {
    // Empty and private, so no instance can be created from outside the class.
    private CollectionsFacade() {

    }
}
