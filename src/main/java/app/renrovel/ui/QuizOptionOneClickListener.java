/*
 * Handles a tap on the first answer button of a quiz question by recording its text in
 * selectedAnswers at this question's position. It then locks and highlights that button and
 * unlocks and restyles the other three, so only one choice per row shows as selected.
 */
package app.renrovel.ui;

import android.view.View;

import com.selvetor.projectagragamee.RenroVel;
import com.selvetor.projectagragamee.R;

public class QuizOptionOneClickListener implements View.OnClickListener {

    public final RenroVel.QuestionAdapter adapter;
    public final int position;
    public final RenroVel.QuestionAdapter.QuestionViewHolder holder;

    public QuizOptionOneClickListener(RenroVel.QuestionAdapter adapter, int position, RenroVel.QuestionAdapter.QuestionViewHolder holder){
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // This overwrites any earlier choice for the same question. The cast fails if the button
        // holds non-String text.
        adapter.renroVel.selectedAnswers[position] = (String)holder.optionAButton.getText();

        holder.optionAButton.setBackgroundResource(R.drawable.button_border);
        // Locked so a repeat tap does nothing; the unlock calls below let the user switch to B, C
        // or D.
        holder.optionAButton.setClickable(false);

        holder.optionBButton.setClickable(true);
        holder.optionCButton.setClickable(true);
        holder.optionDButton.setClickable(true);
        // Resetting all three other backgrounds clears the highlight from whichever option was
        // picked before, without tracking which one it was.
        holder.optionBButton.setBackgroundResource(R.drawable.button_question_style);
        holder.optionCButton.setBackgroundResource(R.drawable.button_question_style);
        holder.optionDButton.setBackgroundResource(R.drawable.button_question_style);

        adapter.renroVel.isBinding = true;
    }
}
