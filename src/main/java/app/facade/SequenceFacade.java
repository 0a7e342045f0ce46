/*
 * Uninstantiable Kotlin multi-file facade (k = 4) on SequenceBase; d1 lists two parts.
 */
package app.facade;

import kotlin.Metadata;

@Metadata(
        bv = {1, 0, 3},
        d1 = {"k/l2/h", "k/l2/i"},
        d2 = {}, k = 4, mv = {1, 4, 0}
)
public final class SequenceFacade extends SequenceBase {
    private SequenceFacade() {

    }
}
