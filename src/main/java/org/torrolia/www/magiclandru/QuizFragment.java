/*
 * Runs a multiple-choice quiz screen inside a fragment, where a list of quiz names leads to a
 * question panel with four answer buttons. Each tap goes from onClick to CheckAnswer, which scores
 * it and after a pause calls GenerateQuestions until the quiz ends. Question texts, answer texts
 * and correct answers are looked up by question number. The Russian locale walks the fixed range
 * QuizStart..QuizEnd of questions numbered from 1001, while other locales draw random questions up
 * to a count set by the quiz name. At the end, points are recorded and, after another delay, an
 * interstitial ad or a one-time invite dialog is shown.
 */
package org.torrolia.www.magiclandru;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Random;

import org.torrolia.www.magiclandru.data.MyDialogBuilder;

/**
 * One listener instance serves the settings button and all four answer buttons; onClick tells them
 * apart by the index that GlobalClass.translateIdToIndex returns for the view id.
 */
public class QuizFragment extends Fragment implements View.OnClickListener {
    static {
        // Runs once when the class loads, before any layout of this fragment is inflated, so
        // vector drawables in resources can be used by compat widgets.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    private ConstraintLayout QuizContainer;
    /**
     * Mirrors which of QuizList and QuizContainer is visible; the start of a quiz, the end-of-quiz
     * restart and the settings toggle all update it together with the visibilities.
     */
    private boolean QuizListShown = true;
    private ListView QuizList;
    /**
     * Counts the questions answered in the current quiz and is reset to 0 when a quiz starts. In
     * the Russian locale it is also the offset from QuizStart, so QuizStart 1001 with two answers
     * given makes the next question 1003.
     */
    private int CurrentQuestionCounter;
    private int CorrectAnswerCounter;
    private String SelectedQuizName;
    private int QuizStart;
    private int QuizEnd;
    /**
     * Number of the question on screen: 1..639 for English and from 1001 for Russian. The value 0
     * means no question is active, and CheckAnswer then offers a restart instead of scoring.
     */
    private int SelectedQuestion;
    private Button Answer1Button;
    private Button Answer2Button;
    private Button Answer3Button;
    private Button Answer4Button;
    private TextView QuestionText;
    /**
     * Answer number 1 to 4 from the tapped button, read by onClick just before CheckAnswer runs.
     */
    private int UserAnswer;
    /**
     * The application object, set in onCreateView; it supplies the locale, the quiz names and
     * ranges, the point recording and the no-ads flag.
     */
    private GlobalClass globalVariable;

    /**
     * Holds a loaded interstitial until it is shown; it is null before the first load completes,
     * after a failed load and right after showing.
     */
    private InterstitialAd mInterstitialAd;

    // Correct answer (1-4) for each English question, question N at index N-1
    private int[] QuizAnswersEn = { 2, 2, 1, 3, 2, 3, 4, 4, 3, 2, 2, 3, 3, 1, 3, 4, 1, 3, 2, 2, 1, 2, 3, 2, 3, 3, 2, 4, 3, 4, 1, 3, 2, 3, 3, 1, 1, 2, 1, 4, 3, 1, 3, 1, 3, 2, 3, 1, 3, 2, 2, 4, 1, 1, 2, 1, 3, 2, 2, 2, 3, 2, 2, 2, 3, 4, 2, 2, 4, 1, 2, 3, 1, 3, 4, 3, 1, 1, 4, 1, 2, 1, 3, 3, 3, 1, 2, 4, 4, 4, 4, 1, 1, 4, 3, 1, 3, 2, 2, 3, 3, 1, 1, 2, 3, 2, 3, 1, 3, 3, 2, 2, 2, 1, 2, 1, 3, 1, 2, 1, 3, 2, 3, 3, 2, 2, 3, 1, 1, 4, 2, 3, 2, 4, 2, 3, 2, 2, 2, 4, 1, 1, 2, 1, 2, 3, 1, 2, 1, 4, 2, 1, 3, 3, 3, 2, 2, 3, 1, 3, 1, 1, 3, 4, 2, 1, 2, 1, 2, 1, 3, 3, 2, 1, 1, 1, 3, 1, 2, 2, 1, 3, 2, 2, 2, 1, 1, 3, 3, 1, 2, 4, 1, 1, 2, 2, 1, 1, 2, 1, 2, 3, 2, 1, 1, 1, 3, 1, 2, 1, 2, 4, 1, 3, 2, 3, 3, 2, 1, 3, 1, 2, 2, 2, 3, 2, 2, 2, 3, 3, 3, 1, 2, 3, 3, 3, 2, 2, 2, 2, 2, 3, 2, 1, 1, 3, 3, 1, 2, 1, 2, 2, 2, 2, 2, 2, 3, 1, 3, 3, 3, 2, 2, 1, 1, 1, 3, 1, 1, 3, 2, 2, 2, 1, 2, 3, 1, 3, 3, 4, 2, 4, 3, 1, 3, 3, 1, 3, 2, 2, 2, 1, 4, 1, 1, 2, 1, 3, 1, 1, 4, 1, 1, 1, 2, 1, 1, 1, 2, 4, 1, 1, 1, 2, 4, 1, 3, 3, 3, 1, 1, 2, 3, 1, 4, 3, 3, 2, 3, 3, 1, 2, 2, 3, 2, 3, 2, 2, 2, 3, 2, 4, 2, 2, 3, 3, 1, 3, 1, 2, 2, 3, 3, 2, 1, 1, 4, 3, 1, 1, 2, 2, 3, 4, 4, 3, 1, 3, 2, 1, 3, 3, 1, 2, 2, 1, 4, 3, 3, 1, 1, 2, 2, 1, 1, 3, 2, 3, 2, 2, 1, 3, 3, 2, 1, 1, 2, 4, 2, 3, 3, 1, 1, 2, 1, 1, 2, 3, 3, 2, 3, 2, 3, 3, 3, 2, 3, 1, 3, 3, 4, 2, 3, 3, 3, 3, 3, 2, 3, 3, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 3, 3, 2, 1, 2, 2, 3, 2, 3, 1, 2, 2, 3, 2, 2, 4, 2, 2, 4, 1, 3, 1, 3, 3, 1, 1, 3, 2, 2, 3, 2, 3, 2, 2, 4, 1, 3, 2, 2, 1, 4, 3, 3, 4, 2, 3, 3, 3, 1, 4, 4, 3, 2, 3, 4, 2, 1, 3, 4, 2, 1, 4, 1, 3, 3, 1, 3, 1, 3, 1, 1, 2, 1, 3, 3, 2, 1, 3, 4, 4, 1, 2, 2, 1, 3, 2, 4, 1, 2, 3, 2, 2, 4, 1, 2, 2, 2, 3, 3, 4, 2, 2, 3, 1, 3, 4, 2, 4, 2, 3, 2, 1, 3, 3, 3, 2, 2, 2, 2, 4, 2, 1, 3, 3, 2, 4, 2, 3, 3, 1, 3, 2, 3, 3, 4, 2, 1, 3, 3, 2, 1, 2, 2, 3, 3, 1, 3, 2, 4, 3, 1, 3, 4, 2, 2, 3, 1, 1, 2, 2, 3, 1, 1, 4, 1, 1, 3, 1, 3, 2, 1, 1, 4, 3, 3, 4, 4, 1, 2, 2, 1, 3, 3, 1, 1, 3, 4, 1, 2, 3, 2, 2, 1, 2, 2, 3, 1, 3, 2 };
    // Correct answer (1-4) for each Russian question, numbered from 1001
    private int[] QuizAnswersRu = { 1, 3, 1, 4, 2, 1, 3, 3, 1, 2, 1, 1, 4, 4, 3, 2, 3, 2, 2, 1, 1, 4, 3, 2, 1, 3, 4, 1, 3, 1, 4, 1, 3, 2, 4, 4, 1, 4, 3, 2, 4, 1, 2, 1, 4, 4, 2, 4, 2, 4, 1, 3, 2, 2, 4, 3, 1, 2, 4, 1, 2, 1, 4, 1, 2, 3, 1, 4, 2, 1, 3, 2, 1, 4, 3, 2, 1, 1, 3, 4, 2, 2, 1, 3, 2, 4, 3, 2, 1, 4, 3, 4, 2, 1, 1, 3, 3, 4, 1, 3, 1, 4, 2, 2, 4, 1, 1, 3, 1, 2, 2, 1, 1, 1, 2, 1, 3, 2, 2, 1, 2, 3, 1, 2, 3, 3, 2, 1, 3, 1, 2, 3, 2, 1, 2, 3, 1, 3, 2, 2, 1, 1, 2, 3, 1, 2, 3, 1, 3, 1, 2, 3, 3, 3, 3, 2, 3, 2, 1, 3, 3, 2, 2, 3, 1, 3, 2, 3, 1, 1, 3, 1, 1, 2, 3, 1, 1, 2, 1, 2, 1, 2, 1, 3, 2, 2, 1, 3, 2, 3, 3, 3, 3, 3, 2, 1, 3, 2, 3, 3, 2, 3, 3, 2, 1, 3, 3, 2, 3, 1, 3, 2, 1, 1, 3, 2, 1, 3, 1, 2, 3, 3, 1, 3, 1, 2, 2, 1, 2, 1, 2, 1, 3, 1, 2, 1, 1, 2, 1, 1, 1, 2, 2, 2, 2, 2, 1, 1, 1, 2, 2, 1, 2, 2, 1, 2, 1, 2, 2, 2, 3, 1, 1, 2, 1, 3, 3, 1, 1, 3, 2, 3, 2, 3, 3, 1, 3, 2, 1, 2, 1, 3, 3, 1, 2, 3, 3, 3, 2, 3, 2, 1, 1, 3, 2, 2, 2, 3, 1, 1, 2, 2, 1, 2, 2, 2, 2, 2, 3, 2, 3, 2, 2, 1, 1, 2, 1, 2, 3, 2, 3, 2, 3, 1, 2, 3, 3, 1, 1, 2, 1, 2, 2, 3, 2, 2, 1, 2, 2, 1, 2, 1, 1, 3, 2, 1, 1, 2, 1, 1, 1, 3, 2, 1, 2, 1, 1, 1, 2, 2, 2, 2, 1, 2, 1, 1, 2, 3, 2, 1, 1, 3, 1, 2, 2, 1, 1, 2, 3, 1, 2, 3, 1, 3, 2, 1, 3, 2, 3, 2, 3, 2, 1, 3, 1, 1, 2, 1, 1, 2, 3, 2, 2, 2, 1, 2, 2, 1, 1, 2, 3, 1, 1, 3, 2, 2, 3, 1, 2, 3, 1, 3, 2, 2, 3, 2, 2, 1, 2, 1, 2, 3, 1, 1, 1, 1, 3, 1, 2, 1, 2, 1, 1, 2, 2, 2, 3, 2, 1, 2, 2, 1, 1, 3, 1, 3, 1, 2, 2, 3, 1, 3, 3, 1, 2, 2, 1, 1, 1, 1, 2, 3, 1, 3, 3, 2, 3, 1, 1, 2, 3, 1, 1, 2, 2, 1, 1, 3, 2, 3, 3, 1, 1, 1, 3, 3, 2, 1, 3, 3, 2, 3, 1, 1, 1, 3, 2, 1, 3, 2, 2, 2, 1, 3, 2, 3, 3, 3, 1, 1, 2, 1, 1, 1, 3, 2, 1, 2, 2, 3, 1, 1, 1, 2, 1, 3, 2, 3, 3, 3, 3, 2, 2, 3, 2, 2, 2, 2, 2, 3, 1, 1, 2, 3, 1, 1, 1, 2, 3, 1, 2, 3, 1, 3, 3, 3, 2, 2, 1, 2, 1, 3, 3, 1, 3, 2, 3, 1, 3, 3, 3, 2, 1, 2, 3, 2, 1, 1, 2, 1, 3, 2, 1, 1, 2, 3, 2, 3, 1, 1, 3, 2, 3, 2, 1, 2, 1, 2, 1, 1, 3, 1, 2, 1, 2, 3, 1, 2, 2, 1, 3, 3, 1, 1, 2, 2, 3, 3, 1, 3, 2, 3, 3, 1, 1, 1, 3, 1, 3, 2, 2, 3, 3, 1, 1, 1, 1, 1, 2, 3, 3, 3, 3, 1, 2, 1, 1, 1, 3, 2, 3, 1, 1, 1, 2, 1, 1, 3, 2, 2, 3, 1, 3, 2, 2, 3, 1, 1, 1, 1, 2, 2, 2, 3, 2, 3, 3, 1, 3, 2, 3, 1, 3, 1, 1, 3, 2, 3, 3, 1, 3, 1, 1, 1, 3, 2, 3, 1, 1, 3, 3, 1, 2, 1, 2, 1, 3, 1, 2, 1, 3, 2, 1, 3, 3, 2, 1, 1, 3, 3, 1, 3, 1, 2, 3, 2, 3, 2, 3, 1, 1, 2, 3, 1, 2, 3, 2, 3, 1, 3, 1, 2, 2, 2, 3, 1, 3, 2, 2, 1, 2, 3, 1, 3, 1, 1, 2, 3, 1, 1, 3, 1, 2, 1, 2, 1, 3, 2, 1, 2, 2, 1, 1, 3, 2, 1, 3, 2, 2, 2, 3, 2, 1, 1, 2, 3, 1, 2, 1, 3, 3, 1, 1, 1, 2, 3, 1, 2, 1, 2, 1, 2, 1, 2, 1, 1, 1, 2, 3, 2, 3, 2, 3, 2, 1, 3, 1, 1, 1, 2, 1, 2, 3, 3, 1, 1, 3, 1, 1, 1, 3, 2, 2, 1, 2, 2, 2, 2, 1, 2, 2, 2, 1, 2, 3, 2, 3, 1, 2, 1, 2, 2, 3, 1, 1, 2, 1, 2, 1, 3, 3, 3, 3, 1, 3, 1, 2, 1, 2, 1, 2, 1, 3, 2, 3, 2, 3, 1, 1, 2, 2, 2, 1, 3, 2, 1, 3, 3, 3, 1, 3, 2, 1, 2, 1, 3, 2, 3, 2, 1, 1, 3, 2, 2, 3, 2, 1, 2, 1, 2, 2, 1, 1, 1, 3, 1, 3, 3, 3, 2, 2, 2, 1, 1, 2, 3, 3, 1, 1, 3, 1, 3, 2, 1, 2, 2, 3, 1, 2, 2, 1, 3, 2, 3, 2, 1, 2, 3, 1, 2, 1, 1, 2, 2, 1, 2, 1, 2, 2, 3, 3, 3, 3, 1, 1, 3, 1, 2, 3, 3, 3, 3, 2, 2, 1, 3, 2, 1, 3, 1, 1, 3, 2, 3, 1, 2, 3, 2, 1, 1, 3, 2, 2, 3, 1, 3, 1, 2, 2, 2, 1, 3, 3, 2, 3, 3, 2, 3, 2, 3, 1, 2, 2, 3, 2, 2, 1, 3, 1, 2, 1, 2, 1 };
    /**
     * Makes the invite dialog appear at most once for this fragment instance, however many quizzes
     * are finished.
     */
    private boolean InviteSent = false;
    /**
     * Set when an answer is scored and cleared in the delayed callback, so taps during the 1.5
     * second result pause are ignored and cannot be counted twice.
     */
    private boolean AnswerPending = false;

    /**
     * Scores UserAnswer against the answer table for the current locale. It paints a wrong pick
     * red and the right button green, then after a delay either loads the next question or shows
     * the totals and schedules the ad or invite step.
     */
    private void CheckAnswer()
    {
        Button SelectedAnswer;

        int RightAnswer;

        // No question selected yet: offer a restart and go back to the quiz list
        if ( SelectedQuestion == 0 )
        {
            // The dialog needs an attached fragment for the inflater and fragment manager, so it
            // is skipped when detached, but the switch back to the list below still happens.
            if ( getContext() != null && isAdded() )
            {
                MyDialogBuilder myDialogBuilder = new MyDialogBuilder();
                Dialog myDialog = myDialogBuilder.getMyDialog(getContext(), getLayoutInflater(), "quiz", "restart", "", getFragmentManager());
                myDialog.show();
                // The window can be null; clearing its background leaves only the dialog layout
                // visible.
                if ( myDialog.getWindow() != null )
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            QuizListShown = true;
            QuizList.setVisibility(View.VISIBLE);
            QuizContainer.setVisibility(View.GONE);
        }
        else
        {
            if ( AnswerPending )
                return;
            // Set before any other work so that a second tap arriving before the delayed callback
            // returns at the check above.
            AnswerPending = true;

            // Incremented before scoring, so the delayed check already counts this question: in an
            // Easy quiz the 10th answer makes it 10, 10 < 10 is false, and the quiz ends.
            CurrentQuestionCounter++;

            // Russian question 1001 sits at index 0, so question 1005 reads index 4; English
            // question 1 sits at index 0. The locale is read again here, so it must not change in
            // the middle of a quiz.
            if ( globalVariable.getCurrentLocale().equals("ru") )
                RightAnswer = QuizAnswersRu[SelectedQuestion-1001];
            else
                RightAnswer = QuizAnswersEn[SelectedQuestion-1];

            // On a right answer nothing is painted red; the green highlight below marks the picked
            // button.
            if ( UserAnswer == RightAnswer )
            {
                QuestionText.setText(R.string.puzzle_success_text);
                CorrectAnswerCounter++;
            }
            else
            {

                QuestionText.setText(R.string.quiz_failure_text);

                // Only the wrong pick turns red here; the switch after this block always paints
                // the right answer green, so a miss shows both colours.
                switch (UserAnswer)
                {
                    case 1:
                        SelectedAnswer = Answer1Button;
                        SelectedAnswer.setBackgroundResource(R.drawable.button_bg_red);
                        break;
                    case 2:
                        SelectedAnswer = Answer2Button;
                        SelectedAnswer.setBackgroundResource(R.drawable.button_bg_red);
                        break;
                    case 3:
                        SelectedAnswer = Answer3Button;
                        SelectedAnswer.setBackgroundResource(R.drawable.button_bg_red);
                        break;
                    case 4:
                        SelectedAnswer = Answer4Button;
                        SelectedAnswer.setBackgroundResource(R.drawable.button_bg_red);
                        break;
                }
            }

            // Runs for right and wrong answers alike; the red or green stays until
            // GenerateQuestions resets the backgrounds.
            switch (RightAnswer)
            {
                case 1:
                    SelectedAnswer = Answer1Button;
                    SelectedAnswer.setBackgroundResource(R.drawable.button_bg_green);
                    break;
                case 2:
                    SelectedAnswer = Answer2Button;
                    SelectedAnswer.setBackgroundResource(R.drawable.button_bg_green);
                    break;
                case 3:
                    SelectedAnswer = Answer3Button;
                    SelectedAnswer.setBackgroundResource(R.drawable.button_bg_green);
                    break;
                case 4:
                    SelectedAnswer = Answer4Button;
                    SelectedAnswer.setBackgroundResource(R.drawable.button_bg_green);
                    break;
            }

            // After a short pause either show the next question or the results
            new Handler().postDelayed(() -> {

                // Cleared first, so from here on taps are accepted again, including taps on the
                // results screen.
                AnswerPending = false;
                boolean QuizEndReached = false;

                if ( globalVariable.getCurrentLocale().equals("ru") )
                {
                    // The sum is the number of the next question and QuizEnd is inclusive. With
                    // QuizStart 1001 and QuizEnd 1010, after the 10th answer 1001 + 10 = 1011 >
                    // 1010, so exactly 10 questions are asked.
                    if ( QuizStart+CurrentQuestionCounter<=QuizEnd )
                        GenerateQuestions();
                    else
                        QuizEndReached = true;
                }
                else
                {
                    // Names must match these strings exactly. A name matching none of the three
                    // ends the quiz after the first answer.
                    if ( SelectedQuizName.equals("Easy (10 questions)") && CurrentQuestionCounter<10 )
                        GenerateQuestions();
                    else if ( SelectedQuizName.equals("Medium (30 questions)") && CurrentQuestionCounter<30 )
                        GenerateQuestions();
                    else if ( SelectedQuizName.equals("Hard (50 questions)") && CurrentQuestionCounter<50 )
                        GenerateQuestions();
                    else
                        QuizEndReached = true;
                }

                if ( QuizEndReached )
                {
                    // A tap after the end finds no question and offers a restart.
                    SelectedQuestion = 0;
                    // The callback can run after the fragment is detached, when getResources would
                    // fail, so the results text is only set while it is attached.
                    if ( isAdded() )
                    {
                        String QuizResults = getResources().getString(R.string.puzzle_success_text) + "\n" + getResources().getString(R.string.quiz_finish_correct_text) + " " + CorrectAnswerCounter + "\n" + getResources().getString(R.string.quiz_finish_total_text) + " " + CurrentQuestionCounter;
                        QuestionText.setText(QuizResults);
                    }

                    // Runs even when detached, so points for a finished quiz are recorded either
                    // way.
                    globalVariable.setGamePoints("quiz");

                    // Then show an interstitial ad if one is ready, otherwise the invite dialog once
                    new Handler().postDelayed(() -> {

                        if ( !isAdded() )
                            return;

                        if ( !globalVariable.getNoAdsPayment() )
                        {
                            if ( mInterstitialAd != null )
                            {
                                // An interstitial is shown only once, so the reference is dropped.
                                // The next load starts from the dismiss callback set in LoadAds.
                                mInterstitialAd.show(getActivity());
                                mInterstitialAd = null;
                            }
                            else
                            {
                                // No ad is ready, so a new load starts for the next quiz end and
                                // the invite is offered instead.
                                LoadAds();
                                PlayerActivity activity;
                                if ( !InviteSent )
                                {
                                    InviteSent = true;
                                    activity = (PlayerActivity) getActivity();
                                    if ( activity != null )
                                        activity.ShowInviteDialog();
                                }
                            }
                        }
                        else
                        {
                            // Users with the no-ads flag never get ads; they only get the invite,
                            // and only once.
                            PlayerActivity activity;
                            if ( !InviteSent )
                            {
                                InviteSent = true;
                                activity = (PlayerActivity)getActivity();
                                if ( activity != null )
                                    activity.ShowInviteDialog();
                            }
                        }

                    }, 2000);
                }

            }, 1500);
        }
    }

    /**
     * Picks the next question number, then fills the question text and the answer buttons from
     * string resources named question_N and answer_N_K. It also resets the backgrounds that
     * CheckAnswer coloured. Nothing changes while the fragment is detached.
     */
    private void GenerateQuestions()
    {
        String NewQuestion = "";

        if ( getContext() != null && isAdded() )
        {
            int resID;

            if ( globalVariable.getCurrentLocale().equals("ru") )
            {
                // Sequential in the Russian locale: the first question of a quiz is QuizStart
                // itself, because the counter starts at 0.
                SelectedQuestion = QuizStart + CurrentQuestionCounter;
                // getIdentifier returns 0 when no resource has that name, and getString(0) then
                // throws Resources.NotFoundException, so every number in the range needs its
                // string resource.
                resID = getResources().getIdentifier("question_"+SelectedQuestion, "string", getContext().getPackageName());
                // The quiz name is shown in quotes on its own line above the question.
                NewQuestion = "\"" + SelectedQuizName + "\"" + "\n" + getResources().getString(resID);
            }
            else
            {
                Random rand = new Random();
                // nextInt(639) gives 0..638, so the question is 1..639. Each draw is independent
                // of the ones before it in the same quiz.
                SelectedQuestion = rand.nextInt(639)+1;
                resID = getResources().getIdentifier("question_"+SelectedQuestion, "string", getContext().getPackageName());
                NewQuestion = getResources().getString(resID);
            }

            QuestionText.setText(NewQuestion);

            // Buttons get their text by resource id, so the answer_N_1 to answer_N_3 strings must
            // exist for every question that can be picked.
            resID = getResources().getIdentifier("answer_" + SelectedQuestion + "_1", "string", getContext().getPackageName());
            Answer1Button.setText(resID);
            Answer1Button.setBackgroundResource(R.drawable.button_bg);

            resID = getResources().getIdentifier("answer_" + SelectedQuestion + "_2", "string", getContext().getPackageName());
            Answer2Button.setText(resID);
            Answer2Button.setBackgroundResource(R.drawable.button_bg);

            resID = getResources().getIdentifier("answer_" + SelectedQuestion + "_3", "string", getContext().getPackageName());
            Answer3Button.setText(resID);
            Answer3Button.setBackgroundResource(R.drawable.button_bg);

            // Russian questions above 1108 have only three answers
            if ( globalVariable.getCurrentLocale().equals("ru") && SelectedQuestion>1108 )
                Answer4Button.setVisibility(View.GONE);
            else
            {
                // Made visible again because an earlier three-answer question may have hidden it.
                Answer4Button.setVisibility(View.VISIBLE);
                resID = getResources().getIdentifier("answer_" + SelectedQuestion + "_4", "string", getContext().getPackageName());
                Answer4Button.setText(resID);
                Answer4Button.setBackgroundResource(R.drawable.button_bg);
            }
        }
    }

    /**
     * Initialises the Mobile Ads SDK and asks for an interstitial. The result arrives later in the
     * callbacks, which set mInterstitialAd. It is called from onCreateView, from the end of a quiz
     * when no ad is ready, and after each ad is dismissed.
     */
    private void LoadAds()
    {
        if ( getActivity() != null )
        {
            MobileAds.initialize(getActivity(), initializationStatus -> { });

            AdRequest adRequest = new AdRequest.Builder().build();

            // The load is asynchronous; until a callback fires, mInterstitialAd keeps its current
            // value, so a quiz ending in the meantime falls back to the invite.
            InterstitialAd.load(getActivity(), "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    mInterstitialAd = interstitialAd;
                    // Load a new ad as soon as this one is closed
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            LoadAds();
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // A failed load leaves no ad, so the end of the next quiz tries loading again.
                    mInterstitialAd = null;
                }
            });
        }
    }

