/*
 * Uninstantiable Kotlin multi-file facade (k = 4) on ContinuationBase, with two parts named in d1.
 */
package app.coroutines.internal;

import kotlin.Metadata;

@Metadata(
        bv = {1, 0, 3},
        d1 = {"k/v1/i/l/b", "k/v1/i/l/c"},
        d2 = {}, k = 4, mv = {1, 4, 0}
)
public final class ContinuationFacade extends ContinuationBase {
    private ContinuationFacade() {

    }
}
