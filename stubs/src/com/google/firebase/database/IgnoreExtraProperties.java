// Stand-in for com.google.firebase.database.IgnoreExtraProperties (firebase-database, not served):
// a class that carries it takes stored values without a warning for each property it lacks.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
