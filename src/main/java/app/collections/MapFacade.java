/*
 * Uninstantiable Kotlin multi-file facade (k = 4) on MapBase; d1 lists two parts.
 */
package app.collections;

import kotlin.Metadata;

@Metadata(
        bv = {1, 0, 3},
        d1 = {"k/r1/h0", "k/r1/i0"},
        d2 = {}, k = 4, mv = {1, 4, 0}
)
public final class MapFacade extends MapBase {
    private MapFacade() {

    }
}
