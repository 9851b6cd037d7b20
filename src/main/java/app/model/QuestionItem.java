/*
 * Mutable holder with public text, hint and integer position fields.
 */
package app.model;

public class QuestionItem {
    public String text;
    public String hint;
    public int position;

}
