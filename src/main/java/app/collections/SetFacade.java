/*
 * Uninstantiable Kotlin multi-file facade (k = 4) on SetBase; d1 lists four parts.
 */
package app.collections;

import kotlin.Metadata;

@Metadata(
        bv = {1, 0, 3},
        d1 = {"k/r1/s0", "k/r1/t0", "k/r1/u0", "k/r1/v0"},
        d2 = {}, k = 4, mv = {1, 4, 0}
)
public final class SetFacade extends SetBase {
    private SetFacade() {

    }
}
