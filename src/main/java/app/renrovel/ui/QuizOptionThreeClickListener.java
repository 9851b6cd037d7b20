/*
 * Handles a tap on the third answer button of a quiz question. The button's text goes into
 * selectedAnswers at this row's position, option C is locked and drawn with the border, and
 * options A, B and D are unlocked and given the normal question style.
 */
package app.renrovel.ui;

import android.view.View;

import com.selvetor.projectagragamee.RenroVel;
import com.selvetor.projectagragamee.R;

public class QuizOptionThreeClickListener implements View.OnClickListener {

    public final RenroVel.QuestionAdapter adapter;
    public final int position;
    public final RenroVel.QuestionAdapter.QuestionViewHolder holder;

    public QuizOptionThreeClickListener(RenroVel.QuestionAdapter adapter, int position, RenroVel.QuestionAdapter.QuestionViewHolder holder){
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The stored value is the option text itself, not a letter or index. The array index must
        // fall within the size set when the questions loaded.
        adapter.renroVel.selectedAnswers[position] = (String)holder.optionCButton.getText();

        holder.optionAButton.setClickable(true);
        holder.optionBButton.setClickable(true);
        // Only the chosen button is non-clickable, so the user can still move to any other option.
        holder.optionCButton.setClickable(false);
        holder.optionDButton.setClickable(true);

        // Highlighting happens after the answer is stored, so the stored answer and the
        // highlighted button match once onClick returns.
        holder.optionCButton.setBackgroundResource(R.drawable.button_border);
        holder.optionAButton.setBackgroundResource(R.drawable.button_question_style);
        holder.optionBButton.setBackgroundResource(R.drawable.button_question_style);
        holder.optionDButton.setBackgroundResource(R.drawable.button_question_style);

        adapter.renroVel.isBinding = true;
    }
}
