/*
 * Uninstantiable Kotlin multi-file facade (k = 4) extending UArraysKt___UArraysKt; pn gives
 * kotlin.collections as its Kotlin package, which differs from the Java package.
 */
package app.collections.unsigned;

import kotlin.Metadata;

import kotlin.collections.unsigned.UArraysKt___UArraysKt;

/**
 * 无符号
 */
@Metadata(
        bv = {1, 0, 3},
        d1 = {"k/r1/q1/b", "kotlin/collections/unsigned/UArraysKt___UArraysKt"},
        d2 = {}, k = 4, mv = {1, 4, 0}, pn = "kotlin.collections"
)
public final class UArraysFacade extends UArraysKt___UArraysKt {
    private UArraysFacade() {

    }
}
