// Stands in for Kotlin's null-check helper (kotlin.jvm.internal.Intrinsics) under its obfuscated name; hands on to the real one.
package k.p.c;

import kotlin.jvm.internal.Intrinsics;

public final class g_2 {

    private g_2() {
    }

    /** A non-null parameter was null: throws (the caller's "throw null" is never reached). */
    public static void a(String paramName) {
        Intrinsics.checkNotNullParameter(null, paramName);
    }

    /** The !! operator on a null value. */
    public static void a() {
        Intrinsics.throwNpe();
    }

    public static void a(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void b(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
