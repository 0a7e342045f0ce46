/*
 * Uninstantiable Kotlin multi-file facade (k = 4) on IntrinsicsBase; d1 names two parts, one being
 * IntrinsicsKt__IntrinsicsJvmKt.
 */
package app.coroutines;

import kotlin.Metadata;

/**
 * 协程底层函数
 */
@Metadata(
        bv = {1, 0, 3},
        d1 = {"kotlin/coroutines/intrinsics/IntrinsicsKt__IntrinsicsJvmKt", "k/v1/j/b"},
        d2 = {}, k = 4, mv = {1, 4, 0}
)
public final class CoroutineIntrinsicsFacade extends IntrinsicsBase {
    private CoroutineIntrinsicsFacade() {

    }
}
