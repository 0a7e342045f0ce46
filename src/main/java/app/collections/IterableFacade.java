/*
 * Uninstantiable Kotlin multi-file facade (k = 4) built on IterableBase, with three part classes
 * listed in d1.
 */
package app.collections;

import kotlin.Metadata;

/**
 * 集合类
 */
@Metadata(
        bv = {1, 0, 3},
        d1 = {"k/r1/d1", "k/r1/e1", "k/r1/f1"},
        d2 = {}, k = 4, mv = {1, 4, 0}
)
public final class IterableFacade extends IterableBase {
    private IterableFacade() {

    }
}
