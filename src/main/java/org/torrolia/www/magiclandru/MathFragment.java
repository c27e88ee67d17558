/*
 * Runs a single-problem arithmetic drill and tracks the player's progress. generateMath picks one
 * of the enabled operations at random, writes the operands and sign into the views, stores the
 * expected result in CorrectAnswer, and can show picture counting aids for each operand. Digit
 * buttons build the typed answer through onClick, which also checks it against CorrectAnswer and,
 * on every fifth correct answer, awards points and either shows an interstitial ad or shows the
 * invite dialog. The settings dialog edits MaxCount and the operation flags, and those flags apply
 * only when its Save button calls SaveSettings. onCreateView must run first, because it binds
 * every view field that generateMath writes to.
 */
package org.torrolia.www.magiclandru;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

//Clasa MathFragment reprezinta continutul fragmentului cu operatii matematice. Aici au loc operatiile matematice si se urmareste progresul jucatorului.
public class MathFragment extends Fragment implements View.OnClickListener
{				
	
	/**
	 * Runs once when the class loads, before any fragment exists, so AppCompat can inflate vector
	 * drawables that are referenced from resources.
	 */
	static
	{ AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);}
	
	//Variabilele globale ale jocului
	private AlertDialog dialog;
	private GlobalClass globalVariable;	
	/**
	 * Holds 40 help pictures: slots 0-19 picture the first operand and slots 20-39 picture the
	 * second.
	 */
	private ImageView[] HelpImages = new ImageView[40];
	private int[] mathIDs = {R.id.math1, R.id.math2, R.id.math3, R.id.math4, R.id.math5, R.id.math6, R.id.math7, R.id.math8, R.id.math9, R.id.math10,
                             R.id.math11, R.id.math12, R.id.math13, R.id.math14, R.id.math15, R.id.math16, R.id.math17, R.id.math18, R.id.math19, R.id.math20,
                             R.id.math21, R.id.math22, R.id.math23, R.id.math24, R.id.math25, R.id.math26, R.id.math27, R.id.math28, R.id.math29, R.id.math30,
                             R.id.math31, R.id.math32, R.id.math33, R.id.math34, R.id.math35, R.id.math36, R.id.math37, R.id.math38, R.id.math39, R.id.math40};
		 private ImageButton[] NumberButtons = new ImageButton[10];
		 private int[] NumberButtonsIDs = {R.id.Number0, R.id.Number1, R.id.Number2, R.id.Number3, R.id.Number4, R.id.Number5, R.id.Number6, R.id.Number7, R.id.Number8, R.id.Number9};
		 private TextView SignText, Digit1Text, Digit2Text, AnswerText, ResultText;
		 private GridLayout MathContainer1, MathContainer2;
		 /**
		  * MaxCount is the number range, set to 10, 20 or 50 from the dialog; CorrectAnswer holds
		  * the result of the problem on screen; CorrectAnswerCounter counts correct answers toward
		  * a reward at 5.
		  */
		 private int MaxCount=20, CorrectAnswer=0, CorrectAnswerCounter=0;
		 private boolean AdditionSelected=true, SubtractionSelected=false, MultiplicationSelected=false, DivisionSelected=false, MathHelpSelected=true;
		 /**
		  * These checkboxes stay null until showSettingsDialog binds them; SaveSettings reads them
		  * and can only run from the Save button inside that dialog.
		  */
		 private CheckBox AdditionSelection, SubtractionSelection, MultiplicationSelection, DivisionSelection, MathHelpSelection;
		 private TextView MathSettingsText;
		 private InterstitialAd mInterstitialAd;
		 /**
		  * Ensures the invite dialog is requested at most once for each fragment instance.
		  */
		 private boolean InviteSent = false;
	
	//Metoda LoadAds() incarca anunturi full screen in cadrul aplicatiei
	private void LoadAds()
	  {
		  // Returns early while the fragment is detached, since the ad SDK needs an activity
		  // context.
		  if(getActivity()==null) return;
		  MobileAds.initialize(getActivity(), initializationStatus -> {});
		  AdRequest adRequest = new AdRequest.Builder().build();
		  InterstitialAd.load(getActivity(),"ca-app-pub-0000000000000000/0000000000", adRequest,new InterstitialAdLoadCallback()
			{
				  @Override
				  public void onAdLoaded(@NonNull InterstitialAd interstitialAd)
				  {
					  mInterstitialAd = interstitialAd;
					  // Loads the next ad as soon as this one is dismissed, so an ad can be ready
					  // by the next fifth correct answer.
					  mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
						{
							  @Override
							  public void onAdDismissedFullScreenContent()
							  {LoadAds();}
						});
				  }
				  @Override public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
				  {mInterstitialAd=null;}
			});		  	  
	  }
	
	//Metoda SaveSettings() salveaza setarile de configurare a jocului
	private void SaveSettings()
	  {		  		  
		  // If all four operations are unchecked, the old flags are kept and the dialog stays open
		  // with a message; generateMath needs at least one flag set, because rand.nextInt(0)
		  // throws.
		  if(!AdditionSelection.isChecked()&&!SubtractionSelection.isChecked()&&!MultiplicationSelection.isChecked()&&!DivisionSelection.isChecked())			  
		     MathSettingsText.setText(R.string.no_math_selected_text);
		  else
		     {
			   AdditionSelected = AdditionSelection.isChecked();
			   SubtractionSelected = SubtractionSelection.isChecked();
			   MultiplicationSelected = MultiplicationSelection.isChecked();
			   DivisionSelected = DivisionSelection.isChecked();
			   MathHelpSelected = MathHelpSelection.isChecked();
			   ResultText.setText(R.string.start_math_text);
		       AnswerText.setText(R.string.empty_text);
		       // Generates a new problem right away so the saved operations and help setting take
		       // effect at once.
		       generateMath();
		       if(dialog!=null)
		       {
		    	  try
		    	  {
		    		  dialog.dismiss(); 
		    	  }
		    	  catch(NullPointerException e)
		    	  {
		    		  e.printStackTrace();
		    	  }		    	  
		       }
		     }	  
	  }
	
	//Metoda generateMath() genereaza operatiile matematice
	private void generateMath()
	  {		  
		  // Gives each enabled operation the next slot number; a disabled one keeps 999, which the
		  // random draw never returns. Example: with subtraction and division enabled,
		  // minusCount=0, divCount=1 and i ends at 2.
		  int sumCount = 999, minusCount = 999, nrCount = 999, divCount = 999, i=0;
		  if(AdditionSelected) {sumCount = i; i++;}
		  if(SubtractionSelected) {minusCount = i; i++;}
		  if(MultiplicationSelected) {nrCount = i; i++;}
		  if(DivisionSelected) {divCount = i; i++;}
		  Random rand = new Random();
		  // Draws a slot in 0..i-1, which picks one enabled operation with equal chance.
		  int randoms = rand.nextInt(i), nr1=0, nr2=0, result;
		  if(randoms==sumCount) //operatia este adunare
		  {
		  SignText.setText("+");
		  // Gives nr1 in 2..MaxCount-4 and nr2 in 2..MaxCount-nr1, so the sum is at most MaxCount.
		  // With MaxCount 20 and nr1=16, nr2 is 2..4 and the sum is at most 20.
		  nr1 = rand.nextInt(MaxCount - 5) + 2;
		  nr2 = rand.nextInt(MaxCount - nr1 - 1) + 2;
		  result=nr1+nr2;
		  CorrectAnswer = result;			  
		  }
		  else if(randoms==minusCount) //operatia este scadere
		  {
		  SignText.setText("-");
		  // Gives nr1 in 5..MaxCount-1 and nr2 in 2..nr1-1, so the difference is always at least
		  // 1.
		  nr1 = rand.nextInt(MaxCount - 5) + 5;
		  nr2 = rand.nextInt(nr1 - 2) + 2;
		  result=nr1-nr2;
		  CorrectAnswer = result;
		  }
		  else if(randoms==nrCount) //operatia este inmultire
		  {
		  SignText.setText("*");
		  // Gives nr1 in 2..MaxCount/2 and nr2 in 1..MaxCount/nr1, so the product is at most
		  // MaxCount. With MaxCount 20 and nr1=6, nr2 is 1..3 and the product is at most 18.
		  nr1 = rand.nextInt(MaxCount / 2 - 1) + 2;
		  nr2 = rand.nextInt(MaxCount / nr1) + 1;
		  result=nr1*nr2;
		  CorrectAnswer= result;
		  }
		  else if(randoms==divCount) //operatia este impartire
		  {
		  SignText.setText(":");
		  // Builds the dividend as divisor times quotient, so the division is always exact. With
		  // MaxCount 20 and nr2=4, the quotient is 1..5 and nr1 is at most 20.
		  nr2 = rand.nextInt(MaxCount / 2 - 1) + 2;
		  result = rand.nextInt(MaxCount / nr2) + 1;
		  nr1=nr2*result;		 
		  result=nr1 / nr2;
		  CorrectAnswer = result;	
		  }
		  
		  Digit1Text.setText(String.valueOf(nr1));
		  Digit2Text.setText(String.valueOf(nr2));
			
		  // Help appears only for ranges 10 and 20, where every operand stays at or below 20 and
		  // fits its 20 picture slots. With range 50, operands can reach 49.
		  if(MathHelpSelected && (MaxCount==10||MaxCount==20)) //de aici se adauga imagini pentru a ajuta jucatorul son sa numere mai usor
		  {
			  MathContainer1.setVisibility(View.VISIBLE);
			  MathContainer2.setVisibility(View.VISIBLE);
			  for(i=0;i<mathIDs.length;i++)
			  {
				  // Shows nr1 pictures in the first block and nr2 pictures from slot 20 onward,
				  // and hides every other slot.
				  if((i<nr1)||(i>19&&i<20+nr2))
				  {	     
				  HelpImages[i].setVisibility(View.VISIBLE);
				  String fileName;					
				  // For multiplication and division, the second operand uses one of 8 icons; every
				  // other visible slot uses one of 12 images, drawn at random for each slot.
				  if((randoms==nrCount ||randoms==divCount)&&i>19 && i<20+nr2) //daca operatia este inmultire sau impartire, urmeaza iconite matematice
					  fileName="math_icons/math_icon"+rand.nextInt(8)+".webp";
				  else fileName="math_images/math"+rand.nextInt(12)+".webp";
				  if(getActivity()!=null)
	      		  {
					 try
					 {
					    // Opens and decodes each visible slot's asset on every call, then closes
					    // the stream. A failure is only logged and leaves that slot's earlier
					    // drawable in place.
					    InputStream inputstr = getActivity().getAssets().open(fileName);
					    Drawable drawable = Drawable.createFromStream(inputstr, null);
					    HelpImages[i].setImageDrawable(drawable);
					    inputstr.close();
					 }
					 catch (IOException | NullPointerException e)
					 {e.printStackTrace();}     
	      		  }
				  }
				  else HelpImages[i].setVisibility(View.GONE);
			  }
		  }
		  else
		  {
			 MathContainer1.setVisibility(View.GONE);
			 MathContainer2.setVisibility(View.GONE);
		  }
	  }
	
	//Metoda showSettingsDialog() afiseaza fereastra de configurare a setarilor jocului
	private void showSettingsDialog(View view)
	  {
		  AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
          // Inflates a new dialog each time and rebinds the checkbox and message fields to its
          // views, so SaveSettings reads the dialog that is currently open.
          View d = getLayoutInflater().inflate(R.layout.math_settings_dialog, null);
          builder.setView(d);
          MathSettingsText = d.findViewById(R.id.MathSettingsText);
          RadioGroup radioGroup = d.findViewById(R.id.CountSelection);
          RadioButton nr10 = d.findViewById(R.id.radio10);
          // Preselects the radio button that matches the current MaxCount.
          if(MaxCount==10) nr10.setChecked(true);
          RadioButton nr20 = d.findViewById(R.id.radio20);
          if(MaxCount==20) nr20.setChecked(true);
          RadioButton nr50 = d.findViewById(R.id.radio50);
          if(MaxCount==50) nr50.setChecked(true);
          AdditionSelection = d.findViewById(R.id.AdditionSelection);
          if(AdditionSelected) AdditionSelection.setChecked(true);
          SubtractionSelection = d.findViewById(R.id.SubtractionSelection);
          if(SubtractionSelected) SubtractionSelection.setChecked(true);
          MultiplicationSelection = d.findViewById(R.id.MultiplicationSelection);
          if(MultiplicationSelected) MultiplicationSelection.setChecked(true);
          DivisionSelection = d.findViewById(R.id.DivisionSelection);
          if(DivisionSelected) DivisionSelection.setChecked(true);
          MathHelpSelection = d.findViewById(R.id.MathHelpSelection);
          if(MathHelpSelected) MathHelpSelection.setChecked(true);
          
          ((Button) d.findViewById(R.id.SaveButton)).setOnClickListener(this);
          // Range changes set MaxCount and the help flag at once, even without Save; the next
          // problem generated uses them.
          radioGroup.setOnCheckedChangeListener((group, checkedId) ->
          {                                                                                             
              switch (checkedId)
              {
                  case R.id.radio10:
                      MaxCount=10;  
                      MathHelpSelected = true;
                      MathHelpSelection.setChecked(true);
                      break;
                  case R.id.radio20:
                         MaxCount=20;
                         MathHelpSelected = true;
                         MathHelpSelection.setChecked(true);
                         break;
                  case R.id.radio50:
                      MaxCount=50;
                      MathHelpSelected = false;
                      MathHelpSelection.setChecked(false);
                      break;           
              }
          });
          // Refuses help at range 50: re-checking it shows a message and unchecks the box again.
          MathHelpSelection.setOnCheckedChangeListener((buttonView, isChecked) ->
          {
             if(isChecked)
             {
                if(MaxCount==50)
                {
                   MathSettingsText.setText(R.string.no_math_help_text);
                   MathHelpSelection.setChecked(false);
                }                               
             }
          });
          dialog = builder.create();
          dialog.show();      
      
          // Makes the window background transparent, so only the inflated layout's own drawing
          // shows.
          if(dialog.getWindow()!=null)		      
 			 dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	  }
	
	//Metoda onClick(View view) prelucreaza evenimentele de click
	@Override
	public void onClick(View view)
	{
		// Switches on the index that globalVariable.translateIdToIndex returns for the clicked
		// view's id.
		switch(globalVariable.translateIdToIndex(view.getId()))
		{
		  case 71: //generate numbers
			  ResultText.setText(R.string.start_math_text);
		      AnswerText.setText(R.string.empty_text);
		      generateMath();
			  break;
		  case 111: //show settings 
			  showSettingsDialog(view);
			  break;
		  case 114: //save settings
			  SaveSettings();			  
			  break;
		  case 50: //add a number
			  // Limits the answer to three digits; each digit comes from the button's content
			  // description, set in onCreateView.
			  if(AnswerText.getText().toString().length()<3)
			  {
				 String txt = AnswerText.getText().toString()+view.getContentDescription().toString();			   	 
			     AnswerText.setText(txt);
			  }
			  break;
		  case 51: //clear the answer		  
			  AnswerText.setText(R.string.empty_text);
			  break;
		  case 52: //enter the answer
			  String answer=AnswerText.getText().toString();
			  // Checks for an empty answer before parseInt; with at most three digits, parsing
			  // cannot overflow.
			  if(!answer.equals("")&&Integer.parseInt(answer)==CorrectAnswer)
	    	  {
	    		 ResultText.setText(R.string.correct_math_text);
	    		 AnswerText.setText(R.string.empty_text);
	    		 generateMath();
	    		 CorrectAnswerCounter++;
	    		 // Rewards every fifth correct answer; wrong answers do not reset the counter.
	    		 if(CorrectAnswerCounter==5)
	    		 {
	    			 CorrectAnswerCounter=0;
	    			 globalVariable.setGamePoints("math");
	    			 if(!globalVariable.getNoAdsPayment())
	    			 {
	    			    if(mInterstitialAd!=null)
	    			    {
	    			       mInterstitialAd.show(getActivity());
	    			       // Drops the reference so the same ad is never shown twice; its dismiss
	    			       // callback loads the next one.
	    			       mInterstitialAd = null;
	    			    }
	    			    else
	    			    {
	    				   // With no ad ready, requests one and shows the invite dialog instead,
	    				   // but only the first time.
	    				   LoadAds();
	    				   if(InviteSent)break;
	    				   InviteSent = true;
	    				   // Assumes the hosting activity is a PlayerActivity; break leaves the
	    				   // switch when the fragment is detached.
	    				   PlayerActivity playerActivity = (PlayerActivity) getActivity();
	    				   if(playerActivity==null)break;
	    				   playerActivity.ShowInviteDialog();
	    				}
	    			 }
	    			 else
	    			 {
	    				 // A player who paid to remove ads gets no ads, only the one-time invite.
	    				 if(InviteSent)break;
	    				 InviteSent = true;
	    				 PlayerActivity playerActivity = (PlayerActivity) getActivity();
	    				 if(playerActivity==null)break;
	    				 playerActivity.ShowInviteDialog();
	    			 }
	    		 }
	    	  }
	    	  else
	    	  {
	    		 ResultText.setText(R.string.incorrect_math_text);
		         AnswerText.setText(R.string.empty_text);
	    	  }
			  break;		  
		}	
	}
	
	//Metoda onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) defineste continutul vizual al fragmentului
	 @Override	
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	 {
		 View view = inflater.inflate(R.layout.math_fragment, container, false);		 
		 // The shared state comes from the application object, cast to GlobalClass.
		 globalVariable = (GlobalClass) getActivity().getApplicationContext();
		 
		 ResultText = view.findViewById(R.id.ResultText);
		 Digit1Text = view.findViewById(R.id.Digit1Text);
		 SignText = view.findViewById(R.id.SignText);
		 Digit2Text = view.findViewById(R.id.Digit2Text);
		 AnswerText = view.findViewById(R.id.AnswerText);
		 
		 //number buttons	 	  
		 for(int i=0;i<NumberButtonsIDs.length;i++)
		 {
			 NumberButtons[i] = view.findViewById(NumberButtonsIDs[i]);
			 NumberButtons[i].setOnClickListener(this);
			 // Stores the digit in the content description, and case 50 appends it from there.
			 NumberButtons[i].setContentDescription(String.valueOf(i));		
		 }
		 
		 //buttons
		 ((ImageButton) view.findViewById(R.id.ShowGameSettings)).setOnClickListener(this);		 
		 ((ImageButton) view.findViewById(R.id.RefreshButton)).setOnClickListener(this);
		 ((ImageButton) view.findViewById(R.id.ClearAnswer)).setOnClickListener(this);
		 ((ImageButton) view.findViewById(R.id.EnterAnswer)).setOnClickListener(this);
		 
		 //images
		 for(int i=0;i<mathIDs.length;i++)
		 {
			 HelpImages[i] = view.findViewById(mathIDs[i]);	
		 }
		 
		 MathContainer1 = view.findViewById(R.id.mathContainer1);
		 MathContainer2 = view.findViewById(R.id.mathContainer2);
		 
		 // Generates the first problem only after every view it writes to is bound.
		 generateMath(); 
		    
		 // Preloads an ad only for players who have not paid to remove ads.
		 if(!globalVariable.getNoAdsPayment())
		    LoadAds(); //se incarca anunturile
		 
		 return view;	
	 }
}
