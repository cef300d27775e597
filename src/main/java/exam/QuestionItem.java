package exam;

/**
 * One question of an online exam paper, with the student's answer and its status (SN saved, UA
 * unanswered, DA not visited).
 */
public class QuestionItem {
    public String questionSerialNo, question, option1, option2, option3, option4, answer, questionAnswered, questionStatus, updateInfo;
}
