package app.model;

/**
 * One saved answer row: the question, its options, the right answer and the user's answer.
 */
public class QuestionResponse {
    public String qno;
    public String question;
    public String answer;
    public String optionA;
    public String optionB;
    public String optionC;
    public String optionD;
    public String userAnswer;
}
