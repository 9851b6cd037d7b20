package app.model;

/**
 * One quiz question as the server sends it.
 */
public class Question {
    public int id;
    public int questionNo;
    public String question;
    public String answer;
    public String optionA;
    public String optionB;
    public String optionC;
    public String optionD;
}
