// Stand-in for Firebase Realtime Database: a failed read. The in-memory stand-in never fails.
package com.google.firebase.database;

public class DatabaseError {
}
