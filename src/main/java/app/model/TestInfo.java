package app.model;

/**
 * Holds a single label string and no other state.
 */
public class TestInfo {
    // Property declarations
    public String label;
}
