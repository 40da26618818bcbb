// Stand-in for com.google.firebase.database.DatabaseError (firebase-database, not served). The
// stand-in has no access rules, so no listener is ever cancelled with one.
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