    /**
     * Maps the clicked view to an index with translateIdToIndex; indexes other than the two
     * handled cases are ignored.
     */
    @Override
    public void onClick(View view) {

        int clickedViewButton = globalVariable.translateIdToIndex(view.getId());

        switch (clickedViewButton)
        {
            case 111:
                // Switches between the list and the question panel; the panel keeps whatever
                // question or results it last showed.
                if ( QuizListShown )
                {
                    QuizListShown = false;
                    QuizList.setVisibility(View.GONE);
                    QuizContainer.setVisibility(View.VISIBLE);
                }
                else
                {
                    QuizListShown = true;
                    QuizList.setVisibility(View.VISIBLE);
                    QuizContainer.setVisibility(View.GONE);
                }
                break;
            case 73:
                // Answer buttons carry their answer number in the content description
                UserAnswer = Integer.parseInt(view.getContentDescription().toString());
                CheckAnswer();
                break;
        }
    }

    /**
     * Inflates the layout, wires the buttons and fills the quiz list. In the Russian locale it
     * starts the quiz matching the current book name at once, and it starts an ad preload unless
     * the no-ads flag is set.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View returnView = inflater.inflate(R.layout.quiz_fragment, container, false);
        // All later calls through globalVariable depend on the application context being a
        // GlobalClass.
        globalVariable = (GlobalClass)getActivity().getApplicationContext();

        ImageButton ShowGameSettings = returnView.findViewById(R.id.ShowGameSettings);
        ShowGameSettings.setOnClickListener(this);
        QuizList = returnView.findViewById(R.id.QuizList);
        QuizContainer = returnView.findViewById(R.id.QuizContainer);
        QuestionText = returnView.findViewById(R.id.QuestionText);
        Answer1Button = returnView.findViewById(R.id.Answer1Button);
        Answer1Button.setOnClickListener(this);
        Answer2Button = returnView.findViewById(R.id.Answer2Button);
        Answer2Button.setOnClickListener(this);
        Answer3Button = returnView.findViewById(R.id.Answer3Button);
        Answer3Button.setOnClickListener(this);
        Answer4Button = returnView.findViewById(R.id.Answer4Button);
        Answer4Button.setOnClickListener(this);

        if ( getContext() != null )
        {
            // The list rows show getQuizNames, and the tapped row's text becomes SelectedQuizName,
            // so these names must match those used by getQuizStart and by the checks in
            // CheckAnswer.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.playlist_item, globalVariable.getQuizNames());
            QuizList.setAdapter(adapter);

            QuizList.setOnItemClickListener((parent, itemView, position, id) -> {

                SelectedQuizName = ((TextView) itemView).getText().toString();

                // Only the Russian locale uses a question range; other locales rely on the count
                // implied by the quiz name.
                if (globalVariable.getCurrentLocale().equals("ru"))
                {
                    QuizStart = globalVariable.getQuizStart(SelectedQuizName);
                    QuizEnd = globalVariable.getQuizEnd(SelectedQuizName);
                }

                // Counters are reset before GenerateQuestions because it uses
                // CurrentQuestionCounter as the offset from QuizStart.
                CurrentQuestionCounter = 0;
                CorrectAnswerCounter = 0;
                GenerateQuestions();

                QuizListShown = false;
                QuizList.setVisibility(View.GONE);
                QuizContainer.setVisibility(View.VISIBLE);
            });
        }

        // Start the quiz of the selected book right away if there is one
        if ( globalVariable.getCurrentLocale().equals("ru") )
        {
            // Uses the same setup as a list tap, so opening the screen from a book skips the list
            // and shows that book's first question.
            if (globalVariable.CheckQuizByName(globalVariable.getBookNameFromList()))
            {
                SelectedQuizName = globalVariable.getBookNameFromList();
                QuizStart = globalVariable.getQuizStart(SelectedQuizName);
                QuizEnd = globalVariable.getQuizEnd(SelectedQuizName);
                CurrentQuestionCounter = 0;
                CorrectAnswerCounter = 0;
                GenerateQuestions();
                QuizListShown = false;
                QuizList.setVisibility(View.GONE);
                QuizContainer.setVisibility(View.VISIBLE);
            }
        }

        // Preloading here gives the ad time to be ready by the end of the first quiz.
        if ( !globalVariable.getNoAdsPayment() )
            LoadAds();

        return returnView;
    }
}
