/*
 * Uninstantiable Kotlin multi-file facade (k = 4) on ResultBase; d1 lists three parts.
 */
package app.results;

import kotlin.Metadata;

@Metadata(
        bv = {1, 0, 3},
        d1 = {"k/s1/b", "k/s1/c", "k/s1/d"},
        d2 = {}, k = 4, mv = {1, 4, 0}
)
public final class ResultFacade extends ResultBase {
    private ResultFacade() {

    }
}
