/*
 * Resets one question row in RenroVel's QuestionAdapter. Whichever view was clicked, all four
 * option buttons get the same state and style, and the answer slot at index in selectedAnswers is
 * emptied.
 */
package app.renrovel.ui;

import android.view.View;

import com.selvetor.projectagragamee.RenroVel;
import com.selvetor.projectagragamee.R;

public class OptionClickListener implements View.OnClickListener {

    public final RenroVel.QuestionAdapter quiz;
    public final RenroVel.QuestionAdapter.QuestionViewHolder holder;
    public final int index;

    public OptionClickListener(
            RenroVel.QuestionAdapter adapter,
            RenroVel.QuestionAdapter.QuestionViewHolder holder,
            int index
    ) {
        this.quiz = adapter;
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // Make every option selectable again and clear the stored answer for this question
        holder.optionAButton.setClickable(true);
        holder.optionBButton.setClickable(true);
        holder.optionCButton.setClickable(true);
        holder.optionDButton.setClickable(true);

        // Every button gets the same drawable, so no option looks chosen afterwards.
        holder.optionAButton.setBackgroundResource(R.drawable.button_question_style);
        holder.optionBButton.setBackgroundResource(R.drawable.button_question_style);
        holder.optionCButton.setBackgroundResource(R.drawable.button_question_style);
        holder.optionDButton.setBackgroundResource(R.drawable.button_question_style);

        // index must lie within selectedAnswers, or ArrayIndexOutOfBoundsException is thrown. The
        // slot is set to null.
        quiz.renroVel.selectedAnswers[index] = null;
    }
}
