/*
 * Uninstantiable Kotlin multi-file facade (metadata k = 4) extending ArraysKt___ArraysKt; d1 names
 * its four part classes.
 */
package app.collections;

import kotlin.collections.ArraysKt___ArraysKt;

@kotlin.Metadata(
        bv = {1, 0, 3},
        d1 = {"k/r1/m", "k/r1/n", "k/r1/o", "kotlin/collections/ArraysKt___ArraysKt"},
        d2 = {}, k = 4, mv = {1, 4, 0}
)
public final class ArraysFacade extends ArraysKt___ArraysKt {
    private ArraysFacade() {

    }
}
